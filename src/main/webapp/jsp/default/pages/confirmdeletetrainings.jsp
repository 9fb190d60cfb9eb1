<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- confirmation of the deletion of trainings ("listtodelete" put by TrainingAction) -> ConfirmDeleteAction category=trainings --%>
<%@ page import="fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject" %>
<%
  ContentAggregationsObject[] aoTrainings = (ContentAggregationsObject[]) session.getAttribute("listtodelete");
%>
<html>
<head><title>Delete trainings</title></head>
<body>
<h1>Delete trainings</h1>
<form method="post" action="<%= request.getContextPath() %>/confirmdelete.do">
  <input type="hidden" name="category" value="trainings"/>
  <input type="hidden" name="deleteaction" value="deletetraining"/>
  <ul id="todelete">
<% for (int i = 0; aoTrainings != null && i < aoTrainings.length; i++) { %>
    <li><input type="hidden" name="deleteItems" value="<%= aoTrainings[i].getId() %>"/><%= aoTrainings[i].getLabel() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="deletebutton" value="Delete"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
