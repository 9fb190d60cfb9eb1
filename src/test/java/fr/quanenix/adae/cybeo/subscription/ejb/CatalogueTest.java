/*
 * Exercises the catalogue services of a deployed host in one long test and two short ones. The
 * main test builds objects in dependency order: attributes and modules exist before updateCursus
 * links them, and the cursus procedure exists before a subscription dossier points at it. Each
 * link is checked by querying it back. Deletes then run with the dossier removed first, since
 * canDeleteCursus refuses while one exists. The short tests create a partner together with its
 * users in one call, and check when a procedure counts as open.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The catalogue through SubscriptionManager and PoolManager: attributes, modules, partner with its user, formation,
 * cursus with compulsory/optional modules, partner, procedure and registration period, pool of sessions; search,
 * edit, delete. The mistake: a cursus that already holds a dossier cannot be deleted.
 */
public class CatalogueTest
{
    /**
     * Domain id 1, set on every created row and also used literally as domainid=1 in the module
     * search.
     */
    private static final Long DOMAIN = Long.valueOf(1);
    private static SubscriptionManager s_oManager;
    private static PoolManager s_oPools;
    private static UserSubscriptionManager s_oSubscriptions;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((SubscriptionManagerHome) EJBUtils.getHome(SubscriptionManagerHome.COMP_NAME, SubscriptionManagerHome.class)).create();
        s_oPools = ((PoolManagerHome) EJBUtils.getHome(PoolManagerHome.COMP_NAME, PoolManagerHome.class)).create();
        s_oSubscriptions = ((UserSubscriptionManagerHome) EJBUtils.getHome(UserSubscriptionManagerHome.COMP_NAME, UserSubscriptionManagerHome.class)).create();
    }

    /**
     * Builds an unsaved module in domain 1, offered, with its name reused as description;
     * createModule stores it.
     */
    private static ModulesValue module(String sName)
    {
        ModulesValue oModule = new ModulesValue();
        oModule.setName(sName);
        oModule.setDescription(sName);
        oModule.setOffered(Integer.valueOf(1));
        oModule.setDomainid(DOMAIN);
        return oModule;
    }

    @Test
    public void catalogue() throws Exception
    {
        // attributes: a pole, a theme, a competency; edit one
        ModulesAttributesValue oTheme = s_oManager.createModulesAttributes(new ModulesAttributesValue(null, "Langue", Integer.valueOf(2), DOMAIN));
        s_oManager.createModulesAttributes(new ModulesAttributesValue(null, "Pole Nord", Integer.valueOf(1), DOMAIN));
        s_oManager.createModulesAttributes(new ModulesAttributesValue(null, "Oral", Integer.valueOf(3), DOMAIN));
        oTheme.setName("Langues");
        s_oManager.updateModulesAttributes(oTheme);
        assertEquals("Langues", s_oManager.getModulesAttributes(oTheme.getId()).getName());
        // The renamed theme is expected as the one type 2 attribute whose name starts with Lang.
        assertEquals(1, s_oManager.getModulesAttributes("type=2 AND name like 'Lang%'").length);

        // modules, one with its theme
        ModulesValue oCompulsory = s_oManager.createModule(module("Anglais 1"));
        ModulesValue oOptional = s_oManager.createModule(module("Espagnol 1"));
        assertNotNull(oCompulsory.getModuleid());
        // Links the theme to the compulsory module, so getAssociatedAttributes for type 2 then
        // finds one link.
        s_oManager.createModulesDetails(new ModulesDetailsValue(null, oTheme.getId(), DOMAIN, oCompulsory.getModuleid()));
        assertEquals(1, s_oManager.getAssociatedAttributes(oCompulsory.getModuleid(), 2, DOMAIN).length);
        oOptional.setDescription("espagnol debutant");
        assertTrue(s_oManager.updateModule(oOptional));
        assertEquals("espagnol debutant", s_oManager.getModule(oOptional.getModuleid()).getDescription());

        // partner and its platform user (the Administrator)
        PartnersValue oPartner = new PartnersValue();
        oPartner.setName("Greta Poitiers");
        oPartner.setEmail("greta@localhost");
        oPartner.setCity("Poitiers");
        oPartner.setDomainid(DOMAIN);
        oPartner = s_oManager.createPartner(oPartner);
        assertNotNull(oPartner.getPartnerid());
        UserPartnerValue oUserPartner = new UserPartnerValue();
        oUserPartner.setPartnerid(oPartner.getPartnerid());
        // User id 1 becomes the partner's platform user.
        oUserPartner.setUserid(Long.valueOf(1));
        oUserPartner.setDomainid(DOMAIN);
        s_oManager.createUserPartner(oUserPartner);
        assertEquals(1, s_oManager.getUserPartner("partnerid=" + oPartner.getPartnerid()).length);

        // cursus: modules, partner, a pre-registration procedure with one period
        CursusValue oCursus = new CursusValue();
        oCursus.setCursusname("Langues vivantes");
        oCursus.setDomainid(DOMAIN);
        oCursus.setPublish(Integer.valueOf(1));
        oCursus = s_oManager.createCursus(oCursus);
        assertNotNull(oCursus.getCursusid());
        // The cursus id is passed as the procedure's object; after updateCursus the stored
        // procedure is found by objectid and associationtype=1.
        ProceduresValue oProcedure = new ProceduresValue(null, null, null, null, DOMAIN, null, Integer.valueOf(1), Integer.valueOf(1), "", oCursus.getCursusid(), Long.valueOf(0), Long.valueOf(0), Integer.valueOf(0));
        Vector vDates = new Vector();
        long lNow = System.currentTimeMillis();
        // A period from one day before now to one day after, so it is current while the test runs.
        vDates.add(new ProcedureDatesValue(null, "Printemps", Long.valueOf(lNow - 86400000L), Long.valueOf(lNow + 86400000L), DOMAIN, null, Boolean.FALSE));
        // The three arrays carry, in order, compulsory module ids, optional module ids and partner
        // ids, all as strings; the same call also stores the procedure and its period, as the
        // queries below show.
        assertTrue(s_oManager.updateCursus(oCursus, oProcedure, vDates, new String[] {oCompulsory.getModuleid().toString()},
                new String[] {oOptional.getModuleid().toString()}, new String[] {oPartner.getPartnerid().toString()}));
        // With type 1 only the compulsory module comes back; without a type, both modules do.
        assertEquals(1, s_oManager.getAssociatedModules(oCursus.getCursusid(), 1).length);
        assertEquals(2, s_oManager.getAssociatedModules(oCursus.getCursusid()).length);
        assertEquals(1, s_oManager.getAssociatedPartners(oCursus.getCursusid()).length);
        ProceduresValue[] aoProcedures = s_oManager.getProcedures("objectid=" + oCursus.getCursusid() + " AND associationtype=1");
        assertEquals(1, aoProcedures.length);
        assertEquals(1, s_oManager.getProcedureDates("procedureid=" + aoProcedures[0].getProcedureid()).length);
        assertTrue(s_oSubscriptions.isCompulsory(oCursus.getCursusid(), oCompulsory.getModuleid()));

        // formation holding the cursus
        FormationsValue oFormation = new FormationsValue();
        oFormation.setFormationname("Offre langues");
        oFormation.setDomainid(DOMAIN);
        oFormation = s_oManager.createFormation(oFormation);
        assertNotNull(oFormation.getFormationid());

        // pool of sessions, linked to the module
        PoolValue oPool = s_oPools.createPool(new PoolValue(null, "Poule A", "groupes de 10", 10, DOMAIN, null));
        assertNotNull(oPool.getId());
        // Two session ids given as strings are expected to yield two pool-session rows.
        assertEquals(2, s_oPools.createPoolSessions(oPool.getId().longValue(), new String[] {"501", "502"}, 1).length);
        ModulePoolValue oModulePool = new ModulePoolValue();
        oModulePool.setModuleid(oCompulsory.getModuleid());
        oModulePool.setPoolid(oPool.getId());
        oModulePool.setDomainid(DOMAIN);
        s_oPools.createModulePool(oModulePool);
        assertEquals(1, s_oPools.getPoolForModule(oCompulsory.getModuleid(), DOMAIN).length);

        // searches
        assertEquals(1, s_oManager.getCursus("cursusname like '%vivantes%'").length);
        assertEquals(2, s_oManager.getModules("(name='Anglais 1' OR name='Espagnol 1') AND domainid=1").length);
        assertEquals(1, s_oManager.getPartners("city='Poitiers'").length);

        // mistake: a cursus with a dossier is kept
        SubscriptionFormDataValue oData = new SubscriptionFormDataValue();
        oData.setProcedureid(aoProcedures[0].getProcedureid());
        oData.setDomainid(DOMAIN);
        oData.setStatus(Integer.valueOf(1));
        oData.setPwd("secret");
        oData = s_oSubscriptions.createSubscriptionFormData(oData);
        // The dossier refers to the cursus through its procedure id; as long as it exists deletion
        // is refused, and once it is removed deletion is allowed.
        assertFalse(s_oManager.canDeleteCursus(oCursus.getCursusid()));
        s_oSubscriptions.deleteSubscriptionFormData(oData.getSubscriptionid());
        assertTrue(s_oManager.canDeleteCursus(oCursus.getCursusid()));

        // deletes (as CatalogueConfirmDeleteBean does after the confirmation)
        assertTrue(s_oManager.deleteCursus(new String[] {oCursus.getCursusid().toString()}, true));
        assertNull(s_oManager.getCursus(oCursus.getCursusid()));
        assertEquals(0, s_oManager.getCursusModules("cursusid=" + oCursus.getCursusid()).length);
        assertTrue(s_oManager.deleteFormations(new String[] {oFormation.getFormationid().toString()}));
        assertTrue(s_oManager.deletePartners(new String[] {oPartner.getPartnerid().toString()}));
        assertEquals(0, s_oManager.getPartners("city='Poitiers'").length);
    }

    /** a partner created with its users (EditPartnersBean) is handed back, its users linked */
    @Test
    public void partnerCreatedWithItsUsers() throws Exception
    {
        PartnersValue oPartner = new PartnersValue();
        oPartner.setName("Afpa Niort");
        oPartner.setDomainid(DOMAIN);
        Vector vUsers = new Vector();
        vUsers.add("1");
        // This overload takes a vector of user id strings and links each one to the new partner;
        // here that is only user 1.
        oPartner = s_oManager.createPartner(oPartner, vUsers);
        assertNotNull(oPartner);
        assertEquals(1, s_oManager.getUserPartner("partnerid=" + oPartner.getPartnerid()).length);
        assertTrue(s_oManager.deletePartners(new String[] {oPartner.getPartnerid().toString()}));
    }

    /** a pre-registration procedure is open on a date inside its pre-registration dates, closed outside */
    @Test
    public void procedureOpen() throws Exception
    {
        ProceduresValue oProcedure = s_oManager.createProcedure(new ProceduresValue(null, null, null, null, DOMAIN, null, Integer.valueOf(1),
                Integer.valueOf(1), "", Long.valueOf(0), Long.valueOf(0), Long.valueOf(0), Integer.valueOf(0)));
        // The first date pair runs from yesterday to tomorrow, the second from day 9 to day 20.
        long lDay = 86400000L, lNow = System.currentTimeMillis();
        assertTrue(s_oManager.associateProcedureDates(oProcedure.getProcedureid(), new Date(lNow - lDay), new Date(lNow + lDay),
                new Date(lNow + 9 * lDay), new Date(lNow + 20 * lDay), "Automne", true));
        assertEquals("Automne", s_oManager.getAssociatedProcedureDates(oProcedure.getProcedureid())[0].getName());
        // Now lies inside the first pair, so the procedure is open; day 10 lies outside it and is
        // closed, even though it is inside the second pair; with false, now is expected closed.
        assertTrue(s_oManager.isProcedureOpen(oProcedure.getProcedureid(), new Date(lNow), true));
        assertFalse(s_oManager.isProcedureOpen(oProcedure.getProcedureid(), new Date(lNow + 10 * lDay), true));
        assertFalse(s_oManager.isProcedureOpen(oProcedure.getProcedureid(), new Date(lNow), false));
        assertTrue(s_oManager.deleteProcedure(oProcedure.getProcedureid()));
    }
}
