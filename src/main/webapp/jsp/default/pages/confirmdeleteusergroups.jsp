<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- confirmation of the removal of the user of the session from groups ("listtodelete", ConfirmDeleteAction deleteusergroups) --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[] aoGroups = (fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[]) session.getAttribute("listtodelete");
  String[] asSessionErrors = { "confirmdeleteerror" };
%>
<html>
<head><title>Confirm removal from the groups</title></head>
<body>
<h1>Confirm removal from the groups</h1>
<%@ include file="sessionerrors.jspf" %>
<form name="confirmdelete" method="post" action="<%= sCtx %>/confirmdelete.do">
  <input type="hidden" name="category" value="users"/><input type="hidden" name="deleteaction" value="deleteusergroups"/>
  <input type="hidden" name="userid" value="<%= session.getAttribute("userid") %>"/>
  <ul id="todelete">
<% for (int i = 0; aoGroups != null && i < aoGroups.length; i++) { %>
    <li><input type="checkbox" name="deleteItems" value="<%= aoGroups[i].getGroupId() %>" checked="checked"/> <%= aoGroups[i].getLabel() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="deletebutton" value="Remove"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
