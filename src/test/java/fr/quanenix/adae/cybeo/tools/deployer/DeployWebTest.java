/*
 * Builds a small war model in a temporary web server home, then runs the web side of domain
 * deployment on it. copyContext expands the archive into webapps/domaintest, and modifyContext
 * then replaces the placeholder tokens in its files with values from the deploy data. The test
 * expects binary content copied unchanged, and each token replaced by the domain name, the app's
 * absolute path or a configured port. It also expects error text for a file the model lacks.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The web side of "create a domain": the war model is expanded into webapps/<domain> and the
 * placeholders of its files are filled in.
 */
public class DeployWebTest
{
    /**
     * Writes one archive entry with the text in the platform default charset; each entry is closed
     * before the next, since ZipOutputStream keeps only one entry open.
     */
    static void put(ZipOutputStream oZip, String sName, String sText) throws Exception
    {
        oZip.putNextEntry(new ZipEntry(sName));
        oZip.write(sText.getBytes());
        oZip.closeEntry();
    }

    static String read(File oFile) throws Exception
    {
        return new String(Files.readAllBytes(oFile.toPath()));
    }

    @Test
    public void createExpandsTheWarModelAndFillsItsPlaceholders() throws Exception
    {
        File oHome = Files.createTempDirectory("webserver").toFile();
        new File(oHome, "webapps").mkdir();
        File oWar = new File(oHome, "model.war");
        ZipOutputStream oZip = new ZipOutputStream(new FileOutputStream(oWar));
        // Each token carries a default after its last asterisk, such as 5555, yet the test expects
        // the configured 5601 in its place; db is expected to become the domain name although it
        // has no token markers.
        put(oZip, "WEB-INF/web.xml", "<web-app path=\"***CYBEO*USER_WEB_APP_PATH***\" db=\"DSMsql\" "
            + "chat=\"***CYBEO*USER_INPUT_PORT_CHAT*5555***\"/>");
        put(oZip, "WEB-INF/classes/jndi.properties", "port=***CYBEO*USER_INPUT_JNDI_PORT*1099***\n");
        put(oZip, "startchat.sh", "run ***CYBEO*USER_INPUT_PORT_CHAT*5555*** ***CYBEO*DOMAIN_NAME*cybeo***\n");
        put(oZip, "images/logo.gif", "GIF89a");
        oZip.close();

        DeployData oData = new DeployData();
        oData.m_oWebServerHome = oHome;
        oData.m_oWarModel = oWar;
        oData.m_sDomainName = "domaintest";
        oData.m_oPorts.chat = 5601;
        oData.m_oPorts.jndi = 11099;
        DeployWeb oDeployWeb = new DeployWeb(oData);
        assertTrue(oDeployWeb.copyContext());
        oDeployWeb.modifyContext();

        File oApp = new File(oHome, "webapps/domaintest");
        assertEquals("GIF89a", read(new File(oApp, "images/logo.gif")));
        String sWebXml = read(new File(oApp, "WEB-INF/web.xml"));
        // Backslashes are turned into slashes, so the expected absolute path matches on Windows
        // too.
        assertTrue(sWebXml, sWebXml.contains("path=\"" + oApp.getAbsolutePath().replace('\\', '/') + "\""));
        assertTrue(sWebXml.contains("db=\"domaintest\" chat=\"5601\""));
        assertEquals("port=11099\n", read(new File(oApp, "WEB-INF/classes/jndi.properties")));
        assertEquals("run 5601 domaintest\n", read(new File(oApp, "startchat.sh")));
        // the files the model lacks are reported, not created
        assertFalse(new File(oApp, "WEB-INF/log4j.xml").exists());
        // Because log4j.xml is missing from the model, the error text must not be empty.
        assertTrue(oDeployWeb.getErrors().length() > 0);
    }
}
