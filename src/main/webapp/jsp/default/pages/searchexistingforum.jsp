<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "searchexistingforum" of EditSessionForumAction: choice of an existing forum, wizard step 1 --%>
<% String sStep = "1"; %>
<%@ include file="existingforumform.jspf" %>
