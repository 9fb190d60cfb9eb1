<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- pre-registration dossiers: search (SearchPredocsBean: name, surname, cursus, status, period, andOr; startSearch or
     allRecords), then the decisions of ListPreDocsAction on each dossier of "listofpredocs" --%>
<%
  String sCtx = request.getContextPath();
  String sDossiers = "listofpredocs";
  String sDossierAction = "/listpredocs.do";
  String[] asDecisions = { "accept", "acceptPartly", "refuse", "postpone", "debateNeed", "process" };
%>
<html>
<head><title>Pre-registration dossiers</title></head>
<body>
<h1>Pre-registration dossiers</h1>
<%@ include file="errors.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchpredocs.do">
  First name <input type="text" name="name"/>
  Last name <input type="text" name="surname"/>
  Cursus <input type="text" name="cursus"/>
  Status <input type="text" name="status"/>
  Period <input type="text" name="period"/>
  <select name="andOr"><option value="and">and</option><option value="or">or</option></select>
  <button type="submit" name="startSearch" value="search">Search</button>
  <button type="submit" name="allRecords" value="viewall">View all</button>
</form>
<%@ include file="dossiers.jspf" %>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
