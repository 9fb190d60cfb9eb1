<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- administrator desk (DeskUtilityAdmin): server start and uptime, my scheduled tasks, connected users; ?kick=id disconnects one, ?kickall=yes all others --%>
<%@ page import="fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityAdmin, fr.quanenix.adae.cybeo.web.bean.ConnectedUser, fr.quanenix.adae.cybeo.web.bean.ConnectedUserList" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged() || session.getAttribute("ConnectedUser") == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  DeskUtilityAdmin oDeskUtility = new DeskUtilityAdmin(session);
  String sKick = request.getParameter("kick");
  if (sKick != null && sKick.length() > 0)
    oDeskUtility.kickUser(Long.parseLong(sKick));
  if ("yes".equals(request.getParameter("kickall")))
    oDeskUtility.kickAll();
  java.util.Collection oTasks = oDeskUtility.getMyScheduledTasks();
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Administration</title></head>
<body>
<h1>Administration</h1>
<p><a href="<%= sCtx %>/jsp/default/pages/admindesk.jsp">Users</a> | <a href="<%= sCtx %>/jsp/default/pages/groupdesk.jsp">Groups</a> |
   <a href="<%= sCtx %>/jsp/default/pages/importusers.jsp">Import users</a> | <a href="<%= sCtx %>/jsp/default/pages/import.jsp">Import content</a> |
   <a href="<%= sCtx %>/jsp/default/pages/roles.jsp">Roles</a> | <a href="<%= sCtx %>/jsp/default/pages/rules.jsp">Security rules</a> |
   <a href="<%= sCtx %>/jsp/default/pages/admindeskbodymodules.jsp">Modules</a> | <a href="<%= sCtx %>/jsp/default/pages/admindeskbodypools.jsp">Pools</a></p>
<p>Server started: <span id="startup"><%= oDeskUtility.getStartupTimeString() %></span>, running for <span id="uptime"><%= oDeskUtility.getDurationServerString() %></span></p>
<h2>My scheduled tasks</h2>
<table id="tasks">
  <tr><th>Result</th><th>Status</th></tr>
<% if (oTasks != null) for (java.util.Iterator oIt = oTasks.iterator(); oIt.hasNext();) { String[] asTask = (String[]) oIt.next(); %>
  <tr><td><%= asTask[0] %></td><td><%= asTask[1] %></td></tr>
<% } %>
</table>
<h2>Connected users</h2>
<p>Now: <span id="nbconnected"><%= ConnectedUserList.getNbConnectedUser() %></span>, since the start: <span id="nbsincestartup"><%= ConnectedUserList.getNbConnectedUserSinceStartup() %></span></p>
<table id="connectedusers">
  <tr><th>User</th><th>Connected for</th><th></th></tr>
<% for (java.util.Iterator oIt = new java.util.ArrayList(ConnectedUserList.getConnectedUsers()).iterator(); oIt.hasNext();) { ConnectedUser oUser = (ConnectedUser) oIt.next(); %>
  <tr id="user<%= oUser.getIdUser() %>"><td><%= oUser.getLabel() %></td><td><%= oUser.getDurationString() %></td>
    <td><% if (oUser.getIdUser() != loginBean.getUserId()) { %><a href="<%= sCtx %>/jsp/default/pages/deskadmin.jsp?kick=<%= oUser.getIdUser() %>">Disconnect</a><% } %></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/deskadmin.jsp?kickall=yes">Disconnect all others</a></p>
<p><a href="<%= sCtx %>/maintenance.do">Maintenance</a> | <a href="<%= sCtx %>/jsp/default/pages/deskmaintenance.jsp">Data fixes and system parameters</a> |
   <a href="<%= sCtx %>/mldata.do?category=topics">Texts</a> | <a href="<%= sCtx %>/mldata.do?category=emailtemplates">E-mail templates</a> |
   <a href="<%= sCtx %>/training.do">Trainings</a> | <a href="<%= sCtx %>/listforum.do?allRecords=yes">Forums</a> | <a href="<%= sCtx %>/jsp/default/pages/detectplugin.jsp">Java plug-in</a> |
   <a href="<%= sCtx %>/jsp/default/pages/showserver.jsp">Domains</a> | <a href="<%= sCtx %>/newserver.do">New domain</a> | <a href="<%= sCtx %>/configureplatform.do">Platform settings</a> |
   <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
