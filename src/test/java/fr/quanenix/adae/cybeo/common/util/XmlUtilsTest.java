/*
 * Writes a small XSD and two instance documents into a temporary folder, then checks that
 * XmlUtils.validateXML accepts the document that matches the schema and returns false, not an
 * exception, for the one whose duree is not an integer.
 */
package fr.quanenix.adae.cybeo.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Validation de deux documents contre un schema : l'un valide, l'autre non. */
public class XmlUtilsTest
{
    @Rule
    public TemporaryFolder m_oFolder = new TemporaryFolder();

    /**
     * Used both as the schema's targetNamespace and as the default namespace of each document;
     * with elementFormDefault qualified, the child elements must also be in it.
     */
    private static final String NS = "urn:cybeo:test:cours";

    /**
     * Writes the text as UTF-8 into a new file under the rule's folder, which JUnit deletes after
     * the test.
     */
    private File write(String sName, String sText) throws Exception
    {
        File oFile = new File(m_oFolder.getRoot(), sName);
        Files.write(oFile.toPath(), sText.getBytes(StandardCharsets.UTF_8));
        return oFile;
    }

    @Test
    public void validatesAgainstSchema() throws Exception
    {
        File oXsd = write("cours.xsd",
            "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='" + NS + "'"
            + " xmlns='" + NS + "' elementFormDefault='qualified'>"
            + "<xs:element name='cours'><xs:complexType><xs:sequence>"
            + "<xs:element name='titre' type='xs:string'/>"
            + "<xs:element name='duree' type='xs:int'/>"
            + "</xs:sequence></xs:complexType></xs:element></xs:schema>");
        File oValid = write("valide.xml",
            "<cours xmlns='" + NS + "'><titre>Java</titre><duree>12</duree></cours>");
        File oInvalid = write("invalide.xml",
            "<cours xmlns='" + NS + "'><titre>Java</titre><duree>douze</duree></cours>");
        // Namespace and schema URI separated by a space, in the pair layout of xsi:schemaLocation.
        String sSchema = NS + " " + oXsd.toURI();

        assertTrue(XmlUtils.validateXML(oValid.toURI().toString(), sSchema));
        assertFalse(XmlUtils.validateXML(oInvalid.toURI().toString(), sSchema));
    }
}
