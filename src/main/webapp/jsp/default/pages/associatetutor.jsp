<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "associatetutor" of TutorSessionAction (and the selections of ListActivityAction / UserSessionAction): the
     activities or trainees of the caddies to link to the chosen tutor, the selection, validation --%>
<jsp:useBean id="tutorSessionBean" class="fr.quanenix.adae.cybeo.web.struts.bean.TutorSessionBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  boolean bActivities = "activity".equals(tutorSessionBean.getTutormode());
  java.util.Vector vItems = (java.util.Vector) session.getAttribute(bActivities ? "activityList" : "userList");
  java.util.Vector vSelection = tutorSessionBean.getItemsSelection();
%>
<html>
<head><title>Tutor</title></head>
<body>
<h1>Tutor <span id="tutor"><%= tutorSessionBean.getTutorSearch() %></span></h1>
<form name="select" method="post" action="<%= sCtx %><%= bActivities ? "/listactivity.do" : "/usersession.do" %>">
<input type="hidden" name="tutoraction" value="<%= bActivities ? "addactivities" : "addtrainees" %>"/>
<ul id="items">
<% for (int i = 0; vItems != null && i < vItems.size(); i++) { Object oItem = vItems.get(i);
     if (bActivities) { %>
  <li><input type="checkbox" name="selectedItems" value="<%= i %>"/> <%= ((fr.quanenix.adae.cybeo.session.ejb.ActivityObject) oItem).getName() %></li>
<%   } else { fr.quanenix.adae.cybeo.session.ejb.UserRoleObject oUser = (fr.quanenix.adae.cybeo.session.ejb.UserRoleObject) oItem; %>
  <li><input type="checkbox" name="bodyCheckBox" value="<%= oUser.getUserId() %>@<%= oUser.getRoleId() %>"/> <%= oUser.getUserLabel() %></li>
<% } } %>
</ul>
<p><input type="submit" name="<%= bActivities ? "selectActivities" : "selecttrainees" %>" value="Select"/></p>
</form>
<form name="selection" method="post" action="<%= sCtx %>/tutorsession.do">
<ul id="selection">
<% for (int i = 0; vSelection != null && i < vSelection.size(); i++) { Object oItem = vSelection.get(i);
     if (oItem instanceof fr.quanenix.adae.cybeo.session.ejb.ActivityObject) { fr.quanenix.adae.cybeo.session.ejb.ActivityObject oAct = (fr.quanenix.adae.cybeo.session.ejb.ActivityObject) oItem; %>
  <li><input type="checkbox" name="selecteditems" value="<%= oAct.getActivityId() %>"/> <%= oAct.getName() %></li>
<%   } else { fr.quanenix.adae.cybeo.session.ejb.UserRoleObject oUser = (fr.quanenix.adae.cybeo.session.ejb.UserRoleObject) oItem; %>
  <li><input type="checkbox" name="selecteditems" value="<%= oUser.getUserId() %>"/> <%= oUser.getUserLabel() %></li>
<% } } %>
</ul>
<p><input type="submit" name="removeselection" value="Remove"/> <input type="submit" name="validateassociations" value="Validate"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/wizardstep4.jsp">Step 4</a></p>
</body>
</html>
