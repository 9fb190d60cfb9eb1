<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  fr.quanenix.adae.cybeo.common.ejb.LocalesValue[] aoLocales = new fr.quanenix.adae.cybeo.common.deskutil.DeskUtility(null).getLocales(true);
  String sSelected = loginBean.getLocaleSelection();
  // default language of the session (read by LoginAction when none is chosen): the first one offered
  if (session.getAttribute("CYBEO_LOCALE") == null && aoLocales != null && aoLocales.length > 0)
    session.setAttribute("CYBEO_LOCALE", fr.quanenix.adae.cybeo.common.util.StringUtils.getLocaleFromString(aoLocales[0].getLocale()));
%>
<html>
<head><title>Login</title></head>
<body>
<h1>Login</h1>
<%@ include file="errors.jspf" %>
<form name="loginBean" method="post" action="<%= request.getContextPath() %>/login.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <p>Login <input type="text" name="login" value=""/></p>
  <p>Password <input type="password" name="pwd" value=""/></p>
  <p>Language
    <select name="localeSelection">
<% for (int i = 0; aoLocales != null && i < aoLocales.length; i++) { String sLocale = aoLocales[i].getLocale(); %>
      <option value="<%= sLocale %>"<%= sLocale.equals(sSelected) ? " selected" : "" %>><%= sLocale %></option>
<% } %>
    </select>
    <button type="submit" name="changeLanguage" value="yes">Change language</button>
  </p>
  <p><input type="submit" value="Login"/></p>
</form>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/retrievelogin.jsp">Forgotten login</a></p>
</body>
</html>
