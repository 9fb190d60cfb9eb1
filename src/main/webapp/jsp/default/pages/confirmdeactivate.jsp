<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- confirmation of UserAction's deactivate (list "listtodeactivate"), sent to ConfirmActivateAction with the session form confirmactivateform --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = (fr.quanenix.adae.cybeo.foundation.ejb.UserValue[]) session.getAttribute("listtodeactivate");
  String sItem = "deactivate".equals("activate") ? "activateItems" : "deactivateItems";
%>
<html>
<head><title>Confirm deactivate</title></head>
<body>
<h1>Confirm deactivate</h1>
<%@ include file="errors.jspf" %>
<form name="confirmdeactivate" method="post" action="<%= sCtx %>/confirmactivate.do">
  <input type="hidden" name="category" value="users"/>
  <input type="hidden" name="activateaction" value="<%= "deactivate".equals("activate") ? "activation" : "deactivation" %>"/>
  <ul id="todeactivate">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
    <li><input type="checkbox" name="<%= sItem %>" value="<%= aoUsers[i].getId() %>" checked="checked"/> <%= aoUsers[i].getLogin() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="<%= "deactivate".equals("activate") ? "activateButton" : "deactivateButton" %>" value="Confirm"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
