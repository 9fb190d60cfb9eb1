<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Groups of sessions</title></head>
<body>
<h1>Groups of sessions</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="list" method="post" action="<%= sCtx %>/listgroupactivation.do">
<% printList(out, session, "catlistofgroups", "deleterecords", "id"); %>
<% printList(out, session, "groupusers", "deleterecords", "id"); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
  <button type="submit" name="submitaction" value="accept">Accept</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/cateditgroup.do">
  label <input type="text" name="label" value="<%= request.getParameter("label") == null ? "" : request.getParameter("label") %>"/><br/>
  <button type="submit" name="submitaction" value="create">Create</button>
  <button type="submit" name="submitaction" value="edit">Save</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
