/*
 * Exercises pools both alone and from the module page, with sessions made directly through the
 * session bean and checked afterwards through the pool bean. Each test builds a one-activity
 * session, then a pool in the order create, load its session list, select the session, save, with
 * the pool id scraped from the create page feeding every later URL. The second test ties the pool
 * to a module through the pool list opened from the module's edit page and checks that the tick
 * survives a save and can be cleared. Names carry a millisecond timestamp to stay unique.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerTest;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome;

/**
 * Pools over HTTP: the administrator creates a pool (SearchPoolsAction), picks its session
 * (SubscriptionListSessionAction) and saves, edits it, finds it and deletes it with confirmation (ListPoolsAction,
 * CatalogueConfirmDeleteAction). The mistake: zero users per group is refused.
 */
public class SearchPoolsActionTest
{
    @Test
    public void poolCreatedWithSessionEditedFoundAndDeleted() throws Exception
    {
        String sName = "Pool" + System.currentTimeMillis();
        AdminSession oAdmin = new AdminSession();
        Date dStart = new Date();
        // 86400000 ms is one day, so the session ends a day after it starts; its single activity
        // starts and ends at that start.
        long lSession = SessionManagerTest.createSession(((SessionManagerHome) EJBUtils.getHome(SessionManagerHome.COMP_NAME, SessionManagerHome.class)).create(),
            sName + "s", dStart, new Date(dStart.getTime() + 86400000L), new ActivityObject[] {SessionManagerTest.activity(sName + "a", dStart, dStart, 0)}, null);

        // numgroupuser=0 must bring back the required-field error; no pool id is read from this
        // page.
        String sPage = oAdmin.post("/searchpools.do", "domainid=1&action=create&poolid=&name=" + sName + "&description=Soir&numgroupuser=0&create=save");
        assertTrue(sPage, sPage.contains("id=\"error.pool.numgroupuser.required\""));
        sPage = oAdmin.post("/searchpools.do", "domainid=1&action=create&poolid=&name=" + sName + "&description=Soir&numgroupuser=12&create=save");
        // The accepted create answers with the pool form again, now holding the new pool's id in a
        // hidden poolid field.
        Matcher oId = Pattern.compile("name=\"poolid\" value=\"(\\d+)\"").matcher(sPage);
        assertTrue(sPage, oId.find());
        String sPool = oId.group(1);
        sPage = oAdmin.get("/searchpools.do?view-action=poolsession&action=poolsession&poolid=" + sPool);
        assertTrue(sPage, sPage.contains("<tr id=\"session" + lSession + "\">"));
        // The session is selected on the list page, but it is stored only by the save that
        // follows, which the bean check then reads back.
        sPage = oAdmin.post("/subscriptionlistsession.do?action=poolsession&poolid=" + sPool, "selecteditems=" + lSession + "&addsession=add");
        sPage = oAdmin.post("/searchpools.do", "domainid=1&action=poolsession&poolid=" + sPool + "&name=" + sName + "&description=Soir&numgroupuser=12&create=save");
        assertFalse(sPage, sPage.contains("class=\"errors\""));
        // Reads the pool's sessions straight from the pool bean with a poolid condition; the first
        // entry must be the selected session.
        assertEquals(lSession, ((PoolManagerHome) EJBUtils.getHome(PoolManagerHome.COMP_NAME, PoolManagerHome.class)).create()
            .getPoolSession("poolid=" + sPool)[0].getSessionid().longValue());

        sPage = oAdmin.get("/searchpools.do?action=modifypools&poolid=" + sPool);
        assertTrue(sPage, sPage.contains("value=\"" + sName + "\""));
        // Renames the pool to sName followed by b; the search below by the old name must still
        // find its row, and the page must show the new name.
        oAdmin.post("/searchpools.do", "domainid=1&action=modifypools&poolid=" + sPool + "&name=" + sName + "b&description=Soir&numgroupuser=12&modify=save");
        sPage = oAdmin.post("/searchpools.do", "domainid=1&search=search&searchname=" + sName);
        assertTrue(sPage, sPage.contains("<tr id=\"pool" + sPool + "\">") && sPage.contains(sName + "b"));

        // Deleting through checkBox only returns a confirmation page; catalogueconfirmdelete.do
        // does the removal.
        sPage = oAdmin.post("/listpools.do", "deletepool=delete&checkBox=" + sPool);
        assertTrue(sPage, sPage.contains("name=\"confirmdelete\" value=\"" + sPool + "\""));
        sPage = oAdmin.post("/catalogueconfirmdelete.do", "submitaction=confirmdelete&confirmdelete=" + sPool);
        assertFalse(sPage, sPage.contains("<tr id=\"pool" + sPool + "\">"));
        oAdmin.logout();
    }

    @Test
    public void poolTiedToAModuleFromTheModulePage() throws Exception
    {
        String sName = "PoolM" + System.currentTimeMillis();
        AdminSession oAdmin = new AdminSession();
        Date dStart = new Date();
        long lSession = SessionManagerTest.createSession(((SessionManagerHome) EJBUtils.getHome(SessionManagerHome.COMP_NAME, SessionManagerHome.class)).create(),
            sName + "s", dStart, new Date(dStart.getTime() + 86400000L), new ActivityObject[] {SessionManagerTest.activity(sName + "a", dStart, dStart, 0)}, null);
        // Same create, list, select, save order as the first test, here without checks, to get a
        // pool with a session.
        String sPool = id(oAdmin.post("/searchpools.do", "domainid=1&action=create&poolid=&name=" + sName + "&description=Soir&numgroupuser=12&create=save"), "poolid");
        oAdmin.get("/searchpools.do?view-action=poolsession&action=poolsession&poolid=" + sPool);
        oAdmin.post("/subscriptionlistsession.do?action=poolsession&poolid=" + sPool, "selecteditems=" + lSession + "&addsession=add");
        oAdmin.post("/searchpools.do", "domainid=1&action=poolsession&poolid=" + sPool + "&name=" + sName + "&description=Soir&numgroupuser=12&create=save");
        String sModule = id(oAdmin.post("/modules.do", "submitaction=create&moduletitle=" + sName + "&moduledescription=Pools"), "editmoduleid");
        // Edit body reused for both module saves; the serialised pole, theme and competency lists
        // are sent empty.
        String sEdit = "submitaction=confirmedit&editmoduleid=" + sModule + "&moduletitle=" + sName + "&moduledescription=Pools&serialselectedpoles=&serialselectedthemes=&serialselectedcompetencies=";

        // the pool list of the module page, the pool ticked, kept with the module
        assertTrue(oAdmin.post("/modules.do", "submitaction=chooseedit&editmoduleid=" + sModule).contains("/listpools.do?submitact=loading&amp;moduleid=" + sModule));
        String sPage = oAdmin.get("/listpools.do?submitact=loading&moduleid=" + sModule);
        assertTrue(sPage, sPage.contains("<tr id=\"pool" + sPool + "\"><td><input type=\"checkbox\" name=\"checkBox\" value=\"" + sPool + "\"/>"));
        // Selecting answers with a page marked closed; the choice stays with the module only when
        // the module form is saved next.
        assertTrue(oAdmin.post("/listpools.do", "samepage=1&checkBox=" + sPool + "&submitact=select").contains("id=\"closed\""));
        oAdmin.post("/modules.do", sEdit);
        oAdmin.post("/modules.do", "submitaction=chooseedit&editmoduleid=" + sModule);
        assertTrue(oAdmin.get("/listpools.do?submitact=loading&moduleid=" + sModule).contains("value=\"" + sPool + "\" checked=\"checked\""));

        // nothing ticked: the module keeps no pool
        oAdmin.post("/listpools.do", "samepage=1&submitact=select");
        oAdmin.post("/modules.do", sEdit);
        oAdmin.post("/modules.do", "submitaction=chooseedit&editmoduleid=" + sModule);
        assertFalse(oAdmin.get("/listpools.do?submitact=loading&moduleid=" + sModule).contains("checked"));
        oAdmin.logout();
    }

    /**
     * Returns the digits of the first hidden field with this name, failing the test with the page
     * as message when none is found.
     */
    private static String id(String sPage, String sField)
    {
        Matcher oId = Pattern.compile("name=\"" + sField + "\" value=\"(\\d+)\"").matcher(sPage);
        assertTrue(sPage, oId.find());
        return oId.group(1);
    }
}
