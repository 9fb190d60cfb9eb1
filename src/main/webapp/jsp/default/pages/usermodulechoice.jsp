<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- input of UserModuleChoiceAction: the candidate ticks the compulsory (requiredselectedmodules) and optional
     (optionalselectedmodules) modules of the cursus, and in modes 2/3 one session per pool (field <moduleid>.<poolid>) --%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.web.struts.bean.UserModuleChoiceBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.UserModuleChoiceBean) session.getAttribute("usermodulechoiceform");
  long lDomain = helperBean.getDomainId();
%>
<%!
  static void printModules(javax.servlet.jsp.JspWriter out, fr.quanenix.adae.cybeo.web.struts.bean.UserModuleChoiceBean oForm, fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue[] aoModules, String sField, long lDomain) throws java.io.IOException {
    for (int i = 0; aoModules != null && i < aoModules.length; i++) {
      long lModule = aoModules[i].getModuleid().longValue();
      out.println("<input type=\"checkbox\" name=\"" + sField + "\" value=\"" + lModule + "\"/> " + aoModules[i].getName() + "<br/>");
      if (oForm.getMode() < 2)
        continue;
      fr.quanenix.adae.cybeo.subscription.ejb.PoolValue[] aoPools = oForm.getPoolForModule(lModule, lDomain);
      for (int j = 0; aoPools != null && j < aoPools.length; j++) {
        out.println(aoPools[j].getName() + " <select name=\"" + lModule + "." + aoPools[j].getId() + "\"><option value=\"\"></option>");
        fr.quanenix.adae.cybeo.session.ejb.SessionObject[] aoSessions = oForm.getSessionForPool(aoPools[j].getId().longValue(), lDomain);
        for (int k = 0; aoSessions != null && k < aoSessions.length; k++)
          out.println("<option value=\"" + aoSessions[k].getSessionId() + "\">" + aoSessions[k].getName() + "</option>");
        out.println("</select><br/>");
      }
    }
  }
%>
<html>
<head><title>Choice of modules</title></head>
<body>
<h1>Choice of modules</h1>
<%@ include file="errors.jspf" %>
<% if (oForm != null && oForm.getMode() > 0) { %>
<form id="choice" method="post" action="<%= sCtx %>/usermodulechoice.do">
  <p><%= oForm.getCursus() == null ? "" : oForm.getCursus().getCursusname() %></p>
  <h2>Compulsory modules</h2>
<% printModules(out, oForm, oForm.getCompulsoryModules(), "requiredselectedmodules", lDomain); %>
  <h2>Optional modules</h2>
<% printModules(out, oForm, oForm.getOptionalModules(), "optionalselectedmodules", lDomain); %>
  <button type="submit" name="submit" value="submit">Continue</button>
</form>
<% } %>
<form id="login" method="post" action="<%= sCtx %>/usermodulechoice.do">
  <input type="hidden" name="action" value="login"/>
  Dossier <input type="text" name="userid"/>
  Password <input type="password" name="password"/>
  <button type="submit">Login</button>
</form>
</body>
</html>
