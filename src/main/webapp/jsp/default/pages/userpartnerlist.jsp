<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- users of the partner (UserPartnerListBean): the users of the partner role ("userpartners", inactive ones null), ticked
     from the paginator "pagebean"; accept keeps the choice for editpartners.do ("userPartnerPageBean") --%>
<%
  String sCtx = request.getContextPath();
  Object oPage = session.getAttribute("pagebean");
  java.util.List lSelected = (oPage instanceof fr.quanenix.adae.cybeo.web.bean.PageUtilityBean) ? ((fr.quanenix.adae.cybeo.web.bean.PageUtilityBean) oPage).getVectorAllItems() : new java.util.ArrayList();
  Object oRecords = session.getAttribute("userpartners");
%>
<html>
<head><title>Users of the partner</title></head>
<body>
<h1>Users of the partner</h1>
<%@ include file="errors.jspf" %>
<form id="list" method="post" action="<%= sCtx %>/userpartnerlist.do">
  <input type="hidden" name="samepage" value="1"/>
  <table id="userpartners">
<% for (int i = 0; oRecords instanceof java.util.Hashtable[] && i < ((java.util.Hashtable[]) oRecords).length; i++) {
     java.util.Hashtable hRecord = ((java.util.Hashtable[]) oRecords)[i];
     if (hRecord == null) continue; %>
    <tr id="user<%= hRecord.get("userid") %>"><td><input type="checkbox" name="selecteditems" value="<%= hRecord.get("userid") %>"<%= lSelected.contains(hRecord.get("userid")) ? " checked=\"checked\"" : "" %>/></td><td><%= hRecord.get("name") %></td></tr>
<% } %>
  </table>
  <button type="submit" name="submitaction" value="accept">Accept</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
</body>
</html>
