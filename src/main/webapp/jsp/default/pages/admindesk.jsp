<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- users administration (UserAction): create a user, search users --%>
<jsp:useBean id="listUsers" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Users</title></head>
<body>
<h1>Users</h1>
<%@ include file="errors.jspf" %>
<h2>New user</h2>
<form name="newuser" method="post" action="<%= sCtx %>/user.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="loggeduserid" value="<%= ((fr.quanenix.adae.cybeo.web.struts.bean.LoginBean) session.getAttribute("loginBean")).getUserId() %>"/>
  <p>Login <input type="text" name="login" value=""/> Password <input type="password" name="pwd" value=""/></p>
  <p>First name <input type="text" name="firstname" value=""/> Last name <input type="text" name="lastname" value=""/></p>
  <p>E-mail <input type="text" name="email" value=""/> E-mail type <input type="text" name="emailtype" value="0"/> Gender (1 male, 2 female) <input type="text" name="gender" value="1"/></p>
  <p>Birth date (day month year) <input type="text" name="day" value=""/> <input type="text" name="month" value=""/> <input type="text" name="year" value=""/></p>
  <p>Language <input type="text" name="languageid" value="<%= helperBean.getLocale() %>"/> Skin <input type="text" name="skinid" value="1"/>
     Active <input type="text" name="actif" value="1"/></p>
  <p><input type="submit" name="createUser" value="Create"/></p>
</form>
<h2>Search</h2>
<form name="searchusers" method="post" action="<%= sCtx %>/user.do">
  <input type="hidden" name="action" value=""/>
  <p>Last name <input type="text" name="lastNameSearch" value=""/> First name <input type="text" name="firstNameSearch" value=""/>
     E-mail <input type="text" name="emailSearch" value=""/>
     Active <select name="activateSearch"><option value="-1">All</option><option value="1">Active</option><option value="0">Inactive</option></select></p>
  <p><input type="submit" name="searchName" value="Search"/> <input type="submit" name="allRecords" value="All users"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/deskadmin.jsp">Administration</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
