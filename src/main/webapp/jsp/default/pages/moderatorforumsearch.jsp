<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- the moderator of the forum being edited (EditForumAction search, ModeratorAction): search users, choose one --%>
<jsp:useBean id="moderatorBean" class="fr.quanenix.adae.cybeo.web.struts.bean.ModeratorBean" scope="request"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = moderatorBean.getUsers(moderatorBean.getWhere(helperBean.getDomainId(), session, new java.util.Hashtable(), null), "lastname", 1, -1);
%>
<html>
<head><title>Moderator of the forum</title></head>
<body>
<h1>Moderator of the forum</h1>
<%@ include file="errors.jspf" %>
<% if (session.getAttribute("errorlistmoderator") != null) { %><ul class="errors"><li id="errorlistmoderator">Choose a moderator</li></ul><% } %>
<form name="searchmoderator" method="post" action="<%= sCtx %>/moderator.do">
  <p>Last name <input type="text" name="lastNameSearch" value=""/> First name <input type="text" name="firstNameSearch" value=""/>
     <input type="submit" name="searchName" value="Search"/> <input type="submit" name="allRecords" value="All users"/></p>
</form>
<form name="choosemoderator" method="post" action="<%= sCtx %>/moderator.do">
  <ul id="users">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
    <li id="user<%= aoUsers[i].getId() %>"><input type="radio" name="selectedItems" value="<%= aoUsers[i].getId() %>"/> <%= aoUsers[i].getLogin() %> <%= aoUsers[i].getLabel() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="chooseModerator" value="Choose"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
