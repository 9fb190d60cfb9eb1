<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- input of SubscriptionAction (form "subscriptionform"): first call with procedureId+periodid (or a login) goes
     through the action, which sets the mode; then the dossier fields; after the submit, usersubmit=true --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.web.struts.bean.SubscriptionBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.SubscriptionBean) session.getAttribute("subscriptionform");
  if (request.getParameter("usersubmit") == null && request.getAttribute("subscriptionloaded") == null && (oForm == null || oForm.getMode() == -1)
      && (request.getParameter("procedureId") != null || "login".equals(request.getParameter("actionlogin")))) {
    request.setAttribute("subscriptionloaded", "true");
%><jsp:forward page="/subscription.do"/><%
    return;
  }
  String[] asFields = { "name", "patronymicname", "maritalname", "dateofbirth", "placeofbirth", "actualaddress", "postalcode", "city", "country",
      "actualphone", "fax", "email", "gender", "nationality", "block2_a", "block2_b", "block2_c", "block2_d", "block3_a", "block4_a", "block4_b",
      "block4_c", "block5_a", "block5_b", "block6_a", "block7_a", "block8_a", "block9_a", "block9_b", "block9bn_a", "block10_a", "block11_a",
      "block12_a", "block13_a", "block14_a", "block15_a" };
%>
<html>
<head><title>Subscription form</title></head>
<body>
<h1>Subscription form</h1>
<% String[] asSessionErrors = { "modifyerror" }; %><%@ include file="sessionerrors.jspf" %>
<% if (request.getParameter("usersubmit") != null) { %>
<p id="usersubmit">Your dossier has been sent (document <%= request.getParameter("iddoc") %>).</p>
<% } else if (oForm != null && oForm.getMode() > 0) { %>
<form id="subscription" method="post" action="<%= sCtx %>/subscription.do">
  <input type="hidden" name="domainId" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="procedureId" value="<%= oForm.getProcedureId() == null ? "" : oForm.getProcedureId().toString() %>"/>
  <input type="hidden" name="periodid" value="<%= oForm.getPeriodid() == null ? "" : oForm.getPeriodid().toString() %>"/>
  <input type="hidden" name="logintype" value="<%= oForm.getLogintype() %>"/>
<% if (oForm.getUserid() != null) { %>
  <input type="hidden" name="userid" value="<%= oForm.getUserid() %>"/>
  <input type="hidden" name="password" value="<%= oForm.getPassword() == null ? "" : oForm.getPassword() %>"/>
<% } %>
<% for (int i = 0; i < asFields.length; i++) {
     Object oValue = org.apache.commons.beanutils.PropertyUtils.getProperty(oForm, asFields[i]); %>
  <%= asFields[i] %> <input type="text" name="<%= asFields[i] %>" value="<%= oValue == null ? "" : oValue %>"/><br/>
<% } %>
  <button type="submit" name="submitvalidate" value="submitvalidate">Send</button>
<% if (oForm.isSaveLaterEnabled()) { %>
  <button type="submit" name="savelater" value="savelater">Save for later</button>
<% } %>
</form>
<% } %>
</body>
</html>
