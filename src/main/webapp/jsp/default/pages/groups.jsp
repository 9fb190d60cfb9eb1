<%-- forward "groups" of the 004 actions --%>
<jsp:forward page="admindeskbodyactivations.jsp"/>
