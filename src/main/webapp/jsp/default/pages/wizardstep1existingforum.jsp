<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1existingforum" of EditSessionAction (plain page) --%>
<% String sPageTitle = "wizardstep1existingforum"; String[] asScope = { "Step1Errors", "Step5Errors", "activityList", "createdsessionchat", "createdsessionforum", "userList" }; %>
<%@ include file="plainpage.jspf" %>
