<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- roles of a user (UserRolesAction, RoleAction after a change); user from ?userid= or the session --%>
<%
  String sCtx = request.getContextPath();
  String sUserId = request.getParameter("userid");
  if (sUserId == null || sUserId.length() == 0)
    sUserId = (String) session.getAttribute("roleuserid");
  if (sUserId == null || sUserId.length() == 0)
    sUserId = (String) session.getAttribute("userid");
  fr.quanenix.adae.cybeo.web.struts.bean.RoleBean oRoleBean = new fr.quanenix.adae.cybeo.web.struts.bean.RoleBean();
  fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[] aoRoles = sUserId == null ? null : oRoleBean.getUserRoles(oRoleBean.getUserRoleIds(sUserId));
%>
<html>
<head><title>Roles of the user</title></head>
<body>
<h1>Roles of <span id="userlabel"><%= sUserId == null ? "" : new fr.quanenix.adae.cybeo.web.struts.bean.UserBean().getUserName(sUserId) %></span></h1>
<%@ include file="errors.jspf" %>
<ul id="roles">
<% for (int i = 0; aoRoles != null && i < aoRoles.length; i++) { %>
  <li id="role<%= aoRoles[i].getRoleId() %>"><%= aoRoles[i].getLabel() %> (type <%= aoRoles[i].getType() %>)</li>
<% } %>
</ul>
<form name="userroles" method="post" action="<%= sCtx %>/userroles.do">
  <input type="hidden" name="userid" value="<%= sUserId %>"/>
  <p><input type="submit" name="addroles" value="Change the roles"/> <input type="submit" name="cancel" value="Users"/></p>
</form>
</body>
</html>
