<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- confirmation of the removal of users ("listtodelete") from the group of the session (ConfirmDeleteAction deletegroupusers) --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = (fr.quanenix.adae.cybeo.foundation.ejb.UserValue[]) session.getAttribute("listtodelete");
  String[] asSessionErrors = { "confirmdeleteerror" };
%>
<html>
<head><title>Confirm removal from the group</title></head>
<body>
<h1>Confirm removal from the group</h1>
<%@ include file="sessionerrors.jspf" %>
<form name="confirmdelete" method="post" action="<%= sCtx %>/confirmdelete.do">
  <input type="hidden" name="category" value="groups"/><input type="hidden" name="deleteaction" value="deletegroupusers"/>
  <input type="hidden" name="groupid" value="<%= session.getAttribute("groupid") %>"/>
  <ul id="todelete">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
    <li><input type="checkbox" name="deleteItems" value="<%= aoUsers[i].getId() %>" checked="checked"/> <%= aoUsers[i].getLogin() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="deletebutton" value="Remove"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
