<%@ page contentType="text/html; charset=UTF-8" %>
<%-- a SCO of the cumulative model's menu (models/cumulatif.jsp's query, then scoid=&skinid=&locked=): the formation bean moves
     to it, DisplaySCO shows it; the menu, refreshed, shows the statuses that follow --%>
<%@ page import="fr.quanenix.adae.cybeo.web.struts.bean.CummulativeMenuLoader" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged() || !(loginBean.getFormationBean() instanceof CummulativeMenuLoader)) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  String sScoId = request.getParameter("scoid");
  ((CummulativeMenuLoader) loginBean.getFormationBean()).moveto(sScoId);
  String sQuery = "sessionid=" + request.getParameter("sessionid") + "&amp;activityid=" + request.getParameter("activityid");
%>
<html>
<head><title>SCO</title></head>
<body>
<iframe id="content" src="<%= request.getContextPath() %>/DisplaySCO?scoid=<%= sScoId %>&amp;activityid=<%= request.getParameter("activityid") %>" width="100%" height="450"></iframe>
<p><a href="models/cumulatif.jsp?<%= sQuery %>&amp;refresh=yes" target="_top">Menu</a></p>
</body>
</html>
