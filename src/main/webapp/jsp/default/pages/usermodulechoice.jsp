<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Choice of modules</title></head>
<body>
<h1>Choice of modules</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="list" method="post" action="<%= sCtx %>/usermodulechoice.do">
<% printList(out, session, "moduleschosen", "deleterecords", "id"); %>
</form>
<form id="edit" method="post" action="<%= sCtx %>/usermodulechoice.do">
  cursusid <input type="text" name="cursusid" value="<%= request.getParameter("cursusid") == null ? "" : request.getParameter("cursusid") %>"/><br/>
  procedureid <input type="text" name="procedureid" value="<%= request.getParameter("procedureid") == null ? "" : request.getParameter("procedureid") %>"/><br/>
  userid <input type="text" name="userid" value="<%= request.getParameter("userid") == null ? "" : request.getParameter("userid") %>"/><br/>
  password <input type="text" name="password" value="<%= request.getParameter("password") == null ? "" : request.getParameter("password") %>"/><br/>
  <button type="submit" name="submitaction" value="create">Create</button>
  <button type="submit" name="submitaction" value="edit">Save</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
