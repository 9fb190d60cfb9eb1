<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- producer desk (DeskUtilityProducer): the trainings the security rules let me edit with my current role --%>
<%@ page import="fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityProducer, fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged() || session.getAttribute("ConnectedUser") == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  Object oRole = session.getAttribute("currentrole");
  ContentAggregationsObject[] aoContents = new DeskUtilityProducer(session).getMyContents(oRole == null ? -1 : Long.parseLong(oRole.toString()));
%>
<html>
<head><title>Producer desk</title></head>
<body>
<h1>Producer desk</h1>
<table id="contents">
  <tr><th>Training</th><th>Description</th></tr>
<% for (int i = 0; aoContents != null && i < aoContents.length; i++) { %>
  <tr id="ca<%= aoContents[i].getId() %>"><td><%= aoContents[i].getLabel() %></td><td><%= aoContents[i].getDescription() %></td></tr>
<% } %>
</table>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/import.jsp">Import content</a> | <a href="<%= request.getContextPath() %>/training.do">Trainings</a> | <a href="<%= request.getContextPath() %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
