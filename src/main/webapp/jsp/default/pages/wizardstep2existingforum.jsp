<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2existingforum" of EditActivityAction (plain page) --%>
<% String sPageTitle = "wizardstep2existingforum"; String[] asScope = { "activityList", "createActivityErrors", "createdactivitychat", "createdactivityforum", "emptytree", "searchactivitycontact", "searchactivitycontent" }; %>
<%@ include file="plainpage.jspf" %>
