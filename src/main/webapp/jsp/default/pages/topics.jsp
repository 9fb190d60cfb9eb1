<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- multilingual texts (MLDataAction, category=topics): search, list, delete the checked ones; a name leads to changetopics.jsp --%>
<%
  fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean oMLDataBean = (fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean) request.getAttribute("mldataBean");
  if (oMLDataBean == null)
    oMLDataBean = new fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean();
  oMLDataBean.setCategory("topics");
  oMLDataBean.init(helperBean.getDomainId(), "cybeo2");
  java.util.Hashtable oSearchTable = (java.util.Hashtable) session.getAttribute("searchtable");
  if (oSearchTable == null)
    oSearchTable = new java.util.Hashtable();
  Object[] aoTopics = null;
  try {
    aoTopics = oMLDataBean.getMLData(oMLDataBean.getWhereString(helperBean.getDomainId(), session, oSearchTable), "name, locale", 0, -1);
  } catch (Exception ex) {
    throw new ServletException(ex);
  }
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Texts</title></head>
<body>
<h1>Texts</h1>
<%@ include file="errors.jspf" %>
<form method="post" action="<%= sCtx %>/mldata.do">
  <input type="hidden" name="category" value="topics"/>
  <input type="hidden" name="searchName" value="topics"/>
  <p>Name <input type="text" name="nameSearch" value="<%= oMLDataBean.getNameSearch() %>"/>
     Locale <input type="text" name="localeSearch" value="<%= oMLDataBean.getLocaleSearch() %>"/>
     Text <input type="text" name="textSearch" value="<%= oMLDataBean.getTextSearch() %>"/>
     <select name="andOr"><option value="and">and</option><option value="or"<%= "or".equalsIgnoreCase(oMLDataBean.getAndOr()) ? " selected" : "" %>>or</option></select>
     <input type="submit" value="Search"/></p>
</form>
<p><a href="<%= sCtx %>/mldata.do?category=topics&amp;allRecords=yes">All texts</a> | <a href="<%= sCtx %>/mldata.do?category=topics&amp;changetopics=yes">New text</a></p>
<form method="post" action="<%= sCtx %>/mldata.do">
  <input type="hidden" name="category" value="topics"/>
<table id="topics">
  <tr><th></th><th>Name</th><th>Locale</th><th>Text</th></tr>
<% for (int i = 0; aoTopics != null && i < aoTopics.length; i++) {
     fr.quanenix.adae.cybeo.common.ejb.TopicsObject oTopic = (fr.quanenix.adae.cybeo.common.ejb.TopicsObject) aoTopics[i];
     String sKey = oTopic.name + "^" + oTopic.locale; %>
  <tr id="<%= sKey %>"><td><input type="checkbox" name="bodyCheckBox" value="<%= sKey %>"/></td>
    <td><a href="<%= sCtx %>/mldata.do?category=topics&amp;changetopics=yes&amp;name=<%= java.net.URLEncoder.encode(oTopic.name, "UTF-8") %>&amp;locale=<%= oTopic.locale %>"><%= oTopic.name %></a></td>
    <td><%= oTopic.locale %></td><td><%= oTopic.value %></td></tr>
<% } %>
</table>
  <p><input type="submit" name="deleteMLData" value="Delete"/></p>
</form>
<p><a href="<%= sCtx %>/mldata.do?category=emailtemplates">E-mail templates</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
