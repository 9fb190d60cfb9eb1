<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- users found by the search of UserAction (UserBean.getWhere), to modify, deactivate, activate or delete --%>
<jsp:useBean id="listUsers" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = null;
  try {
    aoUsers = listUsers.getUsers(listUsers.getWhere(helperBean.getDomainId(), session, new java.util.Hashtable(), null), "lastname", 1, -1);
  } catch (Exception ex) {
    throw new ServletException(ex);
  }
%>
<html>
<head><title>Users found</title></head>
<body>
<h1>Users found</h1>
<%@ include file="errors.jspf" %>
<form name="listusers" method="post" action="<%= sCtx %>/user.do">
<input type="hidden" name="action" value=""/><input type="hidden" name="searchName" value=""/><input type="hidden" name="allRecords" value=""/>
<table id="users">
  <tr><th></th><th>Login</th><th>Name</th><th>E-mail</th><th>Active</th><th></th></tr>
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
  <tr id="user<%= aoUsers[i].getId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= aoUsers[i].getId() %>"/></td>
    <td><%= aoUsers[i].getLogin() %></td><td><%= aoUsers[i].getLabel() %></td><td><%= aoUsers[i].getEmail() %></td><td><%= aoUsers[i].getActif() %></td>
    <td><a href="<%= sCtx %>/user.do?action=modifyuser&amp;userid=<%= aoUsers[i].getId() %>">Modify</a>
      | <a href="<%= sCtx %>/usergroups.do?viewaction=viewusergroups&amp;userid=<%= aoUsers[i].getId() %>">Groups</a>
      | <a href="<%= sCtx %>/userroles.do?userid=<%= aoUsers[i].getId() %>">Roles</a></td></tr>
<% } %>
</table>
<p><input type="submit" name="deactiveUser" value="Deactivate"/> <input type="submit" name="activeUser" value="Activate"/> <input type="submit" name="deleteUser" value="Delete"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/admindesk.jsp">Users</a></p>
</body>
</html>
