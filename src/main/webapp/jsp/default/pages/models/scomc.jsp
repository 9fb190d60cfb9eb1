<%@ page contentType="text/html; charset=UTF-8" %>
<%-- one SCO of a model's training (?scoid=): the formation bean (LoginBean.getFormationBean) moved to it, then the SCO
     through /DisplaySCO, for the activity that activity.jsp kept in the session ("activityid") --%>
<%@ page import="fr.quanenix.adae.cybeo.web.bean.GenericFormationBean, fr.quanenix.adae.cybeo.content.ejb.ConcreteContentObject" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  GenericFormationBean oFormation = loginBean.isUserLogged() ? loginBean.getFormationBean() : null;
  if (oFormation == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  long lScoId = Long.parseLong(request.getParameter("scoid"));
  oFormation.moveto(lScoId);
  ConcreteContentObject oSco = oFormation.getNodeObject(lScoId);
  String sCtx = request.getContextPath();
%>
<html>
<head><title><%= oSco.getLabel() %></title></head>
<body>
<h1><%= oSco.getLabel() %> <span class="status"><%= oSco.getStatus() %></span></h1>
<iframe id="content" src="<%= sCtx %>/DisplaySCO?scoid=<%= lScoId %>&amp;activityid=<%= session.getAttribute("activityid") %>" width="100%" height="500"></iframe>
<p><a href="<%= sCtx %>/jsp/default/pages/models/sequencesmc.jsp">Sequences</a> | <a href="<%= sCtx %>/login.do?logout=yes">Logout</a></p>
</body>
</html>
