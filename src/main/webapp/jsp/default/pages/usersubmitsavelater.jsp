<%-- forward "usersubmitsavelater" of the 004 actions --%>
<jsp:forward page="subscriptionform.jsp"/>
