<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep5searchformation" of EditSessionAction, UserAction (plain page) --%>
<% String sPageTitle = "wizardstep5searchformation"; String[] asScope = { "trainingManager" }; %>
<%@ include file="plainpage.jspf" %>
