<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- users import (ImportUsersAction, form ImportUsersBean): a .csv file of lines login;password;firstname;lastname;[email;]gender[;group],
     and the defaults of the new users; the import is scheduled --%>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Import users</title></head>
<body>
<h1>Import users</h1>
<%@ include file="errors.jspf" %>
<form name="importusers" method="post" action="<%= sCtx %>/importusers.do" enctype="multipart/form-data">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <p>File (.csv) <input type="file" name="usercsvfile"/></p>
  <p>Language <input type="text" name="languageid" value="<%= helperBean.getLocale() %>"/> Time zone <input type="text" name="timezone" value="GMT"/>
     Skin <input type="text" name="skinid" value="1"/></p>
  <p><input type="submit" value="Import"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/deskadmin.jsp">Administration</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
