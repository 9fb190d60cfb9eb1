<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "edituseradvice" of TutorAdviceAction (plain page) --%>
<% String sPageTitle = "edituseradvice"; String[] asScope = { "groupstosend", "modifyadviceid", "traineeid", "userstosend" }; %>
<%@ include file="plainpage.jspf" %>
