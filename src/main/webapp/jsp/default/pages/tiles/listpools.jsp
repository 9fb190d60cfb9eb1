<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="../helper.jspf" %>
<%-- pools of the module being edited (ListPoolsAction): ?submitact=loading&moduleid= lists the pools having a session
     ("listofpools"), the module's own ones ticked ("pagebean"); select / cancelselect hands the choice to "modulesform",
     then ?close=true --%>
<%
  String sCtx = request.getContextPath();
  Object oPage = session.getAttribute("pagebean");
  java.util.List lSelected = (oPage instanceof fr.quanenix.adae.cybeo.web.bean.PageUtilityBean && ((fr.quanenix.adae.cybeo.web.bean.PageUtilityBean) oPage).getAllItems() != null)
      ? java.util.Arrays.asList(((fr.quanenix.adae.cybeo.web.bean.PageUtilityBean) oPage).getAllItems()) : new java.util.ArrayList();
  Object oPools = session.getAttribute("listofpools");
%>
<html>
<head><title>Pools of the module</title></head>
<body>
<h1>Pools of the module</h1>
<%@ include file="../errors.jspf" %>
<% if ("true".equals(request.getParameter("close"))) { %>
<p id="closed">Done.</p>
<% } else { %>
<form id="list" method="post" action="<%= sCtx %>/listpools.do">
  <input type="hidden" name="samepage" value="1"/>
  <table id="listofpools">
<% for (int i = 0; oPools instanceof fr.quanenix.adae.cybeo.subscription.ejb.PoolValue[] && i < ((fr.quanenix.adae.cybeo.subscription.ejb.PoolValue[]) oPools).length; i++) {
     fr.quanenix.adae.cybeo.subscription.ejb.PoolValue oPool = ((fr.quanenix.adae.cybeo.subscription.ejb.PoolValue[]) oPools)[i]; %>
    <tr id="pool<%= oPool.getId() %>"><td><input type="checkbox" name="checkBox" value="<%= oPool.getId() %>"<%= lSelected.contains(oPool.getId().toString()) ? " checked=\"checked\"" : "" %>/></td><td><%= oPool.getName() %></td></tr>
<% } %>
  </table>
  <button type="submit" name="submitact" value="select">Select</button>
  <button type="submit" name="submitact" value="cancelselect">Cancel</button>
</form>
<% } %>
<p><a href="<%= sCtx %>/jsp/default/pages/admindeskbodymodules.jsp">Modules</a></p>
</body>
</html>
