<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2forum1" of ListForumAction (plain page) --%>
<% String sPageTitle = "wizardstep2forum1"; String[] asScope = { "listofforums" }; %>
<%@ include file="plainpage.jspf" %>
