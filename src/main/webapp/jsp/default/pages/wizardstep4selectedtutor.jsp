<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep4selectedtutor" of UserAction (action "selecttutor"): a tutor of the domain, chosen for activities
     or trainees, posted to TutorSessionAction (form "tutorSessionBean": userid, tutormode, tutoraction) --%>
<jsp:useBean id="listUsers" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = listUsers.getUsers("domainid = " + helperBean.getDomainId());
%>
<html>
<head><title>Tutor</title></head>
<body>
<h1>Tutor</h1>
<form name="choosetutor" method="post" action="<%= sCtx %>/tutorsession.do">
  <input type="hidden" name="tutoraction" value="load"/>
<ul id="users">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
  <li><input type="radio" name="userid" value="<%= aoUsers[i].getId() %>"/> <%= aoUsers[i].getLogin() %> <%= aoUsers[i].getLabel() %></li>
<% } %>
</ul>
  <p>for <select name="tutormode"><option value="activity">activities</option><option value="trainee">trainees</option></select>
  <input type="submit" name="choose" value="Choose"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/wizardstep4.jsp">Step 4</a></p>
</body>
</html>
