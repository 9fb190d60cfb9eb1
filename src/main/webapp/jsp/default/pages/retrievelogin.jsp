<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<html>
<head><title>Forgotten login</title></head>
<body>
<h1>Forgotten login</h1>
<%@ include file="errors.jspf" %>
<form name="retrieveLoginBean" method="post" action="<%= request.getContextPath() %>/retrievelogin.do">
  <p>E-mail <input type="text" name="emailAddress" value=""/></p>
  <p><input type="submit" value="Send"/></p>
</form>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/login.jsp">Login</a></p>
</body>
</html>
