<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- my own profile (UserAction modifyProfile, session form listUsers), also its forward "modifyprofile"; the errors of the form
     are kept in the session ("errorsprofile"), else my data is read again --%>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<jsp:useBean id="listUsers" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<%
  if (!loginBean.isUserLogged()) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  String sCtx = request.getContextPath();
  String[] asSessionErrors = { "errorsprofile" };
  if (session.getAttribute("errorsprofile") == null) {
    try {
      listUsers.getUserInfo(String.valueOf(loginBean.getUserId()), helperBean.getLocale());
    } catch (Exception ex) {
      throw new ServletException(ex);
    }
  }
%>
<html>
<head><title>My profile</title></head>
<body>
<h1>My profile</h1>
<%@ include file="sessionerrors.jspf" %>
<% session.removeAttribute("errorsprofile"); %>
<form name="modifyprofile" method="post" action="<%= sCtx %>/user.do">
  <input type="hidden" name="domainid" value="<%= listUsers.getDomainid() %>"/>
  <input type="hidden" name="loggeduserid" value="<%= loginBean.getUserId() %>"/>
  <input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <p>Login <input type="text" name="login" value="<%= listUsers.getLogin() %>"/> Password <input type="password" name="pwd" value="<%= listUsers.getPwd() %>"/></p>
  <p>First name <input type="text" name="firstname" value="<%= listUsers.getFirstname() %>"/> Last name <input type="text" name="lastname" value="<%= listUsers.getLastname() %>"/></p>
  <p>E-mail <input type="text" name="email" value="<%= listUsers.getEmail() %>"/> E-mail type <input type="text" name="emailtype" value="<%= listUsers.getEmailtype() %>"/> Gender (1 male, 2 female) <input type="text" name="gender" value="<%= listUsers.getGender() %>"/></p>
  <p>Birth date (day month year) <input type="text" name="day" value="<%= listUsers.getDay() %>"/> <input type="text" name="month" value="<%= listUsers.getMonth() %>"/> <input type="text" name="year" value="<%= listUsers.getYear() %>"/></p>
  <p>Function <input type="text" name="fonction" value="<%= listUsers.getFonction() %>"/> Organisation <input type="text" name="organisme" value="<%= listUsers.getOrganisme() %>"/></p>
  <p>Telephone <input type="text" name="tel" value="<%= listUsers.getTel() %>"/> Home page <input type="text" name="pageperso" value="<%= listUsers.getPageperso() %>"/></p>
  <p>Language <input type="text" name="languageid" value="<%= listUsers.getLanguageid() %>"/> Time zone <input type="text" name="timezone" value="<%= listUsers.getTimezone() %>"/> Skin <input type="text" name="skinid" value="<%= listUsers.getSkinid() %>"/></p>
  <p><input type="submit" name="modifyProfile" value="Save"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
