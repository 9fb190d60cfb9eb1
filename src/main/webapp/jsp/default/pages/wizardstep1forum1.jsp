<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1forum1" of ListForumAction (plain page) --%>
<% String sPageTitle = "wizardstep1forum1"; String[] asScope = { "listofforums" }; %>
<%@ include file="plainpage.jspf" %>
