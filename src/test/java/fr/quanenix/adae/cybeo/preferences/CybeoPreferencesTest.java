package fr.quanenix.adae.cybeo.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.naming.InitialContext;

import org.junit.Test;

import fr.quanenix.adae.cybeo.preferences.ejb.PrefsManager;
import fr.quanenix.adae.cybeo.preferences.ejb.PrefsManagerHome;

/**
 * Preferences through the java.util.prefs front end (the roots of CybeoPreferencesFactory; the factory is
 * not made the VM's default, which would loop through the bean's own Preferences): a flushed node is
 * stored by the PrefsManager bean, read back, its removed key removed there too, and the node removed.
 */
public class CybeoPreferencesTest
{
    @Test
    public void storeReadAndRemoveAPreference() throws Exception
    {
        host.HostTestSupport.deploy();
        PrefsManager oStore = ((PrefsManagerHome) new InitialContext().lookup(PrefsManagerHome.JNDI_NAME)).create();
        String sUser = System.getProperty("user.name");

        Preferences oNode = new CybeoPreferencesFactory().userRoot().node("cybeotest");
        oNode.put("language", "fr_FR");
        oNode.flush();
        assertEquals("fr_FR", oStore.getNode(sUser + "/cybeotest", true).get("language"));
        assertEquals("fr_FR", oNode.get("language", null));
        oNode.remove("language");
        oNode.flush();
        assertNull(oStore.getNode(sUser + "/cybeotest", true).get("language"));

        oNode.removeNode();
        assertFalse(Arrays.asList(oStore.getChildrenNames(sUser, true)).contains("cybeotest"));
    }
}
