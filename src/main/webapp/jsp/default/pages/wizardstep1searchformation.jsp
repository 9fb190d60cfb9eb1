<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1searchformation" of EditSessionAction (plain page) --%>
<% String sPageTitle = "wizardstep1searchformation"; String[] asScope = { "Step1Errors", "Step5Errors", "activityList", "createdsessionchat", "createdsessionforum", "userList" }; %>
<%@ include file="plainpage.jspf" %>
