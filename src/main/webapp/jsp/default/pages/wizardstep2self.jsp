<%-- forward "wizardstep2self": the page of the wizard that shows it --%>
<jsp:forward page="wizardstep2.jsp"/>
