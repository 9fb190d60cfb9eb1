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
<%
  // the labels the form bean reads (validate, updateXML) for the model type: 1 free, 2 cybeo, 3 hierarchical, 6 hierarchical (5 levels), 7 cumulative
  int iType = oModelBean == null ? 1 : oModelBean.getModelType();
  String[] asFields = iType == 2 ? new String[] { "cybeoModelLabelLevel1", "cybeoModelLabelLevel2", "cybeoModelLabelIntroduction", "cybeoModelLabelLevel3", "cybeoModelLabelLevel4", "cybeoModelLabelParagraph", "cybeoModelLabelQuiz", "cybeoModelLabelCasestudy", "cybeoModelLabelDatasheet", "cybeoModelLabelFindoutmore" }
    : iType == 3 ? new String[] { "hierarchicalModelLabelLevel1", "hierarchicalModelLabelLevel2", "hierarchicalModelLabelIntroduction", "hierarchicalModelLabelResource", "hierarchicalModelLabelLevel3", "hierarchicalModelLabelParagraph", "hierarchicalModelLabelQuiz", "hierarchicalModelLabelCasestudy", "hierarchicalModelLabelDatasheet", "hierarchicalModelLabelFindoutmore", "hierarchicalModelLabelPopup", "hierarchicalModelLabelPopupDatasheet" }
    : iType == 6 ? new String[] { "hierarchicalModel5LabelLevel1", "hierarchicalModel5LabelLevel2", "hierarchicalModel5LabelLevel3", "hierarchicalModel5LabelLevel4", "hierarchicalModel5LabelIntroduction", "hierarchicalModel5LabelResource", "hierarchicalModel5LabelParagraph", "hierarchicalModel5LabelQuiz", "hierarchicalModel5LabelCaseStudy", "hierarchicalModel5LabelDataSheet", "hierarchicalModel5LabelFindOutMore" }
    : iType == 7 ? new String[] { "cummulativemodelModule", "cummulativemodelIntroduction", "cummulativemodelRubrique", "cummulativemodelRubriqueResource", "cummulativemodelSection", "cummulativemodelSectionResource", "cummulativemodelSegment", "cummulativefinaleresource1", "cummulativemodelSegmentParagraph", "cummulativemodelSegmentQuiz", "cummulativemodelSegmentCaseStudy", "cummulativemodelSegmentFiche", "cummulativemodelSegmentEnSavoirPlus", "cummulativemodelSegmentPopup", "cummulativemodelSegmentFichePopup" }
    : iType == 1 ? new String[] { "freeModelLabelLevel", "freeModelLabelResource" } : new String[0];
  for (int i = 0; i < asFields.length; i++) {
    Object oValue = oModelBean == null ? null : org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(oModelBean, asFields[i]);
%>
  <p><%= asFields[i] %> <input type="text" name="<%= asFields[i] %>" value="<%= oValue == null ? "" : oValue %>"/></p>
<% } %>
  <p><input type="submit" name="savemodel" value="Save"/></p>
</form>
<p><a href="<%= request.getContextPath() %>/training.do">Trainings</a></p>
</body>
</html>
