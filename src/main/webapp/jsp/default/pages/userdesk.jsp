<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "userdesk" of ImportUsersAction: the import is scheduled; its result shows among my scheduled tasks (administration desk) --%>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Import users</title></head>
<body>
<h1>Import users</h1>
<p id="importscheduled">The import of the users is scheduled.</p>
<p><a href="<%= sCtx %>/jsp/default/pages/deskadmin.jsp">Administration</a> | <a href="<%= sCtx %>/jsp/default/pages/importusers.jsp">Import users</a> |
   <a href="<%= sCtx %>/jsp/default/pages/admindesk.jsp">Users</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
