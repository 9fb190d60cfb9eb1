<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- formations: search / view all (SearchFormationsBean "searchformationsbean" -> "formationsrecords"), delete with
     confirmation (ListFormationsBean.deleteformations), create / choose-edit / confirm-edit / cancel (FormationsBean "formationsform") --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.web.struts.bean.FormationsBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.FormationsBean) session.getAttribute("formationsform");
  boolean bEdit = oForm != null && oForm.getEditformationid() != null && oForm.getEditformationid().length() > 0 && session.getAttribute("workingformation") != null;
%>
<html>
<head><title>Formations</title></head>
<body>
<h1>Formations</h1>
<%@ include file="errors.jspf" %>
<% if (oForm != null && oForm.containsErrors()) { %><ul class="errors"><li id="<%= oForm.getError("formationname") %>"><%= text(pageContext, oForm.getError("formationname")) %></li><li id="<%= oForm.getError("formationdescription") %>"><%= text(pageContext, oForm.getError("formationdescription")) %></li><li id="<%= oForm.getError("cursussco") %>"><%= text(pageContext, oForm.getError("cursussco")) %></li></ul><% } %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchformations.do">
  Formation <input type="text" name="searchformations"/>
  Cursus / module <input type="text" name="searchcriteria"/>
  <select name="searchtype"><option value="1">cursus</option><option value="2">module</option></select>
  <select name="andor"><option value="and">and</option><option value="or">or</option></select>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/listformations.do">
<% printRecords(out, session, "formationsrecords", "formation", "deleteformations", "formationid", "formationname", sCtx + "/formations.do?submitaction=chooseedit&amp;editformationid="); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/formations.do">
<% if (bEdit) { %>
  <input type="hidden" name="editformationid" value="<%= oForm.getEditformationid() %>"/>
  Modules <input type="text" name="serialselectedmodules" value="<%= oForm.getSerialselectedmodules() == null ? "" : oForm.getSerialselectedmodules() %>"/><br/>
  Cursus <input type="text" name="serialselectedcursus" value="<%= oForm.getSerialselectedcursus() == null ? "" : oForm.getSerialselectedcursus() %>"/><br/>
  Diploma <input type="checkbox" name="formationtype" value="1"<%= "1".equals(oForm.getFormationtype()) ? " checked=\"checked\"" : "" %>/><br/>
  Published <input type="checkbox" name="publish" value="1"<%= "1".equals(oForm.getPublish()) ? " checked=\"checked\"" : "" %>/><br/>
<% } %>
  Name <input type="text" name="formationname" value="<%= oForm != null && oForm.getFormationname() != null ? oForm.getFormationname() : "" %>"/><br/>
  Description <input type="text" name="formationdescription" value="<%= oForm != null && oForm.getFormationdescription() != null ? oForm.getFormationdescription() : "" %>"/><br/>
  <button type="submit" name="submitaction" value="<%= bEdit ? "confirmedit" : "create" %>"><%= bEdit ? "Save" : "Create" %></button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
