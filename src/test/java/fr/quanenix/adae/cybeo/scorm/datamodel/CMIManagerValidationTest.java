/*
 * Builds a CMIManager on a two-key data model parsed from inline XML and sends it LMSSetValue
 * requests. A word outside the Status vocabulary and a value for student_id each come back
 * invalid, each with its own error id.
 */
package fr.quanenix.adae.cybeo.scorm.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.scorm.api.applet.LMSErrorManager;
import fr.quanenix.adae.cybeo.scorm.api.common.APIProtocole;
import fr.quanenix.adae.cybeo.scorm.api.common.ConstantsAPI;
import fr.quanenix.adae.cybeo.scorm.xml.Datamodel;
import java.io.StringReader;
import org.junit.Test;

/** LMSSetValue checks the value against the data-model type before anything is stored. */
public class CMIManagerValidationTest {

    /**
     * Only two keys are declared, and each assertion below targets one of them, so any other key
     * would not be found in this model.
     */
    private static final String DATAMODEL = "<datamodel version=\"1.2\">"
        + "<key name=\"cmi.core.lesson_status\" defaultval=\"not attempted\" accessibility=\"1\" implemented=\"true\""
        + " mandatory=\"true\" type=\"CMIVocabulary\" vocabulary=\"Status\"/>"
        + "<key name=\"cmi.core.student_id\" accessibility=\"2\" implemented=\"true\" mandatory=\"true\" type=\"CMIIdentifier\"/>"
        + "</datamodel>";

    /**
     * Wraps one LMSSetValue request and sends it as a trainee login with user id 5, on SCO 10,
     * with a null last argument. The returned APIProtocole carries the validity and the error id
     * that the test reads.
     */
    private APIProtocole set(CMIManager oManager, String sKey, String sValue) {
        APIProtocole oRequest = new APIProtocole();
        oRequest.setCommand(ConstantsAPI.LMSSetValue);
        oRequest.setKey(sKey);
        oRequest.setValue(sValue);
        LoginWrapper oTrainee = new LoginWrapper(5, 4, "trainee", 1, java.util.Locale.FRENCH, null);
        return oManager.executeProtocole(oRequest, oTrainee, 10, null);
    }

    @Test
    public void invalidValuesRefused() throws Exception {
        Datamodel oDatamodel = Datamodel.unmarshal(new StringReader(DATAMODEL));
        CMIManager oManager = new CMIManager(oDatamodel, new LMSErrorManager());

        APIProtocole oResult = set(oManager, "cmi.core.lesson_status", "finished");
        assertFalse(oResult.isValid());
        assertEquals("405", oResult.getErrorId());

        oResult = set(oManager, "cmi.core.student_id", "u5");
        assertFalse(oResult.isValid());
        assertEquals("403", oResult.getErrorId());
    }
}
