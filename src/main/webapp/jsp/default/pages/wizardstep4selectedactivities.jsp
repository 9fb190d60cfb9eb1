<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep4selectedactivities" of ListActivityAction (plain page) --%>
<% String sPageTitle = "wizardstep4selectedactivities"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
