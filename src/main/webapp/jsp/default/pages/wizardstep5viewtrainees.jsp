<%-- forward "wizardstep5viewtrainees": the page of the wizard that shows it --%>
<jsp:forward page="wizardstep3.jsp"/>
