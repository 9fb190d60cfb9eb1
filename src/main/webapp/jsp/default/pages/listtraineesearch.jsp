<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "listtraineesearch" of TutorAdviceAction: the trainees of the session and of its groups (search;
     the action leaves this search's values to the page) --%>
<%@ include file="advicesession.jspf" %>
<%
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = null;
  try {
    aoUsers = new fr.quanenix.adae.cybeo.web.struts.bean.UserBean().getUsers(tutorAdviceBean.getWhereSearch(lDomainId, lSessionId));
  } catch (Exception ex) {
    aoUsers = null;
  }
  tutorAdviceBean.clearSearchValues();
%>
<html>
<head><title>Trainees</title></head>
<body>
<h1>Trainees</h1>
<%@ include file="errors.jspf" %>
<form name="searchtraineetutor" method="post" action="<%= sCtx %>/tutoradvice.do">
  <p>Last name <input type="text" name="lastNameSearch" value=""/> First name <input type="text" name="firstNameSearch" value=""/>
     E-mail <input type="text" name="emailSearch" value=""/> <select name="andOr"><option value="and">and</option><option value="or">or</option></select>
     <input type="submit" name="searchTraineeTutor" value="Search"/> <input type="submit" name="allRecordsTraineeTutor" value="All"/></p>
</form>
<table id="trainees">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
  <tr id="trainee<%= aoUsers[i].getId() %>"><td><%= aoUsers[i].getLabel() %></td><td><%= aoUsers[i].getEmail() %></td>
    <td><a href="<%= sCtx %>/tutoradvice.do?action=newuseradvice&amp;userid=<%= aoUsers[i].getId() %>">Advice</a></td>
    <td><a href="<%= sCtx %>/jsp/default/pages/tutorsentadvices.jsp?traineeid=<%= aoUsers[i].getId() %>">Sent advices</a></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/desktutor.jsp">Desk</a></p>
</body>
</html>
