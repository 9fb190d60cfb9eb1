<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- one training (TrainingAction: modify label, description, deadline, preliminary quiz) --%>
<%@ page import="fr.quanenix.adae.cybeo.web.struts.bean.EditTrainingBean" %>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<%
  String sTrainingId = request.getParameter("trainingid");
  if (sTrainingId == null && session.getAttribute("modiftrainingid") != null)
    sTrainingId = session.getAttribute("modiftrainingid").toString();
  EditTrainingBean oTraining = new EditTrainingBean();
  long lCaId = (sTrainingId == null || sTrainingId.length() == 0) ? -1 : Long.parseLong(sTrainingId);
  if (lCaId > 0)
    oTraining.loadCA(lCaId);
  if (session.getAttribute("trainingerrors") != null)
    request.setAttribute(org.apache.struts.Globals.ERROR_KEY, session.getAttribute("trainingerrors"));
  String sCtx = request.getContextPath();
%>
<html>
<head><title>Training</title></head>
<body>
<h1>Training</h1>
<%@ include file="errors.jspf" %>
<form method="post" action="<%= sCtx %>/training.do">
  <input type="hidden" name="trainingid" value="<%= lCaId > 0 ? String.valueOf(lCaId) : "" %>"/>
  <input type="hidden" name="modelId" value="<%= oTraining.getModelId() %>"/>
  <input type="hidden" name="modelType" value="<%= oTraining.getModelType() %>"/>
  <% if (request.getParameter("category") != null) { %><input type="hidden" name="category" value="<%= request.getParameter("category") %>"/><% } %>
  <p>Title <input type="text" name="label" value="<%= oTraining.getLabel() == null ? "" : oTraining.getLabel() %>"/></p>
  <p>Description <input type="text" name="description" value="<%= oTraining.getDescription() == null ? "" : oTraining.getDescription() %>"/></p>
  <p>Deadline <input type="text" name="mins" value="<%= oTraining.getMins() == null ? "" : oTraining.getMins() %>"/> min
     <input type="text" name="secs" value="<%= oTraining.getSecs() == null ? "" : oTraining.getSecs() %>"/> s</p>
  <p>Preliminary quiz <select name="quizprel"><option value="0">none</option><option value="1"<%= "1".equals(oTraining.getQuizprel()) ? " selected=\"selected\"" : "" %>>existing</option></select></p>
  <p><input type="submit" name="submitmodifytraining" value="Save"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
<p><a href="<%= sCtx %>/training.do">Trainings</a></p>
</body>
</html>
