<%-- forward "catalogueconfirmdelete" of the 004 actions --%>
<jsp:forward page="admindeskbodyattributes.jsp"/>
