<%-- forward "searchmactivitymoderator" (UserAction chooseModerator, step 2): back to the forum of the activity --%>
<jsp:forward page="activityforum.jsp"/>
