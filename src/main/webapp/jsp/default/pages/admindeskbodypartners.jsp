<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- partners: search / view all (SearchPartnersBean -> "partners"), delete with confirmation (ListPartnersBean.deletepartners,
     submitaction=delete), create in two steps (EditPartnersBean: step 1 name, description; step 2 the rest and the users picked
     through userpartnerlist.do), edit (editpartners.do?partnerid=) --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.web.struts.bean.EditPartnersBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.EditPartnersBean) session.getAttribute("editpartnersform");
  if (oForm == null) oForm = new fr.quanenix.adae.cybeo.web.struts.bean.EditPartnersBean();
  fr.quanenix.adae.cybeo.web.struts.bean.LoginBean oLogin = (fr.quanenix.adae.cybeo.web.struts.bean.LoginBean) session.getAttribute("loginBean");
  boolean bStep2 = "2".equals(oForm.getStep());
  String sPartnerId = oForm.getPartnerid() == null ? "" : "" + oForm.getPartnerid();
%>
<html>
<head><title>Partners</title></head>
<body>
<h1>Partners</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchpartners.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  Name <input type="text" name="name"/> Description <input type="text" name="description"/> City <input type="text" name="city"/>
  <input type="hidden" name="condition" value="AND"/>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/listpartners.do">
<% printRecords(out, session, "partners", "partner", "deletepartners", "partnerid", "name", sCtx + "/editpartners.do?partnerid="); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/editpartners.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="userid" value="<%= oLogin == null ? "" : "" + oLogin.getUserId() %>"/>
  <input type="hidden" name="step" value="<%= oForm.getStep() %>"/>
  <input type="hidden" name="partnerid" value="<%= sPartnerId %>"/>
  Name <input type="text" name="name" value="<%= oForm.getName() == null ? "" : oForm.getName() %>"/><br/>
  Description <input type="text" name="description" value="<%= oForm.getDescription() == null ? "" : oForm.getDescription() %>"/><br/>
<% if (bStep2) { %>
  Address <input type="text" name="address" value="<%= oForm.getAddress() == null ? "" : oForm.getAddress() %>"/><br/>
  Postal code <input type="text" name="postalcode" value="<%= oForm.getPostalcode() == null ? "" : oForm.getPostalcode() %>"/><br/>
  City <input type="text" name="city" value="<%= oForm.getCity() == null ? "" : oForm.getCity() %>"/><br/>
  Country <input type="text" name="country" value="<%= oForm.getCountry() == null ? "" : oForm.getCountry() %>"/><br/>
  E-mail <input type="text" name="email" value="<%= oForm.getEmail() == null ? "" : oForm.getEmail() %>"/><br/>
  Telephone <input type="text" name="telephone" value="<%= oForm.getTelephone() == null ? "" : oForm.getTelephone() %>"/><br/>
  <a href="<%= sCtx %>/userpartnerlist.do?submitaction=viewall&amp;partnerid=<%= sPartnerId %>">users</a><br/>
<% } %>
  <button type="submit" name="submit" value="save"><%= bStep2 ? "Save" : "Next" %></button>
  <button type="submit" name="cancel" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
