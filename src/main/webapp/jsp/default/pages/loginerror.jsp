<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<html>
<head><title>Login refused</title></head>
<body>
<h1>Login refused</h1>
<% if (loginBean.isAlreadyConnected()) { %>
<p id="alreadyconnected">User <%= loginBean.getLabel() %> is already connected.</p>
<p><a id="kill" href="<%= request.getContextPath() %>/login.do?kill=<%= loginBean.getUserId() %>">Disconnect the other session</a></p>
<% } else { %>
<p id="norole">This user has no role on this platform.</p>
<% } %>
<p><a href="<%= request.getContextPath() %>/login.do?logout=yes">Back to login</a></p>
</body>
</html>
