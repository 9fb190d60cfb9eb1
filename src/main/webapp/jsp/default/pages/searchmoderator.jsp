<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "searchmoderator": forum form of wizard step 1 --%>
<% String sStep = "1"; %>
<%@ include file="sessionforumform.jspf" %>
