<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep4selectedtrainees" of UserSessionAction (plain page) --%>
<% String sPageTitle = "wizardstep4selectedtrainees"; String[] asScope = { "SU_curpage", "bodyCheckboxError" }; %>
<%@ include file="plainpage.jspf" %>
