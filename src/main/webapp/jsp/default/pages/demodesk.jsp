<%@ page contentType="text/html; charset=UTF-8" %>
<%-- one SCO of a model's training (?scoid=, from the cumulative model's menu also sessionid=&activityid=&skinid=&locked=):
     the formation bean (LoginBean.getFormationBean) moves to it, DisplaySCO shows it for the activity (the query's, else the
     one activity.jsp kept in the session); back to the model's page, whose statuses follow --%>
<%@ page import="fr.quanenix.adae.cybeo.web.bean.GenericFormationBean, fr.quanenix.adae.cybeo.web.struts.bean.CummulativeMenuLoader" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  GenericFormationBean oFormation = loginBean.isUserLogged() ? loginBean.getFormationBean() : null;
  if (oFormation == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  String sScoId = request.getParameter("scoid");
  boolean bMenu = oFormation instanceof CummulativeMenuLoader;
  if (bMenu)
    ((CummulativeMenuLoader) oFormation).moveto(sScoId);
  else
    oFormation.moveto(Long.parseLong(sScoId));
  String sActivityId = request.getParameter("activityid") != null ? request.getParameter("activityid") : (String) session.getAttribute("activityid");
  String sMenu = bMenu
    ? "models/cumulatif.jsp?sessionid=" + request.getParameter("sessionid") + "&amp;activityid=" + sActivityId + "&amp;refresh=yes"
    : "models/sequencesmc.jsp";
%>
<html>
<head><title>SCO</title></head>
<body>
<iframe id="content" src="<%= request.getContextPath() %>/DisplaySCO?scoid=<%= sScoId %>&amp;activityid=<%= sActivityId %>" width="100%" height="450"></iframe>
<p><a href="<%= sMenu %>" target="_top">Menu</a></p>
</body>
</html>
