<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "listgrouptrainee" of TutorAdviceAction: the groups of the session (search), the ones chosen get an advice --%>
<%@ include file="advicesession.jspf" %>
<%
  tutorAdviceBean.getWhere(lDomainId, null, lSessionId);
  fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[] aoGroups = tutorAdviceBean.getGroupsByDirectSQL(tutorAdviceBean.getWhere());
%>
<html>
<head><title>Groups</title></head>
<body>
<h1>Groups</h1>
<%@ include file="errors.jspf" %>
<form name="searchgroup" method="post" action="<%= sCtx %>/tutoradvice.do">
  <p>Label <input type="text" name="searchGroupLabel" value=""/>
     <input type="submit" name="searchGroupTrainee" value="Search"/> <input type="submit" name="allRecordsGroupTrainee" value="All"/></p>
</form>
<form name="listgrouptrainee" method="post" action="<%= sCtx %>/tutoradvice.do">
<input type="hidden" name="listName" value="listGroupTrainee"/>
<table id="groups">
<% for (int i = 0; aoGroups != null && i < aoGroups.length; i++) { %>
  <tr id="group<%= aoGroups[i].getGroupId() %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= aoGroups[i].getGroupId() %>"/></td>
    <td><%= aoGroups[i].getLabel() %></td></tr>
<% } %>
</table>
<p><input type="submit" name="sendGroupAdvice" value="Send an advice"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/listtrainee.jsp">Trainees</a> | <a href="<%= sCtx %>/jsp/default/pages/listsentadvices.jsp">Sent advices</a> | <a href="<%= sCtx %>/jsp/default/pages/desktutor.jsp">Desk</a></p>
</body>
</html>
