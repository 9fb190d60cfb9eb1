<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2selectforum" of ListForumAction: the existing forum chosen for the activity ("createdactivityforum") --%>
<% fr.quanenix.adae.cybeo.communication.ejb.ForumObject oForum = (fr.quanenix.adae.cybeo.communication.ejb.ForumObject) session.getAttribute("createdactivityforum"); %>
<html>
<head><title>Forum of the activity</title></head>
<body>
<h1>Forum of the activity</h1>
<p>Forum: <span id="activityforum"><%= oForum == null ? "" : oForum.getForumtitle() %></span></p>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/wizardstep2.jsp">Step 2</a></p>
</body>
</html>
