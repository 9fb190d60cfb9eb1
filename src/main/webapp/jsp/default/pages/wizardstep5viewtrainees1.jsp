<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep5viewtrainees1" of UserSessionAction (plain page) --%>
<% String sPageTitle = "wizardstep5viewtrainees1"; String[] asScope = { "SU_curpage", "bodyCheckboxError" }; %>
<%@ include file="plainpage.jspf" %>
