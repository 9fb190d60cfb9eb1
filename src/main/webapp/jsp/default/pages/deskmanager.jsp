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
<%-- desks of the roles (issue 15) --%>
<ul id="desks">
<% if (loginBean.hasRoleType(1)) { %>  <li><a href="<%= request.getContextPath() %>/jsp/default/pages/deskadmin.jsp">Administration</a></li>
<% } if (loginBean.hasRoleType(2)) { %>  <li><a href="<%= request.getContextPath() %>/jsp/default/pages/desktutor.jsp">Tutor desk</a></li>
<% } if (loginBean.hasRoleType(3)) { %>  <li><a href="<%= request.getContextPath() %>/jsp/default/pages/deskproducer.jsp">Producer desk</a></li>
<% } %></ul>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/desk.jsp">Desk</a> | <a href="<%= request.getContextPath() %>/login.do?logout=yes">Logout</a></p>
<% } else { %>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/login.jsp">Login</a></p>
<% } %>
</body>
</html>
