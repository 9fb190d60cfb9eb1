<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- session wizard step 5 (EditSessionAction, forwards "wizardstep5", "sessionOnModify"): the whole session, then
     saved (created, or updated when it has an id) --%>
<jsp:useBean id="sessionFormBean" class="fr.quanenix.adae.cybeo.web.struts.bean.SessionFormBean" scope="session"/>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  boolean bModify = sessionFormBean.getSessionid() > 0;
  java.util.Vector vActivities = (java.util.Vector) session.getAttribute("activityList");
  if (vActivities == null) vActivities = sessionFormBean.getActivityCaddy();
  java.util.Vector vUsers = (java.util.Vector) session.getAttribute("userList");
  if (vUsers == null) vUsers = sessionFormBean.getUserCaddy();
  String[] asErrors = { "Step5Errors" };
%>
<html>
<head><title>Training session - step 5</title></head>
<body>
<h1>Training session - step 5: <span id="sessionname"><%= sessionFormBean.getName() %></span></h1>
<%@ include file="errors.jspf" %>
<%@ include file="wizarderrors.jspf" %>
<p>From <span id="startdate"><%= sessionFormBean.getStartDate() %></span> to <span id="enddate"><%= sessionFormBean.getEndDate() %></span>;
   forum <span id="sessionforum"><%= sessionFormBean.getSessionForum() == null ? "" : sessionFormBean.getSessionForum().getForumtitle() %></span>;
   chat <span id="sessionchat"><%= sessionFormBean.getSessionChat() == null ? "" : sessionFormBean.getSessionChat().getTitle() %></span></p>
<ul id="activities">
<% for (int i = 0; i < vActivities.size(); i++) { fr.quanenix.adae.cybeo.session.ejb.ActivityObject oAct = (fr.quanenix.adae.cybeo.session.ejb.ActivityObject) vActivities.get(i); %>
  <li><%= oAct.getName() %> (<%= oAct.getContentLabel() %>) tutors <%= oAct.getTutorIds() %></li>
<% } %>
</ul>
<ul id="users">
<% for (int i = 0; i < vUsers.size(); i++) { fr.quanenix.adae.cybeo.session.ejb.UserRoleObject oUser = (fr.quanenix.adae.cybeo.session.ejb.UserRoleObject) vUsers.get(i); %>
  <li><%= oUser.getUserLabel() %> (<%= oUser.getRoleLabel() %>) tutors <%= oUser.getTutorIds() %><%= oUser.getEditStatus() == 2 ? " (removed)" : "" %></li>
<% } %>
</ul>
<form name="sessionstep5" method="post" action="<%= sCtx %>/editsession.do">
  <input type="hidden" name="action" value="<%= bModify ? "modifySession" : "createSession" %>"/>
  <input type="hidden" name="sessionid" value="<%= sessionFormBean.getSessionid() %>"/>
  <input type="hidden" name="step" value="5"/>
  <input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <p><input type="submit" name="submitsession" value="<%= bModify ? "save" : "validate" %>"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
<p><a href="<%= sCtx %>/editsession.do?resumeSessionModif=yes">Modify the session values</a> |
   <a href="<%= sCtx %>/editsession.do?modifyActivities=yes">Modify the activities</a> |
   <a href="<%= sCtx %>/editsession.do?modifyUsers=yes">Modify the trainees</a> |
   <a href="<%= sCtx %>/jsp/default/pages/wizardstep4.jsp">Tutors</a></p>
</body>
</html>
