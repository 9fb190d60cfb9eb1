<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- answers to correct of a tutor in a session (DeskUtilityExercices.fillTable, then getExerciseActivities): ?sessionid=
     &sort= ; each line leads to the trainee's results in the activity (deskexercises.jsp) --%>
<%@ page import="fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityExercices, fr.quanenix.adae.cybeo.exercises.ejb.ExerciseActivityObject" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged()) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  String sSessionId = request.getParameter("sessionid");
  String sSort = request.getParameter("sort") == null ? "username asc" : request.getParameter("sort");
  DeskUtilityExercices oDesk = new DeskUtilityExercices(session);
  oDesk.fillTable(session, sSessionId, helperBean.getDomainId(), loginBean.getUserId());
  ExerciseActivityObject[] aoRows = oDesk.getExerciseActivities(sSort, loginBean.getUserId(), helperBean.getDomainId(), sSessionId, 1, -1);
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Answers to correct</title></head>
<body>
<h1>Answers to correct</h1>
<table id="exerciseactivities">
  <tr><th><a href="?sessionid=<%= sSessionId %>&amp;sort=username+asc">Trainee</a></th><th>Group</th><th><a href="?sessionid=<%= sSessionId %>&amp;sort=activityname+asc">Activity</a></th>
      <th>Exercise</th><th><a href="?sessionid=<%= sSessionId %>&amp;sort=corrected+asc">Corrected</a></th></tr>
<% for (int i = 0; aoRows != null && i < aoRows.length; i++) { %>
  <tr><td><%= aoRows[i].getUserName() %></td><td><%= aoRows[i].getGroupName() %></td><td><%= aoRows[i].getActivityName() %></td>
    <td><a href="<%= sCtx %>/jsp/default/pages/deskexercises.jsp?sessionid=<%= sSessionId %>&amp;activityid=<%= aoRows[i].getActivityId() %>&amp;userid=<%= aoRows[i].getUserId() %>"><%= aoRows[i].getExerciseName() %></a></td>
    <td class="corrected"><%= aoRows[i].getCorrected() %></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/desktutor.jsp">Desk</a></p>
</body>
</html>
