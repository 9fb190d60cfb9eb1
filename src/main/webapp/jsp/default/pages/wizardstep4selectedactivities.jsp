<%-- forward "wizardstep4selectedactivities": the page of the wizard that shows it --%>
<jsp:forward page="associatetutor.jsp"/>
