<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Partners</title></head>
<body>
<h1>Partners</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchpartners.do">
  <input type="text" name="searchpattern"/>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/listpartners.do">
<% printList(out, session, "partners", "deleterecords", "id"); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
  <button type="submit" name="submitaction" value="accept">Accept</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/editpartners.do?action=create">
  name <input type="text" name="name" value="<%= request.getParameter("name") == null ? "" : request.getParameter("name") %>"/><br/>
  description <input type="text" name="description" value="<%= request.getParameter("description") == null ? "" : request.getParameter("description") %>"/><br/>
  address <input type="text" name="address" value="<%= request.getParameter("address") == null ? "" : request.getParameter("address") %>"/><br/>
  postalcode <input type="text" name="postalcode" value="<%= request.getParameter("postalcode") == null ? "" : request.getParameter("postalcode") %>"/><br/>
  city <input type="text" name="city" value="<%= request.getParameter("city") == null ? "" : request.getParameter("city") %>"/><br/>
  country <input type="text" name="country" value="<%= request.getParameter("country") == null ? "" : request.getParameter("country") %>"/><br/>
  email <input type="text" name="email" value="<%= request.getParameter("email") == null ? "" : request.getParameter("email") %>"/><br/>
  telephone <input type="text" name="telephone" value="<%= request.getParameter("telephone") == null ? "" : request.getParameter("telephone") %>"/><br/>
  <button type="submit" name="submitaction" value="create">Create</button>
  <button type="submit" name="submitaction" value="edit">Save</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
