<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- security rules: the rule being edited (EditRuleAction, ruleFormBean; RuleFormBean.validate() saves it) and the rules of
     the domain (RuleAction, list bean "listrules"): modify, delete with confirmation --%>
<jsp:useBean id="ruleFormBean" class="fr.quanenix.adae.cybeo.web.struts.bean.RuleFormBean" scope="session"/>
<jsp:useBean id="listrules" class="fr.quanenix.adae.cybeo.web.struts.bean.RuleBean" scope="session"/>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue[] aoRules = listrules.getSecurityRules("domainid = " + helperBean.getDomainId());
  fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[] aoRoles = ruleFormBean.getRoles();
  Integer oSubjectType = ruleFormBean.getSubjecttype(), oContentType = ruleFormBean.getContenttype();
%>
<html>
<head><title>Security rules</title></head>
<body>
<h1>Security rules</h1>
<%@ include file="errors.jspf" %>
<h2>Rule</h2>
<form name="ruleFormBean" method="post" action="<%= sCtx %>/editrule.do">
  <% if (ruleFormBean.getSecurityruleid() != null && ruleFormBean.getSecurityruleid().longValue() > 0) { %><input type="hidden" name="securityruleid" value="<%= ruleFormBean.getSecurityruleid() %>"/><% } %>
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/><input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <p>Subject type (1 group, 2 user) <input type="text" name="subjecttype" value="<%= oSubjectType == null ? "" : oSubjectType.toString() %>"/>
     Subject id <input type="text" name="subjectid" value="<%= ruleFormBean.getSubjectid() == null ? "" : ruleFormBean.getSubjectid().toString() %>"/>
     <span id="subjectlabel"><%= ruleFormBean.getSubjectlabel() == null ? "" : ruleFormBean.getSubjectlabel() %></span> <input type="submit" name="changeUserGroup" value="Choose"/></p>
  <p>Role <select name="roleid"><option value="">-</option>
<% for (int i = 0; aoRoles != null && i < aoRoles.length; i++) { %>
    <option value="<%= aoRoles[i].getRoleId() %>"<%= aoRoles[i].getRoleId().equals(ruleFormBean.getRoleid()) ? " selected=\"selected\"" : "" %>><%= aoRoles[i].getLabel() %></option>
<% } %>
  </select></p>
  <p>Content type (1 training, 2 object) <input type="text" name="contenttype" value="<%= oContentType == null ? "" : oContentType.toString() %>"/>
     Content id <input type="text" name="contentid" value="<%= ruleFormBean.getContentid() == null ? "" : ruleFormBean.getContentid().toString() %>"/>
     <span id="contentlabel"><%= ruleFormBean.getContentlabel() == null ? "" : ruleFormBean.getContentlabel() %></span> <input type="submit" name="changeContent" value="Choose"/></p>
  <p>From (dd-MMM-yyyy) <input type="text" name="startdate" value="<%= ruleFormBean.getStartdate() == null ? "" : ruleFormBean.getStartdate() %>"/>
     to <input type="text" name="enddate" value="<%= ruleFormBean.getEnddate() == null ? "" : ruleFormBean.getEnddate() %>"/></p>
  <p><input type="submit" name="submit" value="Save"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
<h2>Rules</h2>
<form name="listrules" method="post" action="<%= sCtx %>/rule.do">
<table id="rules">
  <tr><th></th><th>Subject</th><th>Role</th><th>Content</th><th>From</th><th>To</th><th></th></tr>
<% for (int i = 0; aoRules != null && i < aoRules.length; i++) { %>
  <tr id="rule<%= aoRules[i].getSecurityRuleId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= aoRules[i].getSecurityRuleId() %>"/></td>
    <td><%= listrules.getSubject(aoRules[i].getSubjectId(), aoRules[i].getSubjectType()) %></td><td><%= listrules.getRole(aoRules[i].getRoleId()) %></td>
    <td><%= aoRules[i].getContentType() %>:<%= aoRules[i].getContentId() %></td><td><%= aoRules[i].getStartDate() %></td><td><%= aoRules[i].getEndDate() %></td>
    <td><a href="<%= sCtx %>/editrule.do?action=modifyrule&amp;securityruleid=<%= aoRules[i].getSecurityRuleId() %>">Modify</a></td></tr>
<% } %>
</table>
<p><input type="submit" name="deleteRule" value="Delete"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/groupdesk.jsp">Groups</a> | <a href="<%= sCtx %>/jsp/default/pages/roles.jsp">Roles</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
