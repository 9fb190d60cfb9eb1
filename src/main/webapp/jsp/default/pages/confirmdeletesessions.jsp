<%-- forward "confirmdeletesessions": the page of the wizard that shows it --%>
<jsp:forward page="confirmdelete.jsp"/>
