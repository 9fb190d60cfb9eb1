/*
 * Drives a candidate's web subscription from start to finish against the test host. cursus()
 * builds, through the catalogue bean, a cursus with one compulsory module and a pre-registration
 * procedure whose first period is open now. subscribe() then walks a browser through the module
 * choice and the form, and the test waits for the acknowledgement mail and follows its link to the
 * dossier log-in. session() and dossier() build a training session in a pool of the module and a
 * dossier straight through the beans, without the web pages. The long[] from cursus() is passed to
 * each helper that takes alCursus, always ordered cursus, procedure, period, module.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FormFieldConstants;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulePoolValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManager;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProcedureDatesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.web.WebSession;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

/**
 * A candidate subscribes over HTTP: chooses the compulsory module of a cursus (UserModuleChoiceAction), fills the
 * pre-registration form (SubscriptionAction) and gets the mail, whose link opens the log-in to the dossier. The mistakes: no
 * compulsory module ticked while the cursus asks for one; a wrong dossier password.
 */
public class SubscriptionActionTest
{
    /**
     * Domain of every object made here; session() writes the same domain as the literal 1, so the
     * two must stay equal.
     */
    private static final Long DOMAIN = Long.valueOf(1);
    /**
     * Fills every cursus count except the single fixed compulsory module, so no optional module is
     * asked for.
     */
    private static final Integer ZERO = Integer.valueOf(0);

    /** a cursus asking for one compulsory module, with a pre-registration procedure open now and a later period; returns {cursus, procedure, period, module} */
    static long[] cursus(String sName) throws Exception
    {
        // Called for its side effect of bringing the host up before the bean lookup; subscribe()
        // hands the result of the same call to WebSession.
        host.HostTestSupport.start();
        SubscriptionManager oCatalogue = ((SubscriptionManagerHome) EJBUtils.getHome(SubscriptionManagerHome.COMP_NAME, SubscriptionManagerHome.class)).create();
        ModulesValue oModule = new ModulesValue();
        oModule.setName(sName + " 1");
        oModule.setDomainid(DOMAIN);
        long lModule = oCatalogue.createModule(oModule).getModuleid().longValue();
        CursusValue oCursus = new CursusValue();
        oCursus.setCursusname(sName);
        oCursus.setDomainid(DOMAIN);
        oCursus.setModuleoption(ZERO);
        // One fixed compulsory module is what makes the module choice page refuse a submission
        // where the module is not ticked, the first mistake checked in subscribe().
        oCursus.setNbfixedrequired(Integer.valueOf(1));
        oCursus.setNbminrequired(ZERO);
        oCursus.setNbmaxrequired(ZERO);
        oCursus.setNbfixedoptional(ZERO);
        oCursus.setNbminoptional(ZERO);
        oCursus.setNbmaxoptional(ZERO);
        oCursus = oCatalogue.createCursus(oCursus);
        Vector vDates = new Vector();
        // 86400000 ms is one day, so the first period runs from a day before now to a day after
        // and is open whenever the test runs; the second starts 30 days ahead and ends at 40, so
        // it is not current.
        vDates.add(new ProcedureDatesValue(null, "Printemps", Long.valueOf(System.currentTimeMillis() - 86400000L),
                Long.valueOf(System.currentTimeMillis() + 86400000L), DOMAIN, null, Boolean.FALSE));
        vDates.add(new ProcedureDatesValue(null, "Automne", Long.valueOf(System.currentTimeMillis() + 30 * 86400000L),
                Long.valueOf(System.currentTimeMillis() + 40 * 86400000L), DOMAIN, null, Boolean.FALSE));
        // The module id goes in as a string, hence the "" + lModule; updateCursus gives back none
        // of the new ids, so the next two lines read them again.
        oCatalogue.updateCursus(oCursus, new ProceduresValue(null, null, null, null, DOMAIN, null, Integer.valueOf(1), Integer.valueOf(1), "",
                oCursus.getCursusid(), Long.valueOf(0), Long.valueOf(0), ZERO), vDates, new String[] {"" + lModule}, null, null);
        // The procedure is found by its objectid, which equals the cursus id; the cursus is new,
        // so the first row is taken as its only procedure.
        long lProcedure = oCatalogue.getProcedures("objectid=" + oCursus.getCursusid())[0].getProcedureid().longValue();
        // The period is picked by its name within that procedure, which is why the two periods are
        // named differently.
        long lPeriod = oCatalogue.getProcedureDates("procedureid=" + lProcedure + " AND name='Printemps'")[0].getId().longValue();
        // This order is the one every alCursus index below relies on.
        return new long[] {oCursus.getCursusid().longValue(), lProcedure, lPeriod, lModule};
    }

    /** the candidate's steps: module choice, then the form; returns the dossier number */
    static long subscribe(long[] alCursus, String sName, String sEmail) throws Exception
    {
        // A fresh browser on each call, so one candidate's steps never share the browser of
        // another call.
        WebSession oBrowser = new WebSession(host.HostTestSupport.start());
        oBrowser.page("/jsp/default/pages/usermodulechoice.jsp");
        // The three ids travel as query parameters, and the page must offer the compulsory module
        // as a checkbox whose value is the module id.
        String sPage = oBrowser.page("/usermodulechoice.do?cursusid=" + alCursus[0] + "&procedureid=" + alCursus[1] + "&periodid=" + alCursus[2]);
        assertTrue(sPage, sPage.contains("name=\"requiredselectedmodules\" value=\"" + alCursus[3] + "\""));
        // mistake: the compulsory module is not ticked
        sPage = oBrowser.submit("/usermodulechoice.do", "submit=submit");
        assertTrue(sPage, sPage.contains("<ul class=\"errors\">"));
        // With the module ticked the action moves on to the form, recognised by its block15_a
        // field.
        sPage = oBrowser.submit("/usermodulechoice.do", "submit=submit&requiredselectedmodules=" + alCursus[3]);
        assertTrue(sPage, sPage.contains("name=\"block15_a\""));

        // The form goes to subscription.do with the same procedure and period. Only the name
        // varies between calls, so the stored dossier is checked by that field below.
        sPage = oBrowser.submit("/subscription.do", "domainId=1&logintype=-1&procedureId=" + alCursus[1] + "&periodid=" + alCursus[2]
            + "&name=" + sName + "&patronymicname=Martin&maritalname=&dateofbirth=01-Jan-1980&placeofbirth=Lyon&actualaddress=1+rue+Haute"
            + "&postalcode=69001&city=Lyon&country=France&actualphone=0400000000&fax=&email=" + sEmail + "&gender=2&nationality=fr"
            + "&block13_a=a&block14_a=b&block15_a=c&submitvalidate=submitvalidate");
        // The usersubmit element marks the page reached once the form is accepted.
        assertTrue(sPage, sPage.contains("id=\"usersubmit\""));
        oBrowser.get("/login.do?logout=yes");
        UserSubscriptionManager oManager = ((UserSubscriptionManagerHome) EJBUtils.getHome(UserSubscriptionManagerHome.COMP_NAME, UserSubscriptionManagerHome.class)).create();
        // Sorted by "subscriptionid desc", the first row is the newest dossier of this procedure,
        // which is the candidate's because the procedure was made for this call.
        SubscriptionFormDataValue[] aoData = oManager.getSubscriptionFormData("procedureid=" + alCursus[1], "subscriptionid desc");
        long lId = aoData[0].getSubscriptionid().longValue();
        assertEquals(sName, oManager.getFormDetails("subscriptionid=" + lId + " AND fieldname='name'")[0].getFieldvalue());
        // The module ticked on the choice page must be stored with the dossier.
        assertEquals(alCursus[3], oManager.getSubscriptionModule("subscriptionid=" + lId)[0].getModuleid().longValue());
        return lId;
    }

    /** a training session (one activity) in a pool of the cursus's module, put in hSessions as the candidate chooses it; returns its id */
    static long session(long[] alCursus, String sName, Hashtable hSessions) throws Exception
    {
        // Ids are computed as the table's MAX plus one; on an empty table COALESCE turns the null
        // MAX into 0, giving 1.
        long lSession;
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection(); Statement oStmt = oConn.createStatement();
             ResultSet oRs = oStmt.executeQuery("SELECT COALESCE(MAX(sessionid), 0) + 1 FROM sessions"))
        {
            oRs.next();
            lSession = oRs.getLong(1);
            sql(oConn, "INSERT INTO sessions (sessionid, name, domainid) VALUES (?, ?, 1)", lSession, sName).executeUpdate();
            // The activity id is computed the same way inside the INSERT … SELECT, and the
            // activity is tied to the session just written.
            sql(oConn, "INSERT INTO activities (activityid, name, id, type, sessionid, domainid) SELECT COALESCE(MAX(activityid), 0) + 1, 'Cours', 0, 1, ?, 1"
                + " FROM activities", lSession).executeUpdate();
        }
        PoolManager oPools = ((PoolManagerHome) EJBUtils.getHome(PoolManagerHome.COMP_NAME, PoolManagerHome.class)).create();
        Long lPool = oPools.createPool(new PoolValue(null, sName, "", 10, Long.valueOf(1), null)).getId();
        oPools.createPoolSessions(lPool.longValue(), new String[] {"" + lSession}, 1);
        ModulePoolValue oModulePool = new ModulePoolValue();
        oModulePool.setModuleid(Long.valueOf(alCursus[3]));
        oModulePool.setPoolid(lPool);
        oModulePool.setDomainid(Long.valueOf(1));
        oPools.createModulePool(oModulePool);
        // The key has the form "<module>.<pool>" and the value is the session id as a string, for
        // example module 7 and pool 3 give "7.3" mapped to "12", the shape dossier() hands to
        // createForm.
        hSessions.put(alCursus[3] + "." + lPool, "" + lSession);
        return lSession;
    }

    /** a dossier of the cursus with status iStatus (sessions chosen: <module>.<pool> -> session), made through the bean as SubscriptionBean.processForm hands it on; returns its number */
    static long dossier(long[] alCursus, String sName, String sEmail, int iStatus, Hashtable hSessions) throws Exception
    {
        Hashtable hFields = new Hashtable();
        // Every field of FIELD_LIST is present and empty unless one of the lines below sets it.
        for (int i = 0; i < FormFieldConstants.FIELD_LIST.length; i++)
            hFields.put(FormFieldConstants.FIELD_LIST[i], "");
        hFields.put(FormFieldConstants.NAME, sName);
        hFields.put(FormFieldConstants.PATRONYMICNAME, "Martin");
        hFields.put(FormFieldConstants.EMAIL, sEmail);
        hFields.put(FormFieldConstants.GENDER, "2");
        // The birth date is a count of milliseconds since the epoch written as a string, unlike
        // the day-month-year text the web form sends.
        hFields.put(FormFieldConstants.DATE_OF_bIRTH, "" + 315532800000L);
        Vector vModules = new Vector();
        vModules.add("" + alCursus[3]);
        UserSubscriptionManager oManager = ((UserSubscriptionManagerHome) EJBUtils.getHome(UserSubscriptionManagerHome.COMP_NAME, UserSubscriptionManagerHome.class)).create();
        // createForm reports success as a boolean; the dossier number is not returned, so it is
        // read back as the procedure's newest.
        assertTrue(oManager.createForm(hFields, 1, alCursus[1], vModules, hSessions, iStatus, alCursus[2]));
        return oManager.getSubscriptionFormData("procedureid=" + alCursus[1], "subscriptionid desc")[0].getSubscriptionid().longValue();
    }

    /** the mail to sTo whose subject starts with sSubject (the SMTP server delivers in its own thread), or null */
    static MimeMessage mail(String sTo, String sSubject) throws Exception
    {
        // Up to 50 polls with 100 ms pauses, about five seconds, because the SMTP server delivers
        // in its own thread; only the first recipient is compared.
        for (int i = 0; i < 50; i++)
        {
            for (MimeMessage oMail : host.Server.mail().getReceivedMessages())
            {
                if (oMail.getAllRecipients()[0].toString().equals(sTo) && oMail.getSubject().startsWith(sSubject))
                    return oMail;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void candidateSubscribes() throws Exception
    {
        // The time makes the cursus name, mail address and subject unique, so mail from earlier
        // runs is not picked up.
        String sName = "Web" + System.currentTimeMillis();
        long lId = subscribe(cursus(sName), "Anne", sName + "@example.org");
        MimeMessage oMail = mail(sName + "@example.org", "Dossier " + sName + " reçu");
        assertTrue(oMail != null && ((String) oMail.getContent()).contains("Identifiant " + lId) && ((String) oMail.getContent()).contains("est reçu"));
        // the page the mail links to (past the domain's address) logs in to the dossier; mistake: a wrong password
        WebSession oBrowser = new WebSession(host.HostTestSupport.start());
        assertTrue(oBrowser.page(((String) oMail.getContent()).replaceAll("(?s).*http://[^/]+/[^/]+(/\\S+).*", "$1")).contains("name=\"password\""));
        String sPage = oBrowser.submit("/usermodulechoice.do", "action=login&userid=" + lId + "&password=wrong");
        assertTrue(sPage, sPage.contains("id=\"error.login.incorrect\""));
        // mistake: a dossier for a procedure that does not exist
        UserSubscriptionManager oManager = ((UserSubscriptionManagerHome) EJBUtils.getHome(UserSubscriptionManagerHome.COMP_NAME, UserSubscriptionManagerHome.class)).create();
        // A procedure id that does not exist makes createForm return false, and the next line
        // shows nothing was stored for it.
        assertFalse(oManager.createForm(new Hashtable(), 1, 424242, new Vector(), null, 1, 0));
        assertEquals(0, oManager.getSubscriptionFormData("procedureid=424242").length);
    }
}
