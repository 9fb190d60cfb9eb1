<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "edituseradvice" of TutorAdviceAction: the advice to the chosen users (new, or ?action=modifyadvice&adviceid=) --%>
<%@ include file="advicesession.jspf" %>
<% String sKind = "User"; String sAdviceId = "modifyadvice".equalsIgnoreCase(request.getParameter("action")) ? request.getParameter("adviceid") : null; %>
<%@ include file="adviceform.jspf" %>
