<%-- forward "modifyuser" of UserAction (action=modifyuser&userid=): the user's form --%>
<jsp:forward page="edituser.jsp"/>
