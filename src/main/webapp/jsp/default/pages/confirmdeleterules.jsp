<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- confirmation of the delete of security rules ("listtodelete", ConfirmDeleteAction deleterule) --%>
<jsp:useBean id="listrules" class="fr.quanenix.adae.cybeo.web.struts.bean.RuleBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue[] aoRules = (fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue[]) session.getAttribute("listtodelete");
  String[] asSessionErrors = { "confirmdeleteerror" };
%>
<html>
<head><title>Confirm delete of the rules</title></head>
<body>
<h1>Confirm delete of the rules</h1>
<%@ include file="sessionerrors.jspf" %>
<form name="confirmdelete" method="post" action="<%= sCtx %>/confirmdelete.do">
  <input type="hidden" name="category" value="rules"/><input type="hidden" name="deleteaction" value="deleterule"/>
  <ul id="todelete">
<% for (int i = 0; aoRules != null && i < aoRules.length; i++) { %>
    <li><input type="checkbox" name="deleteItems" value="<%= aoRules[i].getSecurityRuleId() %>" checked="checked"/> <%= listrules.getSubject(aoRules[i].getSubjectId(), aoRules[i].getSubjectType()) %></li>
<% } %>
  </ul>
  <p><input type="submit" name="deletebutton" value="Delete"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
