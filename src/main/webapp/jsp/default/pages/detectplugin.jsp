<%@ page contentType="text/html; charset=UTF-8" %>
<%-- check of the browser's Java plug-in: DetectPluginApplet shows "CybEO II" in the status line and gives its Java version
     to the page's script (run with host.applet.AppletHost: AppletHost <this page URL> fr.quanenix.adae.cybeo.web.applets.DetectPluginApplet 200 40) --%>
<html>
<head><title>Java plug-in</title></head>
<body>
<h1>Java plug-in</h1>
<applet name="detectplugin" code="fr.quanenix.adae.cybeo.web.applets.DetectPluginApplet" width="200" height="40" mayscript="mayscript"></applet>
<p id="javaversion">No Java plug-in.</p>
<script type="text/javascript">
  try {
    document.getElementById("javaversion").innerHTML = "Java " + document.detectplugin.getJavaVersion();
  } catch (e) {
  }
</script>
<p><a href="<%= request.getContextPath() %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
