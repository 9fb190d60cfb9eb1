<%@ page contentType="text/html; charset=UTF-8" %>
<%-- domain ShowServerAction: the domains of the binding repository with their status (session "serverlist",
     filled by "view all" / "refresh"), an operation on one domain (start, stop, restart, delete), its errors ("sErrors") --%>
<%
  String sCtx = request.getContextPath();
  java.util.Map oServers = (java.util.Map) session.getAttribute("serverlist");
  String sErrors = (String) session.getAttribute("sErrors");
%>
<html>
<head><title>Domains</title></head>
<body>
<h1>Domains</h1>
<%@ include file="errors.jspf" %>
<% if (sErrors != null && sErrors.length() > 0) { %><p id="serrors"><%= sErrors %></p><% } %>
<table id="servers">
  <tr><th>Domain</th><th>Status</th></tr>
<% if (oServers != null) for (java.util.Iterator oIt = oServers.keySet().iterator(); oIt.hasNext();) {
     Object oName = oIt.next(); Object oStatus = oServers.get(oName); %>
  <tr id="server_<%= oName %>"><td><%= oName %></td><td class="status"><%= new Integer(1).equals(oStatus) ? "running" : (new Integer(2).equals(oStatus) ? "stopped" : "") %></td></tr>
<% } %>
</table>
<form name="showServerBean" method="post" action="<%= sCtx %>/showserver.do">
  <p>Domain <input type="text" name="servertochange" value=""/>
    <select name="serveraction">
      <option value="start">start</option>
      <option value="stop">stop</option>
      <option value="restart">restart</option>
      <option value="delete">delete</option>
    </select>
    <input type="submit" value="Go"/></p>
</form>
<form method="post" action="<%= sCtx %>/showserver.do">
  <input type="submit" name="viewallButton" value="View all"/>
  <input type="submit" name="refreshButton" value="Refresh"/>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/newserver.jsp">New domain</a> |
   <a href="<%= sCtx %>/jsp/default/pages/configureplatform.jsp">Platform settings</a></p>
</body>
</html>
