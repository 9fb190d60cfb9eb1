/*
 * Exercises reference rows whose label is a topic key. The first test creates two topics and two
 * rows that point at them. It then reads labels in a locale, with and without substitution
 * arguments, builds HTML option lists, updates one row and deletes rows by key and by condition.
 * The second test covers a row whose topic is absent and a repeated key.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** Reference lists through DataReferenceManager; their labels are topics. */
public class DataReferenceManagerTest
{
    private static DataReferenceManager s_oManager;
    private static TopicsManager s_oTopics;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((DataReferenceManagerHome) EJBUtils.getHome(DataReferenceManagerHome.COMP_NAME, DataReferenceManagerHome.class)).create();
        s_oTopics = ((TopicsManagerHome) EJBUtils.getHome(TopicsManagerHome.COMP_NAME, TopicsManagerHome.class)).create();
    }

    @Test
    public void referenceListWithLabels() throws Exception
    {
        s_oTopics.createTopic(new TopicsObject("t.civility.1", Locale.US, "Mister", "", 0, 1, "t_ref"));
        // The <%=0%> placeholder is replaced by the first argument when arguments are passed, as
        // the "Madam Curie" check shows.
        s_oTopics.createTopic(new TopicsObject("t.civility.2", Locale.US, "Madam <%=0%>", "", 0, 1, "t_ref"));
        // createDataReference returns the stored value, and its field id is the first constructor
        // argument.
        assertEquals(1, s_oManager.createDataReference(new DataReferenceValue(1, "t_civility", "t.civility.1", "", 1, "t_ref")).getFieldId());
        s_oManager.createDataReference(new DataReferenceValue(2, "t_civility", "t.civility.2", "", 1, "t_ref"));

        assertEquals(2, s_oManager.getDataReferencesCount("field='t_civility'"));
        // Sorted by fieldid descending, so row 2 comes first.
        DataReferenceValue[] aoValues = s_oManager.getDataReferences("field='t_civility'", "fieldid desc");
        assertEquals(2, aoValues[0].getFieldId());
        assertEquals("Mister", s_oManager.getDataReference("t_civility", 1, Locale.US));
        assertEquals("Madam Curie", s_oManager.getDataReference("t_civility", 2, Locale.US, new String[] {"Curie"}));
        // Option labels are not substituted, so the placeholder stays as it is. The value 2 passed
        // in marks option 2 as selected, with the attribute written directly after the closing
        // quote.
        assertEquals("<option value=\"1\">Mister</option><option value=\"2\"selected>Madam <%=0%></option>",
                s_oManager.getComboOptions("t_civility", "fieldid", 2, Locale.US));

        DataReferenceValue oValue = s_oManager.getDataReferenceValue(1, "t_civility");
        oValue.setComments("first");
        assertTrue(s_oManager.updateDataReference(oValue));
        assertEquals("first", s_oManager.getDataReferenceValue(1, "t_civility").getComments());

        assertTrue(s_oManager.deleteDataReference(1, "t_civility"));
        // Deleting by key leaves no row for field id 1; the later delete by condition then clears
        // what remains.
        assertNull(s_oManager.getDataReferenceValue(1, "t_civility"));
        assertTrue(s_oManager.deleteDataReferences("field='t_civility'"));
        assertEquals(0, s_oManager.getDataReferencesCount("field='t_civility'"));
    }

    @Test
    public void referenceWithoutTopicHasNoLabel() throws Exception
    {
        s_oManager.createDataReference(new DataReferenceValue(7, "t_nolabel", "t.none", "", 1, "t_ref"));
        assertNull(s_oManager.getDataReference("t_nolabel", 7, Locale.US));
        // a second row with the same key is refused
        assertNull(s_oManager.createDataReference(new DataReferenceValue(7, "t_nolabel", "t.other", "", 1, "t_ref")));
    }
}
