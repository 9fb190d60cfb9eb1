<%-- forward "confirmdeactivateusers" of ConfirmActivateAction (deactivation with nothing chosen): its error, kept in the session, on the confirmation again --%>
<% request.setAttribute(org.apache.struts.Globals.ERROR_KEY, session.getAttribute("confirmactivateerror")); %>
<jsp:forward page="confirmdeactivate.jsp"/>
