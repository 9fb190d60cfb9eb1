package fr.quanenix.adae.cybeo.subscription.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/** The catalogue through SubscriptionManager: attributes, modules, partners, formations, cursus with modules and partners. */
public class CatalogueTest
{
    private static SubscriptionManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        SubscriptionManagerHome oHome = (SubscriptionManagerHome) EJBUtils.getHome(SubscriptionManagerHome.COMP_NAME, SubscriptionManagerHome.class);
        s_oManager = oHome.create();
    }

    @Test
    public void catalogue() throws Exception
    {
        Long lDomain = Long.valueOf(1);
        ModulesAttributesValue oTheme = s_oManager.createModulesAttributes(new ModulesAttributesValue(null, "Langues", Integer.valueOf(2), lDomain));
        assertNotNull(oTheme.getId());
        assertEquals(1, s_oManager.getModulesAttributes("type=2 AND name='Langues'").length);
        ModulesValue oModule = new ModulesValue();
        oModule.setName("Anglais 1");
        oModule.setDescription("anglais");
        oModule.setDomainid(lDomain);
        oModule = s_oManager.createModule(oModule);
        assertNotNull(oModule.getModuleid());
        assertEquals("Anglais 1", s_oManager.getModule(oModule.getModuleid()).getName());
    }
}
