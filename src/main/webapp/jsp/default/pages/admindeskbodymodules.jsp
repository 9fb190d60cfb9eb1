<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- modules: search (SearchModulesBean -> "modulesrecords"), delete with confirmation (ListModulesBean.deletemodules),
     create / choose-edit / confirm-edit / cancel (ModulesBean "modulesform") --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.web.struts.bean.ModulesBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.ModulesBean) session.getAttribute("modulesform");
  boolean bEdit = oForm != null && oForm.getEditmoduleid() != null && oForm.getEditmoduleid().length() > 0 && session.getAttribute("workingmodule") != null;
%>
<html>
<head><title>Modules</title></head>
<body>
<h1>Modules</h1>
<%@ include file="errors.jspf" %>
<% if (oForm != null && oForm.containsError()) { %><ul class="errors"><li id="<%= oForm.getError("moduletitle") %>"><%= text(pageContext, oForm.getError("moduletitle")) %></li><li id="<%= oForm.getError("description") %>"><%= text(pageContext, oForm.getError("description")) %></li></ul><% } %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchmodules.do">
  <input type="text" name="searchmodulename"/>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/listmodules.do">
<% printRecords(out, session, "modulesrecords", "module", "deletemodules", "moduleid", "modulename", sCtx + "/modules.do?submitaction=chooseedit&editmoduleid="); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/modules.do">
<% if (bEdit) { %>
  <input type="hidden" name="editmoduleid" value="<%= oForm.getEditmoduleid() %>"/>
  Poles <input type="text" name="serialselectedpoles" value="<%= oForm.getSerialselectedpoles() == null ? "" : oForm.getSerialselectedpoles() %>"/><br/>
  Themes <input type="text" name="serialselectedthemes" value="<%= oForm.getSerialselectedthemes() == null ? "" : oForm.getSerialselectedthemes() %>"/><br/>
  Competencies <input type="text" name="serialselectedcompetencies" value="<%= oForm.getSerialselectedcompetencies() == null ? "" : oForm.getSerialselectedcompetencies() %>"/><br/>
  <a href="<%= sCtx %>/jsp/default/pages/searchresults.jsp">Find poles, themes, competencies</a> | <a href="<%= sCtx %>/listpools.do?submitact=loading&amp;moduleid=<%= oForm.getEditmoduleid() %>">Pools</a><br/>
<% } %>
  Title <input type="text" name="moduletitle" value="<%= oForm != null && oForm.getModuletitle() != null ? oForm.getModuletitle() : "" %>"/><br/>
  Description <input type="text" name="moduledescription" value="<%= oForm != null && oForm.getModuledescription() != null ? oForm.getModuledescription() : "" %>"/><br/>
  <button type="submit" name="submitaction" value="<%= bEdit ? "confirmedit" : "create" %>"><%= bEdit ? "Save" : "Create" %></button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
