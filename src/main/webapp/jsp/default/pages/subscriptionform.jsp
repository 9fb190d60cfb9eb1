<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<% String sCtx = request.getContextPath(); %>
<html>
<head><title>Subscription form</title></head>
<body>
<h1>Subscription form</h1>
<%@ include file="errors.jspf" %>
<%@ include file="catalogue.jspf" %>
<form id="list" method="post" action="<%= sCtx %>/subscription.do">
</form>
<form id="edit" method="post" action="<%= sCtx %>/subscription.do">
  procedureId <input type="text" name="procedureId" value="<%= request.getParameter("procedureId") == null ? "" : request.getParameter("procedureId") %>"/><br/>
  periodid <input type="text" name="periodid" value="<%= request.getParameter("periodid") == null ? "" : request.getParameter("periodid") %>"/><br/>
  name <input type="text" name="name" value="<%= request.getParameter("name") == null ? "" : request.getParameter("name") %>"/><br/>
  patronymicname <input type="text" name="patronymicname" value="<%= request.getParameter("patronymicname") == null ? "" : request.getParameter("patronymicname") %>"/><br/>
  maritalname <input type="text" name="maritalname" value="<%= request.getParameter("maritalname") == null ? "" : request.getParameter("maritalname") %>"/><br/>
  dateofbirth <input type="text" name="dateofbirth" value="<%= request.getParameter("dateofbirth") == null ? "" : request.getParameter("dateofbirth") %>"/><br/>
  placeofbirth <input type="text" name="placeofbirth" value="<%= request.getParameter("placeofbirth") == null ? "" : request.getParameter("placeofbirth") %>"/><br/>
  actualaddress <input type="text" name="actualaddress" value="<%= request.getParameter("actualaddress") == null ? "" : request.getParameter("actualaddress") %>"/><br/>
  postalcode <input type="text" name="postalcode" value="<%= request.getParameter("postalcode") == null ? "" : request.getParameter("postalcode") %>"/><br/>
  city <input type="text" name="city" value="<%= request.getParameter("city") == null ? "" : request.getParameter("city") %>"/><br/>
  country <input type="text" name="country" value="<%= request.getParameter("country") == null ? "" : request.getParameter("country") %>"/><br/>
  actualphone <input type="text" name="actualphone" value="<%= request.getParameter("actualphone") == null ? "" : request.getParameter("actualphone") %>"/><br/>
  email <input type="text" name="email" value="<%= request.getParameter("email") == null ? "" : request.getParameter("email") %>"/><br/>
  gender <input type="text" name="gender" value="<%= request.getParameter("gender") == null ? "" : request.getParameter("gender") %>"/><br/>
  nationality <input type="text" name="nationality" value="<%= request.getParameter("nationality") == null ? "" : request.getParameter("nationality") %>"/><br/>
  <button type="submit" name="submitaction" value="create">Create</button>
  <button type="submit" name="submitaction" value="edit">Save</button>
  <button type="submit" name="submitaction" value="cancel">Cancel</button>
</form>
<p><a href="<%= sCtx %>/jsp/default/pages/desk.jsp">Desk</a></p>
</body>
</html>
