<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "modifyuseradvice" of TutorAdviceAction: the advice being modified ("modifyadviceid") after an error --%>
<%@ include file="advicesession.jspf" %>
<% String sKind = "User"; String sAdviceId = (String) session.getAttribute("modifyadviceid"); %>
<%@ include file="adviceform.jspf" %>
