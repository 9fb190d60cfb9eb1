package fr.quanenix.adae.cybeo.exercises.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import fr.quanenix.adae.cybeo.exercises.model.types.ContentType;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

/** A training model with its level labels is read and written back. */
public class ModelXmlTest {

    @Test
    public void modelLabels() throws Exception {
        String sXml = "<model nameid=\"1\" depth=\"2\" label=\"Libre\"><level name=\"module\" rank=\"1\" label=\"Module\" id=\"1\">"
            + "<limit type=\"SCO\" number=\"3\"/><object id=\"o1\" type=\"CA\" label=\"Chapitre\"/></level></model>";

        Model oModel = Model.unmarshal(new StringReader(sXml));
        assertEquals("Libre", oModel.getLabel());
        assertEquals("Module", oModel.getLevel(0).getLabel());
        assertEquals("Chapitre", oModel.getLevel(0).getObject(0).getLabel());
        assertSame(ContentType.SCO, oModel.getLevel(0).getLimit(0).getType());

        StringWriter oWriter = new StringWriter();
        oModel.marshal(oWriter);
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + sXml, oWriter.toString());
    }
}
