<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forums (ListForumAction): search, list "listofforums", modify, delete with confirmation --%>
<%-- the Modify link (ListForumAction keeps "modifyforumid") opens the forum form --%>
<% if (session.getAttribute("modifyforumid") != null) { %><jsp:forward page="editforum.jsp"/><% } %>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.communication.ejb.ForumObject[] aoForums = (fr.quanenix.adae.cybeo.communication.ejb.ForumObject[]) session.getAttribute("listofforums");
%>
<html>
<head><title>Forums</title></head>
<body>
<h1>Forums</h1>
<%@ include file="errors.jspf" %>
<form name="searchforums" method="post" action="<%= sCtx %>/listforum.do">
  <p>Title <input type="text" name="nameSearch" value=""/> <input type="submit" name="startSearch" value="Search"/> <input type="submit" name="allRecords" value="All forums"/></p>
</form>
<form name="listforums" method="post" action="<%= sCtx %>/listforum.do">
<input type="hidden" name="startSearch" value=""/><input type="hidden" name="allRecords" value=""/>
<table id="forums">
  <tr><th></th><th>Title</th><th>Description</th><th></th></tr>
<% for (int i = 0; aoForums != null && i < aoForums.length; i++) { %>
  <tr id="forum<%= aoForums[i].getForumid() %>"><td><input type="checkbox" name="selectedItems" value="<%= aoForums[i].getForumid() %>"/></td>
    <td><%= aoForums[i].getForumtitle() %></td><td><%= aoForums[i].getForumdescription() %></td>
    <td><a href="<%= sCtx %>/listforum.do?action=modifyForum&amp;forumid=<%= aoForums[i].getForumid() %>">Modify</a>
      <a href="<%= sCtx %>/editforum.do?viewsessions=yes&amp;forumid=<%= aoForums[i].getForumid() %>">Sessions</a></td></tr>
<% } %>
</table>
<p><input type="submit" name="deleteForum" value="Delete"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/editforum.jsp">New forum</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
