<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- session wizard step 4 (TutorSessionAction, form "tutorSessionBean"): a tutor is chosen and linked to activities or
     trainees; the links made so far, removable --%>
<jsp:useBean id="tutorSessionBean" class="fr.quanenix.adae.cybeo.web.struts.bean.TutorSessionBean" scope="session"/>
<jsp:useBean id="userSessionBean" class="fr.quanenix.adae.cybeo.web.struts.bean.UserSessionBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = userSessionBean.getUsers("domainid = " + helperBean.getDomainId());
  java.util.Hashtable hAssignments = tutorSessionBean.getTutorAssignments();
%>
<html>
<head><title>Training session - step 4</title></head>
<body>
<h1>Training session - step 4: tutors</h1>
<form name="choosetutor" method="post" action="<%= sCtx %>/tutorsession.do">
  <input type="hidden" name="tutoraction" value="load"/>
  <p>Tutor <select name="userid">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>    <option value="<%= aoUsers[i].getId() %>"><%= aoUsers[i].getLogin() %></option>
<% } %>  </select>
  for <select name="tutormode"><option value="activity">activities</option><option value="trainee">trainees</option></select>
  <input type="submit" name="choose" value="Choose"/></p>
</form>
<form name="assignments" method="post" action="<%= sCtx %>/tutorsession.do">
<ul id="assignments">
<% for (java.util.Enumeration oEnum = hAssignments == null ? null : hAssignments.keys(); oEnum != null && oEnum.hasMoreElements();) {
     String sTutorId = (String) oEnum.nextElement(); %>
  <li id="tutor<%= sTutorId %>"><input type="checkbox" name="selectedassociations" value="<%= sTutorId %>"/> <%= tutorSessionBean.getTutorName(sTutorId) %>: <%= ((java.util.Vector) hAssignments.get(sTutorId)).size() %> linked</li>
<% } %>
</ul>
<p><input type="submit" name="removeassociations" value="Remove"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/wizardstep3.jsp">Step 3</a> | <a href="<%= sCtx %>/jsp/default/pages/wizardstep5.jsp">Step 5: summary</a></p>
</body>
</html>
