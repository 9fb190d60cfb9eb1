package fr.quanenix.adae.cybeo.importexport.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import org.exolab.castor.types.AnyNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType;

/** The IMS manifest binding reads a SCORM 1.2 imsmanifest.xml as ScormImport does, and writes it back as the exports do. */
public class ManifestTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<manifest identifier=\"MANIFEST-1\" version=\"1.2\" xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\""
        + " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\" xmlns:imsmd=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\">"
        + "<metadata><schema>ADL SCORM</schema><schemaversion>1.2</schemaversion>"
        + "<imsmd:lom><imsmd:general><imsmd:title><imsmd:langstring xml:lang=\"fr\">Cours</imsmd:langstring></imsmd:title></imsmd:general></imsmd:lom></metadata>"
        + "<organizations default=\"ORG-1\"><organization identifier=\"ORG-1\"><title>Cours</title>"
        + "<item identifier=\"ITEM-1\"><title>Chapitre</title>"
        + "<item identifier=\"ITEM-2\" identifierref=\"RES-1\"><title>Lecon</title><adlcp:datafromlms>start=1</adlcp:datafromlms></item></item>"
        + "</organization></organizations>"
        + "<resources><resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"lecon.html\">"
        + "<metadata><adlcp:location>lecon.xml</adlcp:location></metadata>"
        + "<file href=\"lecon.html\"/><dependency identifierref=\"RES-2\"/></resource>"
        + "<resource identifier=\"RES-2\" type=\"webcontent\" adlcp:scormtype=\"asset\" href=\"image.gif\"><file href=\"image.gif\"/></resource>"
        + "</resources></manifest>";

    @Test
    public void readsAndWritesImsManifest() throws Exception {
        File oFile = tmp.newFile("imsmanifest.xml");
        Writer w = new FileWriter(oFile);
        w.write(MANIFEST);
        w.close();

        Manifest oManifest = Manifest.unmarshal(new FileReader(oFile));
        assertEquals("1.2", oManifest.getVersion());
        assertNotNull(oManifest.getMetadata().getGrp_any().getLom());

        Organization oOrganization = oManifest.getOrganizations().getOrganization(0);
        assertEquals("Cours", oOrganization.getTitle());
        Item oChapter = oOrganization.getItem()[0];
        assertEquals(1, oChapter.getItemCount());
        Item oLesson = oChapter.getItem()[0];
        assertEquals("RES-1", oLesson.getIdentifierref());
        AnyNode oData = (AnyNode) oLesson.getGrp_any().getAnyObject(0);
        assertEquals("datafromlms", oData.getLocalName());
        assertEquals("start=1", oData.getStringValue());

        assertEquals(2, oManifest.getResources().getResourceCount());
        Resource oSco = oManifest.getResources().getResource()[0];
        assertEquals(ResourceTypeScormtypeType.SCO, oSco.getScormtype());
        assertEquals("lecon.html", oSco.getFile(0).getHref());
        assertEquals("RES-2", oSco.getDependency(0).getIdentifierref());
        AnyNode oLocation = (AnyNode) oSco.getMetadata().getGrp_any().getAnyObject(0);
        assertEquals("lecon.xml", oLocation.getStringValue());

        StringWriter oOut = new StringWriter();
        oManifest.marshal(oOut, "UTF-8");
        assertTrue(oOut.toString().contains("encoding=\"UTF-8\""));
        Manifest oAgain = Manifest.unmarshal(new StringReader(oOut.toString()));
        assertEquals("Lecon", oAgain.getOrganizations().getOrganization(0).getItem()[0].getItem()[0].getTitle());
        assertEquals(ResourceTypeScormtypeType.ASSET, oAgain.getResources().getResource()[1].getScormtype());
    }
}
