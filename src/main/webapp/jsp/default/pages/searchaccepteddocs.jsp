<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- accepted dossiers: search (SearchAcceptedDocsBean: firstName, lastName, cursusName, andOr, status; search or viewall),
     then the accepted dossiers of "listofaccepteddocs" (ListAcceptedDocsAction only keeps the page of the list: no decision) --%>
<%
  String sCtx = request.getContextPath();
  String sDossiers = "listofaccepteddocs";
  String sDossierAction = "/listaccepteddocs.do";
  String[] asDecisions = {};
%>
<html>
<head><title>Accepted dossiers</title></head>
<body>
<h1>Accepted dossiers</h1>
<%@ include file="errors.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchaccepteddocs.do">
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="locale" value="<%= helperBean.getLocale() %>"/>
  First name <input type="text" name="firstName"/>
  Last name <input type="text" name="lastName"/>
  Cursus <input type="text" name="cursusName"/>
  Status <input type="text" name="status"/>
  <select name="andOr"><option value="and">and</option><option value="or">or</option></select>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<%@ include file="dossiers.jspf" %>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
