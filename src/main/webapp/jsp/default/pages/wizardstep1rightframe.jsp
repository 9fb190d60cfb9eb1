<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1rightframe" of UserAction (plain page) --%>
<% String sPageTitle = "wizardstep1rightframe"; String[] asScope = { "trainingManager" }; %>
<%@ include file="plainpage.jspf" %>
