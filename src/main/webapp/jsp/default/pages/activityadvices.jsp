<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "activityadvices" of TutorAdviceAction: a trainee's advices in a session (?sessionid=), answer or delete one --%>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  long lSessionId = Long.parseLong(request.getParameter("sessionid"));
  fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject[] aoAdvices = new fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityAdvices(session).getAdvicesForTrainee(loginBean.getUserId(), lSessionId);
%>
<html>
<head><title>Advices</title></head>
<body>
<h1>Advices</h1>
<%@ include file="errors.jspf" %>
<% for (int i = 0; aoAdvices != null && i < aoAdvices.length; i++) { %>
<form name="response<%= aoAdvices[i].getId() %>" method="post" action="<%= sCtx %>/tutoradvice.do">
  <input type="hidden" name="action" value="createResponse"/><input type="hidden" name="adviceid" value="<%= aoAdvices[i].getId() %>"/>
  <input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/><input type="hidden" name="sessionid" value="<%= lSessionId %>"/>
  <p><span class="advice"><%= aoAdvices[i].getTitle() %></span>: <%= aoAdvices[i].getContent() %>
     <a href="<%= sCtx %>/tutoradvice.do?action=deleteuseradvice&amp;adviceid=<%= aoAdvices[i].getId() %>&amp;userid=<%= loginBean.getUserId() %>&amp;sessionid=<%= lSessionId %>">Delete</a></p>
  <p>Answer <textarea name="content"></textarea> <input type="submit" name="respond" value="Send"/></p>
</form>
<% } %>
<p><a href="<%= sCtx %>/jsp/default/pages/desktrainee.jsp">Desk</a></p>
</body>
</html>
