<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2forum2" of ListForumAction (plain page) --%>
<% String sPageTitle = "wizardstep2forum2"; String[] asScope = { "listofforums" }; %>
<%@ include file="plainpage.jspf" %>
