<%-- forward "confirmdeleteusers" of ConfirmDeleteAction (users delete with nothing ticked): its error, kept in the session, on the confirmation again --%>
<% request.setAttribute(org.apache.struts.Globals.ERROR_KEY, session.getAttribute("confirmdeleteerror")); %>
<jsp:forward page="confirmdelete.jsp"/>
