/*
 * Drives the locales manager against the deployed host. Two locales are created unused, then
 * listed; one is marked used and the other is created again, and both are deleted. Each check
 * reads back through the same manager. Lookups accept either separator, as the read of de-DE after
 * storing de_DE shows.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/** Languages through LocalesManager. */
public class LocalesManagerTest
{
    private static LocalesManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        LocalesManagerHome oHome = (LocalesManagerHome) EJBUtils.getHome(LocalesManagerHome.COMP_NAME, LocalesManagerHome.class);
        s_oManager = oHome.create();
    }

    @Test
    public void createListUseDelete() throws Exception
    {
        // the separator is cleaned: de-DE is stored as de_DE
        assertTrue(s_oManager.createLocales(new LocalesValue("de-DE", 1, 0)));
        assertTrue(s_oManager.createLocales(new LocalesValue("it_IT", 1, 0)));
        assertEquals(0, s_oManager.findLocalesValueByPrimaryKey("de_DE").getUsed());

        // Ordered by locale, so de_DE precedes it_IT.
        LocalesValue[] aoUnused = s_oManager.getLocales("used=0 and domainid=1", "locale");
        assertEquals(2, aoUnused.length);
        assertEquals("de_DE", aoUnused[0].getLocale());
        assertEquals("it_IT", aoUnused[1].getLocale());

        assertTrue(s_oManager.setUsed("de_DE", 1));
        assertEquals(1, s_oManager.findLocalesValueByPrimaryKey("de-DE").getUsed());
        // Three used locales: de_DE, just flagged, plus two rows already in the deployed data. The
        // "0=0" listing after both deletions finds the same two rows.
        assertEquals(3, s_oManager.getLocalesCount("used=1"));
        // creating an existing locale only flags it as used again
        assertTrue(s_oManager.createLocales(new LocalesValue("it_IT", 1, 0)));
        assertEquals(1, s_oManager.findLocalesValueByPrimaryKey("it_IT").getUsed());

        assertTrue(s_oManager.deleteLocales(new LocalesValue("de_DE", 1, 0)));
        assertTrue(s_oManager.deleteLocales(new LocalesValue("it_IT", 1, 0)));
        assertNull(s_oManager.findLocalesValueByPrimaryKey("de_DE"));
        // "0=0" is a condition that is always true, so this lists every locale.
        assertEquals(2, s_oManager.getLocales("0=0").length);
    }

    @Test
    public void unknownLocaleIsNotUpdated() throws Exception
    {
        // For a locale that has no row, both setUsed and updateLocales return false.
        assertFalse(s_oManager.setUsed("xx_XX", 1));
        assertFalse(s_oManager.updateLocales(new LocalesValue("xx_XX", 1, 1)));
    }
}
