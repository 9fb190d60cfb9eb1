<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep5activities" of ListActivityAction (plain page) --%>
<% String sPageTitle = "wizardstep5activities"; String[] asScope = {  }; %>
<%@ include file="plainpage.jspf" %>
