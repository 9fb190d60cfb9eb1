<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- the group a security rule applies to (EditRuleAction changeUserGroup, GroupAction modifyrulegroup) --%>
<jsp:useBean id="groupBean" class="fr.quanenix.adae.cybeo.web.struts.bean.GroupBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  session.setAttribute("selectrulegroupmode", "true");
  fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[] aoGroups = groupBean.getGroups("domainid = " + helperBean.getDomainId() + " AND type <> -1");
%>
<html>
<head><title>Group of the rule</title></head>
<body>
<h1>Group of the rule</h1>
<%@ include file="errors.jspf" %>
<form name="selectrulegroup" method="post" action="<%= sCtx %>/group.do">
  <input type="hidden" name="submitAction" value="select"/><input type="hidden" name="createGroup" value=""/><input type="hidden" name="modifyGroup" value=""/>
  <ul id="groups">
    <li><input type="radio" name="groupid" value="0" checked="checked"/> -</li>
<% for (int i = 0; aoGroups != null && i < aoGroups.length; i++) { %>
    <li><input type="radio" name="groupid" value="<%= aoGroups[i].getGroupId() %>"/> <%= aoGroups[i].getLabel() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="modifyrulegroup" value="Choose"/> <input type="submit" name="cancelrulegroup" value="Cancel"/></p>
</form>
</body>
</html>
