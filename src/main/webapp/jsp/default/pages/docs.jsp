<%-- forward "docs" of the 004 actions --%>
<jsp:forward page="searchdocs.jsp"/>
