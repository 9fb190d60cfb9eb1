<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "importusers" of ImportUsersAction (plain page) --%>
<% String sPageTitle = "importusers"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
