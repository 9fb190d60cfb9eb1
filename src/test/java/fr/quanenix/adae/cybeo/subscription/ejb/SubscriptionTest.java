/*
 * Runs the pre-registration flow against the deployed beans. deploy puts a session and its
 * activity straight into the database, then builds a catalogue through the beans (a module, a
 * cursus with its procedure and a period around now, a pool holding the session, the module-pool
 * link) and keeps the ids in static fields that every test reads. subscribe submits a candidate's
 * dossier the way the form hands it on, and mail polls the test SMTP server, which delivers in its
 * own thread. backOfficeDecides walks a refusal, a postponement, an acceptance, a move to another
 * group and the group's activation, checking statuses, groups, enrolments and mails.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FormFieldConstants;
import host.HostTestSupport;
import host.Server;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Candidates' pre-registration dossiers for a cursus (module and session chosen); the back-office refuses one
 * dossier, accepts another (platform user, group of the session), moves the user to another group and activates it (role, group, enrolments, mail). The mistake: a postponement while the procedure has no later period (no mail).
 */
public class SubscriptionTest
{
    private static final Long DOMAIN = Long.valueOf(1);
    /**
     * A fixed session id written directly into the tables; the pool, the dossiers' chosen sessions
     * and the groups all refer to it.
     */
    private static final long SESSION = 90001;
    private static SubscriptionManager s_oCatalogue;
    private static PoolManager s_oPools;
    private static UserSubscriptionManager s_oManager;
    private static GroupSessionManager s_oGroups;
    /**
     * Set once in deploy and only read by the tests.
     */
    private static long s_lProcedure, s_lPeriod, s_lModule, s_lPool;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oCatalogue = ((SubscriptionManagerHome) EJBUtils.getHome(SubscriptionManagerHome.COMP_NAME, SubscriptionManagerHome.class)).create();
        s_oPools = ((PoolManagerHome) EJBUtils.getHome(PoolManagerHome.COMP_NAME, PoolManagerHome.class)).create();
        s_oManager = ((UserSubscriptionManagerHome) EJBUtils.getHome(UserSubscriptionManagerHome.COMP_NAME, UserSubscriptionManagerHome.class)).create();
        s_oGroups = ((GroupSessionManagerHome) EJBUtils.getHome(GroupSessionManagerHome.COMP_NAME, GroupSessionManagerHome.class)).create();

        // a training session with one activity
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection(); Statement oStmt = oConn.createStatement())
        {
            // The SESSION value fills the ? placeholder, so the activity below belongs to this
            // session.
            sql(oConn, "INSERT INTO sessions (sessionid, name, domainid) VALUES (?, 'Anglais printemps', 1)", SESSION).executeUpdate();
            sql(oConn, "INSERT INTO activities (activityid, name, id, type, sessionid, domainid) VALUES (90002, 'Cours', 0, 1, ?, 1)", SESSION).executeUpdate();
        }
        // catalogue: module in a cursus with a pre-registration procedure and its period, a pool holding the session
        ModulesValue oModule = new ModulesValue();
        oModule.setName("Anglais 2");
        oModule.setDomainid(DOMAIN);
        // The module's generated id is kept; the procedure, the dossiers and the pool link all
        // refer to it.
        s_lModule = s_oCatalogue.createModule(oModule).getModuleid().longValue();
        CursusValue oCursus = new CursusValue();
        oCursus.setCursusname("Anglais");
        oCursus.setDomainid(DOMAIN);
        oCursus = s_oCatalogue.createCursus(oCursus);
        Vector vDates = new Vector();
        // The period runs from 86,400,000 ms (one day) before now to one day after, so it is open
        // while the tests run; it is the only period, which is why a postponement has nowhere to
        // go.
        vDates.add(new ProcedureDatesValue(null, "Printemps", Long.valueOf(System.currentTimeMillis() - 86400000L),
                Long.valueOf(System.currentTimeMillis() + 86400000L), DOMAIN, null, Boolean.FALSE));
        // Saves the cursus with a new procedure whose object is the cursus, the period list and
        // the cursus's single module.
        s_oCatalogue.updateCursus(oCursus, new ProceduresValue(null, null, null, null, DOMAIN, null, Integer.valueOf(1), Integer.valueOf(1), "",
                oCursus.getCursusid(), Long.valueOf(0), Long.valueOf(0), Integer.valueOf(0)), vDates, new String[] {"" + s_lModule}, null, null);
        // The cursus has one procedure and that procedure one period; the first of each is taken.
        s_lProcedure = s_oCatalogue.getProcedures("objectid=" + oCursus.getCursusid())[0].getProcedureid().longValue();
        s_lPeriod = s_oCatalogue.getProcedureDates("procedureid=" + s_lProcedure)[0].getId().longValue();
        s_lPool = s_oPools.createPool(new PoolValue(null, "Poule B", "", 10, DOMAIN, null)).getId().longValue();
        // Puts the session in the pool, so the module reaches the session through the pool.
        s_oPools.createPoolSessions(s_lPool, new String[] {"" + SESSION}, 1);
        ModulePoolValue oModulePool = new ModulePoolValue();
        oModulePool.setModuleid(Long.valueOf(s_lModule));
        oModulePool.setPoolid(Long.valueOf(s_lPool));
        oModulePool.setDomainid(DOMAIN);
        s_oPools.createModulePool(oModulePool);
    }

    /** the candidate's dossier (as SubscriptionBean.processForm hands it on) */
    private static long subscribe(String sName, String sEmail) throws Exception
    {
        // Every form field is first present with an empty value, then the few the test cares about
        // are set.
        Hashtable hFields = new Hashtable();
        for (int i = 0; i < FormFieldConstants.FIELD_LIST.length; i++)
            hFields.put(FormFieldConstants.FIELD_LIST[i], "");
        hFields.put(FormFieldConstants.NAME, sName);
        hFields.put(FormFieldConstants.PATRONYMICNAME, "Martin");
        hFields.put(FormFieldConstants.EMAIL, sEmail);
        hFields.put(FormFieldConstants.GENDER, "2");
        hFields.put(FormFieldConstants.DATE_OF_bIRTH, "" + 315532800000L);
        Vector vModules = new Vector();
        vModules.add("" + s_lModule);
        Hashtable hSessions = new Hashtable();
        // The chosen session is keyed "module.pool", e.g. module 5 in pool 7 gives "5.7" mapped to
        // "90001".
        hSessions.put(s_lModule + "." + s_lPool, "" + SESSION);
        assertTrue(s_oManager.createForm(hFields, 1, s_lProcedure, vModules, hSessions, 1, s_lPeriod));
        // Sorted by dossier id descending, so the dossier just created comes first.
        SubscriptionFormDataValue[] aoData = s_oManager.getSubscriptionFormData("procedureid=" + s_lProcedure, "subscriptionid desc");
        return aoData[0].getSubscriptionid().longValue();
    }

    /** the mail to sTo whose subject starts with sSubject (the SMTP server delivers in its own thread), or null */
    private static MimeMessage mail(String sTo, String sSubject) throws Exception
    {
        // Up to 50 rounds 100 ms apart, about five seconds in all, before giving up with null.
        for (int i = 0; i < 50; i++)
        {
            for (MimeMessage oMail : Server.mail().getReceivedMessages())
            {
                // Only the first recipient is compared, and the subject need only start with the
                // given text.
                if (oMail.getAllRecipients()[0].toString().equals(sTo) && oMail.getSubject().startsWith(sSubject))
                    return oMail;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** a dossier for a procedure of the module itself: the module is recorded for the dossier */
    @Test
    public void moduleProcedureDossierHoldsItsModule() throws Exception
    {
        // This procedure's object is the module itself rather than the cursus.
        long lProcedure = s_oCatalogue.createProcedure(new ProceduresValue(null, null, null, null, DOMAIN, null, Integer.valueOf(1), Integer.valueOf(2), "",
                Long.valueOf(s_lModule), Long.valueOf(0), Long.valueOf(0), Integer.valueOf(0))).getProcedureid().longValue();
        Hashtable hFields = new Hashtable();
        for (int i = 0; i < FormFieldConstants.FIELD_LIST.length; i++)
            hFields.put(FormFieldConstants.FIELD_LIST[i], "");
        hFields.put(FormFieldConstants.NAME, "Marc");
        hFields.put(FormFieldConstants.EMAIL, "marc@localhost");
        // No module is chosen in the form; the one recorded below comes from the procedure's
        // object.
        assertTrue(s_oManager.createForm(hFields, 1, lProcedure, new Vector(), new Hashtable(), 1, s_lPeriod));
        long lDossier = s_oManager.getSubscriptionFormData("procedureid=" + lProcedure)[0].getSubscriptionid().longValue();
        SubscriptionModuleValue[] aoModules = s_oManager.getSubscriptionModule("subscriptionid=" + lDossier);
        // Exactly one module is recorded, the one the procedure belongs to.
        assertEquals(1, aoModules.length);
        assertEquals(s_lModule, aoModules[0].getModuleid().longValue());
    }

    /** the session of the catalogue is associated with the module, listed on it, then taken off */
    @Test
    public void sessionAssociatedToModule() throws Exception
    {
        assertTrue(s_oManager.associateSessionToModule(Long.valueOf(s_lModule), Long.valueOf(SESSION)));
        // The associated session comes back as a string.
        assertEquals("" + SESSION, s_oManager.getAssociatedSessionsOnModule(Long.valueOf(s_lModule))[0]);
        // After removal the list is empty rather than null, as the length check relies on.
        assertTrue(s_oManager.unAssociateSessionFromModule(Long.valueOf(s_lModule), Long.valueOf(SESSION), DOMAIN));
        assertEquals(0, s_oManager.getAssociatedSessionsOnModule(Long.valueOf(s_lModule)).length);
    }

    @Test
    public void backOfficeDecides() throws Exception
    {
        // Two dossiers for the same procedure and period; they differ by name and mail address
        // only.
        long lRefused = subscribe("Paul", "paul@localhost");
        long lAccepted = subscribe("Lea", "lea@localhost");

        // Status 3 is the refusal: Paul must get the refusal mail.
        s_oManager.updateSubscriptionStatus("" + lRefused, 3, 1, true);
        assertNotNull(mail("paul@localhost", "Dossier Anglais refusé"));
        // mistake: postponed while the procedure has no later period: no mail
        s_oManager.updateSubscriptionStatus("" + lRefused, 4, 1, true);

        // accepted: platform user (login = dossier number) in the first group of the session
        assertTrue(s_oManager.updateSubscriptionStatus("" + lAccepted, 11, 1, true));
        // Read again from the bean, so status and user come from what was stored.
        SubscriptionFormDataValue oData = s_oManager.getSubscriptionFormData(Long.valueOf(lAccepted));
        assertEquals(11, oData.getStatus().intValue());
        // Acceptance gives the dossier a platform user, whose id is positive.
        long lUser = oData.getPlatformuserid().longValue();
        assertTrue(lUser > 0);
        GroupSessionValue[] aoGroups = s_oGroups.getGroupSessions("sessionid=" + SESSION);
        assertEquals(1, aoGroups.length);
        // The group label joins 1, the session name and the session id: "1_Anglais
        // printemps_90001".
        assertEquals("1_Anglais printemps_" + SESSION, aoGroups[0].getLabel());

        // the user moves to another group of the session (ListGroupUsersAction: delete + create)
        GroupSessionValue oOther = new GroupSessionValue();
        // Same pattern with 2, so both groups belong to the same session.
        oOther.setLabel("2_Anglais printemps_" + SESSION);
        oOther.setSessionid(Long.valueOf(SESSION));
        oOther.setDomainid(DOMAIN);
        oOther = s_oGroups.createGroupSession(oOther);
        // Removing the user from the first group before adding it to the second leaves it in one
        // group only.
        assertTrue(s_oGroups.deleteGroupUser("userid=" + lUser + " AND groupid=" + aoGroups[0].getId()));
        assertTrue(s_oGroups.createGroupUser(new Long[] {Long.valueOf(lUser)}, oOther.getId(), DOMAIN));
        // The user is the only member of the new group.
        assertEquals(1, s_oGroups.getGroupUsers("groupid=" + oOther.getId()).length);

        // the group is activated: enrolment, status 12, mail
        assertTrue(s_oManager.activateGroup("" + oOther.getId(), 1, 12));
        // Activation moves the accepted dossier to status 12, the value passed to activateGroup.
        assertEquals(12, s_oManager.getSubscriptionFormData(Long.valueOf(lAccepted)).getStatus().intValue());
        assertNotNull(mail("lea@localhost", "Inscription Anglais validée"));
        // No postponement mail went to Paul; mail waits its full five seconds before answering
        // null here.
        assertNull(mail("paul@localhost", "Dossier Anglais reporté"));
        // Counted straight from the table: one activity × one activated user gives one enrolment.
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection(); ResultSet oRs = sql(oConn, "SELECT COUNT(*) FROM usersessions WHERE sessionid=?", SESSION).executeQuery())
        {
            oRs.next();
            assertEquals(1, oRs.getInt(1));
        }
    }
}
