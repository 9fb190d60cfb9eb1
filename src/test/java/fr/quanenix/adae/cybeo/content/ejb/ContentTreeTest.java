/*
 * Builds course trees through a remote ContentManager: folders are aggregation objects, pages are
 * SCOs, and createContent places each one under a parent id. The tests read the tree back with
 * getChildren, getParents and getAllAncestors, then move and delete nodes, link a resource to a
 * SCO, add the standard introduction and store a stylesheet id. Every test builds its own training
 * under id 1, so the tests do not share nodes.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Course tree through ContentManager: a training, a folder, SCOs; children, parents, move, delete. */
public class ContentTreeTest
{
    /**
     * Shared remote manager, created once after the host is deployed.
     */
    private static ContentManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((ContentManagerHome) EJBUtils.getHome(ContentManagerHome.COMP_NAME, ContentManagerHome.class)).create();
    }

    /**
     * Builds an aggregation with the given label and a modification date and author, so
     * createContent receives a complete row.
     */
    static ContentAggregationsObject ca(String sLabel)
    {
        ContentAggregationsObject oCA = new ContentAggregationsObject(1, sLabel, "", 1, new Date());
        oCA.datemodified = new Date();
        oCA.modifiedby = 1;
        return oCA;
    }

    /**
     * Builds a SCO with the given label and XML body; the body is what getSCO returns as xmldata.
     */
    static ContentObjectsObject sco(String sLabel, String sXml)
    {
        return new ContentObjectsObject(1, sLabel, 2, sXml, "", 1, new Date(), 10, 1, 1, 0);
    }

    @Test
    public void buildMoveDelete() throws Exception
    {
        // a training under the root CA 1 for the model subject (user 99, type 2), as EditTrainingBean does
        long lTraining = s_oManager.createContent(ca("Training"), "Training", 1, 99, 2, 1).getId();
        // Each createContent returns the created object, whose getId gives the parent for the next
        // call.
        long lFolder = s_oManager.createContent(ca("Chapter"), "Chapter", lTraining, 99, 2, 1).getId();
        long lSco1 = s_oManager.createContent(sco("Page 1", "<p>one</p>"), "Page 1", lFolder, 99, 2, 1).getId();
        // The last argument is 1 for the first page and 2 for the second, and getChildren returns
        // them in that order.
        long lSco2 = s_oManager.createContent(sco("Page 2", "<p>two</p>"), "Page 2", lFolder, 99, 2, 2).getId();

        ContentObjectAbs[] aChildren = s_oManager.getChildren(lFolder, 99, 2);
        assertEquals(2, aChildren.length);
        assertEquals("Page 1", aChildren[0].getLabel());
        assertEquals("Page 2", aChildren[1].getLabel());
        // getParents returns an array whose first entry carries the folder's caid.
        assertEquals(lFolder, s_oManager.getParents(lSco2, 2, 99, 2)[0].caid);
        assertEquals("<p>two</p>", s_oManager.getSCO(lSco2).xmldata);

        // page 2 goes up to the training, before the chapter
        assertTrue(s_oManager.moveContent(lSco2, 2, lTraining, lFolder, 1, 99, 2, 1, true));
        aChildren = s_oManager.getChildren(lTraining, 99, 2);
        assertEquals(2, aChildren.length);
        assertEquals("Page 2", aChildren[0].getLabel());
        assertEquals(1, s_oManager.getChildren(lFolder, 99, 2).length);

        // In these calls the second argument is 2 for SCO ids and 1 for the folder id.
        assertTrue(s_oManager.deleteContent(lSco1, 2, lFolder, 99, 2));
        // A folder with no children gives null, not an empty array, and a where clause that
        // matches no SCO also gives null.
        assertNull(s_oManager.getChildren(lFolder, 99, 2));
        assertNull(s_oManager.getSCOs("id=" + lSco1));
    }

    @Test
    public void resourceOfSco() throws Exception
    {
        long lTraining = s_oManager.createContent(ca("Training 3"), "Training 3", 1, 99, 2, 1).getId();
        long lSco = s_oManager.createContent(sco("Picture page", "<img src=\"a.png\"/>"), "Picture page", lTraining, 99, 2, 1).getId();
        byte[] abPng = {(byte) 0x89, 'P', 'N', 'G'};
        // The stored bytes are read back through RenderSCOManager, which returns all four of them.
        long lResource = s_oManager.createResources(new ResourcesObject("images/a.png", abPng, 1, 1)).id;
        // This dependency is what makes the resource count as used by the SCO.
        s_oManager.createDependencies(new DependenciesObject(lSco, lResource, 2, 1));

        RenderSCOManager oRender = ((RenderSCOManagerHome) EJBUtils.getHome(RenderSCOManagerHome.COMP_NAME, RenderSCOManagerHome.class)).create();
        assertEquals(4, oRender.getResourceData(lResource).length);
        // a resource a SCO uses is kept
        assertFalse(s_oManager.deleteResources(lResource));
        // Deleting the SCO removes the link, so the same resource delete that was refused just
        // before now succeeds.
        assertTrue(s_oManager.deleteContent(lSco, 2, lTraining, 99, 2));
        assertTrue(s_oManager.deleteResources(lResource));
    }

    @Test
    public void standardIntroduction() throws Exception
    {
        long lTraining = s_oManager.createContent(ca("Training 4"), "Training 4", 1, 99, 2, 1).getId();
        // the standard introduction SCO (content type 12) from WEB-INF/newscocybeo.xml, with its LOM title
        s_oManager.AddIntro(s_oManager.getCA(lTraining), "src/main/webapp", 1, "fr_FR", "Administrator", 1);
        ContentObjectAbs[] aChildren = s_oManager.getChildren(lTraining, 99, 2);
        assertEquals(1, aChildren.length);
        assertEquals(12, aChildren[0].getContentTypeId());
        assertTrue(s_oManager.getSCO(aChildren[0].getId()).xmldata.contains("<h1>Introduction</h1>"));
        // a second call finds it and adds nothing
        assertEquals(aChildren[0].getId(), s_oManager.AddIntro(s_oManager.getCA(lTraining), "src/main/webapp", 1, "fr_FR", "Administrator", 1));
        assertEquals(1, s_oManager.getChildren(lTraining, 99, 2).length);
    }

    @Test
    public void ancestorsOfNestedSco() throws Exception
    {
        long lTraining = s_oManager.createContent(ca("Training 5"), "Training 5", 1, 99, 2, 1).getId();
        long lFolder = s_oManager.createContent(ca("Chapter 5"), "Chapter 5", lTraining, 99, 2, 1).getId();
        long lSco = s_oManager.createContent(sco("Page 5", "<p>five</p>"), "Page 5", lFolder, 99, 2, 1).getId();
        // getAllAncestors adds to the Vector passed in rather than returning a list; ids are boxed
        // as Long, so contains matches them with equals.
        Vector vAncestors = new Vector();
        s_oManager.getAllAncestors(vAncestors, lSco, 2, 99, 2);
        assertTrue(vAncestors.contains(new Long(lFolder)));
        assertTrue(vAncestors.contains(new Long(lTraining)));
    }

    @Test
    public void styleOfNewTraining() throws Exception
    {
        long lCss = s_oManager.createResources(new ResourcesObject("course.css", "p {}".getBytes(), 1, 1)).id;
        ContentAggregationsObject oCA = ca("Training 6");
        // The stylesheet id set on the object before creation must come back from getCA unchanged.
        oCA.setCssId(lCss);
        long lTraining = s_oManager.createContent(oCA, "Training 6", 1, 99, 2, 1).getId();
        assertEquals(lCss, s_oManager.getCA(lTraining).getCssId());
    }

    @Test
    public void mistakesRefused() throws Exception
    {
        long lTraining = s_oManager.createContent(ca("Training 2"), "Training 2", 1, 99, 2, 1).getId();
        long lFolder = s_oManager.createContent(ca("Chapter 2"), "Chapter 2", lTraining, 99, 2, 1).getId();
        // a SCO needs a parent, and a SCO without content is refused by the validator
        assertNull(s_oManager.createContent(sco("Orphan", "<p/>"), "Orphan", -1, 99, 2, 1));
        assertNull(s_oManager.createContent(sco("Empty", ""), "Empty", lFolder, 99, 2, 1));
        // a folder can't move under its own child
        assertFalse(s_oManager.moveContent(lTraining, 1, lFolder, 1, 1, 99, 2, 1, true));
        assertNotNull(s_oManager.getChildren(lTraining, 99, 2));
    }
}
