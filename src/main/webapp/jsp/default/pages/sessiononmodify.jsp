<%-- forward "sessiononmodify": the page of the wizard that shows it --%>
<jsp:forward page="wizardstep5.jsp"/>
