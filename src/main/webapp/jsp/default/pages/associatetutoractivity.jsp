<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "associatetutoractivity" of TutorSessionAction (plain page) --%>
<% String sPageTitle = "associatetutoractivity"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
