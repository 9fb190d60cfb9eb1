<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "searchexistingforum2" of EditSessionForumAction: choice of an existing forum, wizard step 2 --%>
<% String sStep = "2"; %>
<%@ include file="existingforumform.jspf" %>
