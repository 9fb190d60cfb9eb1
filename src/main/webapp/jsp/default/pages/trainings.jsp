<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- trainings (TrainingAction: root CAs "listoftrainings"): search, create, pick for a rule (selectruletraining=on), delete the checked ones --%>
<%@ page import="fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  ContentAggregationsObject[] aoTrainings = (ContentAggregationsObject[]) session.getAttribute("listoftrainings");
  boolean bSelectRule = "on".equals(request.getParameter("selectruletraining"));
  String sCtx = request.getContextPath();
  org.apache.struts.action.ActionErrors oTrainingErrors = (org.apache.struts.action.ActionErrors) session.getAttribute("trainingerrors");
  if (oTrainingErrors == null)
    oTrainingErrors = (org.apache.struts.action.ActionErrors) session.getAttribute("listtrainingerror");
  if (oTrainingErrors != null)
    request.setAttribute(org.apache.struts.Globals.ERROR_KEY, oTrainingErrors);
%>
<html>
<head><title>Trainings</title></head>
<body>
<h1>Trainings</h1>
<%@ include file="errors.jspf" %>
<% if (session.getAttribute("selectionerror") != null) { %><p id="<%= session.getAttribute("selectionerror") %>">Choose a training.</p><% } %>
<form method="post" action="<%= sCtx %>/training.do">
  <input type="hidden" name="action" value="searchtraining"/>
  <input type="hidden" name="searchTrainings" value="yes"/>
  <% if (bSelectRule) { %><input type="hidden" name="selectruletraining" value="on"/><% } %>
  <p>Title <input type="text" name="caName" value=""/> <input type="submit" value="Search"/>
     <a href="<%= sCtx %>/training.do?action=searchtraining&amp;allRecords=yes<%= bSelectRule ? "&amp;selectruletraining=on" : "" %>">All</a></p>
</form>
<form method="post" action="<%= sCtx %>/training.do">
<% if (bSelectRule) { %>
  <input type="hidden" name="selectruletraining" value="on"/>
<% } %>
<table id="trainings">
  <tr><th></th><th>Title</th><th>Description</th></tr>
<% for (int i = 0; aoTrainings != null && i < aoTrainings.length; i++) { %>
  <tr id="training<%= aoTrainings[i].getId() %>">
    <td><% if (bSelectRule) { %><input type="radio" name="contentid" value="<%= aoTrainings[i].getId() %>"/><% } else { %><input type="checkbox" name="selectedItems" value="<%= aoTrainings[i].getId() %>"/><% } %></td>
    <td><a href="<%= sCtx %>/jsp/default/pages/edittraining.jsp?trainingid=<%= aoTrainings[i].getId() %>"><%= aoTrainings[i].getLabel() %></a></td>
    <td><%= aoTrainings[i].getDescription() %></td>
    <td><a href="<%= sCtx %>/trainingmodel.do?selectmodel=yes&amp;trainingid=<%= aoTrainings[i].getId() %>&amp;userid=<%= loginBean.getUserId() %>">Model</a></td></tr>
<% } %>
</table>
<% if (bSelectRule) { %>
  <p><input type="submit" name="securityruleaction" value="Choose"/> <input type="submit" name="cancelrule" value="Cancel"/></p>
<% } else { %>
  <p><input type="submit" name="delete" value="Delete"/></p>
<% } %>
</form>
<h2>New training</h2>
<form method="post" action="<%= sCtx %>/training.do">
  <input type="hidden" name="trainingid" value=""/>
  <p>Title <input type="text" name="label" value=""/></p>
  <p>Description <input type="text" name="description" value=""/></p>
<% if (loginBean.isSuperAdministrator()) { %>
  <p>Model <select name="modelType"><option value="1">free</option><option value="2">cybeo</option><option value="3">hierarchical</option>
     <option value="5">campus</option><option value="6">hierarchical 5</option><option value="7">cumulative</option><option value="8">portal</option></select></p>
<% } %>
  <p><input type="submit" name="submitcreatetraining" value="Create"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
