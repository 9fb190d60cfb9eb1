<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- cursus: search / view all (SearchCursusBean "searchcursusform" -> "cursusrecords"), delete with confirmation
     (ListCursusBean.deletecursus), create / choose-edit / confirm-edit / cancel (CursusBean "cursusform"); the
     compulsory / optional modules and partners offered are those of the last module / partner search
     ("modulesrecords", "partners"); the registration periods are the session ProcedureDateListObject --%>
<%!
  /** checkboxes sName, one per record of the session list sList (key sKey, label sLabel), ticked when in asChecked */
  static void printChoice(javax.servlet.jsp.JspWriter out, javax.servlet.http.HttpSession oSession, String sList, String sName, String sKey, String sLabel, String[] asChecked) throws Exception {
    Object oList = oSession.getAttribute(sList);
    Object[] aoList = (oList instanceof Object[]) ? (Object[]) oList : new Object[0];
    java.util.List lChecked = asChecked == null ? new java.util.ArrayList() : java.util.Arrays.asList(asChecked);
    for (int i = 0; i < aoList.length; i++) {
      String sId = String.valueOf(org.apache.commons.beanutils.PropertyUtils.getProperty(aoList[i], sKey));
      out.println("<input type=\"checkbox\" name=\"" + sName + "\" value=\"" + sId + "\"" + (lChecked.contains(sId) ? " checked=\"checked\"" : "") + "/> "
          + org.apache.commons.beanutils.PropertyUtils.getProperty(aoList[i], sLabel) + "<br/>");
    }
  }
%>
<%
  String sCtx = request.getContextPath();
  fr.quanenix.adae.cybeo.web.struts.bean.CursusBean oForm = (fr.quanenix.adae.cybeo.web.struts.bean.CursusBean) session.getAttribute("cursusform");
  boolean bEdit = oForm != null && oForm.getAction() != null && oForm.getEditcursusid() != null && session.getAttribute("workingcursus") != null;
  Object oDateList = session.getAttribute(fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject.SESSION_NAME);
  if (bEdit && (oDateList == null || !String.valueOf(((fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject) oDateList).getProcedureid()).equals(oForm.getProcedureid())))
    session.setAttribute(fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject.SESSION_NAME, new fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject(oForm.getProcedureid()));
%>
<html>
<head><title>Cursus</title></head>
<body>
<h1>Cursus</h1>
<%@ include file="errors.jspf" %>
<% if (oForm != null && oForm.containsError()) { %><ul class="errors"><% String[] asKeys = {"cursusname", "modulerule", "cursusstartdate", "cursusenddate", "preinscriptionform", "presubscriptiondocid", "subscriptiondocid", "inforequestdocid", "cursussco"};
   for (int i = 0; i < asKeys.length; i++) if (oForm.getError(asKeys[i]).length() > 0) { %><li id="<%= oForm.getError(asKeys[i]) %>"><%= text(pageContext, oForm.getError(asKeys[i])) %></li><% } %></ul><% } %>
<%@ include file="catalogue.jspf" %>
<form id="search" method="post" action="<%= sCtx %>/searchcursus.do">
  Cursus <input type="text" name="searchcursusname"/>
  Module <input type="text" name="searchmodulesname"/>
  <select name="andor"><option value="and">and</option><option value="or">or</option></select>
  <button type="submit" name="search" value="search">Search</button>
  <button type="submit" name="viewall" value="viewall">View all</button>
</form>
<form id="list" method="post" action="<%= sCtx %>/listcursus.do">
<% printRecords(out, session, "cursusrecords", "cursus", "deletecursus", "cursusid", "name", sCtx + "/cursus.do?submitaction=chooseedit&amp;editcursusid="); %>
  <button type="submit" name="submitaction" value="delete">Delete</button>
</form>
<% if (bEdit) {
     fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject oDates = (fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject) session.getAttribute(fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject.SESSION_NAME); %>
<table id="proceduredates">
<% for (int i = 0; i < oDates.size(); i++) { fr.quanenix.adae.cybeo.web.bean.ProcedureDateObject oDate = (fr.quanenix.adae.cybeo.web.bean.ProcedureDateObject) oDates.get(i);
     if (!Boolean.TRUE.equals(oDate.getTodelete())) { %><tr id="proceduredate<%= i %>"><td><%= oDate.getName() %></td></tr><% } } %>
</table>
<p><a href="<%= sCtx %>/jsp/default/pages/admindeskbodyproceduredates.jsp">Registration periods</a></p>
<% } %>
<form id="edit" method="post" action="<%= sCtx %>/cursus.do"<%= bEdit ? " enctype=\"multipart/form-data\"" : "" %>>
<% if (bEdit) { %>
  <input type="hidden" name="editcursusid" value="<%= oForm.getEditcursusid() %>"/>
  Start <input type="text" name="cursusstartdate" value="<%= oForm.getCursusstartdate() == null ? "" : oForm.getCursusstartdate() %>"/>
  End <input type="text" name="cursusenddate" value="<%= oForm.getCursusenddate() == null ? "" : oForm.getCursusenddate() %>"/><br/>
  Compulsory min <input type="text" name="compmin" value="<%= oForm.getCompmin() %>"/> max <input type="text" name="compmax" value="<%= oForm.getCompmax() %>"/> fixed <input type="text" name="compfixed" value="<%= oForm.getCompfixed() %>"/><br/>
  Optional min <input type="text" name="facmin" value="<%= oForm.getFacmin() %>"/> max <input type="text" name="facmax" value="<%= oForm.getFacmax() %>"/> fixed <input type="text" name="facfixed" value="<%= oForm.getFacfixed() %>"/><br/>
  Compulsory modules<br/><% printChoice(out, session, "modulesrecords", "selectedcompulsorymodules", "moduleid", "modulename", oForm.getSelectedcompulsorymodules()); %>
  Optional modules <input type="checkbox" name="moduleoption" value="1"<%= "1".equals(oForm.getModuleoption()) ? " checked=\"checked\"" : "" %>/><br/><% printChoice(out, session, "modulesrecords", "selectedNoncompulsorymodules", "moduleid", "modulename", oForm.getSelectedNoncompulsorymodules()); %>
  Partners<br/><% printChoice(out, session, "partners", "selectedPartners", "partnerid", "name", oForm.getSelectedPartners()); %>
  Published <input type="checkbox" name="publish" value="1"<%= "1".equals(oForm.getPublish()) ? " checked=\"checked\"" : "" %>/>
  Double validation <input type="checkbox" name="doublevalidation" value="1"<%= "1".equals(oForm.getDoublevalidation()) ? " checked=\"checked\"" : "" %>/><br/>
  Guide <input type="file" name="guide"/><br/>
<% if (oForm.isCanmodify()) { %>
  Procedure <select name="proceduretype"><% String[] asTypes = {"pre-registration form", "paper registration", "information request"};
    for (int i = 0; i < 3; i++) { %><option value="<%= i + 1 %>"<%= String.valueOf(i + 1).equals(oForm.getProceduretype()) ? " selected=\"selected\"" : "" %>><%= asTypes[i] %></option><% } %></select><br/>
  Form <select name="presubscriptionformid"><option value=""></option><% java.util.Hashtable[] aoForms = (java.util.Hashtable[]) session.getAttribute("formsrecords");
    for (int i = 0; aoForms != null && i < aoForms.length; i++) { %><option value="<%= aoForms[i].get("formid") %>"<%= aoForms[i].get("formid").equals(oForm.getPresubscriptionformid()) ? " selected=\"selected\"" : "" %>><%= aoForms[i].get("name") %></option><% } %></select>
  document <input type="file" name="subscriptionform"/><br/>
  Paper registration document <input type="file" name="uploadpapaer"/><br/>
  Information request document <input type="file" name="uploadinfo"/><br/>
<% } else { %><input type="hidden" name="proceduretype" value="<%= oForm.getProceduretype() %>"/><% } %>
<% } %>
  Name <input type="text" name="cursusname" value="<%= oForm != null && oForm.getCursusname() != null ? oForm.getCursusname() : "" %>"/><br/>
  <button type="submit" name="submitaction" value="<%= bEdit ? "confirmedit" : "create" %>"><%= bEdit ? "Save" : "Create" %></button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
