<%-- forward "users" (ConfirmDeleteAction, ConfirmActivateAction, GroupUsersAction, RoleUsersAction): back to the users search --%>
<jsp:forward page="admindesksearch.jsp"/>
