<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- confirmation of a delete (ConfirmDeleteAction): the items the action put in "listtodelete", by category --%>
<%
  String sCtx = request.getContextPath();
  Object oList = session.getAttribute("listtodelete");
  String sCategory = null, sAction = null;
  java.util.List oItems = new java.util.ArrayList(); // {id, label}
  if (oList instanceof fr.quanenix.adae.cybeo.foundation.ejb.UserValue[]) {
    sCategory = "users"; sAction = "deleteuser";
    fr.quanenix.adae.cybeo.foundation.ejb.UserValue[] ao = (fr.quanenix.adae.cybeo.foundation.ejb.UserValue[]) oList;
    for (int i = 0; i < ao.length; i++) oItems.add(new Object[] {ao[i].getId(), ao[i].getLogin() + " " + ao[i].getLabel()});
  } else if (oList instanceof fr.quanenix.adae.cybeo.communication.ejb.ForumObject[]) {
    sCategory = "forums"; sAction = "deleteforum";
    fr.quanenix.adae.cybeo.communication.ejb.ForumObject[] ao = (fr.quanenix.adae.cybeo.communication.ejb.ForumObject[]) oList;
    for (int i = 0; i < ao.length; i++) oItems.add(new Object[] {new Long(ao[i].getForumid()), ao[i].getForumtitle()});
  } else if (oList instanceof fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[]) {
    sCategory = "groups"; sAction = "deletegroup";
    fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[] ao = (fr.quanenix.adae.cybeo.foundation.ejb.GroupValue[]) oList;
    for (int i = 0; i < ao.length; i++) oItems.add(new Object[] {ao[i].getGroupId(), ao[i].getLabel()});
  } else if (oList instanceof fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[]) {
    sCategory = "roles"; sAction = "deleterole";
    fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[] ao = (fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[]) oList;
    for (int i = 0; i < ao.length; i++) oItems.add(new Object[] {ao[i].getRoleId(), ao[i].getLabel()});
  } else if (oList instanceof fr.quanenix.adae.cybeo.session.ejb.SessionObject[]) {
    sCategory = "sessions"; sAction = "deletesession";
    fr.quanenix.adae.cybeo.session.ejb.SessionObject[] ao = (fr.quanenix.adae.cybeo.session.ejb.SessionObject[]) oList;
    for (int i = 0; i < ao.length; i++) oItems.add(new Object[] {new Long(ao[i].getSessionId()), ao[i].getName()});
  }
%>
<html>
<head><title>Confirm delete</title></head>
<body>
<h1>Confirm delete</h1>
<%@ include file="errors.jspf" %>
<form name="confirmdelete" method="post" action="<%= sCtx %>/confirmdelete.do">
  <input type="hidden" name="category" value="<%= sCategory %>"/>
  <input type="hidden" name="deleteaction" value="<%= sAction %>"/>
  <ul id="todelete">
<% for (java.util.Iterator oIt = oItems.iterator(); oIt.hasNext();) { Object[] ao = (Object[]) oIt.next(); %>
    <li><input type="checkbox" name="deleteItems" value="<%= ao[0] %>" checked="checked"/> <%= ao[1] %></li>
<% } %>
  </ul>
  <p><input type="submit" name="deletebutton" value="Delete"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
</body>
</html>
