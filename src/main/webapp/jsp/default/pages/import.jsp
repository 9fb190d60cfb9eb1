<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "import" of ExportAction (plain page) --%>
<% String sPageTitle = "import"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
