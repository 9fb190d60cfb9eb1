<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Attributes found</title></head>
<body>
<h1>Attributes found</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<%-- SearchModulesByAttributesBean: poles, themes, competencies by name (pole, theme, competence) or all; found: session "attributes" --%>
<form id="search" method="post" action="<%= sCtx %>/searchmodulesbyattributes.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  Pole <input type="text" name="pole"/> <button type="submit" name="searchPole" value="search">Search</button> <button type="submit" name="searchAllPole" value="viewall">View all</button><br/>
  Theme <input type="text" name="theme"/> <button type="submit" name="searchTheme" value="search">Search</button> <button type="submit" name="searchAllTheme" value="viewall">View all</button><br/>
  Competency <input type="text" name="competence"/> <button type="submit" name="searchCompetence" value="search">Search</button> <button type="submit" name="searchAllCompetence" value="viewall">View all</button>
</form>
<table id="attributes">
<% java.util.Vector vAttributes = (java.util.Vector) session.getAttribute("attributes");
   for (int i = 0; vAttributes != null && i < vAttributes.size(); i++) { fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue oAttribute = (fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue) vAttributes.get(i); %>
  <tr id="attribute<%= oAttribute.getId() %>"><td><%= oAttribute.getId() %></td><td><%= oAttribute.getName() %></td><td><%= oAttribute.getType() %></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
