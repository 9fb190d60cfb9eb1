<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2selectforum" of ListForumAction (plain page) --%>
<% String sPageTitle = "wizardstep2selectforum"; String[] asScope = { "listofforums" }; %>
<%@ include file="plainpage.jspf" %>
