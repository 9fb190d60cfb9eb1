/*
 * Stores LOM metadata for numbered objects through a remote MetaManager, reads it back as a Lom,
 * and searches it with a query document. importXML takes the XML bytes, a locale, the object id
 * and two more numbers, and findLom and deleteMetadataByObjectId take the same three ids. The
 * search result comes back as a Meta whose linear LOM list holds one entry per matching object. A
 * second test checks that dates and durations keep their text and also get a number value in
 * milliseconds.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.gateway.meta.Linearlom;
import fr.quanenix.adae.cybeo.gateway.meta.Meta;
import fr.quanenix.adae.cybeo.meta.lom.Lom;
import host.HostTestSupport;

import java.io.StringWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/** LOM metadata of SCOs through MetaManager: stored a row per value, read back as a LOM, searched with a query XML. */
public class MetaManagerTest
{
    private static MetaManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((MetaManagerHome) EJBUtils.getHome(MetaManagerHome.COMP_NAME, MetaManagerHome.class)).create();
    }

    /**
     * Builds a minimal LOM with a title, a keyword and a format; the text is ASCII, so the default
     * charset of getBytes does not change it.
     */
    private static byte[] lom(String sTitle, String sKeyword, String sFormat)
    {
        return ("<lom xmlns=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\"><general>"
            + "<title><langstring xml:lang=\"fr\">" + sTitle + "</langstring></title>"
            + "<language>fr</language>"
            + "<keyword><langstring xml:lang=\"fr\">" + sKeyword + "</langstring></keyword>"
            + "</general><technical><format>" + sFormat + "</format></technical></lom>").getBytes();
    }

    @Test
    public void storeReadSearch() throws Exception
    {
        s_oManager.importXML(lom("Introduction au droit", "loi", "text/html"), "fr_FR", 501, 2, 1);
        s_oManager.importXML(lom("Droit des contrats", "contrat", "application/pdf"), "fr_FR", 502, 2, 1);
        s_oManager.importXML(lom("Chimie", "loi", "text/html"), "fr_FR", 503, 2, 1);

        // Reads object 501 back as a Lom, rebuilt from its stored values.
        Lom oLom = s_oManager.findLom(501, 2, 1);
        assertEquals("Introduction au droit", oLom.getGeneral().getTitle().getLangstring(0).getContent());
        assertEquals("text/html", oLom.getTechnical().getFormat(0));
        StringWriter oXml = new StringWriter();
        oLom.marshal(oXml);
        // Marshalling the Lom must bring back the keyword with its language attribute.
        assertTrue(oXml.toString(), oXml.toString().contains("<langstring xml:lang=\"fr\">loi</langstring>"));

        // title like "roit" and (keyword = "loi" or format = "application/pdf")
        String sQuery = "<meta action=\"search\"><infilter><stringcriteria name=\"return\">id</stringcriteria></infilter>"
            + "<where><and>"
            + "<element elementid=\"1020000\"><stringvalue operator=\"like\">roit</stringvalue></element>"
            + "<or><element elementid=\"1060000\"><stringvalue operator=\"=\">loi</stringvalue></element>"
            + "<element elementid=\"4010000\"><stringvalue operator=\"=\">application/pdf</stringvalue></element></or>"
            + "</and></where></meta>";
        // Worked case: 501 has "roit" in its title and keyword loi, and 502 has "roit" in "Droit"
        // and a PDF format, so both match; 503 has keyword loi but no "roit" in its title, so it
        // is left out. Ordering by objectid puts 501 first.
        Meta oFound = s_oManager.findMetaByWhere(sQuery.getBytes(), "objectid", 1);
        Linearlom[] aFound = oFound.getMetaTypeChoice().getLinearloms().getLinearlom();
        assertEquals(2, aFound.length);
        assertEquals(501, aFound[0].getObjectid());
        assertEquals(502, aFound[1].getObjectid());

        // another domain sees nothing; a query that is not Meta XML finds nothing
        assertEquals(0, s_oManager.findMetaByWhere(sQuery.getBytes(), 2).getMetaTypeChoice().getLinearloms().getLinearlomCount());
        // XML that is not a Meta query gives null rather than an exception.
        assertNull(s_oManager.findMetaByWhere("<lom/>".getBytes(), 1));

        assertTrue(s_oManager.deleteMetadataByObjectId(503, 2, 1));
        // After the delete, no stored value row is left for object 503.
        assertEquals(0, s_oManager.findValuesByWhere("objectid=503", 1).length);
    }

    @Test
    public void datesAndDurationsStoredAsTimes() throws Exception
    {
        // a contribution dated 10:00 at +01:00 (09:00 UTC) and a typical learning time of ten minutes
        s_oManager.importXML(("<lom xmlns=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\"><general>"
            + "<title><langstring xml:lang=\"fr\">Horaires</langstring></title></general>"
            + "<lifecycle><contribute><date><datetime>2026-03-02T10:00:00+01:00</datetime></date></contribute></lifecycle>"
            + "<educational><typicallearningtime><datetime>PT10M</datetime></typicallearningtime></educational></lom>").getBytes(),
            "fr_FR", 504, 2, 1);

        // Each value is stored as its own row, found by object id and element id.
        ScormMetadataValue[] aDate = s_oManager.findValuesByWhere("objectid=504 and elementid=2030300", 1);
        assertEquals(1, aDate.length);
        // The text value keeps the offset exactly as imported.
        assertEquals("2026-03-02T10:00:00+01:00", aDate[0].getStringValue());
        // The number value holds the instant in milliseconds; this assertion expects genIsoDate to
        // print it one hour earlier than the +01:00 text.
        assertEquals("2026-03-02T09:00:00", fr.quanenix.adae.cybeo.content.utils.DateParser.genIsoDate(new java.util.Date(aDate[0].getNumberValue())));
        ScormMetadataValue[] aTime = s_oManager.findValuesByWhere("objectid=504 and elementid=5090000", 1);
        assertEquals(1, aTime.length);
        // The duration PT10M is stored as 10 × 60 × 1000 = 600000 milliseconds.
        assertEquals(10 * 60 * 1000L, aTime[0].getNumberValue());

        assertTrue(s_oManager.deleteMetadataByObjectId(504, 2, 1));
    }
}
