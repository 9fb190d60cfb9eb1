<%-- forward "partners" of the 004 actions --%>
<jsp:forward page="admindeskbodypartners.jsp"/>
