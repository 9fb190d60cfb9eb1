<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "listsentadvices" of TutorAdviceAction (plain page) --%>
<% String sPageTitle = "listsentadvices"; String[] asScope = { "groupstosend", "modifyadviceid", "traineeid", "userstosend" }; %>
<%@ include file="plainpage.jspf" %>
