<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2self" of ListActivityAction (plain page) --%>
<% String sPageTitle = "wizardstep2self"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
