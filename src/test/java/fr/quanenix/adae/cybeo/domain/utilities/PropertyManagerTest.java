package fr.quanenix.adae.cybeo.domain.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The platform settings saved by the configuration page and read by the deployer tools.
 */
public class PropertyManagerTest
{
    @Test
    public void settingsAreKeptInTheNamedFile() throws Exception
    {
        File oFile = new File(File.createTempFile("domain", ".dir").getPath() + ".properties");
        oFile.deleteOnExit();
        String sOld = System.getProperty("cybeo.domain.properties");
        System.setProperty("cybeo.domain.properties", oFile.getPath());
        try
        {
            assertFalse(PropertyManager.propertyFileExists());
            assertNull(PropertyManager.getProperty("JbossPath"));
            PropertyManager.setProperty("JbossPath", "/opt/server");
            PropertyManager.setProperty("chat", "5555");
            assertTrue(PropertyManager.propertyFileExists());
            assertEquals("/opt/server", PropertyManager.getProperty("JbossPath"));
            assertEquals("5555", PropertyManager.getProperty("chat"));
        }
        finally
        {
            if (sOld == null)
                System.clearProperty("cybeo.domain.properties");
            else
                System.setProperty("cybeo.domain.properties", sOld);
        }
    }
}
