/*
 * Drives the security rule screens over HTTP with one administrator session shared by both tests
 * and closed before the server stops. The first test creates two groups and a training, builds a
 * rule form, then checks the missing start date, creation, reload, change of subject, and deletion
 * through a confirmation page. Rule ids are read back from the HTML list by AdminSession.id.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Security rules over HTTP against host.Server: EditRuleAction (RuleFormBean.validate() saves; a missing start
 * date is refused; a rule loaded and changed), RuleAction (list, delete asks for confirmation),
 * ConfirmDeleteAction deleterule, a rule created through RuleAction.
 */
public class RuleActionTest
{
    /**
     * Created once for the class and reused by both tests.
     */
    private static AdminSession s_oAdmin;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_oAdmin = new AdminSession();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // Logs out before stopping the server that serves the session.
        s_oAdmin.logout();
        host.Server.stop();
    }

    @Test
    public void createModifyListDelete() throws Exception
    {
        String sAuditors = s_oAdmin.createGroup("RL Auditors");
        String sEditors = s_oAdmin.createGroup("RL Editors");
        // Day, English short month and year, fixed to Locale.US so the month name does not follow
        // the machine's locale.
        SimpleDateFormat oFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // 30 × 86400000 = 2,592,000,000 ms, above Integer.MAX_VALUE, so the long literals keep the
        // product from overflowing.
        String sStart = oFormat.format(new Date()), sEnd = oFormat.format(new Date(System.currentTimeMillis() + 30L * 86400000L));
        // Captures the id of the list row whose link text begins with "RL Course", just created by
        // the post below.
        java.util.regex.Matcher oTraining = java.util.regex.Pattern.compile("<tr id=\"training(\\d+)\">\\s*<td>[^\n]*</td>\\s*<td><a [^>]*>RL Course")
            .matcher(s_oAdmin.post("/training.do", "submitcreatetraining=Create&trainingid=&label=RL+Course&description=Rules&modelType=1"));
        assertTrue(oTraining.find());
        // Common rule fields; subject and start date are added per request so each case can leave
        // them out or change them.
        String sRule = "submit=Save&subjecttype=1&roleid=3&contenttype=1&domainid=1&userid=1&contentid=" + oTraining.group(1) + "&enddate=" + sEnd;

        assertTrue(s_oAdmin.get("/jsp/default/pages/rules.jsp").contains("name=\"subjecttype\""));
        // Without startdate the save is refused with the required-date error.
        assertTrue(s_oAdmin.post("/editrule.do", sRule + "&subjectid=" + sAuditors).contains("id=\"error.rule.startdate.required\""));
        String sList = s_oAdmin.post("/editrule.do", sRule + "&subjectid=" + sAuditors + "&startdate=" + sStart);
        assertFalse(sList.contains("class=\"errors\""));
        String sId = AdminSession.id(sList, "rule", "RL Auditors");
        assertNotNull(sId);

        assertTrue(s_oAdmin.get("/editrule.do?action=modifyrule&securityruleid=" + sId).contains("<span id=\"subjectlabel\">RL Auditors</span>"));
        // Posting the loaded securityruleid with a new subject updates that rule: the same id is
        // then found labelled RL Editors.
        sList = s_oAdmin.post("/editrule.do", sRule + "&securityruleid=" + sId + "&subjectid=" + sEditors + "&startdate=" + sStart);
        assertTrue(sList.contains("<tr id=\"rule" + sId + "\">"));
        assertTrue(sId.equals(AdminSession.id(sList, "rule", "RL Editors")));

        // Delete first answers with a confirmation page carrying the id; only the confirmation
        // post removes the row.
        String sConfirm = s_oAdmin.post("/rule.do", "deleteRule=Delete&bodyCheckBox=" + sId);
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + sId + "\""));
        sList = s_oAdmin.post("/confirmdelete.do", "category=rules&deleteaction=deleterule&deletebutton=Delete&deleteItems=" + sId);
        assertFalse(sList.contains("<tr id=\"rule" + sId + "\">"));
    }

    @Test
    public void ruleCreatedThroughRuleAction() throws Exception
    {
        String sReaders = s_oAdmin.createGroup("RL Readers");
        String sList = s_oAdmin.post("/rule.do", "createRule=Create&subjecttype=1&subjectid=" + sReaders + "&roleid=3&contenttype=1&contentid=1&domainid=1&userid=1");
        // On failure the page itself is the assertion message.
        assertNotNull(sList, AdminSession.id(sList, "rule", "RL Readers"));
    }
}
