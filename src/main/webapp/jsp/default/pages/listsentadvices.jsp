<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "listsentadvices" of TutorAdviceAction: the trainees' last answers to the tutor's advices in the session --%>
<%@ include file="advicesession.jspf" %>
<%
  tutorAdviceBean.buildListAnswers(lSessionId, loginBean.getUserId(), lDomainId);
  fr.quanenix.adae.cybeo.exercises.ejb.ExerciseActivityObject[] aoAnswers = tutorAdviceBean.getSentAdvices(lSessionId, loginBean.getUserId(), lDomainId, "lower(username) ASC", 1, -1);
%>
<html>
<head><title>Sent advices</title></head>
<body>
<h1>Sent advices</h1>
<%@ include file="errors.jspf" %>
<table id="answers">
  <tr><th>Trainee</th><th>Group</th><th>Advice</th><th>Date</th></tr>
<% for (int i = 0; aoAnswers != null && i < aoAnswers.length; i++) { %>
  <tr><td><a href="<%= sCtx %>/jsp/default/pages/tutorsentadvices.jsp?traineeid=<%= aoAnswers[i].getUserId() %>"><%= aoAnswers[i].getUserName() %></a></td>
    <td><%= aoAnswers[i].getGroupName() %></td><td><%= aoAnswers[i].getExerciseName() %></td><td><%= aoAnswers[i].getDateCreated() %></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/listtraineesearch.jsp">Trainees</a> | <a href="<%= sCtx %>/jsp/default/pages/listtrainee.jsp">New advice to trainees</a> |
   <a href="<%= sCtx %>/jsp/default/pages/listgrouptrainee.jsp">New advice to groups</a> | <a href="<%= sCtx %>/jsp/default/pages/desktutor.jsp">Desk</a></p>
</body>
</html>
