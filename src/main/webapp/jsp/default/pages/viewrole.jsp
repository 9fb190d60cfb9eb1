<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- the roles to give to a user (UserRolesAction addroles, SearchRoleAction in modifyroles mode): ticked = held now;
     RoleAction addrolebutton gives the ticked roles and takes away the others --%>
<%
  String sCtx = request.getContextPath();
  String sUserId = request.getParameter("userid");
  if (sUserId == null || sUserId.length() == 0)
    sUserId = (String) session.getAttribute("roleuserid");
  if (sUserId == null || sUserId.length() == 0)
    sUserId = (String) session.getAttribute("userid");
  fr.quanenix.adae.cybeo.web.struts.bean.RoleBean oRoleBean = new fr.quanenix.adae.cybeo.web.struts.bean.RoleBean();
  fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[] aoRoles = oRoleBean.getAllRoles("lower(label) asc", "domainid = " + helperBean.getDomainId());
  long[] alHeld = oRoleBean.getUserRoleIds(sUserId);
  java.util.Set oHeld = new java.util.HashSet();
  for (int i = 0; alHeld != null && i < alHeld.length; i++)
    oHeld.add(new Long(alHeld[i]));
  String[] asSessionErrors = { "modifyroleserror", "listroleerror" };
%>
<html>
<head><title>Roles to give</title></head>
<body>
<h1>Roles to give to <span id="userlabel"><%= new fr.quanenix.adae.cybeo.web.struts.bean.UserBean().getUserName(sUserId) %></span></h1>
<%@ include file="sessionerrors.jspf" %>
<form name="viewrole" method="post" action="<%= sCtx %>/role.do">
  <input type="hidden" name="userid" value="<%= sUserId %>"/><input type="hidden" name="domainId" value="<%= helperBean.getDomainId() %>"/>
<table id="roles">
  <tr><th></th><th>Name</th><th>Type</th></tr>
<% for (int i = 0; aoRoles != null && i < aoRoles.length; i++) { %>
  <tr id="role<%= aoRoles[i].getRoleId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= aoRoles[i].getRoleId() %>"<%= oHeld.contains(aoRoles[i].getRoleId()) ? " checked=\"checked\"" : "" %>/></td>
    <td><%= aoRoles[i].getLabel() %></td><td><%= aoRoles[i].getType() %></td></tr>
<% } %>
</table>
  <p><input type="submit" name="addrolebutton" value="Save"/> <input type="submit" name="rolecancel" value="Cancel"/></p>
</form>
</body>
</html>
