<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Attributes found</title></head>
<body>
<h1>Attributes found</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchmodulesbyattributes.do">
  <input type="text" name="searchpattern"/>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
