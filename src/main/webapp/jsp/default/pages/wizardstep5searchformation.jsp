<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep5searchformation" of EditSessionAction, UserAction: choice of the training manager, wizard step 5 --%>
<% String sStep = "5"; %>
<%@ include file="searchformation.jspf" %>
