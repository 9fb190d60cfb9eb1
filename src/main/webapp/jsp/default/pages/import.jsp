<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- content import (ExportAction action=importscorm, form ExportBean): a .zip of the chosen type, imported under the parent
     content (1: top level) for me as subject; then the summary (importsummary.jsp) --%>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<jsp:useBean id="exportBean" class="fr.quanenix.adae.cybeo.web.struts.bean.ExportBean" scope="request"/>
<%
  String sCtx = request.getContextPath();
  String[] asTypes = exportBean.getImportTypes();
%>
<html>
<head><title>Import</title></head>
<body>
<h1>Import</h1>
<%@ include file="errors.jspf" %>
<form name="import" method="post" action="<%= sCtx %>/export.do" enctype="multipart/form-data">
  <input type="hidden" name="action" value="importscorm"/>
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <input type="hidden" name="subjectid" value="<%= loginBean.getUserId() %>"/>
  <p>Type <select name="importType">
<% for (int i = 0; i < asTypes.length; i++) { %>
    <option value="<%= asTypes[i] %>"<%= asTypes[i].equals(exportBean.getImportType()) ? " selected=\"selected\"" : "" %>><%= asTypes[i] %></option>
<% } %>
  </select> Language <input type="text" name="localeSelection" value="<%= helperBean.getLocale() %>"/></p>
  <p>Parent content <input type="text" name="parentid" value="1"/></p>
  <p>File (.zip) <input type="file" name="zipfile"/></p>
  <p><input type="submit" value="Import"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
