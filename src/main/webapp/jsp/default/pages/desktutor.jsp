<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- tutor desk (DeskUtilityTutor): my sessions, new trainee responses, answers to correct, trainees not connected;
     per activity: tutored or not, the trainees and groups I tutor, forums --%>
<%@ page import="fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityTutor, fr.quanenix.adae.cybeo.session.ejb.*, fr.quanenix.adae.cybeo.foundation.ejb.*, fr.quanenix.adae.cybeo.communication.ejb.ForumObject" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged() || session.getAttribute("ConnectedUser") == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  DeskUtilityTutor oDesk = new DeskUtilityTutor(session);
  SessionObject[] aoSessions = oDesk.getMySessions();
  long[] alResponses = oDesk.getNewResponsesCountsForSessions(aoSessions);
  long[] alAnswers = oDesk.getNewExerciseAnswersCountsForSessions(aoSessions);
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Tutor desk</title></head>
<body>
<h1>Tutor desk</h1>
<p>User: <%= loginBean.getLabel() %></p>
<% for (int i = 0; aoSessions != null && i < aoSessions.length; i++) {
     long lSid = aoSessions[i].getSessionId();
     UserValue[] aoUsers = oDesk.getTutoredUsers(lSid);
     GroupValue[] aoGroups = oDesk.getTutoredGroups(lSid);
     ForumObject[] aoSessionForums = oDesk.getForumsForSession(lSid); %>
<div class="session" id="session<%= lSid %>">
<h2><%= aoSessions[i].getName() %></h2>
<p><span class="status"><%= oDesk.getSessionStatus(aoSessions[i])[0] %></span>, new responses: <span class="newresponses"><%= alResponses == null ? 0 : alResponses[i] %></span>,
   answers to correct: <span class="newanswers"><%= alAnswers == null ? 0 : alAnswers[i] %></span>,
   trainees not connected: <span class="notconnected"><%= oDesk.getNotConnectedTraineesCountForSession(lSid) %></span></p>
<p>Trainees:<% for (int u = 0; aoUsers != null && u < aoUsers.length; u++) { %> <span class="trainee"><%= aoUsers[u].getLabel() %></span><% } %></p>
<p>Groups:<% for (int g = 0; aoGroups != null && g < aoGroups.length; g++) { %> <span class="group"><%= aoGroups[g].getLabel() %></span><% } %></p>
<p>Forums:<% for (int f = 0; aoSessionForums != null && f < aoSessionForums.length; f++) { %> <span class="forum"><%= aoSessionForums[f].getForumtitle() %></span><% } %></p>
<p>Advices: <a href="<%= sCtx %>/jsp/default/pages/listtrainee.jsp?sessionid=<%= lSid %>">to trainees</a> | <a href="<%= sCtx %>/jsp/default/pages/listgrouptrainee.jsp?sessionid=<%= lSid %>">to groups</a> |
   <a href="<%= sCtx %>/jsp/default/pages/listsentadvices.jsp?sessionid=<%= lSid %>">sent</a></p>
<p><a href="<%= sCtx %>/jsp/default/pages/tutorexercises.jsp?sessionid=<%= lSid %>">Answers to correct</a></p>
<table class="activities">
  <tr><th>Activity</th><th>Tutored</th><th>Trainees</th><th>Forums</th><th></th></tr>
<% ActivityObject[] aoActivities = oDesk.getMyActivities(lSid);
   for (int a = 0; aoActivities != null && a < aoActivities.length; a++) {
     long lAid = aoActivities[a].getActivityId();
     UserValue[] aoActUsers = oDesk.getTutoredUsers(lSid, lAid);
     ForumObject[] aoForums = oDesk.getForumsForActivity(lAid, lSid); %>
  <tr id="activity<%= lAid %>"><td><a href="<%= sCtx %>/jsp/default/pages/activity.jsp?sessionid=<%= lSid %>&amp;activityid=<%= lAid %>"><%= aoActivities[a].getName() %></a></td><td class="tutored"><%= oDesk.isTutoredActivity(lAid, lSid) %></td>
    <td><% for (int u = 0; aoActUsers != null && u < aoActUsers.length; u++) { %><span class="trainee"><%= aoActUsers[u].getLabel() %></span> <% } %></td>
    <td><% for (int f = 0; aoForums != null && f < aoForums.length; f++) { %><span class="forum"><%= aoForums[f].getForumtitle() %></span> <% } %></td>
    <td><a href="<%= sCtx %>/jsp/default/pages/deskexercises.jsp?sessionid=<%= lSid %>&amp;activityid=<%= lAid %>">Exercises</a></td></tr>
<% } %>
</table>
</div>
<% } %>
<p><a href="<%= sCtx %>/tutoradvice.do?action=displaysentadvice">Sent advices</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a> | <a href="<%= sCtx %>/login.do?logout=yes">Logout</a></p>
</body>
</html>
