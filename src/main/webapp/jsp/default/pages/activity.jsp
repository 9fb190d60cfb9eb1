<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- entering an activity from the trainee or tutor desk: ?sessionid=&activityid=; session log, time of the session and of
     the activity, activity seen (scores at log-out), the course of a trainee; then the activity's content (DisplaySCO),
     its forum and the session's chat --%>
<%@ page import="fr.quanenix.adae.cybeo.web.deskutil.*, fr.quanenix.adae.cybeo.web.bean.*, fr.quanenix.adae.cybeo.session.ejb.ActivityObject, fr.quanenix.adae.cybeo.communication.ejb.ForumObject, fr.quanenix.adae.cybeo.communication.ejb.ChatValue" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged()) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  long lSessionId = Long.parseLong(request.getParameter("sessionid"));
  long lActivityId = Long.parseLong(request.getParameter("activityid"));
  boolean bTutor = loginBean.isTutor(loginBean.getRoleType());
  DeskUtilitySession oDesk = null;
  if (bTutor) {
    DeskUtilityTutor oTutorDesk = new DeskUtilityTutor(session);
    oTutorDesk.setSessionLog(lSessionId);
    oDesk = oTutorDesk;
  } else {
    DeskUtilityTrainee oTraineeDesk = new DeskUtilityTrainee(session);
    oTraineeDesk.setSessionLog(lSessionId);
    oDesk = oTraineeDesk;
  }
  ActivityObject oActivity = oDesk.getActivity(lActivityId);
  loginBean.startLogging(lSessionId, 0, 1);
  loginBean.startLogging(lSessionId, lActivityId, 2);
  ConnectedUser oConnectedUser = ConnectedUserList.getConnectedUser(loginBean.getUserId());
  long lScoId = oActivity.getId();
  if (!bTutor && oConnectedUser != null)
    oConnectedUser.addActivitySeen(lActivityId);
  // a training of model 2 ("cybeo") or 7 (cumulative): the model's own pages, fed by its bean registered as the formation bean
  int iModelType = !bTutor && oActivity.getType() == 1 ? oDesk.getCA(lScoId).getModelType() : 0;
  if (iModelType == 2) {
    CybeoModelTreeBean oModel = new CybeoModelTreeBean();
    oModel.init(lScoId, 2, 99, loginBean.getDomainId(), loginBean.getUserId(), false);
    loginBean.setFormationBean(oModel);
    session.setAttribute(CybeoModelTreeBean.SESSION_OBJECT_NAME, oModel);
    session.setAttribute("activityid", String.valueOf(lActivityId));
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/models/sequencesmc.jsp");
    return;
  }
  if (iModelType == 7) {
    fr.quanenix.adae.cybeo.web.struts.bean.CummulativeMenuLoader oMenu = new fr.quanenix.adae.cybeo.web.struts.bean.CummulativeMenuLoader(request.getContextPath(), loginBean.getDomainId(), true, lScoId);
    oMenu.init(lScoId, 2, 99, loginBean.getDomainId(), loginBean.getUserId(), false);
    loginBean.setFormationBean(oMenu);
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/models/cumulatif.jsp?sessionid=" + lSessionId + "&activityid=" + lActivityId);
    return;
  }
  if (!bTutor && oActivity.getType() == 1) {
    GenericFormationBean oFormation = new GenericFormationBean();
    oFormation.init(oActivity.getId(), 2, 99, loginBean.getDomainId(), loginBean.getUserId(), false);
    loginBean.setFormationBean(oFormation);
    javax.swing.tree.DefaultMutableTreeNode oFirstSco = oFormation.getFirstSCOChild(oFormation.getCurrentPosNode());
    lScoId = oFirstSco == null ? 0 : ((fr.quanenix.adae.cybeo.content.ejb.ConcreteContentObject) oFirstSco.getUserObject()).getId();
    if (lScoId > 0)
      oFormation.moveto(lScoId);
  }
  ForumObject oForum = oDesk.getCommonForumForActivity(lActivityId);
  ChatValue oChat = oDesk.getChatForSession(lSessionId);
  String sCtx = request.getContextPath();
%>
<html>
<head><title><%= oActivity.getName() %></title></head>
<body>
<h1><%= oActivity.getName() %></h1>
<p><%= oActivity.getDescription() %></p>
<% if (lScoId > 0) { %>
<iframe id="content" src="<%= sCtx %>/DisplaySCO?scoid=<%= lScoId %>&amp;activityid=<%= lActivityId %>" width="100%" height="500"></iframe>
<% } %>
<% if (oForum != null) { %><p>Forum: <span id="forum"><%= oForum.getForumtitle() %></span></p><% } %>
<% if (oChat != null) { %><p>Chat: <span id="chat"><%= oChat.getTitle() %></span></p><% } %>
<p><a href="<%= sCtx %>/jsp/default/pages/<%= bTutor ? "desktutor.jsp" : "desktrainee.jsp" %>">Desk</a> | <a href="<%= sCtx %>/login.do?logout=yes">Logout</a></p>
</body>
</html>
