/*
 * Runs the cursus struts actions as the Administrator over HTTP. Each test opens its own
 * AdminSession and posts forms step by step, relying on state the server keeps in the session. For
 * example, the cursus being created stays open while periods are added through /proceduredates.do.
 * Names carry the current time so runs do not collide. The local id() helper reads ids back from
 * hidden form fields.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Cursus over HTTP: the administrator creates a cursus (CursusAction), adds its registration period
 * (ProcedureDatesAction), saves it with a compulsory and an optional module, a partner, the online pre-registration
 * form of the seed and its document (multipart upload), reopens it with the dates typed, finds it (SearchCursusAction)
 * and deletes it with confirmation (ListCursusAction, CatalogueConfirmDeleteAction). The mistake: a period that ends before it starts is refused.
 */
public class CursusActionTest
{
    @Test
    public void cursusWithPeriodCreatedEditedFoundAndDeleted() throws Exception
    {
        // The timestamp makes module, partner, cursus and file names unique to this run.
        long lNow = System.currentTimeMillis();
        String sName = "Cursus" + lNow;
        String sFile = "cursus" + lNow;
        AdminSession oAdmin = new AdminSession();
        String sCompulsory = id(oAdmin.post("/modules.do", "submitaction=create&moduletitle=Mod" + lNow + "a&moduledescription=Oral"), "editmoduleid");
        String sOptional = id(oAdmin.post("/modules.do", "submitaction=create&moduletitle=Mod" + lNow + "b&moduledescription=Ecrit"), "editmoduleid");
        oAdmin.post("/searchmodules.do", "search=search&searchmodulename=Mod" + lNow);
        // Cancel is posted first so the partner form starts empty.
        oAdmin.post("/editpartners.do", "cancel=cancel");
        String sPartner = id(oAdmin.post("/editpartners.do", "domainid=1&userid=1&step=1&partnerid=&name=Partner" + lNow + "&description=Lyon&submit=save"), "partnerid");
        oAdmin.post("/searchpartners.do", "domainid=1&condition=AND&search=search&name=Partner" + lNow);

        String sPage = oAdmin.post("/cursus.do", "submitaction=create&cursusname=" + sName);
        String sId = id(sPage, "editcursusid");
        // Picks the value of the "Pre-registration form" option. If no option matches, replaceAll
        // leaves the whole page in sForm.
        String sForm = sPage.replaceAll("(?s).*<option value=\"(\\d+)\">Pre-registration form<.*", "$1");
        // An end date of 01-Feb before the start date of 10-Feb is refused with the enddate error.
        sPage = oAdmin.post("/proceduredates.do", "submitaction=create&name=Spring&startdate=10-Feb-2031&enddate=01-Feb-2031");
        assertTrue(sPage, sPage.contains("id=\"proceduredates.error.enddate\""));
        sPage = oAdmin.post("/proceduredates.do", "submitaction=create&name=Spring&startdate=01-Feb-2031&enddate=10-Feb-2031");
        assertTrue(sPage, sPage.contains("<tr id=\"proceduredate0\">") && !sPage.contains("class=\"errors\""));
        try
        {
            // A multipart save carrying the period, one compulsory and one optional module, the
            // partner, the form and the uploaded text file "subscriptionform".
            sPage = oAdmin.m_oBrowser.submitFile("/cursus.do", "submitaction=confirmedit&editcursusid=" + sId + "&cursusname=" + sName + "b&cursusstartdate=01-Mar-2031"
                + "&cursusenddate=30-Jun-2031&compmin=1&compmax=1&compfixed=1&facmin=0&facmax=1&facfixed=0&moduleoption=1&publish=1&selectedcompulsorymodules=" + sCompulsory
                + "&selectedNoncompulsorymodules=" + sOptional + "&selectedPartners=" + sPartner + "&proceduretype=1&presubscriptionformid=" + sForm,
                "subscriptionform", sFile + ".txt", "Dossier de pre-inscription");
            // After a successful save the edit form is gone, so its hidden editcursusid field must
            // be absent.
            assertFalse(sPage, sPage.contains("name=\"editcursusid\""));
        }
        finally
        {
            // The uploaded file is deleted under both storage folders whether or not the save
            // succeeded.
            new File("src/main/webapp/resources/" + sFile + ".txt").delete();
            new File("src/main/webapp/largeobjects/" + sFile + ".txt").delete();
        }
        // Reopening the cursus checks that the modules, partner, period and typed dates were kept.
        sPage = oAdmin.get("/cursus.do?submitaction=chooseedit&editcursusid=" + sId);
        assertTrue(sPage, sPage.contains("name=\"selectedcompulsorymodules\" value=\"" + sCompulsory + "\" checked")
            && sPage.contains("name=\"selectedNoncompulsorymodules\" value=\"" + sOptional + "\" checked")
            && sPage.contains("name=\"selectedPartners\" value=\"" + sPartner + "\" checked") && sPage.contains("<tr id=\"proceduredate0\"><td>Spring</td>")
            && sPage.contains("name=\"cursusstartdate\" value=\"01-Mar-2031\"") && sPage.contains("name=\"cursusenddate\" value=\"30-Jun-2031\""));
        oAdmin.post("/cursus.do", "submitaction=cancel");

        sPage = oAdmin.post("/searchcursus.do", "search=search&searchcursusname=" + sName + "&searchmodulesname=&andor=and");
        assertTrue(sPage, sPage.contains("<tr id=\"cursus" + sId + "\">") && sPage.contains(sName + "b"));
        // Delete only shows a confirmation carrying the id; the cursus goes away after the
        // confirmdelete post.
        sPage = oAdmin.post("/listcursus.do", "submitaction=delete&deletecursus=" + sId);
        assertTrue(sPage, sPage.contains("name=\"confirmdelete\" value=\"" + sId + "\""));
        sPage = oAdmin.post("/catalogueconfirmdelete.do", "submitaction=confirmdelete&confirmdelete=" + sId);
        assertFalse(sPage, sPage.contains("<tr id=\"cursus" + sId + "\">"));
        oAdmin.logout();
    }

    /** a period that starts before the cursus's period and ends inside it overlaps it and is refused */
    @Test
    public void overlappingPeriodRefused() throws Exception
    {
        AdminSession oAdmin = new AdminSession();
        oAdmin.post("/cursus.do", "submitaction=create&cursusname=Cursus" + System.currentTimeMillis() + "o");
        String sPage = oAdmin.post("/proceduredates.do", "submitaction=create&name=Spring&startdate=01-Feb-2031&enddate=10-Feb-2031");
        assertTrue(sPage, sPage.contains("<tr id=\"proceduredate0\">") && !sPage.contains("class=\"errors\""));
        // Winter, 20-Jan to 05-Feb, starts before Spring (01 to 10 Feb) and ends inside it, so it
        // overlaps.
        sPage = oAdmin.post("/proceduredates.do", "submitaction=create&name=Winter&startdate=20-Jan-2031&enddate=05-Feb-2031");
        assertTrue(sPage, sPage.contains("id=\"proceduredates.error.dateoverlap\""));
        oAdmin.post("/cursus.do", "submitaction=cancel");
        oAdmin.logout();
    }

    /** with two periods, a third one before both that overlaps neither is accepted */
    @Test
    public void earlierPeriodAccepted() throws Exception
    {
        AdminSession oAdmin = new AdminSession();
        oAdmin.post("/cursus.do", "submitaction=create&cursusname=Cursus" + System.currentTimeMillis() + "e");
        oAdmin.post("/proceduredates.do", "submitaction=create&name=Spring&startdate=01-Feb-2031&enddate=10-Feb-2031");
        oAdmin.post("/proceduredates.do", "submitaction=create&name=Summer&startdate=01-Jun-2031&enddate=10-Jun-2031");
        String sPage = oAdmin.post("/proceduredates.do", "submitaction=create&name=Winter&startdate=01-Jan-2031&enddate=10-Jan-2031");
        // proceduredate2 is the third row, so all three periods were kept; Winter (1 to 10 Jan)
        // ends before Spring starts.
        assertTrue(sPage, sPage.contains("<tr id=\"proceduredate2\">") && !sPage.contains("class=\"errors\""));
        oAdmin.post("/cursus.do", "submitaction=cancel");
        oAdmin.logout();
    }

    /** the value of the hidden field sField of the page */
    private static String id(String sPage, String sField)
    {
        // Only digit values match. The assertion fails with the whole page as message when the
        // field is missing.
        Matcher oId = Pattern.compile("name=\"" + sField + "\" value=\"(\\d+)\"").matcher(sPage);
        assertTrue(sPage, oId.find());
        return oId.group(1);
    }
}
