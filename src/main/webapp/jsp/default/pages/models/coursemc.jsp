<%@ page contentType="text/html; charset=UTF-8" %>
<%-- model 2 ("cybeo"), one sequence (?sequenceid=&sequencelabel=): its introduction, tools and courses (CybeoModelTreeBean.getData) --%>
<%@ page import="fr.quanenix.adae.cybeo.web.bean.CybeoModelTreeBean, java.util.HashMap, java.util.Vector" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  CybeoModelTreeBean oModel = (CybeoModelTreeBean) session.getAttribute(CybeoModelTreeBean.SESSION_OBJECT_NAME);
  if (!loginBean.isUserLogged() || oModel == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  long lSequenceId = Long.parseLong(request.getParameter("sequenceid"));
  oModel.moveto(lSequenceId);
  HashMap hData = oModel.getData(lSequenceId);
  String sCtx = request.getContextPath();
  String[] asLists = { "tools", "courses" };
%>
<html>
<head><title><%= request.getParameter("sequencelabel") %></title></head>
<body>
<h1><%= request.getParameter("sequencelabel") %></h1>
<% if (oModel.getDefaultintro() != null) { %>
<p><a id="intro" href="<%= sCtx %>/jsp/default/pages/demodesk.jsp?scoid=<%= oModel.getDefaultintro() %>">Introduction</a></p>
<% } %>
<% for (int l = 0; l < asLists.length; l++) { Vector vItems = (Vector) hData.get(asLists[l]); %>
<h2><%= asLists[l] %></h2>
<ul id="<%= asLists[l] %>">
<% for (int i = 0; i < vItems.size(); i++) { HashMap hItem = (HashMap) vItems.get(i); %>
  <li><a href="<%= sCtx %><%= hItem.get("link") %>"><%= hItem.get("label") %></a> <span class="status"><%= hItem.get("bulletname") %></span></li>
<% } %>
</ul>
<% } %>
<p><a href="<%= sCtx %>/jsp/default/pages/models/sequencesmc.jsp">Sequences</a> | <a href="<%= sCtx %>/login.do?logout=yes">Logout</a></p>
</body>
</html>
