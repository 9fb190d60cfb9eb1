<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1existingchat" of EditSessionAction (plain page) --%>
<% String sPageTitle = "wizardstep1existingchat"; String[] asScope = { "Step1Errors", "Step5Errors", "activityList", "createdsessionchat", "createdsessionforum", "userList" }; %>
<%@ include file="plainpage.jspf" %>
