/*
 * Takes one user through UserManager on a deployed host. The steps are creation with a personal
 * work folder, login, update, listing, deactivation with a mail checked on the host's mail
 * capture, reactivation and deletion. newUser is package-private and serves as the user builder
 * for GroupManagerTest and SecurityManagerTest too.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManager;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerHome;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;
import host.HostTestSupport;
import host.Server;

import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Test;

/** Users through UserManager: create (with the personal work folder "Travail"), update, list, deactivate (mail), activate, delete. */
public class UserManagerTest
{
    private static UserManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
    }

    /**
     * Builds an active user in domain 1 whose last name is the login. The fixed password is the
     * one that the login and mail checks below expect.
     */
    static UserValue newUser(String sLogin, String sEmail)
    {
        UserValue oUser = new UserValue();
        oUser.setLogin(sLogin);
        oUser.setPassword("secret");
        oUser.setFirstName("Jean");
        oUser.setLastName(sLogin);
        oUser.setEmail(sEmail);
        oUser.setLanguageId("fr_FR");
        oUser.setActif(1);
        oUser.setDomainId(1);
        return oUser;
    }

    @Test
    public void usersLifeCycle() throws Exception
    {
        UserValue oUser = s_oManager.createUserValue(newUser("u.martin", "martin@example.org"));
        assertNotNull(oUser);
        assertEquals(0, s_oManager.createUser(newUser("u.durand", "durand@example.org")));
        Long lId = oUser.getId();
        // Created users get ids above 1000, the boundary that the deletion below uses to keep
        // built-in accounts.
        assertTrue(lId.longValue() > 1000);

        // the user's personal work folder
        PwfManager oPwf = ((PwfManagerHome) EJBUtils.getHome(PwfManagerHome.COMP_NAME, PwfManagerHome.class)).create();
        // The Travail folder already exists for the new user, although the test never created it.
        FileObject oTravail = oPwf.getFolderTravail(lId.longValue(), 1);
        assertEquals("Travail", oTravail.getFilename());

        // log in, duplicate login, update, list
        assertEquals(lId, s_oManager.doLogin("u.martin", "secret", 1, null).getId());
        // A wrong password yields null rather than an exception.
        assertNull(s_oManager.doLogin("u.martin", "wrong", 1, null));
        oUser.setTel("0102030405");
        assertTrue(s_oManager.updateUser(oUser, lId));
        assertEquals("0102030405", s_oManager.getUser(lId).getTel());
        assertEquals(2, s_oManager.getUsers("login like 'u.%'", "login").length);
        assertEquals(2, s_oManager.getUsersCount("login like 'u.%'"));

        // deactivation sends DEACTIVATIONOFUSER to the user, with login and password
        int iMails = Server.mail().getReceivedMessages().length;
        assertTrue(s_oManager.activateUsers("id=" + lId, false, new Long(1)));
        assertEquals(0, s_oManager.getUser(lId).getActif());
        MimeMessage[] aoMails = Server.mail().getReceivedMessages();
        assertEquals(iMails + 1, aoMails.length);
        assertEquals("martin@example.org", aoMails[iMails].getAllRecipients()[0].toString());
        assertTrue(String.valueOf(aoMails[iMails].getContent()).contains("secret"));
        // Even with the right password, checkUser returns 12 for the deactivated account.
        assertEquals(12, s_oManager.checkUser(s_oManager.getUser(lId), "secret", 1, null));
        assertTrue(s_oManager.activateUsers("id=" + lId, true, new Long(1)));
        assertEquals(1, s_oManager.getUser(lId).getActif());

        // delete: the Administrator (id <= 1000) stays
        assertTrue(s_oManager.deleteUsers("login like 'u.%' or id=1"));
        assertEquals(0, s_oManager.getUsersCount("login like 'u.%'"));
        assertEquals(1, s_oManager.getUsersCount("id=1"));
    }
}
