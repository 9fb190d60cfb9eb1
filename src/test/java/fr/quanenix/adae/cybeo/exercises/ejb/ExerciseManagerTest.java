package fr.quanenix.adae.cybeo.exercises.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.exercises.asset.Asset;
import host.HostTestSupport;

import java.io.StringReader;
import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** A quiz of a SCO, a trainee's answers (trials), the tutor's correction queue and the result on 20. */
public class ExerciseManagerTest
{
    private static final String QUIZ = "<asset id=\"0\" type=\"asset_quiz\">"
        + "<quiz mark=\"10\" trialnumber=\"2\" sendtotutor=\"true\"><name><langstring locale=\"fr\">Quiz 1</langstring></name>"
        + "<question id=\"1\" type=\"MCQ\" mark=\"5\"><langstring locale=\"fr\">Combien ?</langstring>"
        + "<response id=\"1\"><langstring locale=\"fr\">Deux</langstring></response>"
        + "<hint><resourceid>4</resourceid><text locale=\"fr\">Compter</text></hint></question></quiz></asset>";

    private static ExerciseManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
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
        Asset oAsset = Asset.unmarshal(new StringReader(s_oManager.getXmlData(lQuiz).xmldata));
        assertEquals("Deux", oAsset.getQuiz().getQuestion(0).getResponse(0).getLangstring(0).getContent());

        // two trials of the trainee
        assertEquals(1, s_oManager.getNextTrial(lTrainee, lQuiz, lActivity));
        s_oManager.createExerciseAnswer(new ExerciseAnswersObject(lTrainee, lQuiz, lActivity, "<answer>1</answer>", 1, "40", 1, 0, new Date(System.currentTimeMillis() - 60000), 1));
        assertEquals(2, s_oManager.getNextTrial(lTrainee, lQuiz, lActivity));
        ExerciseAnswersObject oAnswer = s_oManager.createExerciseAnswer(new ExerciseAnswersObject(lTrainee, lQuiz, lActivity, "<answer>2</answer>", 2, "0", 1, 0, new Date(), 1));
        assertEquals(2, s_oManager.getLastExerciseAnswers(lTrainee, lQuiz, lActivity).trialnumber);

        // the tutor's queue, then the correction
        s_oManager.createExerciseActivity(new ExerciseActivityObject(lTutor, 7005, "Session", "Quiz 1", "Group", "Trainee", 1, lTrainee, lQuiz, 2, 0, lActivity));
        ExerciseActivityObject[] aQueue = s_oManager.getExerciseActivities("tutorid=" + lTutor + " and corrected=0", null, 1, -1);
        assertEquals(1, aQueue.length);
        assertEquals(lQuiz, aQueue[0].assetid);
        oAnswer.result = "87.8";
        oAnswer.corrected = 1;
        assertTrue(s_oManager.updateExerciseAnswer(oAnswer));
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
        Vector vOther = s_oManager.getQuizResult(lSco, 2, 7999, lActivity, 1);
        assertEquals("", ((ExerciseAnswersObject) vOther.get(0)).getResult());
    }
}
