<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "searchexistingforum" of EditSessionForumAction (plain page) --%>
<% String sPageTitle = "searchexistingforum"; String[] asScope = { "listofforums" }; %>
<%@ include file="plainpage.jspf" %>
