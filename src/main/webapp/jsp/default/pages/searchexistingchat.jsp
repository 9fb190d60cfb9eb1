<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "searchexistingchat" of EditChatAction (plain page) --%>
<% String sPageTitle = "searchexistingchat"; String[] asScope = { "sessionChatBean" }; %>
<%@ include file="plainpage.jspf" %>
