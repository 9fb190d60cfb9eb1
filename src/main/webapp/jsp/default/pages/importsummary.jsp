<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "importsummary" of ExportAction (plain page) --%>
<% String sPageTitle = "importsummary"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
