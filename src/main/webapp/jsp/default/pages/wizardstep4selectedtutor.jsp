<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep4selectedtutor" of UserAction (plain page) --%>
<% String sPageTitle = "wizardstep4selectedtutor"; String[] asScope = { "listUsers" }; %>
<%@ include file="plainpage.jspf" %>
