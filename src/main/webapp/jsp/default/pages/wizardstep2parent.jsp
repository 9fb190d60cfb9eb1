<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2parent" of EditActivityAction, ListActivityAction (plain page) --%>
<% String sPageTitle = "wizardstep2parent"; String[] asScope = { "activityList", "createActivityErrors", "createdactivitychat", "createdactivityforum", "emptytree", "searchactivitycontact", "searchactivitycontent" }; %>
<%@ include file="plainpage.jspf" %>
