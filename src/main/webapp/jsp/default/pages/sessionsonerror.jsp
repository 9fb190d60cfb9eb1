<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "sessionsOnError" of EditSessionAction: the modification of the session was refused ("Step5Errors") --%>
<% String sCtx = request.getContextPath(); String[] asErrors = { "Step5Errors" }; %>
<html>
<head><title>Training sessions</title></head>
<body>
<h1>Training sessions</h1>
<%@ include file="errors.jspf" %>
<%@ include file="wizarderrors.jspf" %>
<p><a href="<%= sCtx %>/jsp/default/pages/wizardstep5.jsp">Step 5</a> | <a href="<%= sCtx %>/listsession.do?allRecords=yes">Training sessions</a></p>
</body>
</html>
