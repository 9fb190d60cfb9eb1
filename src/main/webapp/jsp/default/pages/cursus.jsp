<%-- forward "cursus" of the 004 actions --%>
<jsp:forward page="admindeskbodycursus.jsp"/>
