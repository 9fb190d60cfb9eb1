<%-- link of the candidates' mails (UserSubscriptionManagerEJB.sendEmail): back to the dossier by its number and password --%>
<jsp:forward page="usermodulechoice.jsp"/>
