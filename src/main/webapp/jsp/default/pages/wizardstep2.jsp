<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- session wizard step 2: the activities of the session (caddy "activityList"), added / modified through
     EditActivityAction (form "sessionActivityBean"), deleted through ListActivityAction --%>
<%
  String sCtx = request.getContextPath();
  java.util.Vector vActivities = (java.util.Vector) session.getAttribute("activityList");
  java.text.SimpleDateFormat oFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
  fr.quanenix.adae.cybeo.communication.ejb.ForumObject oForum = (fr.quanenix.adae.cybeo.communication.ejb.ForumObject) session.getAttribute("createdactivityforum");
  String[] asErrors = { "createActivityErrors" };
  // contact chosen with UserAction (wizardstep2contact.jsp)
  java.util.Hashtable hContact = (java.util.Hashtable) session.getAttribute("ActivitySelectedContact");
%>
<html>
<head><title>Training session - step 2</title></head>
<body>
<h1>Training session - step 2: activities</h1>
<%@ include file="errors.jspf" %>
<%@ include file="wizarderrors.jspf" %>
<form name="listactivities" method="post" action="<%= sCtx %>/listactivity.do">
<input type="hidden" name="step" value="2"/>
<table id="activities">
  <tr><th></th><th>Activity</th><th>Content</th><th>Start</th><th>End</th><th>Tutors</th><th></th></tr>
<% for (int i = 0; vActivities != null && i < vActivities.size(); i++) {
     fr.quanenix.adae.cybeo.session.ejb.ActivityObject oAct = (fr.quanenix.adae.cybeo.session.ejb.ActivityObject) vActivities.get(i); %>
  <tr id="activity<%= i %>"><td><input type="checkbox" name="selectedItems" value="<%= i %>"/></td><td><%= oAct.getName() %></td><td><%= oAct.getContentLabel() %></td>
    <td><%= oAct.getStartDate() == null ? "" : oFormat.format(oAct.getStartDate()) %></td><td><%= oAct.getEndDate() == null ? "" : oFormat.format(oAct.getEndDate()) %></td>
    <td><%= oAct.getTutorIds() == null ? "" : oAct.getTutorIds().toString() %></td>
    <td><a href="<%= sCtx %>/editactivity.do?action=modifyActivity&amp;index=<%= i %>">Modify</a><%= oAct.getObjectStatus() == 2 ? " (deleted)" : "" %></td></tr>
<% } %>
</table>
<p><input type="submit" name="deleteActivity" value="Delete"/></p>
</form>
<form name="activity" method="post" action="<%= sCtx %>/editactivity.do">
  <p>Name <input type="text" name="name" value=""/> Description <input type="text" name="description" value=""/></p>
  <p>Start (dd/MM/yyyy) <input type="text" name="startDate" value=""/> End <input type="text" name="endDate" value=""/></p>
  <p>Content id <input type="text" name="id" value=""/> type <select name="type"><option value="1">training (CA)</option><option value="2">SCO</option></select>
     Place <input type="text" name="place" value=""/> Contact (user id) <input type="text" name="contact" value="<%= hContact == null || hContact.get("id") == null ? "0" : hContact.get("id") %>"/>
     <a href="<%= sCtx %>/jsp/default/pages/wizardstep2contact.jsp">Choose</a></p>
  <p>Forum: <span id="activityforum"><%= oForum == null ? "" : oForum.getForumtitle() %></span> <a href="<%= sCtx %>/editactivity.do?forumaction=newforum">New forum</a> <a href="<%= sCtx %>/editactivity.do?forumaction=existingforum">Existing forum</a></p>
  <p><input type="submit" name="submitactivity" value="Add"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/wizardstep1.jsp">Step 1</a> | <a href="<%= sCtx %>/usersession.do?step=3">Step 3: trainees</a></p>
</body>
</html>
