/*
 * Checks the back-office handling of registration dossiers over HTTP, mixing page assertions with
 * direct reads through UserSubscriptionManager. The first test makes a cursus, a session and three
 * dossiers, then checks the search by cursus. It takes a different decision on each dossier and
 * reads the stored status back after each post. The second test checks that an "and" search also
 * filters on last name.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The back-office reads the registration dossiers of a cursus (SearchDocsAction) and decides on them
 * (ListDocsAction): accepts one (platform user made), partly accepts one, refuses one (mail); the accepted one is
 * listed among the accepted dossiers (SearchAcceptedDocsAction). The mistake: a
 * search on a cursus that does not exist lists nothing.
 */
public class ListDocsActionTest
{
    @Test
    public void backOfficeDecidesOnDossiers() throws Exception
    {
        // The millisecond suffix keeps the cursus name unique from one run to the next.
        String sName = "Doc" + System.currentTimeMillis();
        long[] alCursus = SubscriptionActionTest.cursus(sName);
        String[] asDecisions = { "accept", "acceptPartly", "refuse" };
        // Index-aligned with asDecisions: accept gives status 11, acceptPartly 9 and refuse 10.
        int[] aiStatus = { 11, 9, 10 };
        long[] alIds = new long[asDecisions.length];
        Hashtable hSessions = new Hashtable();
        SubscriptionActionTest.session(alCursus, sName, hSessions);
        for (int i = 0; i < alIds.length; i++)
            alIds[i] = SubscriptionActionTest.dossier(alCursus, "D" + i, sName + i + "@example.org", 7, hSessions);

        AdminSession oAdmin = new AdminSession();
        // The name with an added "x" must list no dossier row at all.
        String sPage = oAdmin.post("/searchdocs.do", "domainid=1&locale=en_US&firstName=&lastName=&andOr=and&search=search&cursusName=" + sName + "x");
        assertFalse(sPage, sPage.contains("<tr id=\"dossier"));
        sPage = oAdmin.post("/searchdocs.do", "domainid=1&locale=en_US&firstName=&lastName=&andOr=and&search=search&cursusName=" + sName);
        for (int i = 0; i < alIds.length; i++)
            assertTrue(sPage, sPage.contains("<tr id=\"dossier" + alIds[i] + "\">"));

        // The manager reads statuses straight from the EJB layer, without going through the pages.
        UserSubscriptionManager oManager = ((UserSubscriptionManagerHome) EJBUtils.getHome(UserSubscriptionManagerHome.COMP_NAME, UserSubscriptionManagerHome.class)).create();
        for (int i = 0; i < alIds.length; i++)
        {
            // The submit field name equals its value, so "accept=accept" picks the decision for
            // that dossier.
            oAdmin.post("/listdocs.do", "subid=" + alIds[i] + "&" + asDecisions[i] + "=" + asDecisions[i]);
            assertEquals(asDecisions[i], aiStatus[i], oManager.getSubscriptionFormData(Long.valueOf(alIds[i])).getStatus().intValue());
        }
        // Only the accepted dossier is checked for a platform user id above zero.
        assertTrue(oManager.getSubscriptionFormData(Long.valueOf(alIds[0])).getPlatformuserid().longValue() > 0);
        assertNotNull(SubscriptionActionTest.mail(sName + "2@example.org", "Inscription " + sName + " refusée"));
        sPage = oAdmin.post("/searchaccepteddocs.do", "domainid=1&locale=en_US&firstName=&lastName=&cursusName=&status=&andOr=and&viewall=viewall");
        // The accepted dossier must appear in the accepted list and the refused one must not.
        assertTrue(sPage, sPage.contains("<tr id=\"dossier" + alIds[0] + "\">") && !sPage.contains("<tr id=\"dossier" + alIds[2] + "\">"));
        oAdmin.logout();
    }

    /** an "and" search on a cursus and a last name that no dossier bears lists nothing */
    @Test
    public void searchOnAnUnknownLastNameListsNothing() throws Exception
    {
        // The "n" suffix keeps this cursus apart from the one the other test makes in the same
        // millisecond.
        String sName = "Doc" + System.currentTimeMillis() + "n";
        long[] alCursus = SubscriptionActionTest.cursus(sName);
        Hashtable hSessions = new Hashtable();
        SubscriptionActionTest.session(alCursus, sName, hSessions);
        long lId = SubscriptionActionTest.dossier(alCursus, "Anne", sName + "@example.org", 7, hSessions);

        AdminSession oAdmin = new AdminSession();
        String sSearch = "/searchdocs.do";
        // The assertion requires this dossier to match lastName=Martin, so the next search differs
        // only in the last name.
        String sPage = oAdmin.post(sSearch, "domainid=1&locale=en_US&firstName=&lastName=Martin&andOr=and&search=search&cursusName=" + sName);
        assertTrue(sPage, sPage.contains("<tr id=\"dossier" + lId + "\">"));
        sPage = oAdmin.post(sSearch, "domainid=1&locale=en_US&firstName=&lastName=Nobody&andOr=and&search=search&cursusName=" + sName);
        assertFalse(sPage, sPage.contains("<tr id=\"dossier" + lId + "\">"));
        oAdmin.logout();
    }
}
