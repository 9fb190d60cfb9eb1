<%-- forward "sessionstep1": the page of the wizard that shows it --%>
<jsp:forward page="wizardstep1.jsp"/>
