<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1selectforum" of ListForumAction: the existing forum chosen for the session --%>
<jsp:useBean id="sessionFormBean" class="fr.quanenix.adae.cybeo.web.struts.bean.SessionFormBean" scope="session"/>
<% fr.quanenix.adae.cybeo.communication.ejb.ForumObject oForum = sessionFormBean.getSessionForum(); %>
<html>
<head><title>Forum of the session</title></head>
<body>
<h1>Forum of the session</h1>
<p>Forum: <span id="sessionforum"><%= oForum == null ? "" : oForum.getForumtitle() %></span></p>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/wizardstep1.jsp">Step 1</a></p>
</body>
</html>
