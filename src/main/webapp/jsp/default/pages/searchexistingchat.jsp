<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "searchexistingchat" of EditChatAction (and "wizardstep1ExistingChat" of EditSessionAction): the chats of
     the domain; the chosen one's title and description are posted to EditChatAction (form "sessionChatBean") as the
     chat of the session --%>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome oChatManagerHome = (fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome("java:comp/env/ejb/ChatManager", fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome.class);
  fr.quanenix.adae.cybeo.communication.ejb.ChatValue[] aoChats = oChatManagerHome.create().getChats("domainid = " + helperBean.getDomainId(), "title");
%>
<html>
<head><title>Existing chat</title></head>
<body>
<h1>Existing chat</h1>
<table id="chats">
  <tr><th>Title</th><th>Description</th><th></th></tr>
<% for (int i = 0; aoChats != null && i < aoChats.length; i++) { %>
  <tr id="chat<%= aoChats[i].getChatId() %>"><td><%= aoChats[i].getTitle() %></td><td><%= aoChats[i].getDescription() %></td>
    <td><form name="chat<%= aoChats[i].getChatId() %>" method="post" action="<%= sCtx %>/editchat.do">
      <input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
      <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
      <input type="hidden" name="chattitle" value="<%= aoChats[i].getTitle() %>"/>
      <input type="hidden" name="chatdescription" value="<%= aoChats[i].getDescription() %>"/>
      <input type="submit" name="createchat" value="Choose"/></form></td></tr>
<% } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/wizardstep1.jsp">Step 1</a></p>
</body>
</html>
