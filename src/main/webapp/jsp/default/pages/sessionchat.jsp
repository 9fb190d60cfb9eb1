<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- chat of the session being built (EditChatAction, form "sessionChatBean"); forward "sessionchat", "wizardstep1NewChat" --%>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  String[] asErrors = { "sessionchaterrors" };
%>
<html>
<head><title>Chat</title></head>
<body>
<h1>Chat</h1>
<%@ include file="wizarderrors.jspf" %>
<form name="sessionchat" method="post" action="<%= sCtx %>/editchat.do">
  <input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <p>Title <input type="text" name="chattitle" value="<%= session.getAttribute("chattitle") == null ? "" : session.getAttribute("chattitle") %>"/></p>
  <p>Description <input type="text" name="chatdescription" value="<%= session.getAttribute("chatdescription") == null ? "" : session.getAttribute("chatdescription") %>"/></p>
  <p><input type="submit" name="createchat" value="Create"/> <input type="submit" name="assocexistingchat" value="Existing chat"/></p>
</form>
</body>
</html>
