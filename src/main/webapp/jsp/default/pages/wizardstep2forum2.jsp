<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2forum2" of ListForumAction: choice of an existing forum, wizard step 2 --%>
<% String sStep = "2"; %>
<%@ include file="existingforumform.jspf" %>
