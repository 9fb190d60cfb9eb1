/*
 * Takes a catalogue module through its life over HTTP with one administrator session. It is first
 * refused without a description, then created, with its id read from the edit form. It is saved
 * under a new title, found by search, and deleted through a two-step confirmation. Every later
 * request reuses the id captured from the create page.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Catalogue over HTTP: the administrator creates a module (ModulesAction), saves its edit, finds it
 * (SearchModulesAction) and deletes it with confirmation (ListModulesAction, CatalogueConfirmDeleteAction). The
 * mistake: a module without a description is refused.
 */
public class ModulesActionTest
{
    @Test
    public void moduleCreatedEditedFoundAndDeleted() throws Exception
    {
        String sName = "Mod" + System.currentTimeMillis();
        AdminSession oAdmin = new AdminSession();
        // An empty moduledescription must give editmodules.error.modulesdescription.
        String sPage = oAdmin.post("/modules.do", "submitaction=create&moduletitle=" + sName + "&moduledescription=");
        assertTrue(sPage, sPage.contains("id=\"editmodules.error.modulesdescription\""));

        sPage = oAdmin.post("/modules.do", "submitaction=create&moduletitle=" + sName + "&moduledescription=Grammaire");
        // The new id is read from the hidden editmoduleid field of the page returned by the
        // create.
        Matcher oId = Pattern.compile("name=\"editmoduleid\" value=\"(\\d+)\"").matcher(sPage);
        assertTrue(sPage, oId.find());
        // The title gets a "b" suffix so the search can tell the saved edit from the created
        // module.
        sPage = oAdmin.post("/modules.do", "submitaction=confirmedit&editmoduleid=" + oId.group(1) + "&moduletitle=" + sName + "b&moduledescription=Grammaire"
            + "&serialselectedpoles=&serialselectedthemes=&serialselectedcompetencies=");
        // Once confirmedit succeeds, the edit form with editmoduleid is gone from the page.
        assertFalse(sPage, sPage.contains("name=\"editmoduleid\""));

        sPage = oAdmin.post("/searchmodules.do", "search=search&searchmodulename=" + sName);
        assertTrue(sPage, sPage.contains("<tr id=\"module" + oId.group(1) + "\">") && sPage.contains(sName + "b"));
        sPage = oAdmin.post("/listmodules.do", "submitaction=delete&deletemodules=" + oId.group(1));
        // The delete request only asks for confirmation, carrying the id in confirmdelete.
        assertTrue(sPage, sPage.contains("name=\"confirmdelete\" value=\"" + oId.group(1) + "\""));
        sPage = oAdmin.post("/catalogueconfirmdelete.do", "submitaction=confirmdelete&confirmdelete=" + oId.group(1));
        // After the confirmed delete, the module row is gone from the list.
        assertFalse(sPage, sPage.contains("<tr id=\"module" + oId.group(1) + "\">"));
        oAdmin.logout();
    }
}
