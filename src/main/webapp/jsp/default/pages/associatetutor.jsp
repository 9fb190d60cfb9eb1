<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "associatetutor" of TutorSessionAction (plain page) --%>
<% String sPageTitle = "associatetutor"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
