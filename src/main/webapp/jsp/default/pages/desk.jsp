<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged() || session.getAttribute("ConnectedUser") == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  // role chosen among the user's roles (?roleid=), as the log-in sets it
  String sRoleId = request.getParameter("roleid");
  if (sRoleId != null && sRoleId.length() > 0) {
    loginBean.setRole(Long.parseLong(sRoleId));
    new fr.quanenix.adae.cybeo.web.struts.action.LoginAction().setCurrentUserRole(loginBean, session);
  }
  fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[] aoRoles = loginBean.getRoles();
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Desk</title></head>
<body>
<h1>Desk</h1>
<p>User: <span id="userlabel"><%= loginBean.getLabel() %></span> (<%= loginBean.getLogin() %>)</p>
<p>Current role type: <span id="roletype"><%= loginBean.getRoleType() %></span></p>
<ul id="roles">
<% for (int i = 0; aoRoles != null && i < aoRoles.length; i++) { %>
  <li><a href="<%= sCtx %>/jsp/default/pages/desk.jsp?roleid=<%= aoRoles[i].getRoleId() %>"><%= aoRoles[i].getLabel() %></a> (type <%= aoRoles[i].getType() %>)</li>
<% } %>
</ul>
<ul>
<% if (loginBean.hasRoleType(4)) { %>  <li><a href="<%= sCtx %>/jsp/default/pages/desktrainee.jsp">Trainee desk</a></li>
<% } if (loginBean.hasRoleType(1) || loginBean.hasRoleType(2) || loginBean.hasRoleType(3) || loginBean.hasRoleType(5) || loginBean.hasRoleType(6)) { %>  <li><a href="<%= sCtx %>/jsp/default/pages/deskmanager.jsp">Manager desk</a></li>
<% } if (loginBean.hasRoleType(1)) { %>  <li><a href="<%= sCtx %>/locale.do">Languages</a></li>
<% } %>  <li><a href="<%= sCtx %>/jsp/default/pages/modifyprofile.jsp">My profile</a></li>
  <li><a id="logout" href="<%= sCtx %>/login.do?logout=yes">Logout</a></li>
</ul>
</body>
</html>
