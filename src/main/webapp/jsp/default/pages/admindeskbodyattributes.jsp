<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%
  String sCtx = request.getContextPath();
  String sType = request.getParameter("attributetype");
  if (sType == null) sType = "1";
  String sList = "1".equals(sType) ? "polesrecords" : "2".equals(sType) ? "themesrecords" : "competenciesrecords";
  fr.quanenix.adae.cybeo.web.struts.bean.ModulesAttributesBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.ModulesAttributesBean) session.getAttribute("modulesattributesform");
  String sEditId = request.getParameter("editdetailid");
%>
<html>
<head><title>Module attributes</title></head>
<body>
<h1>Module attributes (type <%= sType %>: 1 poles, 2 themes, 3 competencies)</h1>
<% if (oForm != null && oForm.getError("description").length() > 0) { org.apache.struts.action.ActionErrors oAttributeErrors = new org.apache.struts.action.ActionErrors();
     oAttributeErrors.add("description", new org.apache.struts.action.ActionError(oForm.getError("description"))); request.setAttribute(org.apache.struts.Globals.ERROR_KEY, oAttributeErrors); } %>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchmodulesattribute.do">
  <input type="hidden" name="attributetype" value="<%= sType %>"/>
  <input type="text" name="attributedescription"/>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/modulesattributelist.do">
  <input type="hidden" name="attributetype" value="<%= sType %>"/>
<% printList(out, session, sList, "deleterecords", "attributeid"); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/modulesattributes.do<%= sEditId != null ? "?editdetailid=" + sEditId : "" %>">
  <input type="hidden" name="attributetype" value="<%= sType %>"/>
  <input type="text" name="attributedescription" value="<%= oForm != null && oForm.getAttributedescription() != null ? oForm.getAttributedescription() : "" %>"/>
  <button type="submit" name="submitaction" value="<%= sEditId != null ? "edit" : "create" %>"><%= sEditId != null ? "Save" : "Create" %></button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
