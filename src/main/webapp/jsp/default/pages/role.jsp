<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- the role being modified (RoleAction action=modifyrole: rolelistform), or the errors of the form --%>
<jsp:useBean id="rolelistform" class="fr.quanenix.adae.cybeo.web.struts.bean.RoleBean" scope="session"/>
<%
  String sCtx = request.getContextPath();
  String sName = rolelistform.getRolename() == null ? "" : rolelistform.getRolename();
  String[] asSessionErrors = { "errors" };
%>
<html>
<head><title>Role</title></head>
<body>
<h1>Role</h1>
<%@ include file="sessionerrors.jspf" %>
<form name="modifyrole" method="post" action="<%= sCtx %>/role.do">
  <input type="hidden" name="roleid" value="<%= rolelistform.getRoleid() %>"/><input type="hidden" name="domainid" value="<%= helperBean.getDomainId() %>"/>
  <input type="hidden" name="oldlabel" value="<%= rolelistform.getRole(rolelistform.getRoleid()).getLabel() %>"/>
  <p>Name <input type="text" name="rolename" value="<%= sName %>"/> Type <input type="text" name="roletype" value="<%= rolelistform.getRoletype() %>"/></p>
  <p><input type="submit" name="modifyRole" value="Save"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/roles.jsp">Roles</a></p>
</body>
</html>
