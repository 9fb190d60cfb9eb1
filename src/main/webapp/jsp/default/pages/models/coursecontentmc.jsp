<%@ page contentType="text/html; charset=UTF-8" %>
<%-- model 2 ("cybeo"), one course (?courseid=): its paragraphs (CybeoModelTreeBean.getParagraphs) --%>
<%@ page import="fr.quanenix.adae.cybeo.web.bean.CybeoModelTreeBean, java.util.HashMap, java.util.Vector" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  CybeoModelTreeBean oModel = (CybeoModelTreeBean) session.getAttribute(CybeoModelTreeBean.SESSION_OBJECT_NAME);
  if (!loginBean.isUserLogged() || oModel == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  long lCourseId = Long.parseLong(request.getParameter("courseid"));
  oModel.moveto(lCourseId);
  Vector vParagraphs = oModel.getParagraphs(lCourseId);
  String sCtx = request.getContextPath();
%>
<html>
<head><title><%= oModel.getNodeObject(lCourseId).getLabel() %></title></head>
<body>
<h1><%= oModel.getNodeObject(lCourseId).getLabel() %></h1>
<ul id="paragraphs">
<% for (int i = 0; i < vParagraphs.size(); i++) { HashMap hParagraph = (HashMap) vParagraphs.get(i); %>
  <li><a href="<%= sCtx %><%= hParagraph.get("link") %>"><%= hParagraph.get("label") %></a> <span class="status"><%= hParagraph.get("bulletname") %></span></li>
<% } %>
</ul>
<p><a href="<%= sCtx %>/jsp/default/pages/models/sequencesmc.jsp">Sequences</a> | <a href="<%= sCtx %>/login.do?logout=yes">Logout</a></p>
</body>
</html>
