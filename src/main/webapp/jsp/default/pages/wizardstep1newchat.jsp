<%-- forward "wizardstep1NewChat" of EditSessionAction: the chat form --%>
<jsp:forward page="sessionchat.jsp"/>
