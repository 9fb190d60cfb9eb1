<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "step2trainee" of StatisticsAction (plain page) --%>
<% String sPageTitle = "step2trainee"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
