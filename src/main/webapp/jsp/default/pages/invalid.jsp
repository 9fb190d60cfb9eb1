<%-- forward "invalid" of the 004 actions --%>
<jsp:forward page="usermodulechoice.jsp"/>
