<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- exercise results of a trainee (DeskUtilityExercices.process): ?sessionid=&activityid= (0 = all) &userid= (default: me) --%>
<%@ page import="fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityExercices, fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged() || session.getAttribute("ConnectedUser") == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  long lSessionId = Long.parseLong(request.getParameter("sessionid"));
  String sActivityId = request.getParameter("activityid");
  String sUserId = request.getParameter("userid");
  long lUserId = (sUserId == null || sUserId.length() == 0) ? loginBean.getUserId() : Long.parseLong(sUserId);
  DeskUtilityExercices oDesk = new DeskUtilityExercices(session);
  oDesk.process(lSessionId, lUserId, sActivityId == null ? 0 : Long.parseLong(sActivityId));
  java.util.Vector[] avLists = { oDesk.getQuizs(), oDesk.getAllCaseStudies(), oDesk.getQuizSonores(), oDesk.getScorm(), oDesk.getOtherExs() };
  String[] asLists = { "quiz", "casestudy", "soundquiz", "scorm", "other" };
%>
<html>
<head><title>Exercises</title></head>
<body>
<h1>Exercises</h1>
<p>Done: <span id="exercisenum"><%= oDesk.getExerciseNum() %></span> / <span id="totalexercisenum"><%= oDesk.getTotalExerciseNum() %></span>,
   average: <span id="totalaverage"><%= oDesk.getTotalAverage() %></span>, quizzes: <span id="quizaverage"><%= oDesk.getQuizAverage() %></span>,
   case studies: <span id="casestudyaverage"><%= oDesk.getCaseStudyAverage() %></span>, sound quizzes: <span id="soundquizaverage"><%= oDesk.getQuizSonoreAverage() %></span></p>
<table id="answers">
  <tr><th>Kind</th><th>Exercise</th><th>Result</th></tr>
<% for (int l = 0; l < avLists.length; l++) for (int i = 0; avLists[l] != null && i < avLists[l].size(); i++) { ExerciseAnswersObject oAnswer = (ExerciseAnswersObject) avLists[l].elementAt(i); %>
  <tr><td><%= asLists[l] %></td><td><%= oAnswer.exerciseid %></td><td><%= oAnswer.result %></td></tr>
<% } %>
</table>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
