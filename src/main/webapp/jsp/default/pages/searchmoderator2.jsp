<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "searchmoderator2": forum form of wizard step 2 --%>
<% String sStep = "2"; %>
<%@ include file="sessionforumform.jspf" %>
