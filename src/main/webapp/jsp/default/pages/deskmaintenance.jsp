<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- maintenance desk (DeskUtilityMaintenance): one-off data fixes (?fix=...), system parameters of domain 1 (set one), the Wimba script /js/configwimba.js --%>
<%@ page import="fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityMaintenance, fr.quanenix.adae.cybeo.common.ejb.SysparamsValue" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  if (!loginBean.isUserLogged() || session.getAttribute("ConnectedUser") == null) {
    response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp");
    return;
  }
  DeskUtilityMaintenance oDeskUtility = new DeskUtilityMaintenance(session);
  String sFix = request.getParameter("fix");
  if ("levelinstructure".equals(sFix))
    oDeskUtility.updateLevelInStructure();
  else if ("xmldependencies".equals(sFix))
    oDeskUtility.updateXMLDependencies();
  else if ("quizestimatedtime".equals(sFix))
    oDeskUtility.updateQuizEstimatedTime();
  else if ("freemodelintro".equals(sFix))
    oDeskUtility.updateFreeModelToAddIntro();
  else if ("configwimba".equals(sFix))
    oDeskUtility.updateConfigFileWimba();
  String sName = request.getParameter("name");
  String sAppId = request.getParameter("appid");
  if (sName != null && sName.length() > 0 && sAppId != null && request.getParameter("value") != null)
    oDeskUtility.setProperty(sName, sAppId, request.getParameter("value"));
  SysparamsValue[] aoParams = oDeskUtility.propertyNames();
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Data fixes and system parameters</title></head>
<body>
<h1>Data fixes and system parameters</h1>
<% if (sFix != null) { %><p>Done: <span id="done"><%= sFix %></span></p><% } %>
<ul>
  <li><a href="?fix=levelinstructure">Level of the contents in the structure</a></li>
  <li><a href="?fix=xmldependencies">XML dependencies of the exercises</a></li>
  <li><a href="?fix=quizestimatedtime">Estimated time of the quizzes</a></li>
  <li><a href="?fix=freemodelintro">Introduction of the free model trainings</a></li>
  <li><a href="?fix=configwimba">Wimba configuration script</a> (<a href="<%= sCtx %>/js/configwimba.js">configwimba.js</a>)</li>
</ul>
<table id="sysparams">
  <tr><th>Application</th><th>Name</th><th>Value</th><th>Comments</th></tr>
<% for (int i = 0; aoParams != null && i < aoParams.length; i++) { %>
  <tr id="<%= aoParams[i].getAppid() %>.<%= aoParams[i].getName() %>"><td><%= aoParams[i].getAppid() %></td><td><%= aoParams[i].getName() %></td>
    <td class="value"><%= aoParams[i].getValue() %></td><td><%= aoParams[i].getComments() %></td></tr>
<% } %>
</table>
<form method="post" action="deskmaintenance.jsp">
  <p>Application <input type="text" name="appid" value=""/> Name <input type="text" name="name" value=""/>
     Value <input type="text" name="value" value=""/> <input type="submit" value="Set"/></p>
</form>
<p><a href="<%= sCtx %>/maintenance.do">Maintenance</a> | <a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
