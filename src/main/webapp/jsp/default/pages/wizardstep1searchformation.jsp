<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep1searchformation" of EditSessionAction: choice of the training manager, wizard step 1 --%>
<% String sStep = "1"; %>
<%@ include file="searchformation.jspf" %>
