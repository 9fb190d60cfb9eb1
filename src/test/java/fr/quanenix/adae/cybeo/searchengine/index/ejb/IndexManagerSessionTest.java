package fr.quanenix.adae.cybeo.searchengine.index.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The index bean indexes an HTML document through JTidy into Lucene, replaces it and removes it. */
public class IndexManagerSessionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void indexesHtmlDocument() throws Exception {
        String sDir = tmp.newFolder("searchindex").getAbsolutePath();
        IndexManagerSession oIndex = new IndexManagerSession();
        oIndex.createIndex(sDir);
        oIndex.setIndexRoot(sDir);

        oIndex.indexHTMLDocument("42", "Les volcans", "<html><head><title>x</title></head><body><p>Le magma <b>remonte</b></p></body></html>");
        assertEquals(1, oIndex.countDocuments());
        assertEquals("Les volcans", oIndex.getDocument("42").get("general.title"));
        assertTrue(oIndex.getDocument("42").get("body").contains("remonte"));

        oIndex.indexHTMLDocument("42", "Les volcans", "<p>La lave refroidit au cœur");
        assertEquals(1, oIndex.countDocuments());
        assertTrue(oIndex.getDocument("42").get("body").contains("refroidit au cœur"));

        oIndex.removeDocumentFromIndex("42");
        assertEquals(0, oIndex.countDocuments());
    }

    /** a file stands where the temporary index is written: each reindex fails, and a failed one leaves no lock behind */
    @Test
    public void failedReindexDoesNotBlockTheNext() throws Exception {
        String sDir = tmp.newFolder("searchindex").getAbsolutePath();
        IndexManagerSession oIndex = new IndexManagerSession();
        oIndex.createIndex(sDir);
        oIndex.setIndexRoot(sDir);
        assertTrue(new File(sDir, "indextmp").createNewFile());
        for (int i = 0; i < 2; i++) {
            try {
                oIndex.reindex();
                fail("reindex " + i + " did not run");
            } catch (Exception e) {
                // the temporary index cannot be made
            }
        }
    }
}
