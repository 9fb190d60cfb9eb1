<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2newforum": forum form of wizard step 2 --%>
<% String sStep = "2"; %>
<%@ include file="sessionforumform.jspf" %>
