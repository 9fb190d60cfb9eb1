<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- the groups of the forum being edited ("ForumObject", EditForumAction addgroups): add groups (GroupAction addAction) --%>
<jsp:useBean id="groupBean" class="fr.quanenix.adae.cybeo.web.struts.bean.GroupBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.communication.ejb.ForumObject oForum = (fr.quanenix.adae.cybeo.communication.ejb.ForumObject) session.getAttribute("ForumObject");
  java.util.Hashtable hForumGroups = oForum == null || oForum.getForumGroups() == null ? new java.util.Hashtable() : oForum.getForumGroups();
  fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[] aoGroups = groupBean.getGroups("domainid = " + helperBean.getDomainId() + " AND type <> -1");
%>
<html>
<head><title>Groups of the forum</title></head>
<body>
<h1>Groups of the forum <%= oForum == null ? "" : oForum.getForumtitle() %></h1>
<%@ include file="errors.jspf" %>
<ul id="forumgroups">
<% for (java.util.Iterator oIt = hForumGroups.entrySet().iterator(); oIt.hasNext();) { java.util.Map.Entry oGroup = (java.util.Map.Entry) oIt.next(); %>
  <li id="forumgroup<%= oGroup.getKey() %>"><%= oGroup.getValue() %></li>
<% } %>
</ul>
<form name="forumgroups" method="post" action="<%= sCtx %>/group.do">
  <input type="hidden" name="submitAction" value=""/><input type="hidden" name="createGroup" value=""/><input type="hidden" name="modifyGroup" value=""/>
  <ul id="groups">
<% for (int i = 0; aoGroups != null && i < aoGroups.length; i++) { %>
    <li><input type="checkbox" name="bodyCheckBox" value="<%= aoGroups[i].getGroupId() %>"/> <%= aoGroups[i].getLabel() %></li>
<% } %>
  </ul>
  <p><input type="submit" name="addAction" value="Add to the forum"/> <input type="submit" name="cancelAction" value="Back to the forum"/></p>
</form>
</body>
</html>
