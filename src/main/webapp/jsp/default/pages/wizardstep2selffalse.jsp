<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2selffalse" of ListActivityAction (plain page) --%>
<% String sPageTitle = "wizardstep2selffalse"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
