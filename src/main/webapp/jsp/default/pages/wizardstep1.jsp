<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- session wizard step 1 (EditSessionAction, form "sessionFormBean"): the session values, its forum and chat --%>
<jsp:useBean id="sessionFormBean" class="fr.quanenix.adae.cybeo.web.struts.bean.SessionFormBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  String sAction = sessionFormBean.getSessionid() > 0 ? "modifySession" : "createSession";
  fr.quanenix.adae.cybeo.communication.ejb.ForumObject oForum = sessionFormBean.getSessionForum();
  if (session.getAttribute("createdsessionforum") != null)
    oForum = (fr.quanenix.adae.cybeo.communication.ejb.ForumObject) session.getAttribute("createdsessionforum");
  fr.quanenix.adae.cybeo.communication.ejb.ChatValue oChat = sessionFormBean.getSessionChat();
  if (session.getAttribute("createdsessionchat") != null)
    oChat = (fr.quanenix.adae.cybeo.communication.ejb.ChatValue) session.getAttribute("createdsessionchat");
  String[] asErrors = { "Step1Errors" };
  // training manager chosen with UserAction ("id@label")
  String sTrainingManager = (String) session.getAttribute("trainingManager");
  session.removeAttribute("trainingManager");
  String sTrainingManagerId = sTrainingManager == null ? String.valueOf(sessionFormBean.getTrainingManagerId()) : sTrainingManager.substring(0, sTrainingManager.indexOf('@'));
%>
<html>
<head><title>Training session - step 1</title></head>
<body>
<h1>Training session - step 1</h1>
<%@ include file="wizarderrors.jspf" %>
<form name="sessionstep1" method="post" action="<%= sCtx %>/editsession.do">
  <input type="hidden" name="action" value="<%= sAction %>"/>
  <input type="hidden" name="sessionid" value="<%= sessionFormBean.getSessionid() %>"/>
  <input type="hidden" name="step" value="1"/>
  <p>Name <input type="text" name="name" value="<%= sessionFormBean.getName() == null ? "" : sessionFormBean.getName() %>"/></p>
  <p>Description <input type="text" name="description" value="<%= sessionFormBean.getDescription() == null ? "" : sessionFormBean.getDescription() %>"/></p>
  <p>Start (dd/MM/yyyy) <input type="text" name="startDate" value="<%= sessionFormBean.getStartDate() == null ? "" : sessionFormBean.getStartDate() %>"/>
     End <input type="text" name="endDate" value="<%= sessionFormBean.getEndDate() == null ? "" : sessionFormBean.getEndDate() %>"/></p>
  <p>Model <input type="text" name="model" value="<%= sessionFormBean.getModel() %>"/>
     Training manager (user id) <input type="text" name="trainingManagerId" value="<%= sTrainingManagerId %>"/>
     <a href="<%= sCtx %>/editsession.do?action=<%= sAction %>&amp;sessionid=<%= sessionFormBean.getSessionid() %>&amp;step=1&amp;searchFormation=yes">Search</a>
     Time zone <input type="text" name="timezone" value="<%= sessionFormBean.getTimezone() == null ? "GMT" : sessionFormBean.getTimezone() %>"/></p>
  <p>Objectives <input type="text" name="pedagoObj" value="<%= sessionFormBean.getPedagoObj() == null ? "" : sessionFormBean.getPedagoObj() %>"/>
     Prerequisite <input type="text" name="prerequisite" value="<%= sessionFormBean.getPrerequisite() == null ? "" : sessionFormBean.getPrerequisite() %>"/></p>
  <p>Forum: <span id="sessionforum"><%= oForum == null ? "" : oForum.getForumtitle() %></span> <a href="<%= sCtx %>/editsession.do?forumaction=newforum">New forum</a> <a href="<%= sCtx %>/editsession.do?forumaction=existingforum">Existing forum</a></p>
  <p>Chat: <span id="sessionchat"><%= oChat == null ? "" : oChat.getTitle() %></span> <a href="<%= sCtx %>/editsession.do?chataction=newchat">New chat</a> <a href="<%= sCtx %>/editsession.do?chataction=existingchat">Existing chat</a></p>
  <p><input type="submit" name="submitsession" value="Next"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
