<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "tutorsentadvices" of TutorAdviceAction: the advices of a trainee ("traineeid", or ?traineeid=) in the session --%>
<%@ include file="advicesession.jspf" %>
<%
  String sTraineeId = request.getParameter("traineeid") != null ? request.getParameter("traineeid") : (String) session.getAttribute("traineeid");
  fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject[] aoAdvices = new fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityAdvices(session).getAdvicesForTrainee(Long.parseLong(sTraineeId), lSessionId);
%>
<html>
<head><title>Advices</title></head>
<body>
<h1>Advices</h1>
<%@ include file="errors.jspf" %>
<table id="advices">
<% for (int i = 0; aoAdvices != null && i < aoAdvices.length; i++) { %>
  <tr id="advice<%= aoAdvices[i].getId() %>"><td><%= aoAdvices[i].getTitle() %></td><td><%= aoAdvices[i].getContent() %></td>
    <td><a href="<%= sCtx %>/tutoradvice.do?action=modifyadvice&amp;adviceid=<%= aoAdvices[i].getId() %>">Modify</a></td>
    <td><a href="<%= sCtx %>/tutoradvice.do?action=deleteadvice&amp;adviceid=<%= aoAdvices[i].getId() %>&amp;from=tutorsentadvices&amp;userid=<%= sTraineeId %>">Delete</a></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/tutoradvice.do?action=newuseradvice&amp;userid=<%= sTraineeId %>">New advice</a> | <a href="<%= sCtx %>/jsp/default/pages/listsentadvices.jsp">Sent advices</a> | <a href="<%= sCtx %>/jsp/default/pages/desktutor.jsp">Desk</a></p>
</body>
</html>
