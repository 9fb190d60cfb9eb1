<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- pools: search / view all (SearchPoolsBean -> "listofpools"), delete with confirmation (ListPoolsBean.deletepool, checkBox),
     create (action=create) -> sessions of the pool (view-action=poolsession: SubscriptionListSessionBean, "sessionsrecords",
     selecteditems, addsession) -> save (action=poolsession); edit (action=modifypools, modify) --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.web.struts.bean.SearchPoolsBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.SearchPoolsBean) session.getAttribute("searchpoolsform");
  String sAction = request.getParameter("action") == null ? "create" : request.getParameter("action");
  String sPoolId = request.getParameter("poolid") == null ? "" : request.getParameter("poolid");
  boolean bPool = sAction.equalsIgnoreCase("poolsession") || sAction.equalsIgnoreCase("modifypools");
%>
<html>
<head><title>Pools</title></head>
<body>
<h1>Pools</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<% if ("poolsession".equalsIgnoreCase(request.getParameter("view-action"))) {
     Object oPage = session.getAttribute("pagebean");
     java.util.List lSelected = (oPage instanceof fr.quanenix.adae.cybeo.web.bean.PageUtilityBean && ((fr.quanenix.adae.cybeo.web.bean.PageUtilityBean) oPage).getAllItems() != null)
         ? java.util.Arrays.asList(((fr.quanenix.adae.cybeo.web.bean.PageUtilityBean) oPage).getAllItems()) : new java.util.ArrayList();
     Object oRecords = session.getAttribute("sessionsrecords"); %>
<form id="sessions" method="post" action="<%= sCtx %>/subscriptionlistsession.do?action=<%= sAction %>&amp;poolid=<%= oForm == null ? "" : "" + oForm.getPoolid() %>">
  <table id="sessionsrecords">
<% for (int i = 0; oRecords instanceof java.util.Hashtable[] && i < ((java.util.Hashtable[]) oRecords).length; i++) {
     java.util.Hashtable hRecord = ((java.util.Hashtable[]) oRecords)[i]; %>
    <tr id="session<%= hRecord.get("sessionid") %>"><td><input type="checkbox" name="selecteditems" value="<%= hRecord.get("sessionid") %>"<%= lSelected.contains(hRecord.get("sessionid")) ? " checked=\"checked\"" : "" %>/></td><td><%= hRecord.get("name") %></td></tr>
<% } %>
  </table>
  <button type="submit" name="addsession" value="add">Add</button>
  <button type="submit" name="cancel" value="cancel">Cancel</button>
</form>
<% } else { %>
<form id="search" method="post" action="<%= sCtx %>/searchpools.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="text" name="searchname"/>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/listpools.do">
<% printRecords(out, session, "listofpools", "pool", "checkBox", "id", "name", sCtx + "/searchpools.do?action=modifypools&amp;poolid="); %>
  <button type="submit" name="deletepool" value="delete">Delete</button>
</form>
<form id="edit" method="post" action="<%= sCtx %>/searchpools.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="action" value="<%= bPool ? sAction : "create" %>"/>
  <input type="hidden" name="poolid" value="<%= sPoolId %>"/>
  Name <input type="text" name="name" value="<%= bPool && oForm != null ? oForm.getName() : "" %>"/><br/>
  Description <input type="text" name="description" value="<%= bPool && oForm != null ? oForm.getDescription() : "" %>"/><br/>
  Users per group <input type="text" name="numgroupuser" value="<%= bPool && oForm != null ? oForm.getNumgroupuser() : "" %>"/><br/>
<% if (bPool) { %>
  Sessions <%= session.getAttribute("selectedsessionids") == null ? "" : String.join(",", (String[]) session.getAttribute("selectedsessionids")) %>
  <a href="<%= sCtx %>/searchpools.do?view-action=poolsession&amp;action=<%= sAction %>&amp;poolid=<%= sPoolId %>">sessions</a><br/>
<% } %>
  <button type="submit" name="<%= sAction.equalsIgnoreCase("modifypools") ? "modify" : "create" %>" value="save"><%= bPool ? "Save" : "Create" %></button>
  <button type="submit" name="cancelButton" value="cancel">Cancel</button>
</form>
<% } %>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
