<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Sessions of the pool</title></head>
<body>
<h1>Sessions of the pool</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/subscriptionlistsession.do?action=viewall">
  <input type="text" name="searchpattern"/>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/subscriptionlistsession.do">
<% printList(out, session, "sessionsrecords", "deleterecords", "id"); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
  <button type="submit" name="submitaction" value="accept">Accept</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
