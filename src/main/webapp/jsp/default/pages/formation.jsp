<%-- forward "formation" of the 004 actions --%>
<jsp:forward page="admindeskbodyformations.jsp"/>
