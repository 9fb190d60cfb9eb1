<%-- forward "wizardstep1ExistingChat" of EditSessionAction: the choice of an existing chat --%>
<jsp:forward page="searchexistingchat.jsp"/>
