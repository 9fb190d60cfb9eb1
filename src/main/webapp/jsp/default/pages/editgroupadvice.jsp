<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "editgroupadvice" of TutorAdviceAction: the advice to the chosen groups (new, or ?action=modifyadvice&adviceid=) --%>
<%@ include file="advicesession.jspf" %>
<% String sKind = "Group"; String sAdviceId = "modifyadvice".equalsIgnoreCase(request.getParameter("action")) ? request.getParameter("adviceid") : null; %>
<%@ include file="adviceform.jspf" %>
