<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- groups found by the search of GroupAction (GroupBean.getWhere): modify, members, delete with confirmation --%>
<jsp:useBean id="groupBean" class="fr.quanenix.adae.cybeo.web.struts.bean.GroupBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[] aoGroups = null;
  try {
    aoGroups = groupBean.getGroups(groupBean.getWhere(helperBean.getDomainId(), session, (java.util.Hashtable) session.getAttribute("searchtable")));
  } catch (Exception ex) {
    throw new ServletException(ex);
  }
%>
<html>
<head><title>Groups found</title></head>
<body>
<h1>Groups found</h1>
<%@ include file="errors.jspf" %>
<form name="listgroups" method="post" action="<%= sCtx %>/group.do">
<input type="hidden" name="createGroup" value=""/><input type="hidden" name="modifyGroup" value=""/>
<table id="groups">
  <tr><th></th><th>Label</th><th>Type</th><th></th></tr>
<% for (int i = 0; aoGroups != null && i < aoGroups.length; i++) { %>
  <tr id="group<%= aoGroups[i].getGroupId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= aoGroups[i].getGroupId() %>"/></td>
    <td><%= aoGroups[i].getLabel() %></td><td><%= aoGroups[i].getType() %></td>
    <td><a href="<%= sCtx %>/group.do?action=modifygroup&amp;groupid=<%= aoGroups[i].getGroupId() %>">Modify</a>
      | <a href="<%= sCtx %>/groupusers.do?groupid=<%= aoGroups[i].getGroupId() %>">Members</a></td></tr>
<% } %>
</table>
<p><input type="submit" name="submitAction" value="Delete"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/groupdesk.jsp">Groups</a></p>
</body>
</html>
