<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forum create / modify (EditForumAction; ForumBean.validate() saves through ForumManager) --%>
<jsp:useBean id="forumBean" class="fr.quanenix.adae.cybeo.web.struts.bean.ForumBean" scope="session"/>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  // EditForumAction asks for the form to be cleared (after a save or a cancel)
  if (session.getAttribute("editForumClear") != null) {
    forumBean.clearSubmitValues();
    forumBean.setForumid(null);
    session.removeAttribute("editForumClear");
  }
  // forum chosen with the Modify link of the list (ListForumAction)
  String sModifyForumId = (String) session.getAttribute("modifyforumid");
  if (sModifyForumId != null) {
    fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome oForumManagerHome = (fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome("java:comp/env/ejb/ForumManager", fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome.class);
    fr.quanenix.adae.cybeo.communication.ejb.ForumObject oForum = oForumManagerHome.create().getForumWithAllDetails(Long.parseLong(sModifyForumId));
    forumBean.clearSubmitValues();
    forumBean.setForumObject(oForum);
    session.setAttribute("ForumObject", oForum);
    forumBean.setForumid(String.valueOf(oForum.getForumid()));
    forumBean.setForumtitle(oForum.getForumtitle());
    forumBean.setForumdescription(oForum.getForumdescription());
    fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome oUserManagerHome = (fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome("java:comp/env/ejb/UserManager", fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome.class);
    fr.quanenix.adae.cybeo.foundation.ejb.UserValue oModerator = oUserManagerHome.create().getUser(new Long(oForum.getModeratorid()));
    forumBean.setForummoderator(oModerator == null ? oForum.getModeratorlabel() : oModerator.getLabel());
    forumBean.setModeratorId(String.valueOf(oForum.getModeratorid()));
    forumBean.setGroups(oForum.getForumGroups());
    session.removeAttribute("modifyforumid");
  }
  boolean bModify = forumBean.getForumid() != null && forumBean.getForumid().length() > 0;
%>
<html>
<head><title>Forum</title></head>
<body>
<h1>Forum</h1>
<%@ include file="errors.jspf" %>
<form name="forumBean" method="post" action="<%= sCtx %>/editforum.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="forumid" value="<%= bModify ? forumBean.getForumid() : "" %>"/>
  <p>Title <input type="text" name="forumtitle" value="<%= forumBean.getForumtitle() == null ? "" : forumBean.getForumtitle() %>"/></p>
  <p>Description <input type="text" name="forumdescription" value="<%= forumBean.getForumdescription() == null ? "" : forumBean.getForumdescription() %>"/></p>
  <p>Moderator <input type="text" name="forummoderator" value="<%= forumBean.getForummoderator() == null ? loginBean.getLabel() : forumBean.getForummoderator() %>"/>
     id <input type="text" name="moderatorId" value="<%= forumBean.getModeratorId() == null ? String.valueOf(loginBean.getUserId()) : forumBean.getModeratorId() %>"/>
     <input type="submit" name="search" value="Choose a moderator"/></p>
<% if (bModify) { %>
  <p><input type="hidden" name="modifyForum" value="yes"/><input type="submit" name="modify" value="Save"/>
<% } else { %>
  <p><input type="hidden" name="createForum" value="yes"/><input type="submit" name="create" value="Create"/>
<% } %>
     <a href="<%= sCtx %>/editforum.do?addgroups=true">Groups</a> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/forums.jsp">Forums</a></p>
</body>
</html>
