/*
 * Checks training session listing and deletion over HTTP through a SessionWizard logged in once
 * per class. The test creates two sessions under a unique key, one starting in ten days and one
 * started yesterday. It lists, searches and sorts them, then asks to delete both. The upcoming one
 * must disappear, while the one under way must stay.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Training sessions over HTTP: ListSessionAction (all, search, sort, delete asks for confirmation) and
 * ConfirmDeleteAction (a session under way is kept).
 */
public class ListSessionActionTest
{
    /**
     * Shared by every test and logged out once in the class teardown.
     */
    private static SessionWizard s_oWizard;

    @BeforeClass
    public static void login() throws Exception
    {
        s_oWizard = new SessionWizard();
    }

    @AfterClass
    public static void logout() throws Exception
    {
        s_oWizard.logout();
    }

    @Test
    public void listSearchSortDelete() throws Exception
    {
        String sKey = SessionWizard.key("lst");
        long lTraining = SessionWizard.training(sKey + " training");
        long lTutor = SessionWizard.user(sKey + "t");
        long lTrainee = SessionWizard.user(sKey + "a");
        // Starts ten days ahead, so it has not begun and may be deleted.
        long lNext = s_oWizard.create(sKey + "a", SessionWizard.day(10), SessionWizard.day(40), lTraining, lTutor, lTrainee);
        // Started a day ago and still running, which is what makes ConfirmDeleteAction keep it.
        long lNow = s_oWizard.create(sKey + "b", SessionWizard.day(-1), SessionWizard.day(30), lTraining, lTutor, lTrainee);

        String sList = s_oWizard.post("/listsession.do", "allRecords=All");
        assertTrue(sList.contains("<tr id=\"session" + lNext + "\">"));
        assertTrue(sList.contains("<tr id=\"session" + lNow + "\">"));
        sList = s_oWizard.post("/listsession.do", "startSearch=Search&nameSearch=" + sKey + "&startDateSearch=&endDateSearch=&andOr=and");
        // Splitting on the row marker gives one more piece than there are rows, e.g. 3 pieces for
        // the 2 sessions.
        assertEquals(2, sList.split("<tr id=\"session").length - 1);
        sList = s_oWizard.get("/listsession.do?field=name&order=desc");
        // A descending name sort puts the "b" session before the "a" one.
        assertTrue(sList.indexOf("session" + lNow + "\"") < sList.indexOf("session" + lNext + "\""));

        // nothing checked: the list again with the error
        assertTrue(s_oWizard.post("/listsession.do", "action=deletesession&deleteSession=Delete").contains("id=\"list.confirm.error\""));
        // selectedItems is repeated, once for each session to delete.
        String sConfirm = s_oWizard.post("/listsession.do", "action=deletesession&deleteSession=Delete&selectedItems=" + lNext + "&selectedItems=" + lNow);
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + lNext + "\""));
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + lNow + "\""));
        // Confirms the deletion of both, although only the upcoming one may actually go.
        s_oWizard.post("/confirmdelete.do", "category=sessions&deleteaction=deletesession&deletebutton=Delete&deleteItems=" + lNext + "&deleteItems=" + lNow);

        sList = s_oWizard.post("/listsession.do", "startSearch=Search&nameSearch=" + sKey + "&startDateSearch=&endDateSearch=&andOr=and");
        assertFalse(sList.contains("<tr id=\"session" + lNext + "\">"));
        // under way: kept
        assertTrue(sList.contains("<tr id=\"session" + lNow + "\">"));
    }
}
