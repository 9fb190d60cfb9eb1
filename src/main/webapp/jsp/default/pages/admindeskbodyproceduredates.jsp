<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- registration periods of the cursus being edited: the session ProcedureDateListObject (saved with the cursus by
     CursusAction); add / choose-edit / edit / cancel (ProcedureDatesBean "proceduredatesform"), delete with
     confirmation (ListProcedureDateBean.deleteditems = list indexes); dates as dd-MMM-yyyy --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.web.struts.bean.ProcedureDatesBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.ProcedureDatesBean) session.getAttribute("proceduredatesform");
  fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject oDates = (fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject) session.getAttribute(fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject.SESSION_NAME);
  boolean bEdit = oForm != null && "edit".equals(oForm.getAction());
  java.text.SimpleDateFormat oFormat = new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.US);
%>
<html>
<head><title>Registration periods</title></head>
<body>
<h1>Registration periods</h1>
<%@ include file="errors.jspf" %>
<% if (oForm != null && oForm.containsError()) { %><ul class="errors"><% String[] asKeys = {"name", "startdate", "enddate", "dateoverlap"};
   for (int i = 0; i < asKeys.length; i++) if (oForm.getError(asKeys[i]).length() > 0) { %><li id="proceduredates.error.<%= oForm.getError(asKeys[i]) %>"><%= text(pageContext, "proceduredates.error." + oForm.getError(asKeys[i])) %></li><% } %></ul><% } %>
<%@ include file="catalogue.jspf" %>
<form id="list" method="post" action="<%= sCtx %>/listproceduredates.do">
<table id="proceduredates">
<% for (int i = 0; oDates != null && i < oDates.size(); i++) { fr.quanenix.adae.cybeo.web.bean.ProcedureDateObject oDate = (fr.quanenix.adae.cybeo.web.bean.ProcedureDateObject) oDates.get(i);
     if (!Boolean.TRUE.equals(oDate.getTodelete())) { %>
<tr id="proceduredate<%= i %>"><td><% if (oDate.isCanDelete()) { %><input type="checkbox" name="deleteditems" value="<%= i %>"/><% } %></td><td><%= oDate.getName() %></td>
  <td><%= oFormat.format(new java.util.Date(oDate.getStartdate().longValue())) %></td><td><%= oFormat.format(new java.util.Date(oDate.getEnddate().longValue())) %></td>
  <td><a href="<%= sCtx %>/proceduredates.do?submitaction=chooseedit&amp;editindexid=<%= i %>">edit</a></td></tr>
<% } } %>
</table>
  <button type="submit" name="submitaction" value="delete">Delete</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/proceduredates.do">
<% if (bEdit) { %>  <input type="hidden" name="editindexid" value="<%= oForm.getEditindexid() %>"/><% } %>
  Name <input type="text" name="name" value="<%= oForm != null && oForm.getName() != null ? oForm.getName() : "" %>"/><br/>
  Start <input type="text" name="startdate" value="<%= oForm != null && oForm.getStartdate() != null ? oForm.getStartdate() : "" %>"/><br/>
  End <input type="text" name="enddate" value="<%= oForm != null && oForm.getEnddate() != null ? oForm.getEnddate() : "" %>"/><br/>
  <button type="submit" name="submitaction" value="<%= bEdit ? "edit" : "create" %>"><%= bEdit ? "Save" : "Add" %></button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/admindeskbodycursus.jsp">Cursus</a></p>
</body>
</html>
