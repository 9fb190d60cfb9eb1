<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "activityadvices" of TutorAdviceAction (plain page) --%>
<% String sPageTitle = "activityadvices"; String[] asScope = { "groupstosend", "modifyadviceid", "traineeid", "userstosend" }; %>
<%@ include file="plainpage.jspf" %>
