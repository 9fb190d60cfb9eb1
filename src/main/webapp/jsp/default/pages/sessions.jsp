<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- training sessions (ListSessionAction, end of the wizard EditSessionAction, ConfirmDeleteAction): search, sort,
     list "listofsessions", create / modify / duplicate, delete with confirmation --%>
<%
  String sCtx = request.getContextPath();
  Object oList = session.getAttribute("listofsessions");
  fr.quanenix.adae.cybeo.session.ejb.SessionObject[] aoSessions = (oList instanceof fr.quanenix.adae.cybeo.session.ejb.SessionObject[]) ? (fr.quanenix.adae.cybeo.session.ejb.SessionObject[]) oList : null;
  java.text.SimpleDateFormat oFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
  String[] asErrors = { "listsessionerror" };
%>
<html>
<head><title>Training sessions</title></head>
<body>
<h1>Training sessions</h1>
<%@ include file="errors.jspf" %>
<%@ include file="wizarderrors.jspf" %>
<form name="searchsessions" method="post" action="<%= sCtx %>/listsession.do">
  <p>Name <input type="text" name="nameSearch" value=""/>
     Start (e.g. 01 Jan 2026) <input type="text" name="startDateSearch" value=""/> End <input type="text" name="endDateSearch" value=""/>
     <select name="andOr"><option value="and">and</option><option value="or">or</option></select>
     <input type="submit" name="startSearch" value="Search"/> <input type="submit" name="allRecords" value="All sessions"/></p>
</form>
<form name="listsessions" method="post" action="<%= sCtx %>/listsession.do">
<input type="hidden" name="action" value="deletesession"/>
<table id="sessions">
  <tr><th></th><th><a href="<%= sCtx %>/listsession.do?field=name&amp;order=asc">Name</a> <a href="<%= sCtx %>/listsession.do?field=name&amp;order=desc">(desc)</a></th>
      <th><a href="<%= sCtx %>/listsession.do?field=startdate&amp;order=asc">Start</a></th><th>End</th><th></th></tr>
<% for (int i = 0; aoSessions != null && i < aoSessions.length; i++) { %>
  <tr id="session<%= aoSessions[i].getSessionId() %>"><td><input type="checkbox" name="selectedItems" value="<%= aoSessions[i].getSessionId() %>"/></td>
    <td><%= aoSessions[i].getName() %></td><td><%= aoSessions[i].getStartDate() == null ? "" : oFormat.format(aoSessions[i].getStartDate()) %></td>
    <td><%= aoSessions[i].getEndDate() == null ? "" : oFormat.format(aoSessions[i].getEndDate()) %></td>
    <td><a href="<%= sCtx %>/editsession.do?action=modifySession&amp;sessionid=<%= aoSessions[i].getSessionId() %>">Modify</a>
        <a href="<%= sCtx %>/editsession.do?action=duplicateSession&amp;sessionid=<%= aoSessions[i].getSessionId() %>&amp;userid=<%= session.getAttribute("loggeduserid") %>">Duplicate</a></td></tr>
<% } %>
</table>
<p><input type="submit" name="deleteSession" value="Delete"/></p>
</form>
<p><a href="<%= sCtx %>/editsession.do?action=createSession&amp;step=-1">New training session</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
