<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Registration periods</title></head>
<body>
<h1>Registration periods</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="list" method="post" action="<%= sCtx %>/listproceduredates.do">
  <button type="submit" name="submitaction" value="delete">Delete</button>
  <button type="submit" name="submitaction" value="accept">Accept</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/proceduredates.do">
  name <input type="text" name="name" value="<%= request.getParameter("name") == null ? "" : request.getParameter("name") %>"/><br/>
  startdate <input type="text" name="startdate" value="<%= request.getParameter("startdate") == null ? "" : request.getParameter("startdate") %>"/><br/>
  enddate <input type="text" name="enddate" value="<%= request.getParameter("enddate") == null ? "" : request.getParameter("enddate") %>"/><br/>
  <button type="submit" name="submitaction" value="create">Create</button>
  <button type="submit" name="submitaction" value="edit">Save</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
