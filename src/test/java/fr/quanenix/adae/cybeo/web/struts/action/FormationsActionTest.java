package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Formations over HTTP: the administrator creates a formation (FormationsAction), saves its edit tied to a module, finds it
 * (SearchFormationsAction) and deletes it with confirmation (ListFormationsAction, CatalogueConfirmDeleteAction). The
 * mistake: a formation without a description is refused. The accented name of the edit is stored as typed (UTF-8 posts).
 */
public class FormationsActionTest
{
    @Test
    public void formationCreatedEditedFoundAndDeleted() throws Exception
    {
        // A time-based name keeps records from other runs out of the search and delete below.
        String sName = "Form" + System.currentTimeMillis();
        AdminSession oAdmin = new AdminSession();
        String sPage = oAdmin.post("/formations.do", "submitaction=create&formationname=" + sName + "&formationdescription=");
        assertTrue(sPage, sPage.contains("id=\"editformations.error.description\">The description of the formation is required.<"));

        sPage = oAdmin.post("/formations.do", "submitaction=create&formationname=" + sName + "&formationdescription=Anglais");
        Matcher oId = Pattern.compile("name=\"editformationid\" value=\"(\\d+)\"").matcher(sPage);
        assertTrue(sPage, oId.find());
        String sId = oId.group(1);
        oId = Pattern.compile("name=\"editmoduleid\" value=\"(\\d+)\"").matcher(oAdmin.post("/modules.do", "submitaction=create&moduletitle=M" + sName + "&moduledescription=D"));
        assertTrue(oId.find());
        // The same edit is saved twice; the module field must still hold the single id, so a
        // repeated save must not add a second link.
        for (int i = 0; i < 2; i++)
        {
            // %C3%A9 is é percent-encoded in UTF-8; the search page must show it as é.
            sPage = oAdmin.post("/formations.do", "submitaction=confirmedit&editformationid=" + sId + "&formationname=" + sName + "%C3%A9&formationdescription=Anglais"
                + "&serialselectedmodules=" + oId.group(1) + "&serialselectedcursus=&publish=1");
            // A saved edit leaves the edit form, so its hidden id field is gone.
            assertFalse(sPage, sPage.contains("name=\"editformationid\""));
            // the formation is tied to the module, once
            sPage = oAdmin.get("/formations.do?submitaction=chooseedit&editformationid=" + sId);
            assertTrue(sPage, sPage.contains("name=\"serialselectedmodules\" value=\"" + oId.group(1) + "\""));
        }

        sPage = oAdmin.post("/searchformations.do", "search=search&searchformations=" + sName + "&searchcriteria=&searchtype=1&andor=and");
        assertTrue(sPage, sPage.contains("<tr id=\"formation" + sId + "\">") && sPage.contains(sName + "é<"));
        // Delete only asks for confirmation; the row goes after catalogueconfirmdelete.
        sPage = oAdmin.post("/listformations.do", "submitaction=delete&deleteformations=" + sId);
        assertTrue(sPage, sPage.contains("name=\"confirmdelete\" value=\"" + sId + "\""));
        sPage = oAdmin.post("/catalogueconfirmdelete.do", "submitaction=confirmdelete&confirmdelete=" + sId);
        assertFalse(sPage, sPage.contains("<tr id=\"formation" + sId + "\">"));
        oAdmin.logout();
    }
}
