<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- groups of sessions: list "catlistofgroups" (ListGroupActivationAction: radioBox + activate, action=view|edit&id),
     label edit (EditGroupAction /cateditgroup.do: id, label, modify|cancel), users of a group "catlistofgroupusers" moved
     to another group (ListGroupUsersAction: checkBox, id, newgroup, change -> "catlistofusers" -> proceed|cancel) --%>
<%
  String sCtx = request.getContextPath();
  String sAction = request.getParameter("action");
  String sId = request.getParameter("id");
  Object oGroups = session.getAttribute("catlistofgroups");
  fr.quanenix.adae.cybeo.web.struts.bean.GroupCursusOrModuleObject[] aoGroups = (oGroups instanceof fr.quanenix.adae.cybeo.web.struts.bean.GroupCursusOrModuleObject[])
      ? (fr.quanenix.adae.cybeo.web.struts.bean.GroupCursusOrModuleObject[]) oGroups : new fr.quanenix.adae.cybeo.web.struts.bean.GroupCursusOrModuleObject[0];
  fr.quanenix.adae.cybeo.web.struts.bean.EditGroupBean oEdit = (fr.quanenix.adae.cybeo.web.struts.bean.EditGroupBean) session.getAttribute("editgroupform");
%>
<html>
<head><title>Groups of sessions</title></head>
<body>
<h1>Groups of sessions</h1>
<%@ include file="errors.jspf" %>
<% if (session.getAttribute("errors") != null) { %><ul class="errors"><li id="<%= session.getAttribute("errors") %>"><%= session.getAttribute("errors") %></li></ul><% session.removeAttribute("errors"); } %>
<form id="groups" method="post" action="<%= sCtx %>/listgroupactivation.do">
<table id="catlistofgroups">
<% for (int i = 0; i < aoGroups.length; i++) { %>
<tr id="group<%= aoGroups[i].getId() %>"><td><input type="radio" name="radioBox" value="<%= aoGroups[i].getId() %>"/></td><td><%= aoGroups[i].getGroupName() %></td>
  <td><%= aoGroups[i].getObjectName() %></td><td><a href="<%= sCtx %>/listgroupactivation.do?action=view&amp;id=<%= aoGroups[i].getId() %>">users</a>
  <a href="<%= sCtx %>/listgroupactivation.do?action=edit&amp;id=<%= aoGroups[i].getId() %>">edit</a></td></tr>
<% } %>
</table>
  <button type="submit" name="activate" value="activate">Activate</button>
</form>
<% if ("edit".equals(sAction) && oEdit != null) { %>
<form id="edit" method="post" action="<%= sCtx %>/cateditgroup.do">
  <input type="hidden" name="id" value="<%= sId %>"/>
  Label <input type="text" name="label" value="<%= oEdit.getLabel() == null ? "" : oEdit.getLabel() %>"/>
  <button type="submit" name="modify" value="modify">Save</button>
  <button type="submit" name="cancel" value="cancel">Cancel</button>
</form>
<% } else if ("view".equals(sAction)) {
     Object oUsers = session.getAttribute("catlistofgroupusers"); %>
<form id="users" method="post" action="<%= sCtx %>/listgroupusers.do">
  <input type="hidden" name="id" value="<%= sId %>"/>
<table id="catlistofgroupusers">
<% if (oUsers instanceof fr.quanenix.adae.cybeo.foundation.ejb.UserValue[]) {
     fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = (fr.quanenix.adae.cybeo.foundation.ejb.UserValue[]) oUsers;
     for (int i = 0; i < aoUsers.length; i++) { %>
<tr id="user<%= aoUsers[i].getId() %>"><td><input type="checkbox" name="checkBox" value="<%= aoUsers[i].getId() %>"/></td><td><%= aoUsers[i].getLogin() %></td></tr>
<% } } %>
</table>
  <select name="newgroup">
<% for (int i = 0; i < aoGroups.length; i++) { %><option value="<%= aoGroups[i].getId() %>"><%= aoGroups[i].getGroupName() %></option><% } %>
  </select>
  <button type="submit" name="change" value="change">Move</button>
</form>
<% } else if ("change".equals(sAction)) {
     fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = (fr.quanenix.adae.cybeo.foundation.ejb.UserValue[]) session.getAttribute("catlistofusers"); %>
<form id="change" method="post" action="<%= sCtx %>/listgroupusers.do">
  <input type="hidden" name="id" value="<%= sId %>"/>
  <input type="hidden" name="newgroup" value="<%= request.getParameter("newgroup") %>"/>
  <p>Move to group <%= request.getParameter("newgroup") %>:</p>
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %><p id="move<%= aoUsers[i].getId() %>"><%= aoUsers[i].getLogin() %></p><% } %>
  <button type="submit" name="proceed" value="proceed">Confirm</button>
  <button type="submit" name="cancel" value="cancel">Cancel</button>
</form>
<% } %>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
