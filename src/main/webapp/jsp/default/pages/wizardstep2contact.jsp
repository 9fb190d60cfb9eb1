<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2contact" of UserAction (plain page) --%>
<% String sPageTitle = "wizardstep2contact"; String[] asScope = { "ActivitySelectedContact" }; %>
<%@ include file="plainpage.jspf" %>
