<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "listtrainee" of TutorAdviceAction: the trainees of the session (search), the ones chosen get an advice --%>
<%@ include file="advicesession.jspf" %>
<%
  tutorAdviceBean.getWhereTrainee(lDomainId, null, lSessionId);
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = tutorAdviceBean.getUsersByDirectSQL(tutorAdviceBean.getWhere());
%>
<html>
<head><title>Trainees</title></head>
<body>
<h1>Trainees</h1>
<%@ include file="errors.jspf" %>
<form name="searchtrainee" method="post" action="<%= sCtx %>/tutoradvice.do">
  <p>Last name <input type="text" name="lastNameSearch" value=""/> First name <input type="text" name="firstNameSearch" value=""/>
     E-mail <input type="text" name="emailSearch" value=""/> <select name="andOr"><option value="and">and</option><option value="or">or</option></select>
     <input type="submit" name="searchTrainee" value="Search"/> <input type="submit" name="allRecordsTrainee" value="All"/></p>
</form>
<form name="listtrainee" method="post" action="<%= sCtx %>/tutoradvice.do">
<input type="hidden" name="listName" value="listTrainee"/>
<table id="trainees">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
  <tr id="trainee<%= aoUsers[i].getId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= aoUsers[i].getId() %>"/></td>
    <td><%= aoUsers[i].getFirstName() %> <%= aoUsers[i].getLastName() %></td><td><%= aoUsers[i].getEmail() %></td>
    <td><a href="<%= sCtx %>/tutoradvice.do?action=newuseradvice&amp;userid=<%= aoUsers[i].getId() %>">Advice</a></td></tr>
<% } %>
</table>
<p><input type="submit" name="sendUserAdvice" value="Send an advice"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/listgrouptrainee.jsp">Groups</a> | <a href="<%= sCtx %>/jsp/default/pages/listsentadvices.jsp">Sent advices</a> | <a href="<%= sCtx %>/jsp/default/pages/desktutor.jsp">Desk</a></p>
</body>
</html>
