<%-- forward "wizardstep4selectedtrainees": the page of the wizard that shows it --%>
<jsp:forward page="associatetutor.jsp"/>
