<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1selectforum" of ListForumAction (plain page) --%>
<% String sPageTitle = "wizardstep1selectforum"; String[] asScope = { "listofforums" }; %>
<%@ include file="plainpage.jspf" %>
