<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- groups of users (GroupAction): a new group, the group being modified (groupBean), search --%>
<jsp:useBean id="groupBean" class="fr.quanenix.adae.cybeo.web.struts.bean.GroupBean" scope="session"/>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  String sGroupId = groupBean.getGroupid() == null ? "" : groupBean.getGroupid();
  String sLabel = groupBean.getLabel() == null ? "" : groupBean.getLabel();
  String sType = groupBean.getGrouptype() == null || groupBean.getGrouptype().length() == 0 ? "0" : groupBean.getGrouptype();
%>
<html>
<head><title>Groups</title></head>
<body>
<h1>Groups</h1>
<%@ include file="errors.jspf" %>
<% if (sGroupId.length() > 0) { %>
<h2>Modify group</h2>
<form name="modifygroup" method="post" action="<%= sCtx %>/group.do">
  <input type="hidden" name="modifyGroup" value="ModifyGroup"/><input type="hidden" name="createGroup" value=""/><input type="hidden" name="submitAction" value=""/>
  <input type="hidden" name="groupid" value="<%= sGroupId %>"/><input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/><input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <p>Label <input type="text" name="label" value="<%= sLabel %>"/> Type <input type="text" name="grouptype" value="<%= sType %>"/></p>
  <p><input type="submit" name="save" value="Save"/></p>
</form>
<form name="cancelmodifygroup" method="post" action="<%= sCtx %>/group.do">
  <input type="hidden" name="modifyGroup" value=""/><input type="hidden" name="createGroup" value=""/><input type="hidden" name="label" value=""/><input type="hidden" name="groupid" value=""/>
  <input type="hidden" name="searchLabel" value=""/><input type="hidden" name="allGrpRecords" value=""/><input type="hidden" name="submitAction" value=""/>
  <p><input type="submit" name="cancelmodify" value="Cancel"/></p>
</form>
<% } %>
<h2>New group</h2>
<form name="newgroup" method="post" action="<%= sCtx %>/group.do">
  <input type="hidden" name="createGroup" value="CreateGroup"/><input type="hidden" name="modifyGroup" value=""/><input type="hidden" name="submitAction" value=""/>
  <input type="hidden" name="groupid" value=""/><input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/><input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <p>Label <input type="text" name="label" value=""/> Type (0 any user, else the role type its members hold) <input type="text" name="grouptype" value="0"/> <input type="submit" name="create" value="Create"/></p>
</form>
<h2>Search</h2>
<form name="searchgroups" method="post" action="<%= sCtx %>/group.do">
  <input type="hidden" name="allGrpRecords" value=""/><input type="hidden" name="createGroup" value=""/><input type="hidden" name="modifyGroup" value=""/><input type="hidden" name="submitAction" value=""/>
  <p>Label <input type="text" name="searchGroupLabel" value=""/> Type <input type="text" name="searchGrouptype" value=""/> <input type="submit" name="searchLabel" value="Search"/></p>
</form>
<form name="allgroups" method="post" action="<%= sCtx %>/group.do">
  <input type="hidden" name="searchLabel" value=""/><input type="hidden" name="createGroup" value=""/><input type="hidden" name="modifyGroup" value=""/><input type="hidden" name="submitAction" value=""/>
  <p><input type="submit" name="allGrpRecords" value="All groups"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/roles.jsp">Roles</a> | <a href="<%= sCtx %>/jsp/default/pages/rules.jsp">Security rules</a> | <a href="<%= sCtx %>/jsp/default/pages/admindesk.jsp">Users</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
