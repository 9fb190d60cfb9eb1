<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- e-mail templates (MLDataAction, category=emailtemplates): search, list, edit one (templateid + locale), delete the checked ones --%>
<%
  fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean oMLDataBean = (fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean) request.getAttribute("mldataBean");
  if (oMLDataBean == null)
    oMLDataBean = new fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean();
  oMLDataBean.setCategory("emailtemplates");
  oMLDataBean.init(helperBean.getDomainId(), "cybeo2");
  java.util.Hashtable oSearchTable = (java.util.Hashtable) session.getAttribute("searchtable");
  if (oSearchTable == null)
    oSearchTable = new java.util.Hashtable();
  Object[] aoTemplates = null;
  try {
    aoTemplates = oMLDataBean.getMLData(oMLDataBean.getWhereString(helperBean.getDomainId(), session, oSearchTable), "templateid, locale", 0, -1);
  } catch (Exception ex) {
    throw new ServletException(ex);
  }
  if (oMLDataBean.getTemplateid().length() > 0 && oMLDataBean.getMLDataLocale() != null)
    oMLDataBean.loadMLData();
  String sCtx = request.getContextPath();
%>
<html>
<head><title>E-mail templates</title></head>
<body>
<h1>E-mail templates</h1>
<%@ include file="errors.jspf" %>
<form method="post" action="<%= sCtx %>/mldata.do">
  <input type="hidden" name="category" value="emailtemplates"/>
  <input type="hidden" name="searchName" value="emails"/>
  <p>Template <input type="text" name="templateidSearch" value="<%= oMLDataBean.getTemplateidSearch() %>"/>
     Locale <input type="text" name="localeSearch" value="<%= oMLDataBean.getLocaleSearch() %>"/>
     Subject <input type="text" name="subjectSearch" value="<%= oMLDataBean.getSubjectSearch() %>"/>
     Message <input type="text" name="messageSearch" value="<%= oMLDataBean.getMessageSearch() %>"/>
     <select name="andOrEmail"><option value="and">and</option><option value="or"<%= "or".equalsIgnoreCase(oMLDataBean.getAndOrEmail()) ? " selected" : "" %>>or</option></select>
     <input type="submit" value="Search"/></p>
</form>
<p><a href="<%= sCtx %>/mldata.do?category=emailtemplates&amp;allRecords=yes">All templates</a></p>
<form method="post" action="<%= sCtx %>/mldata.do">
  <input type="hidden" name="category" value="emailtemplates"/>
<table id="emailtemplates">
  <tr><th></th><th>Template</th><th>Locale</th><th>Subject</th><th>Message</th></tr>
<% for (int i = 0; aoTemplates != null && i < aoTemplates.length; i++) {
     fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesObject oTemplate = (fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesObject) aoTemplates[i];
     String sKey = oTemplate.templateid + "^" + oTemplate.locale; %>
  <tr id="<%= sKey %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= sKey %>"/></td>
    <td><a href="<%= sCtx %>/mldata.do?category=emailtemplates&amp;templateid=<%= java.net.URLEncoder.encode(oTemplate.templateid, "UTF-8") %>&amp;locale=<%= oTemplate.locale %>"><%= oTemplate.templateid %></a></td>
    <td><%= oTemplate.locale %></td><td class="subject"><%= oTemplate.subject %></td><td class="message"><pre><%= oTemplate.message %></pre></td></tr>
<% } %>
</table>
  <p><input type="submit" name="deleteMLData" value="Delete"/></p>
</form>
<h2>Edit</h2>
<form method="post" action="<%= sCtx %>/mldata.do">
  <input type="hidden" name="category" value="emailtemplates"/>
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="appid" value="cybeo2"/>
  <p>Template <input type="text" name="templateid" value="<%= oMLDataBean.getTemplateid() %>"/></p>
  <p>Locale <input type="text" name="locale" value="<%= oMLDataBean.getLocale() %>"/></p>
  <p>Subject <input type="text" name="subject" value="<%= oMLDataBean.getSubject() %>"/></p>
  <p>Message <textarea name="message" rows="6" cols="60"><%= oMLDataBean.getMessage() %></textarea></p>
  <p><input type="submit" name="modifyMLData" value="Save"/></p>
</form>
<p><a href="<%= sCtx %>/mldata.do?category=topics">Texts</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
