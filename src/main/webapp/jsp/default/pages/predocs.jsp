<%-- forward "predocs" of the 004 actions --%>
<jsp:forward page="searchpredocs.jsp"/>
