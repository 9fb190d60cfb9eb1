<%@ page contentType="text/html; charset=UTF-8" %>
<%-- model 2 ("cybeo"), the training's entry page: its sequences (CybeoModelTreeBean.getSequences: label, status, link) --%>
<%@ page import="fr.quanenix.adae.cybeo.web.bean.CybeoModelTreeBean, fr.quanenix.adae.cybeo.content.ejb.ConcreteContentObject, java.util.HashMap" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  CybeoModelTreeBean oModel = (CybeoModelTreeBean) session.getAttribute(CybeoModelTreeBean.SESSION_OBJECT_NAME);
  if (!loginBean.isUserLogged() || oModel == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  ConcreteContentObject oRoot = (ConcreteContentObject) ((javax.swing.tree.DefaultMutableTreeNode) oModel.getCurrentPosNode().getRoot()).getUserObject();
  oModel.moveto(oRoot.getId());
  HashMap[][] aahSequences = oModel.getSequences(oRoot.getId());
  String sCtx = request.getContextPath();
%>
<html>
<head><title><%= oModel.getFormationName() %></title></head>
<body>
<h1><%= oModel.getFormationName() %></h1>
<ul id="sequences">
<% for (int i = 0; i < aahSequences[0].length; i++)
     for (int j = 0; j < 2; j++) {
       HashMap hSequence = aahSequences[j][i];
       if (hSequence == null) continue;
       String sLink = (String) hSequence.get("link"); %>
  <li><a href="<%= sLink.startsWith("/") ? sCtx + sLink : sLink %>"><%= hSequence.get("label") %></a> <span class="status"><%= hSequence.get("bulletname") %></span></li>
<% } %>
</ul>
<p><a href="<%= sCtx %>/jsp/default/pages/desktrainee.jsp">Desk</a> | <a href="<%= sCtx %>/login.do?logout=yes">Logout</a></p>
</body>
</html>
