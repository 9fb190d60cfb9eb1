<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "sessiononmodify" of EditSessionAction (plain page) --%>
<% String sPageTitle = "sessiononmodify"; String[] asScope = { "Step1Errors", "Step5Errors", "activityList", "createdsessionchat", "createdsessionforum", "userList" }; %>
<%@ include file="plainpage.jspf" %>
