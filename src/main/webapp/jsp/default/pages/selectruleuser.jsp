<%-- forward "selectruleuser" (UserAction): back to the rule with the user chosen --%>
<jsp:forward page="rules.jsp"/>
