<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- roles (RoleAction, SearchRoleAction): a new role, search, the list "rolebean" (role and type name) to modify, see the
     users of a role, delete with confirmation --%>
<%
  String sCtx = request.getContextPath();
  java.util.Hashtable[] aoRoles = (java.util.Hashtable[]) session.getAttribute("rolebean");
  if (aoRoles == null) {
    fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[] aoAll = new fr.quanenix.adae.cybeo.web.struts.bean.RoleBean().getAllRoles("lower(label) asc", "domainid = " + helperBean.getDomainId());
    aoRoles = new java.util.Hashtable[aoAll == null ? 0 : aoAll.length];
    for (int i = 0; i < aoRoles.length; i++) {
      aoRoles[i] = new java.util.Hashtable();
      aoRoles[i].put("rolevalue", aoAll[i]);
      aoRoles[i].put("roletype", String.valueOf(aoAll[i].getType()));
    }
  }
  String[] asSessionErrors = { "errors", "listroleerror" };
%>
<html>
<head><title>Roles</title></head>
<body>
<h1>Roles</h1>
<%@ include file="sessionerrors.jspf" %>
<h2>New role</h2>
<form name="newrole" method="post" action="<%= sCtx %>/role.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <p>Name <input type="text" name="rolename" value=""/> Type (1 to 6) <input type="text" name="roletype" value="3"/> <input type="submit" name="createRole" value="Create"/></p>
</form>
<h2>Search</h2>
<form name="searchroles" method="post" action="<%= sCtx %>/searchrole.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/><input type="hidden" name="andOr" value="and"/>
  <p>Name <input type="text" name="rolename" value=""/> Type (0 any) <input type="text" name="roletype" value="0"/> <input type="submit" name="searchname" value="Search"/>
     <input type="submit" name="allRecords" value="All roles"/></p>
</form>
<form name="listroles" method="post" action="<%= sCtx %>/role.do">
<table id="roles">
  <tr><th></th><th>Name</th><th>Type</th><th></th></tr>
<% for (int i = 0; i < aoRoles.length; i++) { fr.quanenix.adae.cybeo.foundation.ejb.RoleValue oRole = (fr.quanenix.adae.cybeo.foundation.ejb.RoleValue) aoRoles[i].get("rolevalue"); %>
  <tr id="role<%= oRole.getRoleId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= oRole.getRoleId() %>"/></td>
    <td><%= oRole.getLabel() %></td><td><%= aoRoles[i].get("roletype") %></td>
    <td><a href="<%= sCtx %>/role.do?action=modifyrole&amp;roleid=<%= oRole.getRoleId() %>">Modify</a>
      | <a href="<%= sCtx %>/roleusers.do?roleid=<%= oRole.getRoleId() %>&amp;domainId=<%= helperBean.getDomainId() %>">Users</a></td></tr>
<% } %>
</table>
<p><input type="submit" name="deleteRole" value="Delete"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/groupdesk.jsp">Groups</a> | <a href="<%= sCtx %>/jsp/default/pages/rules.jsp">Security rules</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
