<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- members of a group (GroupUsersAction): remove with confirmation, add users; group from ?groupid= or the session --%>
<%
  String sCtx = request.getContextPath();
  String sGroupId = request.getParameter("groupid");
  if (sGroupId == null || sGroupId.length() == 0)
    sGroupId = (String) session.getAttribute("groupid");
  long lGroupId = sGroupId == null || sGroupId.length() == 0 ? 0 : Long.parseLong(sGroupId);
  fr.quanenix.adae.cybeo.web.struts.bean.GroupUsersBean oGroupUsers = new fr.quanenix.adae.cybeo.web.struts.bean.GroupUsersBean();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = lGroupId == 0 ? null : oGroupUsers.getUsersInGroup(lGroupId, helperBean.getDomainId());
  String[] asSessionErrors = { "listgroupuserserror", "confirmdeleteerror" };
%>
<html>
<head><title>Members of <%= lGroupId == 0 ? "" : oGroupUsers.getGroupLabel(lGroupId) %></title></head>
<body>
<h1>Members of <span id="grouplabel"><%= lGroupId == 0 ? "" : oGroupUsers.getGroupLabel(lGroupId) %></span></h1>
<%@ include file="sessionerrors.jspf" %>
<form name="groupusers" method="post" action="<%= sCtx %>/groupusers.do">
<input type="hidden" name="groupid" value="<%= sGroupId %>"/>
<table id="users">
  <tr><th></th><th>Login</th><th>Name</th></tr>
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
  <tr id="user<%= aoUsers[i].getId() %>"><td><input type="checkbox" name="selectedItems" value="<%= aoUsers[i].getId() %>"/></td><td><%= aoUsers[i].getLogin() %></td><td><%= aoUsers[i].getLabel() %></td></tr>
<% } %>
</table>
<p><input type="submit" name="deletebutton" value="Remove"/> <input type="submit" name="addusers" value="Add users"/> <input type="submit" name="cancel" value="Groups"/></p>
</form>
</body>
</html>
