<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<html>
<head><title>Trainee desk</title></head>
<body>
<h1>Trainee desk</h1>
<%@ include file="errors.jspf" %>
<% if (loginBean.isUserLogged() && session.getAttribute("ConnectedUser") != null) { %>
<p>User: <%= loginBean.getLabel() %></p>
<%@ include file="desktraineebody.jspf" %>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/desk.jsp">Desk</a> | <a href="<%= request.getContextPath() %>/login.do?logout=yes">Logout</a></p>
<% } else { %>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/login.jsp">Login</a></p>
<% } %>
</body>
</html>
