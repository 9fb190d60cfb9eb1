<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "forumredirection" (ModeratorAction): the chosen moderator ("sModeratorId") goes to the forum being edited,
     under "sModeratorId2" that EditForumAction reads --%>
<jsp:useBean id="forumBean" class="fr.quanenix.adae.cybeo.web.struts.bean.ForumBean" scope="session"/>
<%
  String sModeratorId = (String) session.getAttribute("sModeratorId");
  session.setAttribute("sModeratorId2", sModeratorId);
  forumBean.setModeratorId(sModeratorId);
  forumBean.setForummoderator(new fr.quanenix.adae.cybeo.web.struts.bean.ModeratorBean().getUser(new Long(sModeratorId)).getLabel());
%>
<jsp:forward page="editforum.jsp"/>
