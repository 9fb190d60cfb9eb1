<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1forum2" of ListForumAction (plain page) --%>
<% String sPageTitle = "wizardstep1forum2"; String[] asScope = { "listofforums" }; %>
<%@ include file="plainpage.jspf" %>
