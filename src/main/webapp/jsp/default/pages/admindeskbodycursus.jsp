<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Cursus</title></head>
<body>
<h1>Cursus</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchcursus.do">
  <input type="text" name="searchpattern"/>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/listcursus.do">
<% printList(out, session, "cursusrecords", "deleterecords", "id"); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
  <button type="submit" name="submitaction" value="accept">Accept</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/cursus.do">
  cursusname <input type="text" name="cursusname" value="<%= request.getParameter("cursusname") == null ? "" : request.getParameter("cursusname") %>"/><br/>
  description <input type="text" name="description" value="<%= request.getParameter("description") == null ? "" : request.getParameter("description") %>"/><br/>
  <button type="submit" name="submitaction" value="create">Create</button>
  <button type="submit" name="submitaction" value="edit">Save</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
