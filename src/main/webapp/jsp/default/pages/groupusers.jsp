<%-- forward "groupusers" of the 004 actions --%>
<jsp:forward page="admindeskbodyactivations.jsp"/>
