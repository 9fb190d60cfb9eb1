<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "associatetutortrainee" of TutorSessionAction (plain page) --%>
<% String sPageTitle = "associatetutortrainee"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
