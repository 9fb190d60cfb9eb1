<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "listgrouptrainee" of TutorAdviceAction (plain page) --%>
<% String sPageTitle = "listgrouptrainee"; String[] asScope = { "groupstosend", "modifyadviceid", "traineeid", "userstosend" }; %>
<%@ include file="plainpage.jspf" %>
