<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- a user created or modified (UserAction), or the errors of the form --%>
<jsp:useBean id="listUsers" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>User</title></head>
<body>
<h1>User</h1>
<%@ include file="errors.jspf" %>
<form name="edituser" method="post" action="<%= sCtx %>/user.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="loggeduserid" value="<%= ((fr.quanenix.adae.cybeo.web.struts.bean.LoginBean) session.getAttribute("loginBean")).getUserId() %>"/>
  <input type="hidden" name="userid" value="<%= listUsers.getUserid() == null ? "" : listUsers.getUserid() %>"/>
  <p>Login <input type="text" name="login" value="<%= listUsers.getLogin() %>"/> Password <input type="password" name="pwd" value="<%= listUsers.getPwd() %>"/></p>
  <p>First name <input type="text" name="firstname" value="<%= listUsers.getFirstname() %>"/> Last name <input type="text" name="lastname" value="<%= listUsers.getLastname() %>"/></p>
  <p>E-mail <input type="text" name="email" value="<%= listUsers.getEmail() %>"/> E-mail type <input type="text" name="emailtype" value="<%= listUsers.getEmailtype() %>"/> Gender (1 male, 2 female) <input type="text" name="gender" value="<%= listUsers.getGender() %>"/></p>
  <p>Birth date (day month year) <input type="text" name="day" value="<%= listUsers.getDay() %>"/> <input type="text" name="month" value="<%= listUsers.getMonth() %>"/> <input type="text" name="year" value="<%= listUsers.getYear() %>"/></p>
  <p>Language <input type="text" name="languageid" value="<%= listUsers.getLanguageid() %>"/> Skin <input type="text" name="skinid" value="<%= listUsers.getSkinid() %>"/></p>
  <p><input type="submit" name="modifyUser" value="Save"/> <input type="submit" name="createUser" value="Create as new"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/admindesk.jsp">Users</a></p>
</body>
</html>
