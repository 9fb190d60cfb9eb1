<%-- forward "wizardstep2selffalse": the page of the wizard that shows it --%>
<jsp:forward page="wizardstep2.jsp"/>
