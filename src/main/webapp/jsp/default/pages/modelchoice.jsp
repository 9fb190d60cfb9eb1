<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="helper.jspf" %>
<%-- labels of a training's pedagogical model (TrainingModelAction: session "modelBean", "choosetrainingid", errors "modelerror") --%>
<%@ page import="fr.quanenix.adae.cybeo.web.struts.bean.TrainingModelFormBean" %>
<%
  TrainingModelFormBean oModelBean = (TrainingModelFormBean) session.getAttribute("modelBean");
  if (session.getAttribute("modelerror") != null)
    request.setAttribute(org.apache.struts.Globals.ERROR_KEY, session.getAttribute("modelerror"));
  Object oTrainingId = session.getAttribute("choosetrainingid");
  // a training picked or its labels saved: its model id and type (EditTrainingBean), then the labels stored in the model (or the topics' defaults)
  if (oModelBean != null && oTrainingId != null && session.getAttribute("modelerror") == null) {
    fr.quanenix.adae.cybeo.web.struts.bean.EditTrainingBean oTraining = new fr.quanenix.adae.cybeo.web.struts.bean.EditTrainingBean();
    long lTrainingId = Long.parseLong(oTrainingId.toString());
    oModelBean.setModelId(oTraining.getModelId(lTrainingId));
    oModelBean.setModelType(Integer.parseInt(oTraining.getModelType(lTrainingId)));
    java.util.Locale oLocale = (java.util.Locale) session.getAttribute(org.apache.struts.Globals.LOCALE_KEY);
    oModelBean.fillLabelsDefaultValues(oLocale == null ? request.getLocale() : oLocale);
  }
%>
<jsp:useBean id="loginBean" class="fr.quanenix.adae.cybeo.web.struts.bean.LoginBean" scope="session"/>
<html>
<head><title>Training model</title></head>
<body>
<h1>Training model</h1>
<%@ include file="errors.jspf" %>
<p>Training <span id="trainingid"><%= oTrainingId %></span>, model type <span id="modeltype"><%= oModelBean == null ? "" : String.valueOf(oModelBean.getModelType()) %></span></p>
<form method="post" action="<%= request.getContextPath() %>/trainingmodel.do">
  <input type="hidden" name="trainingid" value="<%= oTrainingId == null ? "" : oTrainingId %>"/>
  <input type="hidden" name="modelId" value="<%= oModelBean == null || oModelBean.getModelId() == null ? "" : oModelBean.getModelId() %>"/>
  <input type="hidden" name="domainId" value="<%= loginBean.getDomainId() %>"/>
  <input type="hidden" name="userid" value="<%= loginBean.getUserId() %>"/>
  <input type="hidden" name="modelType" value="<%= oModelBean == null ? 1 : oModelBean.getModelType() %>"/>
  <p>Level <input type="text" name="freeModelLabelLevel" value="<%= oModelBean == null || oModelBean.getFreeModelLabelLevel() == null ? "" : oModelBean.getFreeModelLabelLevel() %>"/>
     Resource <input type="text" name="freeModelLabelResource" value="<%= oModelBean == null || oModelBean.getFreeModelLabelResource() == null ? "" : oModelBean.getFreeModelLabelResource() %>"/></p>
  <p><input type="submit" name="savemodel" value="Save"/></p>
</form>
<p><a href="<%= request.getContextPath() %>/training.do">Trainings</a></p>
</body>
</html>
