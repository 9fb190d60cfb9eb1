<%-- forward "searchmsessionmoderator" (UserAction chooseModerator, step 1): back to the forum of the session being built --%>
<jsp:forward page="sessionforum.jsp"/>
