/*
 * Exercises session groups through the pages, with setup and checks done directly through the
 * subscription and group EJBs. The test accepts a dossier by a direct status update, reads its
 * platform user, takes the first group of the session and creates a second one. The administrator
 * then lists, renames, fills and activates that second group. Each step depends on the one before:
 * the move needs the user in the first group, and activation then finds him in the second group.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;

import java.util.Hashtable;

import org.junit.Test;

/**
 * Groups of sessions over HTTP: an accepted candidate sits in the first group of his session; the administrator
 * renames the second group (EditGroupAction), moves the candidate into it (ListGroupUsersAction) and activates it
 * (ListGroupActivationAction): the candidate is enrolled and mailed. The mistakes: an empty label, and a move with
 * no user ticked.
 */
public class ListGroupActivationActionTest
{
    @Test
    public void groupRenamedUserMovedGroupActivated() throws Exception
    {
        String sName = "Grp" + System.currentTimeMillis();
        long[] alCursus = SubscriptionActionTest.cursus(sName);
        Hashtable hSessions = new Hashtable();
        long lSession = SubscriptionActionTest.session(alCursus, sName, hSessions);
        long lId = SubscriptionActionTest.dossier(alCursus, "G", sName + "@example.org", 7, hSessions);
        UserSubscriptionManager oManager = ((UserSubscriptionManagerHome) EJBUtils.getHome(UserSubscriptionManagerHome.COMP_NAME, UserSubscriptionManagerHome.class)).create();
        // Sets status 11, the value ListDocsActionTest expects after an accept, without going
        // through the back-office page.
        assertTrue(oManager.updateSubscriptionStatus("" + lId, 11, 1, true));
        // The platform user id exists only after acceptance, so this read must come after the
        // status update.
        long lUser = oManager.getSubscriptionFormData(Long.valueOf(lId)).getPlatformuserid().longValue();
        GroupSessionManager oGroups = ((GroupSessionManagerHome) EJBUtils.getHome(GroupSessionManagerHome.COMP_NAME, GroupSessionManagerHome.class)).create();
        // Index 0 of the groups found for the session is taken as the group the accepted candidate
        // sits in.
        long lFirst = oGroups.getGroupSessions("sessionid=" + lSession)[0].getId().longValue();
        GroupSessionValue oOther = new GroupSessionValue();
        oOther.setLabel("2_" + sName);
        oOther.setSessionid(Long.valueOf(lSession));
        oOther.setDomainid(Long.valueOf(1));
        // The second group is created through the EJB, so only the rename, move and activation go
        // through HTTP.
        long lOther = oGroups.createGroupSession(oOther).getId().longValue();

        AdminSession oAdmin = new AdminSession();
        String sPage = oAdmin.get("/listgroupactivation.do");
        assertTrue(sPage, sPage.contains("<tr id=\"group" + lFirst + "\">") && sPage.contains("<tr id=\"group" + lOther + "\">"));
        sPage = oAdmin.get("/listgroupactivation.do?action=edit&id=" + lOther);
        assertTrue(sPage, sPage.contains("value=\"2_" + sName + "\""));
        // An empty label must be refused with error.pool.name.required.
        sPage = oAdmin.post("/cateditgroup.do", "id=" + lOther + "&label=&modify=modify");
        assertTrue(sPage, sPage.contains("id=\"error.pool.name.required\""));
        // The "+" in the form body decodes to a space, so the page must show "Soir " followed by
        // the name.
        sPage = oAdmin.post("/cateditgroup.do", "id=" + lOther + "&label=Soir+" + sName + "&modify=modify");
        assertTrue(sPage, sPage.contains("Soir " + sName));

        sPage = oAdmin.get("/listgroupactivation.do?action=view&id=" + lFirst);
        assertTrue(sPage, sPage.contains("<tr id=\"user" + lUser + "\">"));
        // No checkBox is sent, so the list comes back with list.confirm.error.
        sPage = oAdmin.post("/listgroupusers.do", "id=" + lFirst + "&newgroup=" + lOther + "&change=change");
        assertTrue(sPage, sPage.contains("id=\"list.confirm.error\""));
        // Ticking the user gives a confirmation page with one move paragraph per ticked user.
        sPage = oAdmin.post("/listgroupusers.do", "id=" + lFirst + "&newgroup=" + lOther + "&change=change&checkBox=" + lUser);
        assertTrue(sPage, sPage.contains("<p id=\"move" + lUser + "\">"));
        // Only "proceed" carries out the move; the getGroupUsers filter then expects exactly one
        // row.
        oAdmin.post("/listgroupusers.do", "id=" + lFirst + "&newgroup=" + lOther + "&proceed=proceed");
        assertEquals(1, oGroups.getGroupUsers("groupid=" + lOther + " AND userid=" + lUser).length);

        oAdmin.post("/listgroupactivation.do", "radioBox=" + lOther + "&activate=activate");
        // Activation moves the dossier to status 12 and sends the "validée" mail checked next.
        assertEquals(12, oManager.getSubscriptionFormData(Long.valueOf(lId)).getStatus().intValue());
        assertNotNull(SubscriptionActionTest.mail(sName + "@example.org", "Inscription " + sName + " validée"));
        oAdmin.logout();
    }
}
