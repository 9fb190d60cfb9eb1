<%@ page contentType="text/html; charset=UTF-8" %>
<%-- domain ConfigurePlatformAction: the platform settings (PropertyManager): platform, web server, the J2EE
     server and web server folders, the war model, the binding repository, the web server's manager account, the host
     name and ports, the database --%>
<%
  String sCtx = request.getContextPath();
  String[] asFields = { "jbosspath", "repositorypath", "tomcatpath", "warmodel", "tomcatuname", "hostname", "jndi", "chat", "web",
    "drivername", "url", "uname" };
  String[] asKeys = { "JbossPath", "Repository", "TomcatHome", "fWardMode", "Tcatuname", "Hostname", "jndi", "chat", "web",
    "DriverName", "URL", "Uname" };
%>
<html>
<head><title>Platform settings</title></head>
<body>
<h1>Platform settings</h1>
<%@ include file="errors.jspf" %>
<form name="configurePlatformBean" method="post" action="<%= sCtx %>/configureplatform.do">
<% String sPlatform = fr.quanenix.adae.cybeo.domain.utilities.PropertyManager.getProperty("PlatformType");
   String sWebServer = fr.quanenix.adae.cybeo.domain.utilities.PropertyManager.getProperty("WebServerType"); %>
  <p>Platform <select name="platformtype"><option value="linux">linux</option><option value="windows"<%= "windows".equals(sPlatform) ? " selected=\"selected\"" : "" %>>windows</option></select></p>
  <p>Web server <select name="webservertype"><option value="tomcat5">tomcat5</option><option value="tomcat4"<%= "tomcat4".equals(sWebServer) ? " selected=\"selected\"" : "" %>>tomcat4</option><option value="resin3"<%= "resin3".equals(sWebServer) ? " selected=\"selected\"" : "" %>>resin3</option></select></p>
<% for (int i = 0; i < asFields.length; i++) {
     String sValue = fr.quanenix.adae.cybeo.domain.utilities.PropertyManager.getProperty(asKeys[i]); %>
  <p><%= asKeys[i] %> <input type="text" name="<%= asFields[i] %>" value="<%= sValue == null ? "" : sValue %>"/></p>
<% } %>
  <p>Tcatpword <input type="password" name="tomcatpassword" value=""/></p>
  <p>Pword <input type="password" name="pword" value=""/></p>
  <p><input type="submit" name="saveButton" value="Save"/> <input type="submit" name="cancelButton" value="Cancel"/></p>
</form>
</body>
</html>
