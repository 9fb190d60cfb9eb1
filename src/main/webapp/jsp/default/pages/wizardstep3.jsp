<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- session wizard step 3 (UserSessionAction, form "userSessionBean"): the trainees of the session (caddy "userList");
     the users checked with "Add" join the caddy with the chosen role, "Remove" marks the checked ones deleted; groups are
     searched and added through GroupAction (step 3: "groupsessionwhere", "addgroup": "selectedgroupids" as "groupid@roleid") --%>
<jsp:useBean id="userSessionBean" class="fr.quanenix.adae.cybeo.web.struts.bean.UserSessionBean" scope="session"/>
<jsp:useBean id="listBean" class="fr.quanenix.adae.cybeo.web.struts.bean.GroupBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  java.util.Vector vUsers = (java.util.Vector) session.getAttribute("userList");
  String[] asSelected = request.getParameterValues("selectedusers");
  if (request.getParameter("addselectedusers") != null && asSelected != null) {
    String[] asRoleIds = new String[asSelected.length];
    java.util.Arrays.fill(asRoleIds, request.getParameter("roleid") == null ? "4" : request.getParameter("roleid"));
    vUsers = userSessionBean.appendToExistingUserList(vUsers, asSelected, asRoleIds, 2);
    session.setAttribute("userList", vUsers);
  }
  if ("addgroup".equals(session.getAttribute("action"))) {
    vUsers = userSessionBean.appendToExistingUserList(vUsers, (String[]) session.getAttribute("selectedgroupids"), null, 1);
    session.setAttribute("userList", vUsers);
    session.removeAttribute("action");
    session.removeAttribute("selectedgroupids");
  }
  String sGroupWhere = (String) session.getAttribute("groupsessionwhere");
  fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[] aoGroups = sGroupWhere == null ? null : listBean.getGroups(sGroupWhere);
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoCandidates = userSessionBean.getUsers("domainid = " + helperBean.getDomainId());
  Object oCheckError = session.getAttribute("bodyCheckboxError");
  session.removeAttribute("bodyCheckboxError");
%>
<html>
<head><title>Training session - step 3</title></head>
<body>
<h1>Training session - step 3: trainees</h1>
<% if (oCheckError != null) { %><ul class="errors"><li id="bodyCheckboxError">list.confirm.error</li></ul><% } %>
<form name="sessionusers" method="post" action="<%= sCtx %>/usersession.do">
<input type="hidden" name="step" value="3"/>
<table id="sessionusers">
  <tr><th></th><th>User</th><th>Role</th><th>Tutors</th></tr>
<% for (int i = 0; vUsers != null && i < vUsers.size(); i++) {
     fr.quanenix.adae.cybeo.session.ejb.UserRoleObject oUser = (fr.quanenix.adae.cybeo.session.ejb.UserRoleObject) vUsers.get(i); %>
  <tr id="user<%= oUser.getUserId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= oUser.getUserId() %>@<%= oUser.getRoleId() %>*<%= oUser.getType() %>"/></td>
    <td><%= oUser.getUserLabel() %></td><td><%= oUser.getRoleLabel() %></td><td><%= oUser.getTutorIds() == null ? "" : oUser.getTutorIds().toString() %><%= oUser.getEditStatus() == 2 ? " (removed)" : "" %></td></tr>
<% } %>
</table>
<p><input type="submit" name="removeselectedusers" value="Remove"/></p>
</form>
<form name="candidates" method="post" action="<%= sCtx %>/usersession.do">
<input type="hidden" name="step" value="3"/>
<p>Role <select name="roleid"><option value="4">trainee</option><option value="2">tutor</option></select></p>
<ul id="candidates">
<% for (int i = 0; aoCandidates != null && i < aoCandidates.length; i++) { %>
  <li><input type="checkbox" name="selectedusers" value="<%= aoCandidates[i].getId() %>@0"/> <%= aoCandidates[i].getLogin() %> <%= aoCandidates[i].getLabel() %></li>
<% } %>
</ul>
<p><input type="submit" name="addselectedusers" value="Add"/></p>
</form>
<form name="searchgroups" method="post" action="<%= sCtx %>/group.do">
<input type="hidden" name="step" value="3"/><input type="hidden" name="searchLabel" value="Search"/>
<input type="hidden" name="createGroup" value=""/><input type="hidden" name="modifyGroup" value=""/><input type="hidden" name="label" value=""/><input type="hidden" name="submitAction" value=""/>
<input type="hidden" name="allGrpRecords" value=""/>
<p>Groups <input type="text" name="searchGroupLabel" value=""/> <input type="submit" name="search" value="Search"/></p>
</form>
<form name="groups" method="post" action="<%= sCtx %>/group.do">
<input type="hidden" name="step" value="3"/><input type="hidden" name="searchLabel" value=""/><input type="hidden" name="allGrpRecords" value=""/>
<input type="hidden" name="createGroup" value=""/><input type="hidden" name="modifyGroup" value=""/><input type="hidden" name="label" value=""/><input type="hidden" name="submitAction" value=""/>
<ul id="groups">
<% for (int i = 0; aoGroups != null && i < aoGroups.length; i++) { %>
  <li><input type="checkbox" name="bodyCheckBox" value="<%= aoGroups[i].getGroupId() %>@4"/> <%= aoGroups[i].getLabel() %></li>
<% } %>
</ul>
<p><input type="submit" name="addgroup" value="Add groups"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/wizardstep2.jsp">Step 2</a> | <a href="<%= sCtx %>/jsp/default/pages/wizardstep4.jsp">Step 4: tutors</a></p>
</body>
</html>
