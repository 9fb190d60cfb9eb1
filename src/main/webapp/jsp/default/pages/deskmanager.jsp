<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<html>
<head><title>Manager desk</title></head>
<body>
<h1>Manager desk</h1>
<%@ include file="errors.jspf" %>
<% if (loginBean.isUserLogged() && session.getAttribute("ConnectedUser") != null) { %>
<p>User: <%= loginBean.getLabel() %></p>
<%-- desks of the roles --%>
<ul id="desks">
<% if (loginBean.hasRoleType(1)) { %>  <li><a href="<%= request.getContextPath() %>/jsp/default/pages/deskadmin.jsp">Administration</a></li>
<% } if (loginBean.hasRoleType(2)) { %>  <li><a href="<%= request.getContextPath() %>/jsp/default/pages/desktutor.jsp">Tutor desk</a></li>
<% } if (loginBean.hasRoleType(3)) { %>  <li><a href="<%= request.getContextPath() %>/jsp/default/pages/deskproducer.jsp">Producer desk</a></li>
<% } %></ul>
<%-- training sessions, catalogue and subscriptions (administrator, training manager); statistics (and tutor); dossiers (partner) --%>
<% if (loginBean.hasRoleType(1) || loginBean.hasRoleType(5)) { String sCtx = request.getContextPath(); %>
<p id="sessionlinks"><a href="<%= sCtx %>/listsession.do?allRecords=yes">Training sessions</a> | <a href="<%= sCtx %>/editsession.do?action=createSession&amp;step=-1">New training session</a> | <a href="<%= sCtx %>/statistics.do">Statistics</a></p>
<p id="cataloguelinks"><a href="<%= sCtx %>/jsp/default/pages/admindeskbodyformations.jsp">Formations</a> | <a href="<%= sCtx %>/jsp/default/pages/admindeskbodycursus.jsp">Cursus</a> | <a href="<%= sCtx %>/jsp/default/pages/admindeskbodymodules.jsp">Modules</a> | <a href="<%= sCtx %>/jsp/default/pages/admindeskbodypools.jsp">Pools</a> |
   <a href="<%= sCtx %>/jsp/default/pages/admindeskbodypartners.jsp">Partners</a> | <a href="<%= sCtx %>/jsp/default/pages/admindeskbodyattributes.jsp">Module attributes</a> | <a href="<%= sCtx %>/listgroupactivation.do">Groups of sessions</a></p>
<p id="subscriptionlinks"><a href="<%= sCtx %>/jsp/default/pages/searchpredocs.jsp">Pre-registration dossiers</a> | <a href="<%= sCtx %>/jsp/default/pages/searchdocs.jsp">Dossiers</a> | <a href="<%= sCtx %>/jsp/default/pages/searchaccepteddocs.jsp">Accepted dossiers</a></p>
<% } else if (loginBean.hasRoleType(2)) { %>
<p id="sessionlinks"><a href="<%= request.getContextPath() %>/statistics.do">Statistics</a></p>
<% } if (loginBean.hasRoleType(6) && !loginBean.hasRoleType(1)) { %>
<p id="partnerlinks"><a href="<%= request.getContextPath() %>/jsp/default/pages/searchdocs.jsp">Dossiers</a></p>
<% } %>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/desk.jsp">Desk</a> | <a href="<%= request.getContextPath() %>/login.do?logout=yes">Logout</a></p>
<% } else { %>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/login.jsp">Login</a></p>
<% } %>
</body>
</html>
