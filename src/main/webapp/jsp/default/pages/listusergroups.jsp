<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- groups of a user (UserGroupsAction): remove the user from groups with confirmation; user from ?userid= or the session --%>
<jsp:useBean id="listUserGroups" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  String sUserId = request.getParameter("userid");
  if (sUserId == null || sUserId.length() == 0)
    sUserId = (String) session.getAttribute("userid");
  long lUserId = sUserId == null || sUserId.length() == 0 ? 0 : Long.parseLong(sUserId);
  fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[] aoGroups = listUserGroups.getGroups("domainid = " + helperBean.getDomainId()
      + " AND groupid IN (SELECT groupid FROM groupcontents WHERE childtype = 2 AND childid = " + lUserId + ")");
  String[] asSessionErrors = { "confirmdeleteerror" };
%>
<html>
<head><title>Groups of <%= lUserId == 0 ? "" : listUserGroups.getUserName(sUserId) %></title></head>
<body>
<h1>Groups of <span id="userlabel"><%= lUserId == 0 ? "" : listUserGroups.getUserName(sUserId) %></span></h1>
<%@ include file="sessionerrors.jspf" %>
<form name="usergroups" method="post" action="<%= sCtx %>/usergroups.do">
<input type="hidden" name="viewaction" value="viewusergroups"/><input type="hidden" name="userid" value="<%= lUserId %>"/>
<table id="groups">
  <tr><th></th><th>Label</th></tr>
<% for (int i = 0; aoGroups != null && i < aoGroups.length; i++) { %>
  <tr id="group<%= aoGroups[i].getGroupId() %>"><td><input type="checkbox" name="selectedItems" value="<%= aoGroups[i].getGroupId() %>"/></td><td><%= aoGroups[i].getLabel() %></td></tr>
<% } %>
</table>
<p><input type="submit" name="changeusergroup" value="Remove from the groups"/> <input type="submit" name="cancel" value="Users"/></p>
</form>
</body>
</html>
