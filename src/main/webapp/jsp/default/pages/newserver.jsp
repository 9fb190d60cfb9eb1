<%@ page contentType="text/html; charset=UTF-8" %>
<%-- domain NewServerAction: a new domain (its name, its database, its chat port), created when saved --%>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>New domain</title></head>
<body>
<h1>New domain</h1>
<%@ include file="errors.jspf" %>
<form name="newServerBean" method="post" action="<%= sCtx %>/newserver.do">
  <input type="hidden" name="serveraction" value="create"/>
  <p>Name <input type="text" name="name" value=""/></p>
  <p>JDBC driver <input type="text" name="drivername" value=""/></p>
  <p>Database URL <input type="text" name="url" value=""/></p>
  <p>Database user <input type="text" name="username" value=""/></p>
  <p>Database password <input type="password" name="password" value=""/></p>
  <p>Chat port <input type="text" name="chatport" value=""/></p>
  <p><input type="submit" name="saveButton" value="Save"/> <input type="submit" name="cancelButton" value="Cancel"/></p>
</form>
</body>
</html>
