<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- forward "wizardstep2Contact" of UserAction: contact of the activity being edited; the users of the domain, the
     chosen one posted to UserAction (form "listUsers": selectedcontact, action "selectcontactassoc"), which keeps it
     in "ActivitySelectedContact" for wizard step 2 --%>
<jsp:useBean id="listUsers" class="fr.quanenix.adae.cybeo.web.struts.bean.UserBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] aoUsers = listUsers.getUsers("domainid = " + helperBean.getDomainId());
  java.util.Hashtable hContact = (java.util.Hashtable) session.getAttribute("ActivitySelectedContact");
  Object oContactError = session.getAttribute("contactrequirederror");
  session.removeAttribute("contactrequirederror");
%>
<html>
<head><title>Contact of the activity</title></head>
<body>
<h1>Contact of the activity</h1>
<% if (oContactError != null) { %><ul class="errors"><li id="<%= oContactError %>"><%= oContactError %></li></ul><% } %>
<p>Contact: <span id="contact"><%= hContact == null || hContact.get("name") == null ? "" : hContact.get("name") %></span></p>
<form name="selectcontact" method="post" action="<%= sCtx %>/user.do">
  <input type="hidden" name="action" value="selectcontactassoc"/>
<ul id="users">
<% for (int i = 0; aoUsers != null && i < aoUsers.length; i++) { %>
  <li><input type="radio" name="selectedcontact" value="<%= aoUsers[i].getId() %>"/> <%= aoUsers[i].getLogin() %> <%= aoUsers[i].getLabel() %></li>
<% } %>
</ul>
  <p><input type="submit" name="choose" value="Choose"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/wizardstep2.jsp">Step 2</a></p>
</body>
</html>
