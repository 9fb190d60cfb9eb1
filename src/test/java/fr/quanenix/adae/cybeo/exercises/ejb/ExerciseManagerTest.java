/*
 * Runs ExerciseManager against a host deployed once for the class. One test stores a quiz for a
 * SCO, records two trials of a trainee, queues and clears a tutor correction, and reads the result
 * back as a mark on 20. The other test builds a training with two SCOs and attaches one small
 * preliminary quiz per SCO. It then checks the merged preliminary quiz, files one trainee answer
 * into per-SCO rows, and removes one SCO's quiz again. Both tests use the manager created in
 * deploy, and where clauses are passed as SQL fragments built from the ids.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.asset.Asset;
import fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerTest;
import host.HostTestSupport;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A quiz of a SCO, a trainee's answers (trials), the tutor's correction queue and the result on 20; the
 * preliminary quiz of a training made of the small quizzes of its SCOs, answered and filed per SCO.
 */
public class ExerciseManagerTest
{
    /**
     * Quiz asset XML saved as the SCO's quiz. The text of its first response is what the unmarshal
     * check reads back after storage.
     */
    private static final String QUIZ = "<asset id=\"0\" type=\"asset_quiz\">"
        + "<quiz mark=\"10\" trialnumber=\"2\" sendtotutor=\"true\"><name><langstring locale=\"fr\">Quiz 1</langstring></name>"
        + "<question id=\"1\" type=\"MCQ\" mark=\"5\"><langstring locale=\"fr\">Combien ?</langstring>"
        + "<response id=\"1\"><langstring locale=\"fr\">Deux</langstring></response>"
        + "<hint><resourceid>4</resourceid><text locale=\"fr\">Compter</text></hint></question></quiz></asset>";

    /**
     * Created once in deploy and shared by both tests, so it exists before any test method runs.
     */
    private static ExerciseManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        // Deploys the host before any home lookup in this class.
        HostTestSupport.deploy();
        s_oManager = ((ExerciseManagerHome) EJBUtils.getHome(ExerciseManagerHome.COMP_NAME, ExerciseManagerHome.class)).create();
    }

    @Test
    public void answerCorrectScore() throws Exception
    {
        long lSco = 7001, lTrainee = 7002, lTutor = 7003, lActivity = 7004;
        // the quiz (type 2, published) of SCO lSco, sent to the tutor
        XmlDataObject oQuiz = s_oManager.createXmlData(new XmlDataObject("Quiz 1", QUIZ, 2, lSco, 2, 1, 1, 1, new Date(), 1));
        long lQuiz = oQuiz.getId();
        // Reads the stored XML back and unmarshals it, so the check proves that the nested
        // response text survives the round trip.
        Asset oAsset = Asset.unmarshal(new StringReader(s_oManager.getXmlData(lQuiz).xmldata));
        assertEquals("Deux", oAsset.getQuiz().getQuestion(0).getResponse(0).getLangstring(0).getContent());

        // two trials of the trainee
        assertEquals(1, s_oManager.getNextTrial(lTrainee, lQuiz, lActivity));
        // The first trial is dated one minute back. The second is then later by date as well as by
        // trial number, so the last answer is the same whichever of the two decides.
        s_oManager.createExerciseAnswer(new ExerciseAnswersObject(lTrainee, lQuiz, lActivity, "<answer>1</answer>", 1, "40", 1, 0, new Date(System.currentTimeMillis() - 60000), 1));
        assertEquals(2, s_oManager.getNextTrial(lTrainee, lQuiz, lActivity));
        ExerciseAnswersObject oAnswer = s_oManager.createExerciseAnswer(new ExerciseAnswersObject(lTrainee, lQuiz, lActivity, "<answer>2</answer>", 2, "0", 1, 0, new Date(), 1));
        assertEquals(2, s_oManager.getLastExerciseAnswers(lTrainee, lQuiz, lActivity).trialnumber);

        // the tutor's queue, then the correction
        s_oManager.createExerciseActivity(new ExerciseActivityObject(lTutor, 7005, "Session", "Quiz 1", "Group", "Trainee", 1, lTrainee, lQuiz, 2, 0, lActivity));
        // corrected=0 keeps only the entries still waiting for this tutor. Exactly one is
        // expected: the activity created just above.
        ExerciseActivityObject[] aQueue = s_oManager.getExerciseActivities("tutorid=" + lTutor + " and corrected=0", null, 1, -1);
        assertEquals(1, aQueue.length);
        assertEquals(lQuiz, aQueue[0].assetid);
        // The correction is written on the same object that createExerciseAnswer returned, with
        // the tutor's percentage in result and corrected set to 1.
        oAnswer.result = "87.8";
        oAnswer.corrected = 1;
        assertTrue(s_oManager.updateExerciseAnswer(oAnswer));
        // Clearing by tutor id leaves no queue entry for that tutor, which the count confirms.
        assertTrue(s_oManager.deleteExerciseActivities("tutorid=" + lTutor));
        assertEquals(0, s_oManager.getExerciseActivitiesCount("tutorid=" + lTutor));

        // result of the SCO's quiz: the last trial, 87.8 % as a mark on 20
        Vector vResult = s_oManager.getQuizResult(lSco, 2, lTrainee, lActivity, 1);
        assertEquals(1, vResult.size());
        ExerciseAnswersObject oResult = (ExerciseAnswersObject) vResult.get(0);
        assertEquals("17.6", oResult.getResult());
        assertEquals(2, oResult.nbattempts);
        assertEquals(1, oResult.corrected);

        // nothing to create, another trainee has no result
        assertNull(s_oManager.createExerciseAnswer(null));
        // A trainee without any answer still gets one element, whose result is an empty string.
        Vector vOther = s_oManager.getQuizResult(lSco, 2, 7999, lActivity, 1);
        assertEquals("", ((ExerciseAnswersObject) vOther.get(0)).getResult());
    }

    /** the small preliminary quiz (one question) of a SCO, as the producer's editor saves it */
    private static String prelQuiz(long lSco, String sQuestion)
    {
        // The question's contentid is the SCO id, which links each question to its SCO. The quiz
        // mark of 50 is what the merged quiz later exposes as the question's minmark.
        return "<asset id=\"0\" type=\"asset_quiz_preliminary\"><quiz mark=\"50\" trialnumber=\"1\" sendtotutor=\"false\">"
            + "<question id=\"0\" type=\"MCQ\" mark=\"1\" contenttype=\"2\" contentid=\"" + lSco + "\"><langstring locale=\"fr\">"
            + sQuestion + "</langstring><response id=\"1\"><langstring locale=\"fr\">Oui</langstring></response></question></quiz></asset>";
    }

    @Test
    public void preliminaryQuiz() throws Exception
    {
        ContentManager oContent = ((ContentManagerHome) EJBUtils.getHome(ContentManagerHome.COMP_NAME, ContentManagerHome.class)).create();
        SessionManager oSessions = ((SessionManagerHome) EJBUtils.getHome(SessionManagerHome.COMP_NAME, SessionManagerHome.class)).create();
        // Time-based id from 7100000 to 8099999. A rerun is thus unlikely to reuse a trainee who
        // already has preliminary answers, which would break the exact row counts below.
        long lTrainee = 7100000 + System.currentTimeMillis() % 1000000;
        // a training with a preliminary quiz (quizprel 1) and two SCOs
        ContentAggregationsObject oCA = new ContentAggregationsObject(1, "Prel training", "", 1, new Date());
        oCA.quizprel = 1;
        oCA.datemodified = new Date();
        oCA.modifiedby = 1;
        long lRoot = oContent.createContent(oCA, "Prel training", 1, 99, 2, 1).getId();
        // SCO A is created before SCO B. The test expects A's row first when sorting by contentid,
        // so it relies on A getting the lower id.
        long lScoA = oContent.createContent(new ContentObjectsObject(1, "A", 2, "<p>a</p>", "", 1, new Date(), 10, 1, 1, 0), "A", lRoot, 99, 2, 1).getId();
        long lScoB = oContent.createContent(new ContentObjectsObject(1, "B", 2, "<p>b</p>", "", 1, new Date(), 10, 1, 1, 0), "B", lRoot, 99, 2, 2).getId();
        // hasPrelQuiz is false although quizprel is set on the training. It turns true only once
        // the small quizzes exist.
        assertTrue(!s_oManager.hasPrelQuiz(lRoot, 1));
        long lQuizA = s_oManager.createSmallPrelQuiz(new XmlDataObject("A", prelQuiz(lScoA, "Roches ?"), 43, lScoA, 2, 1, 0, 1, new Date(), 1), lRoot).getId();
        long lQuizB = s_oManager.createSmallPrelQuiz(new XmlDataObject("B", prelQuiz(lScoB, "Fleuves ?"), 43, lScoB, 2, 1, 0, 1, new Date(), 1), lRoot).getId();
        assertTrue(s_oManager.hasPrelQuiz(lRoot, 1));

        // the trainee's preliminary quiz of the training: the questions of both SCOs, the quiz mark as minimum
        Asset oMain = s_oManager.generateMainPreliminaryQuizAsset(lRoot, false);
        // The merged asset takes the questions in SCO order, so index 1 is B's question.
        assertSame(AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY, oMain.getType());
        assertEquals(2, oMain.getQuiz().getQuestionCount());
        assertEquals("Fleuves ?", oMain.getQuiz().getQuestion(1).getLangstring(0).getContent());
        assertEquals("50", oMain.getQuiz().getQuestion(1).getMinmark());

        // answered in an activity on the training: one answer of the training, one preliminary answer per SCO
        Date dNow = new Date();
        // The activity window runs from one day before now to one day after (86400000 ms each
        // side), so the answer date lies inside it. Its id is then set to the training root.
        ActivityObject oActivity = SessionManagerTest.activity("prel" + dNow.getTime(), new Date(dNow.getTime() - 86400000L), new Date(dNow.getTime() + 86400000L), 0);
        oActivity.setId(lRoot);
        long lSession = SessionManagerTest.createSession(oSessions, "prel" + dNow.getTime(), oActivity.getStartDate(), oActivity.getEndDate(),
            new ActivityObject[] {oActivity}, null);
        // Answers use the activity id that the session assigned, not the root id set on the
        // activity object.
        long lActivity = oSessions.getSessionActivities(lSession, 1)[0].getActivityId();
        // Before any answer the info reports status 1. After filing, it reports status 3 and the
        // training as contentid.
        assertEquals(Integer.valueOf(1), s_oManager.getPrelQuizInfo(lActivity, lTrainee).get("status"));
        // The answer XML is the merged asset itself, marshalled after the quiz index is set. Each
        // per-SCO row checked below ends up holding one question of it.
        oMain.getQuiz().setIdx(1);
        StringWriter oAnswerXml = new StringWriter();
        oMain.marshal(oAnswerXml);
        ExerciseAnswersObject oAnswer = s_oManager.createPreliminaryQuizAnswer(
            new ExerciseAnswersObject(lTrainee, lRoot, lActivity, oAnswerXml.toString(), 1, "50", 0, 1, dNow, 1), false);
        // Rows are sorted by contentid. Both point at the single answer to the training, and each
        // row's XML keeps only its own SCO's question.
        PreliminaryAnswerValue[] aPrel = s_oManager.getPreliminaryAnswers("userid=" + lTrainee, "contentid", 1, -1);
        assertEquals(2, aPrel.length);
        assertEquals(lScoA, aPrel[0].getContentId());
        assertEquals(lQuizA, aPrel[0].getExerciseId());
        assertEquals(lQuizB, aPrel[1].getExerciseId());
        assertEquals(oAnswer.getId(), aPrel[1].getExerciseAnswerId());
        assertEquals(1, Asset.unmarshal(new StringReader(aPrel[1].getXMLData())).getQuiz().getQuestionCount());
        assertEquals(lRoot, s_oManager.getPrelQuizInfo(lActivity, lTrainee).get("contentid"));
        assertEquals(Integer.valueOf(3), s_oManager.getPrelQuizInfo(lActivity, lTrainee).get("status"));

        // an answer that is no quiz is filed nowhere
        s_oManager.createPreliminaryQuizAnswer(new ExerciseAnswersObject(lTrainee + 1, lRoot, lActivity, "<answer>1</answer>", 1, "0", 0, 1, dNow, 1), false);
        // A body that is not an asset files no per-SCO row, and the lookup then returns null
        // rather than an empty array.
        assertNull(s_oManager.getPreliminaryAnswers("userid=" + (lTrainee + 1), null, 1, -1));

        // the quiz of SCO A taken away: its answers go, the training's answer is to be renewed (corrected 4)
        s_oManager.deletePrelQuiz(lQuizA, lRoot);
        // Only B's row is left after A's quiz is removed.
        assertEquals(1, s_oManager.getPreliminaryAnswers("userid=" + lTrainee, null, 1, -1).length);
        assertEquals(4, s_oManager.getExerciseAnswer(oAnswer.getId()).corrected);
        assertEquals(1, s_oManager.generateMainPreliminaryQuizAsset(lRoot, false).getQuiz().getQuestionCount());
    }
}
