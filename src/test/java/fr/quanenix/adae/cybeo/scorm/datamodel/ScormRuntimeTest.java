/*
 * Drives a CMIManager through a SCO session: initialize, several sets, commit, then finish. A
 * fresh CMIManager then reads what was kept for the same trainee and SCO, while another trainee
 * still sees the data model's defaults, and ScormManager is queried directly for the stored rows.
 * A second test finishes with exit "suspend" and checks that the next initialize sees entry
 * "resume". Both tests share the deployed host and the data model parsed once in deploy.
 */
package fr.quanenix.adae.cybeo.scorm.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.scorm.api.applet.LMSErrorManager;
import fr.quanenix.adae.cybeo.scorm.api.common.APIProtocole;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.scorm.xml.Datamodel;
import host.HostTestSupport;

import java.io.StringReader;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** SCORM 1.2 run-time calls of a trainee on a SCO, kept through ScormManager per trainee and SCO. */
public class ScormRuntimeTest
{
    /**
     * Each key carries a default value, an accessibility and a CMI type; the default is what a
     * trainee with nothing stored reads, as "not attempted" for user 8003 below.
     */
    private static final String DATAMODEL = "<datamodel version=\"3.4\">"
        + "<key name=\"cmi.core.lesson_status\" defaultval=\"not attempted\" accessibility=\"1\" implemented=\"true\" mandatory=\"true\" type=\"CMIVocabulary\" vocabulary=\"Status\"/>"
        + "<key name=\"cmi.core.score.raw\" defaultval=\"\" accessibility=\"1\" implemented=\"true\" mandatory=\"true\" type=\"CMIDecimal\"/>"
        + "<key name=\"cmi.core.session_time\" defaultval=\"0000:00:00.00\" accessibility=\"0\" implemented=\"true\" mandatory=\"true\" type=\"CMITimespan\"/>"
        + "<key name=\"cmi.core.total_time\" defaultval=\"0000:00:00.00\" accessibility=\"2\" implemented=\"true\" mandatory=\"true\" type=\"CMITimespan\"/>"
        + "<key name=\"cmi.core.exit\" defaultval=\"\" accessibility=\"0\" implemented=\"true\" mandatory=\"true\" type=\"CMIVocabulary\" vocabulary=\"Exit\"/>"
        + "<key name=\"cmi.core.entry\" defaultval=\"ab-initio\" accessibility=\"2\" implemented=\"true\" mandatory=\"true\" type=\"CMIVocabulary\" vocabulary=\"Entry\"/>"
        + "</datamodel>";

    /**
     * SCO id under which the first test's rows are stored; ScormManager counts rows per SCO, so a
     * different SCO keeps other rows out of those counts.
     */
    private static final long SCO = 8001;

    /**
     * Parsed once in deploy and shared by every CMIManager built in the class.
     */
    private static Datamodel s_oDatamodel;

    /**
     * Runs before any test: deploys the host so that ScormManager can be reached through its home,
     * then parses the data model.
     */
    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oDatamodel = Datamodel.unmarshal(new StringReader(DATAMODEL));
    }

    /**
     * Builds a trainee login whose first argument is the user id; the label includes that id, so
     * each trainee is distinct.
     */
    private static LoginWrapper trainee(long lUserId)
    {
        return new LoginWrapper(lUserId, 4, "trainee " + lUserId, 1, Locale.FRENCH, null);
    }

    /**
     * Sends the request on the shared SCO, always with 60 as the last argument.
     */
    private static APIProtocole call(CMIManager oManager, LoginWrapper oUser, APIProtocole oRequest)
    {
        return oManager.executeProtocole(oRequest, oUser, SCO, Integer.valueOf(60));
    }

    @Test
    public void initializeSetCommitGetFinish() throws Exception
    {
        LoginWrapper oTrainee = trainee(8002);
        // Each CMIManager stands for one launch; values reach a later launch only through what is
        // stored at commit and finish.
        CMIManager oManager = new CMIManager(s_oDatamodel, new LMSErrorManager());
        assertTrue(call(oManager, oTrainee, APIProtocole.LMSInitialize()).isValid());
        assertTrue(call(oManager, oTrainee, APIProtocole.LMSSetValue("cmi.core.lesson_status", "completed")).isValid());
        assertTrue(call(oManager, oTrainee, APIProtocole.LMSSetValue("cmi.core.score.raw", "85")).isValid());
        assertTrue(call(oManager, oTrainee, APIProtocole.LMSSetValue("cmi.core.session_time", "0000:10:00.00")).isValid());
        // a value outside the Status vocabulary is refused and not kept
        APIProtocole oRefused = call(oManager, oTrainee, APIProtocole.LMSSetValue("cmi.core.lesson_status", "finished"));
        assertFalse(oRefused.isValid());
        assertEquals("405", oRefused.getErrorId());
        // The refused value was not stored, so lesson_status stays "completed", as the read on the
        // next launch shows.
        assertTrue(call(oManager, oTrainee, APIProtocole.LMSCommit()).isValid());
        assertTrue(call(oManager, oTrainee, APIProtocole.LMSFinish()).isValid());

        // the next launch reads the kept values; another trainee starts from the defaults
        CMIManager oNext = new CMIManager(s_oDatamodel, new LMSErrorManager());
        // oNext is a separate manager, so these values come from storage and not from oManager's
        // memory.
        assertEquals("completed", call(oNext, oTrainee, APIProtocole.LMSGetValue("cmi.core.lesson_status")).getValue());
        assertEquals("85", call(oNext, oTrainee, APIProtocole.LMSGetValue("cmi.core.score.raw")).getValue());
        // User 8003 never set anything on this SCO, so the read falls back to the key's
        // defaultval.
        assertEquals("not attempted", call(oNext, trainee(8003), APIProtocole.LMSGetValue("cmi.core.lesson_status")).getValue());

        // what ScormManager keeps: the total time added up at LMSFinish, the last access, the rows of a key
        ScormManager oScorm = ((ScormManagerHome) EJBUtils.getHome(ScormManagerHome.COMP_NAME, ScormManagerHome.class)).create();
        // total_time starts at its default 0000:00:00.00; adding the single session_time of
        // 0000:10:00.00 at LMSFinish gives 0000:10:00.00.
        assertEquals("0000:10:00.00", oScorm.getScorm(1, SCO, 8002, "cmi.core.total_time").value);
        // cybeo.lastaccess is not a key of the data model, yet a row for it is stored for the
        // trainee.
        assertNotNull(oScorm.getScorm(1, SCO, 8002, "cybeo.lastaccess"));
        ScormObject[] aStatus = oScorm.getScorms(1, SCO, "cmi.core.lesson_status");
        // getScorms returns the rows of this key on this SCO across trainees; the second test uses
        // its own SCO so that it adds nothing to this count.
        assertEquals(2, aStatus.length);
        assertEquals("cmi.core.lesson_status", aStatus[0].key);
        // score.raw was set once by this trainee, so exactly one row is counted.
        assertEquals(1, oScorm.getScormKeyCount(1, SCO, 8002, "cmi.core.score.raw"));
    }

    /** on a SCO of its own, so that its rows stay out of the counts above */
    @Test
    public void suspendedAttemptIsResumed() throws Exception
    {
        // SCO + 4 gives 8005, a SCO separate from the one the first test counts.
        long lSco = SCO + 4;
        LoginWrapper oTrainee = trainee(8004);
        CMIManager oManager = new CMIManager(s_oDatamodel, new LMSErrorManager());
        assertTrue(oManager.executeProtocole(APIProtocole.LMSInitialize(), oTrainee, lSco, Integer.valueOf(60)).isValid());
        // Before any suspended attempt, entry reads its default "ab-initio".
        assertEquals("ab-initio", oManager.executeProtocole(APIProtocole.LMSGetValue("cmi.core.entry"), oTrainee, lSco, Integer.valueOf(60)).getValue());
        // The suspend written here, before finish, is what the next launch's entry reflects as
        // "resume".
        assertTrue(oManager.executeProtocole(APIProtocole.LMSSetValue("cmi.core.exit", "suspend"), oTrainee, lSco, Integer.valueOf(60)).isValid());
        assertTrue(oManager.executeProtocole(APIProtocole.LMSFinish(), oTrainee, lSco, Integer.valueOf(60)).isValid());

        // the next launch of the same trainee resumes
        CMIManager oNext = new CMIManager(s_oDatamodel, new LMSErrorManager());
        assertTrue(oNext.executeProtocole(APIProtocole.LMSInitialize(), oTrainee, lSco, Integer.valueOf(60)).isValid());
        assertEquals("resume", oNext.executeProtocole(APIProtocole.LMSGetValue("cmi.core.entry"), oTrainee, lSco, Integer.valueOf(60)).getValue());
    }
}
