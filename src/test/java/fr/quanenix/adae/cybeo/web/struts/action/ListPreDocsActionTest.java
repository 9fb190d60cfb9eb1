/*
 * Tests the pre-registration back office over HTTP. Four dossiers are made in a fresh cursus,
 * found by a cursus search, and each one gets a different decision. Every decision is checked
 * through the mail the candidate receives. The final page is checked for the partly accepted
 * status. A second test checks that an "and" search combining a candidate's name with the other
 * cursus lists nothing.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The back-office reads the pre-registration dossiers of a cursus (SearchPredocsAction) and decides on them
 * (ListPreDocsAction): accepts, partly accepts, refuses, postpones to the later period; each candidate gets the
 * mail. The mistake: a search without any criterion lists nothing.
 */
public class ListPreDocsActionTest
{
    @Test
    public void backOfficeDecidesOnPreDossiers() throws Exception
    {
        String sName = "Pre" + System.currentTimeMillis();
        long[] alCursus = SubscriptionActionTest.cursus(sName);
        String[] asDecisions = { "accept", "acceptPartly", "refuse", "postpone" };
        // Index-aligned with asDecisions; each word ends the mail subject "Dossier <name> <word>".
        String[] asSubjects = { "accepté", "en cours", "refusé", "reporté" };
        long[] alIds = new long[asDecisions.length];
        for (int i = 0; i < alIds.length; i++)
            alIds[i] = SubscriptionActionTest.dossier(alCursus, "C" + i, sName + i + "@example.org", 1, null);

        AdminSession oAdmin = new AdminSession();
        // Neither startSearch nor any criterion is sent, and the page must list no dossier row.
        String sPage = oAdmin.post("/searchpredocs.do", "name=&surname=&cursus=&status=&period=&andOr=and");
        assertFalse(sPage, sPage.contains("<tr id=\"dossier"));
        sPage = oAdmin.post("/searchpredocs.do", "name=&surname=&status=&period=&andOr=and&startSearch=search&cursus=" + sName);
        for (int i = 0; i < alIds.length; i++)
            assertTrue(sPage, sPage.contains("<tr id=\"dossier" + alIds[i] + "\">"));

        for (int i = 0; i < alIds.length; i++)
        {
            // alCursus[1] goes as procedureId and alCursus[0] as cursusId, matching the order the
            // cursus helper returns them in.
            sPage = oAdmin.post("/listpredocs.do", "subid=" + alIds[i] + "&procedureId=" + alCursus[1] + "&cursusId=" + alCursus[0] + "&" + asDecisions[i] + "=" + asDecisions[i]);
            assertNotNull(asDecisions[i], SubscriptionActionTest.mail(sName + i + "@example.org", "Dossier " + sName + " " + asSubjects[i]));
        }
        // (?s) lets .* cross line breaks, so the partly accepted row may come any number of lines
        // before its "Partly accepted" cell.
        assertTrue(sPage, sPage.matches("(?s).*<tr id=\"dossier" + alIds[1] + "\">.*<td class=\"status\">Partly accepted</td>.*"));
        oAdmin.logout();
    }

    /** an "and" search on a name, a cursus the named candidate is not in, and a status lists nothing */
    @Test
    public void andSearchOnNameOfAnotherCursusListsNothing() throws Exception
    {
        String sName = "Pre" + System.currentTimeMillis() + "x";
        long[] alFirst = SubscriptionActionTest.cursus(sName + "a");
        long[] alSecond = SubscriptionActionTest.cursus(sName + "b");
        // Each candidate is in a different cursus, so lSecond can only appear through the cursus
        // criterion.
        long lFirst = SubscriptionActionTest.dossier(alFirst, sName + "Un", sName + "1@example.org", 1, null);
        long lSecond = SubscriptionActionTest.dossier(alSecond, sName + "Deux", sName + "2@example.org", 1, null);

        AdminSession oAdmin = new AdminSession();
        String sPage = oAdmin.post("/searchpredocs.do", "name=" + sName + "Un&surname=&status=1&period=&andOr=and&startSearch=search&cursus=" + sName + "a");
        assertTrue(sPage, sPage.contains("<tr id=\"dossier" + lFirst + "\">"));
        // Same name and status as before, but the other cursus: neither dossier may be listed.
        sPage = oAdmin.post("/searchpredocs.do", "name=" + sName + "Un&surname=&status=1&period=&andOr=and&startSearch=search&cursus=" + sName + "b");
        assertFalse(sPage, sPage.contains("<tr id=\"dossier" + lFirst + "\">") || sPage.contains("<tr id=\"dossier" + lSecond + "\">"));
        oAdmin.logout();
    }
}
