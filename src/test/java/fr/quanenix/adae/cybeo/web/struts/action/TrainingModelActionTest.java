package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Labels of a training's pedagogical model over HTTP against host.Server: a free-model training made by
 * TrainingAction, its labels saved by TrainingModelAction (the model XML stored as an exercise record the
 * training points at), a missing level label refused, the labels read back when the training is picked again; a
 * training of each other model the page offers, its model page, whose labels (the fields the form bean reads for the
 * model type) save and show again; a new preliminary quiz without its rule refused by TrainingAction.
 */
public class TrainingModelActionTest
{
    private static AdminSession s_oAdmin;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_oAdmin = new AdminSession();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        s_oAdmin.logout();
        host.Server.stop();
    }

    private static String field(String sPage, String sName)
    {
        // The attribute must read name then value in that order; a missing field gives null, which
        // fails the equality checks.
        Matcher oMatcher = Pattern.compile("name=\"" + sName + "\" value=\"([^\"]*)\"").matcher(sPage);
        return oMatcher.find() ? oMatcher.group(1) : null;
    }

    /** a training of model sType made from the trainings page; returns its id, read from the list row of sLabel */
    private static String createTraining(String sLabel, String sType) throws Exception
    {
        String sList = s_oAdmin.post("/training.do", "trainingid=&label=" + sLabel + "&description=d&modelType=" + sType + "&submitcreatetraining=Create");
        // The row id line, its first cell on the same line, then the label link on the next line.
        Matcher oRow = Pattern.compile("<tr id=\"training(\\d+)\">\\s*<td>[^\n]*\n\\s*<td><a [^>]*>" + sLabel + "</a>").matcher(sList);
        assertTrue(sList, oRow.find());
        return oRow.group(1);
    }

    @Test
    public void saveAndReadLabels() throws Exception
    {
        // The time modulo 100000000 keeps labels to at most 8 digits; they repeat only after about
        // 28 hours.
        String sTraining = createTraining("TM" + (System.currentTimeMillis() % 100000000), "1");

        // a new free-model training: no model record of its own yet (model id 1)
        String sPage = s_oAdmin.get("/trainingmodel.do?selectmodel=yes&trainingid=" + sTraining + "&userid=1");
        // Id 1 is the shared model the new training starts with.
        assertEquals("1", field(sPage, "modelId"));
        assertEquals("1", field(sPage, "modelType"));

        String sSave = "savemodel=Save&trainingid=" + sTraining + "&modelId=1&modelType=1&domainId=1&userid=1&freeModelLabelResource=Fiche";
        sPage = s_oAdmin.post("/trainingmodel.do", sSave + "&freeModelLabelLevel=");
        assertTrue(sPage, sPage.contains("<li id=\"error.model.level.required\">"));
        assertEquals("1", field(sPage, "modelId"));

        sPage = s_oAdmin.post("/trainingmodel.do", sSave + "&freeModelLabelLevel=Chapitre");
        assertFalse(sPage, sPage.contains("class=\"errors\""));
        String sModelId = field(sPage, "modelId");
        assertNotNull(sModelId);
        // Above 2, so the save made a record of the training's own.
        assertTrue(sModelId, Long.parseLong(sModelId) > 2);

        // picked again: the labels come from the stored model
        sPage = s_oAdmin.get("/trainingmodel.do?selectmodel=yes&trainingid=" + sTraining + "&userid=1");
        assertEquals(sModelId, field(sPage, "modelId"));
        assertEquals("Chapitre", field(sPage, "freeModelLabelLevel"));
        assertEquals("Fiche", field(sPage, "freeModelLabelResource"));
    }

    @Test
    public void preliminaryQuizWithoutRuleIsRefused() throws Exception
    {
        String sLabel = "TMQ" + (System.currentTimeMillis() % 100000000);
        String sTraining = createTraining(sLabel, "1");

        // a new preliminary quiz with no rule chosen: the form comes back with the error, nothing is saved
        String sPage = s_oAdmin.post("/training.do", "category=trainings_configure&trainingid=" + sTraining + "&modelId=1&modelType=1&label="
                + sLabel + "b&description=d&quizprel=2&submitmodifytraining=Save");
        assertTrue(sPage, sPage.contains("<li id=\"error.training.rule\">"));
        // The label is unchanged, so the "b" rename was not saved.
        assertTrue(s_oAdmin.get("/jsp/default/pages/edittraining.jsp?trainingid=" + sTraining).contains("name=\"label\" value=\"" + sLabel + "\""));
    }

    @Test
    public void trainingOfEachModel() throws Exception
    {
        String sLabel = "TMM" + (System.currentTimeMillis() % 100000000);
        String[] asTypes = { "2", "3", "5", "6", "7", "8" };
        for (String sType : asTypes)
        {
            String sTraining = createTraining(sLabel + sType, sType);
            String sPage = s_oAdmin.get("/trainingmodel.do?selectmodel=yes&trainingid=" + sTraining + "&userid=1");
            assertEquals(sPage, sType, field(sPage, "modelType"));
            // all but the campus model (5) are read from their files into a model record of the training's own
            assertTrue(sPage, sType.equals("5") || Long.parseLong(field(sPage, "modelId")) > 2);
            if (sType.equals("5") || sType.equals("8"))
                continue;
            String sSave = "savemodel=Save&domainId=1&userid=1&trainingid=" + sTraining + "&modelId=" + field(sPage, "modelId") + "&modelType=" + sType;
            // Every text input on the model page is a label; they are filled L0, L1, and so on in
            // page order.
            Matcher oLabel = Pattern.compile("<input type=\"text\" name=\"(\\w+)\"").matcher(sPage);
            int iLabels = 0;
            while (oLabel.find())
                sSave += "&" + oLabel.group(1) + "=L" + iLabels++;
            // More than 9 labels are expected on each of these model pages.
            assertTrue(sPage, iLabels > 9);
            assertFalse(s_oAdmin.post("/trainingmodel.do", sSave).contains("class=\"errors\""));
            sPage = s_oAdmin.get("/trainingmodel.do?selectmodel=yes&trainingid=" + sTraining + "&userid=1");
            // The same pattern on the reread page: the i-th label must read back as "L" + i.
            oLabel.reset(sPage);
            for (int i = 0; oLabel.find(); i++)
                assertEquals(sType + " " + oLabel.group(1), "L" + i, field(sPage, oLabel.group(1)));
        }
    }
}
