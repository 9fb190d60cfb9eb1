<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- confirmation of UserAction's activate (list "listtoactivate"), sent to ConfirmActivateAction with the session form confirmactivateform --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = (fr.quanenix.adae.cybeo.foundation.ejb.UserValue[]) session.getAttribute("listtoactivate");
  String sItem = "activate".equals("activate") ? "activateItems" : "deactivateItems";
%>
<html>
<head><title>Confirm activate</title></head>
<body>
<h1>Confirm activate</h1>
<%@ include file="errors.jspf" %>
<form name="confirmactivate" method="post" action="<%= sCtx %>/confirmactivate.do">
  <input type="hidden" name="category" value="users"/>
  <input type="hidden" name="activateaction" value="<%= "activate".equals("activate") ? "activation" : "deactivation" %>"/>
  <ul id="toactivate">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
    <li><input type="checkbox" name="<%= sItem %>" value="<%= aoUsers[i].getId() %>" checked="checked"/> <%= aoUsers[i].getLogin() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="<%= "activate".equals("activate") ? "activateButton" : "deactivateButton" %>" value="Confirm"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
