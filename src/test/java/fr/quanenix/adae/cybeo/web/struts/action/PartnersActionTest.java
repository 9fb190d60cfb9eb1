/*
 * Drives one partner through its whole life as the logged-in administrator, each step a form post
 * whose returned HTML the assertions search for ids, hidden fields and table rows. The partner id
 * is scraped from the step-two page and carries every later request, so the steps only work in the
 * order written. A timestamp suffix keeps the login and partner name unique across runs, which the
 * exact-name search relies on.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Partners over HTTP: the administrator creates a partner in two steps (EditPartnersAction), attaches a user of the
 * partner role to it (UserPartnerListAction), finds it (SearchPartnersAction), edits it and deletes it with
 * confirmation (ListPartnersAction, CatalogueConfirmDeleteAction). The mistake: an e-mail without '@' is refused.
 */
public class PartnersActionTest
{
    @Test
    public void partnerCreatedWithUserFoundEditedAndDeleted() throws Exception
    {
        long lNow = System.currentTimeMillis();
        String sName = "Partner" + lNow;
        AdminSession oAdmin = new AdminSession();
        String sUser = oAdmin.createUser("pa" + lNow);
        // The user must hold this role before the partner's user list will show it, which the
        // assertion on the user row checks.
        oAdmin.post("/role.do", "addrolebutton=Save&domainId=1&userid=" + sUser + "&bodyCheckBox=6");

        // Cancelling first drops any edit state left in the administrator's session, so the next
        // post starts at step one.
        String sPage = oAdmin.post("/editpartners.do", "cancel=cancel");
        sPage = oAdmin.post("/editpartners.do", "domainid=1&userid=1&step=1&partnerid=&name=" + sName + "&description=Lyon&submit=save");
        // The answer to step one must already be the step-two form (it has the address field) and
        // carry the new id in a hidden partnerid field; the group captures its digits.
        Matcher oId = Pattern.compile("name=\"partnerid\" value=\"(\\d+)\"").matcher(sPage);
        assertTrue(sPage, sPage.contains("name=\"address\"") && oId.find());
        String sPartner = oId.group(1);
        sPage = oAdmin.get("/userpartnerlist.do?submitaction=viewall&partnerid=" + sPartner);
        assertTrue(sPage, sPage.contains("<tr id=\"user" + sUser + "\">"));
        oAdmin.post("/userpartnerlist.do", "samepage=1&selecteditems=" + sUser + "&submitaction=accept");
        // Base step-two body without email or partner id; each post appends its own email, and the
        // later edit also appends the partner id.
        String sStep2 = "domainid=1&userid=1&step=2&name=" + sName + "&description=Lyon&address=1+rue&postalcode=69000&city=Lyon&country=fr_FR&telephone=0400&submit=save";
        sPage = oAdmin.post("/editpartners.do", sStep2 + "&email=contact");
        assertTrue(sPage, sPage.contains("id=\"error.partner.email.required\""));
        sPage = oAdmin.post("/editpartners.do", sStep2 + "&email=contact@example.org");
        assertFalse(sPage, sPage.contains("class=\"errors\""));

        sPage = oAdmin.post("/searchpartners.do", "domainid=1&condition=AND&search=search&name=" + sName);
        assertEquals(sPartner, AdminSession.id(sPage, "partner", sName));
        assertTrue(oAdmin.get("/userpartnerlist.do?submitaction=viewall&partnerid=" + sPartner).contains("value=\"" + sUser + "\" checked=\"checked\""));
        oAdmin.post("/userpartnerlist.do", "submitaction=cancel");

        sPage = oAdmin.get("/editpartners.do?partnerid=" + sPartner);
        assertTrue(sPage, sPage.contains("value=\"contact@example.org\""));
        sPage = oAdmin.post("/editpartners.do", sStep2.replace("city=Lyon", "city=Grenoble") + "&partnerid=" + sPartner + "&email=contact@example.org");
        assertFalse(sPage, sPage.contains("class=\"errors\""));
        // The city is sent in lower case although Grenoble was saved, yet the row must still come
        // back.
        sPage = oAdmin.post("/searchpartners.do", "domainid=1&condition=AND&search=search&city=grenoble&name=" + sName);
        assertTrue(sPage, sPage.contains("<tr id=\"partner" + sPartner + "\">"));

        // Deleting only answers with a confirmation page holding the id in a hidden confirmdelete
        // field; the partner goes with the next post.
        sPage = oAdmin.post("/listpartners.do", "submitaction=delete&deletepartners=" + sPartner);
        assertTrue(sPage, sPage.contains("name=\"confirmdelete\" value=\"" + sPartner + "\""));
        sPage = oAdmin.post("/catalogueconfirmdelete.do", "submitaction=confirmdelete&confirmdelete=" + sPartner);
        assertFalse(sPage, sPage.contains("<tr id=\"partner" + sPartner + "\">"));
        oAdmin.logout();
    }
}
