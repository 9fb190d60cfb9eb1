<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "importsummary" of ExportAction: the summary the import wrote (session "importsummary", a path in the web application) --%>
<%
  String sCtx = request.getContextPath();
  String sSummary = (String) session.getAttribute("importsummary");
%>
<html>
<head><title>Import summary</title></head>
<body>
<h1>Import summary</h1>
<% if (sSummary == null) { %>
<p id="nosummary">The import wrote no summary.</p>
<% } else { %>
<p><a id="importsummary" href="<%= sCtx + sSummary %>"><%= sSummary %></a></p>
<% } %>
<p><a href="<%= sCtx %>/jsp/default/pages/import.jsp">Import</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
