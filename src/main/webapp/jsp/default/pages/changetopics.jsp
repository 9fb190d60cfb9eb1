<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- one multilingual text (MLDataAction, category=topics, changetopics=yes): its text in the base and as the messages show it --%>
<%
  fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean oMLDataBean = (fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean) request.getAttribute("mldataBean");
  if (oMLDataBean == null)
    oMLDataBean = new fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean();
  oMLDataBean.setCategory("topics");
  oMLDataBean.init(helperBean.getDomainId(), "cybeo2");
  boolean bLoaded = oMLDataBean.getName().length() > 0 && oMLDataBean.getMLDataLocale() != null && oMLDataBean.loadMLData();
  org.apache.struts.util.MessageResources oMessages = (org.apache.struts.util.MessageResources) application.getAttribute(org.apache.struts.Globals.MESSAGES_KEY);
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Text</title></head>
<body>
<h1>Text</h1>
<%@ include file="errors.jspf" %>
<% if (bLoaded) { %>
<p>Shown as: <span id="message"><%= oMessages.getMessage(oMLDataBean.getMLDataLocale(), oMLDataBean.getName()) %></span></p>
<% } %>
<form method="post" action="<%= sCtx %>/mldata.do">
  <input type="hidden" name="category" value="topics"/>
  <input type="hidden" name="changetopics" value="yes"/>
  <input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="appid" value="cybeo2"/>
  <p>Name <input type="text" name="name" value="<%= oMLDataBean.getName() %>"/></p>
  <p>Locale <input type="text" name="locale" value="<%= oMLDataBean.getLocale() %>"/></p>
  <p>Text <textarea name="text" rows="4" cols="60"><%= oMLDataBean.getText() %></textarea></p>
  <p><input type="submit" name="modifyMLData" value="Save"/></p>
</form>
<p><a href="<%= sCtx %>/mldata.do?category=topics">Texts</a></p>
</body>
</html>
