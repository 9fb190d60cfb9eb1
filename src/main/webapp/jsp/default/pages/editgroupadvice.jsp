<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "editgroupadvice" of TutorAdviceAction (plain page) --%>
<% String sPageTitle = "editgroupadvice"; String[] asScope = { "groupstosend", "modifyadviceid", "traineeid", "userstosend" }; %>
<%@ include file="plainpage.jspf" %>
