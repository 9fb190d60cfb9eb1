<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- users holding a role (RoleUsersAction): remove with confirmation, add users; role from ?roleid= or the session --%>
<%
  String sCtx = request.getContextPath();
  String sRoleId = request.getParameter("roleid");
  if (sRoleId == null || sRoleId.length() == 0)
    sRoleId = (String) session.getAttribute("roleid");
  long lRoleId = sRoleId == null || sRoleId.length() == 0 ? 0 : Long.parseLong(sRoleId);
  fr.quanenix.adae.cybeo.web.struts.bean.RoleUsersBean oRoleUsers = new fr.quanenix.adae.cybeo.web.struts.bean.RoleUsersBean();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = lRoleId == 0 ? null : oRoleUsers.getUsersInRole(lRoleId, helperBean.getDomainId());
  String[] asSessionErrors = { "listroleuserserror", "confirmdeleteerror" };
%>
<html>
<head><title>Users of the role <%= lRoleId == 0 ? "" : oRoleUsers.getRoleLabel(lRoleId) %></title></head>
<body>
<h1>Users of the role <span id="rolelabel"><%= lRoleId == 0 ? "" : oRoleUsers.getRoleLabel(lRoleId) %></span></h1>
<%@ include file="sessionerrors.jspf" %>
<form name="roleusers" method="post" action="<%= sCtx %>/roleusers.do">
<input type="hidden" name="roleid" value="<%= lRoleId %>"/><input type="hidden" name="domainId" value="<%= helperBean.getDomainId() %>"/>
<table id="users">
  <tr><th></th><th>Login</th><th>Name</th></tr>
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
  <tr id="user<%= aoUsers[i].getId() %>"><td><input type="checkbox" name="selectedItems" value="<%= aoUsers[i].getId() %>"/></td><td><%= aoUsers[i].getLogin() %></td><td><%= aoUsers[i].getLabel() %></td></tr>
<% } %>
</table>
<p><input type="submit" name="deletebutton" value="Remove"/> <input type="submit" name="addusers" value="Add users"/> <input type="submit" name="cancel" value="Roles"/></p>
</form>
</body>
</html>
