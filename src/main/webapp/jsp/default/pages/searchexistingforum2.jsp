<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "searchexistingforum2" of EditSessionForumAction (plain page) --%>
<% String sPageTitle = "searchexistingforum2"; String[] asScope = { "listofforums" }; %>
<%@ include file="plainpage.jspf" %>
