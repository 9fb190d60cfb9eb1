<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- the user a security rule applies to (EditRuleAction changeUserGroup, UserAction action=selectruleuser) --%>
<jsp:useBean id="listUsers" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = listUsers.getUsers("domainid = " + helperBean.getDomainId() + " AND actif = 1", "lastname", 1, -1);
%>
<html>
<head><title>User of the rule</title></head>
<body>
<h1>User of the rule</h1>
<%@ include file="errors.jspf" %>
<form name="selectruleuser" method="post" action="<%= sCtx %>/user.do">
  <input type="hidden" name="action" value="selectruleuser"/>
  <ul id="users">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
    <li><input type="radio" name="selectruleuser" value="<%= aoUsers[i].getId() %>"/> <%= aoUsers[i].getLogin() %> <%= aoUsers[i].getLabel() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="chooseUser" value="Choose"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
