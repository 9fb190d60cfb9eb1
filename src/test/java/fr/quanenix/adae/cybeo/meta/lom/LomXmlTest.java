package fr.quanenix.adae.cybeo.meta.lom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.meta.lom.types.LocationTypeTypeType;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

/** A LOM record is written as IMS MD 1.2.1 XML and read back. */
public class LomXmlTest {

    @Test
    public void lomRoundTrip() throws Exception {
        Lom oLom = new Lom();
        General oGeneral = new General();
        Title oTitle = new Title();
        Langstring oLangstring = new Langstring();
        oLangstring.setLang("fr");
        oLangstring.setContent("Introduction");
        oTitle.addLangstring(oLangstring);
        oGeneral.setTitle(oTitle);
        oLom.setGeneral(oGeneral);
        Technical oTechnical = new Technical();
        oTechnical.addFormat("text/html");
        Location oLocation = new Location();
        oLocation.setType(LocationTypeTypeType.URI);
        oLocation.setContent("import/sco1/index.html");
        oTechnical.addLocation(oLocation);
        oLom.setTechnical(oTechnical);

        StringWriter oWriter = new StringWriter();
        oLom.marshal(oWriter);
        String sXml = oWriter.toString();
        assertTrue(sXml, sXml.contains("<lom xmlns=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\">"));
        assertTrue(sXml, sXml.contains("<title><langstring xml:lang=\"fr\">Introduction</langstring></title>"));

        Lom oBack = Lom.unmarshal(new StringReader(sXml));
        assertEquals("fr", oBack.getGeneral().getTitle().getLangstring(0).getLang());
        assertEquals("Introduction", oBack.getGeneral().getTitle().getLangstring(0).getContent());
        assertEquals("text/html", oBack.getTechnical().getFormat(0));
        assertEquals(LocationTypeTypeType.URI, oBack.getTechnical().getLocation(0).getType());
        assertEquals("import/sco1/index.html", oBack.getTechnical().getLocation(0).getContent());
    }
}
