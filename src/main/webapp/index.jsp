<%-- welcome page: leads to the login form --%>
<% response.sendRedirect(request.getContextPath() + "/jsp/default/pages/login.jsp"); %>
