<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "activityforum": forum form of wizard step 2 --%>
<% String sStep = "2"; %>
<%@ include file="sessionforumform.jspf" %>
