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
<%-- candidates: the pre-registration of a cursus in one of its periods not yet ended (UserModuleChoiceAction reads
     cursusid, procedureid, periodid), or back to a saved dossier (its log-in form) --%>
<h2>Pre-registration</h2>
<ul id="preregistration">
<% fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean oCatalogue = new fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean();
   fr.quanenix.adae.cybeo.subscription.ejb.CursusValue[] aoCursus = ((fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager",
       fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome.class)).create().getCursus((String) null, (String) null);
     for (int c = 0; aoCursus != null && c < aoCursus.length; c++) {
       fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue[] aoProcedures = oCatalogue.getProcedures(aoCursus[c].getCursusid().longValue());
       for (int p = 0; aoProcedures != null && p < aoProcedures.length; p++) {
         fr.quanenix.adae.cybeo.subscription.ejb.ProcedureDatesValue[] aoPeriods = oCatalogue.getValidPeriods(aoProcedures[p].getProcedureid().longValue(), helperBean.getDomainId());
         for (int d = 0; aoPeriods != null && d < aoPeriods.length; d++) { %>
  <li><a href="<%= request.getContextPath() %>/usermodulechoice.do?cursusid=<%= aoCursus[c].getCursusid() %>&amp;procedureid=<%= aoProcedures[p].getProcedureid() %>&amp;periodid=<%= aoPeriods[d].getId() %>"><%= aoCursus[c].getCursusname() %></a> (<%= aoPeriods[d].getName() %>)</li>
<% } } } %>
</ul>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/usermodulechoice.jsp">My pre-registration dossier</a></p>
</body>
</html>
