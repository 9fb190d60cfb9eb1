<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "sessionredirect" of EditForumAction (?viewsessions=yes&forumid=): the sessions of the forum, "listofsessions" --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.session.ejb.SessionObject[] aoSessions = (fr.quanenix.adae.cybeo.session.ejb.SessionObject[]) session.getAttribute("listofsessions");
  java.text.SimpleDateFormat oFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
%>
<html>
<head><title>Sessions of the forum</title></head>
<body>
<h1>Sessions of the forum</h1>
<table id="sessions">
  <tr><th>Name</th><th>Start</th><th>End</th></tr>
<% for (int i = 0; aoSessions != null && i < aoSessions.length; i++) { %>
  <tr id="session<%= aoSessions[i].getSessionId() %>"><td><%= aoSessions[i].getName() %></td>
    <td><%= aoSessions[i].getStartDate() == null ? "" : oFormat.format(aoSessions[i].getStartDate()) %></td><td><%= aoSessions[i].getEndDate() == null ? "" : oFormat.format(aoSessions[i].getEndDate()) %></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/forums.jsp">Forums</a></p>
</body>
</html>
