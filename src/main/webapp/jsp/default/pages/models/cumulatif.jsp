<%@ page contentType="text/html; charset=UTF-8" %>
<%-- the course of a cumulative training (model 7), opened by activity.jsp (?sessionid=&activityid=) that registered its
     CummulativeMenuLoader as the formation bean: the menus the bean loads from the training (module and its introduction,
     rubriques, sections, segments, with their status icons), written by js/menu.js; a SCO opens ../demodesk.jsp in mainFrame;
     ?refresh= brings the statuses up to date first --%>
<%@ page import="fr.quanenix.adae.cybeo.web.struts.bean.CummulativeMenuLoader" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged() || !(loginBean.getFormationBean() instanceof CummulativeMenuLoader)) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  CummulativeMenuLoader oMenu = (CummulativeMenuLoader) loginBean.getFormationBean();
  if (request.getParameter("refresh") != null)
    oMenu.refresh();
  oMenu.loadMenu(request);
%>
<html>
<head><title><%= oMenu.getFormationName() %></title>
<script type="text/javascript" src="js/menu.js"></script></head>
<body>
<h1><%= oMenu.getFormationName() %></h1>
<script type="text/javascript">
<%= oMenu.getHeaderScript() %>
<%= oMenu.getBodyScript() %>
</script>
<iframe name="mainFrame" width="100%" height="500"></iframe>
<p><a href="../desktrainee.jsp">Desk</a> | <a href="<%= request.getContextPath() %>/login.do?logout=yes">Logout</a></p>
</body>
</html>
