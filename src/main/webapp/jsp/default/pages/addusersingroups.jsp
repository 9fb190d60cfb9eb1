<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- users to add into the group of the session (UserAction action=addusersingroups): search, tick, add --%>
<jsp:useBean id="listUsers" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  String sGroupId = request.getParameter("groupid");
  if (sGroupId == null || sGroupId.length() == 0)
    sGroupId = (String) session.getAttribute("groupid");
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = null;
  // the list of this page is UserBean's addusersingroups mode, whose search is posted with that action
  listUsers.setAction("addusersingroups");
  try {
    aoUsers = listUsers.getUsers(listUsers.getWhere(helperBean.getDomainId(), session, new java.util.Hashtable(), null), "lastname", 1, -1);
  } catch (Exception ex) {
    throw new ServletException(ex);
  }
%>
<html>
<head><title>Add users to the group</title></head>
<body>
<h1>Add users to the group</h1>
<%@ include file="errors.jspf" %>
<form name="searchusers" method="post" action="<%= sCtx %>/user.do">
  <input type="hidden" name="action" value="addusersingroups"/><input type="hidden" name="groupid" value="<%= sGroupId %>"/>
  <p>Last name <input type="text" name="lastNameSearch" value=""/> First name <input type="text" name="firstNameSearch" value=""/>
     <input type="hidden" name="activateSearch" value="-1"/><input type="submit" name="searchName" value="Search"/></p>
</form>
<form name="addusers" method="post" action="<%= sCtx %>/user.do">
  <input type="hidden" name="action" value="addusersingroups"/><input type="hidden" name="groupid" value="<%= sGroupId %>"/>
<table id="users">
  <tr><th></th><th>Login</th><th>Name</th></tr>
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
  <tr id="user<%= aoUsers[i].getId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= aoUsers[i].getId() %>"/></td><td><%= aoUsers[i].getLogin() %></td><td><%= aoUsers[i].getLabel() %></td></tr>
<% } %>
</table>
  <p><input type="submit" name="addUser" value="Add"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
