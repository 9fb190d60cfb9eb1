<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%
  fr.quanenix.adae.cybeo.web.struts.bean.LocaleBean oLocaleBean = (fr.quanenix.adae.cybeo.web.struts.bean.LocaleBean) request.getAttribute("localeBean");
  if (oLocaleBean == null)
    oLocaleBean = new fr.quanenix.adae.cybeo.web.struts.bean.LocaleBean();
  oLocaleBean.init(helperBean.getLocale(), helperBean.getDomainId());
  fr.quanenix.adae.cybeo.common.ejb.LocalesValue[] aoLocales = null;
  try {
    aoLocales = oLocaleBean.getLocales("domainid = " + helperBean.getDomainId(), "locale", 1, -1);
  } catch (Exception ex) {
    throw new ServletException(ex);
  }
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Languages</title></head>
<body>
<h1>Languages</h1>
<%@ include file="errors.jspf" %>
<table>
  <tr><th>Locale</th><th>Used</th><th></th></tr>
<% for (int i = 0; aoLocales != null && i < aoLocales.length; i++) { %>
  <tr id="<%= aoLocales[i].getLocale() %>"><td><%= aoLocales[i].getLocale() %></td><td><%= aoLocales[i].getUsed() %></td>
    <td><a href="<%= sCtx %>/locale.do?locale=<%= aoLocales[i].getLocale() %>&amp;status=<%= aoLocales[i].getUsed() %>"><%= aoLocales[i].getUsed() == 1 ? "Set unused" : "Set used" %></a></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
