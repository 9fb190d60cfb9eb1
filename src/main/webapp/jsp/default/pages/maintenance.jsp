<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- maintenance (MaintenanceAction): resource cache and uploads, content/statistics caches, index, scheduled tasks --%>
<%@ page import="fr.quanenix.adae.cybeo.web.bean.MaintenanceUtilityBean, fr.quanenix.adae.cybeo.common.cache.CacheType, fr.quanenix.adae.cybeo.common.cache.Statistic" %>
<%
  String sCtx = request.getContextPath();
  String sDone = request.getParameter("action");
  String[] asCaches = { "application", "topics", "resources", "content", "login" };
%>
<html>
<head><title>Maintenance</title></head>
<body>
<h1>Maintenance</h1>
<% if (sDone != null) { %><p>Done: <span id="done"><%= sDone %></span></p><% } %>
<h2>Resources</h2>
<p>In cache: <span id="nbincache"><%= MaintenanceUtilityBean.getNbResourcesInCache() %></span>,
   being uploaded: <span id="nbinupload"><%= MaintenanceUtilityBean.getNbResourcesInUpload() %></span>,
   indexed objects: <span id="nbindexed"><%= MaintenanceUtilityBean.getNbIndexedObjects() %></span></p>
<p><a href="<%= sCtx %>/maintenance.do?action=clearcache">Clear the resource cache</a> |
   <a href="<%= sCtx %>/maintenance.do?action=forceupload">Force the upload</a> |
   <a href="<%= sCtx %>/maintenance.do?action=reindex">Reindex</a></p>
<h2>Tasks</h2>
<p>In progress: <span id="nbtasks"><%= MaintenanceUtilityBean.getNbTasksInProgress() %></span>,
   scheduled: <span id="nbscheduled"><%= MaintenanceUtilityBean.getNbScheduledTasks() %></span></p>
<h2>Caches</h2>
<table id="caches">
  <tr><th>Cache</th><th>Size</th><th>Capacity</th><th>Hits</th><th>Stale hits</th><th>Misses</th><th></th></tr>
<% for (int i = 0; i < asCaches.length; i++) {
     Statistic oStatistic = MaintenanceUtilityBean.getCacheStatistics(i); %>
  <tr id="cache<%= i %>"><td><%= asCaches[i] %></td>
<% if (oStatistic != null) { %>
    <td class="size"><%= oStatistic.lSize %></td><td><%= oStatistic.lCapacity %></td><td class="hits"><%= oStatistic.lHitCount %></td><td><%= oStatistic.lStaleHitCount %></td><td class="misses"><%= oStatistic.lMissCount %></td>
<% } else { %><td colspan="5"></td><% } %>
    <td><a href="<%= sCtx %>/maintenance.do?action=clearcachecontent&amp;cachetype=<%= i %>">Clear</a>
        <a href="<%= sCtx %>/maintenance.do?action=clearcachestatistics&amp;cachetype=<%= i %>">Reset statistics</a></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/deskmaintenance.jsp">Data fixes and system parameters</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
