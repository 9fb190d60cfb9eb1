/*
 * Drives GroupManager and UserManager beans obtained once per class. Groups are created, filled
 * with users, renamed, searched with SQL where fragments, emptied and deleted. Domains are
 * created, renamed and removed. Test rows carry a label, login or alias prefix, so like-patterns
 * remove only what each test made. Users are built with UserManagerTest.newUser.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/** Groups, their members and the domains through GroupManager. */
public class GroupManagerTest
{
    private static GroupManager s_oManager;
    private static UserManager s_oUserManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((GroupManagerHome) EJBUtils.getHome(GroupManagerHome.COMP_NAME, GroupManagerHome.class)).create();
        s_oUserManager = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
    }

    /**
     * Builds a group of type 1 in domain 1. createGroupValue returns the stored group with its id,
     * while createGroup returns a status that the test expects to be 0.
     */
    private static GroupValue newGroup(String sLabel)
    {
        GroupValue oGroup = new GroupValue();
        oGroup.setLabel(sLabel);
        oGroup.setType(1);
        oGroup.setDomainId(1);
        return oGroup;
    }

    @Test
    public void groupsAndMembers() throws Exception
    {
        GroupValue oClass = s_oManager.createGroupValue(newGroup("g.class A"));
        assertEquals(0, s_oManager.createGroup(newGroup("g.class B")));
        // The generated id comes back boxed. Its long value is taken once and reused in every
        // where clause below.
        long lGroupId = oClass.getGroupId().longValue();
        UserValue oAnne = s_oUserManager.createUserValue(UserManagerTest.newUser("g.anne", "anne@example.org"));
        UserValue oPaul = s_oUserManager.createUserValue(UserManagerTest.newUser("g.paul", "paul@example.org"));

        // members: two users (child type 2)
        assertEquals(0, s_oManager.createGroupContent(new GroupContentValue(null, 1, lGroupId, oAnne.getId().longValue(), 2)));
        assertEquals(0, s_oManager.createGroupContent(new GroupContentValue(null, 1, lGroupId, oPaul.getId().longValue(), 2)));
        assertEquals(2, s_oManager.getAllUsersInGroupCount(lGroupId));
        assertEquals(2, s_oManager.getGroupUsers(lGroupId, 1, "login").length);
        // The new user belongs only to this group, so index 0 of the user's groups is that group.
        assertEquals("g.class A", s_oManager.getAllGroupsForUser(oAnne.getId().longValue(), 1)[0].getLabel());

        // edit, search, remove a member, delete
        oClass.setLabel("g.class A2");
        assertTrue(s_oManager.updateGroup(oClass, oClass.getGroupId()));
        // Both g.class groups match: the renamed one and the second one, which was created without
        // being kept.
        assertEquals(2, s_oManager.getGroups("label like 'g.class%'", "label").length);
        assertEquals("g.class A2", s_oManager.getGroup(oClass.getGroupId()).getLabel());
        // Removes a single membership row, chosen by group and child, which leaves one user in the
        // group.
        assertTrue(s_oManager.deleteGroupContents("groupid=" + lGroupId + " and childid=" + oPaul.getId()));
        assertEquals(1, s_oManager.getAllUsersInGroupCount(lGroupId));
        // Deleting the groups also removes their membership rows, as the zero content count for
        // the old group id shows.
        assertTrue(s_oManager.deleteGroups("label like 'g.class%'"));
        assertEquals(0, s_oManager.getGroupsCount("label like 'g.class%'"));
        assertEquals(0, s_oManager.getGroupContentsCount("groupid=" + lGroupId));
        // Users are removed last, by login prefix, once their memberships are gone.
        s_oUserManager.deleteUsers("login like 'g.%'");
    }

    @Test
    public void groupUsersOrderedAndFiltered() throws Exception
    {
        long lGroupId = s_oManager.createGroupValue(newGroup("o.class")).getGroupId().longValue();
        UserValue oAnne = s_oUserManager.createUserValue(UserManagerTest.newUser("o.anne", "anne@example.org"));
        UserValue oPaul = s_oUserManager.createUserValue(UserManagerTest.newUser("o.paul", "paul@example.org"));
        s_oManager.createGroupContent(new GroupContentValue(null, 1, lGroupId, oAnne.getId().longValue(), 2));
        s_oManager.createGroupContent(new GroupContentValue(null, 1, lGroupId, oPaul.getId().longValue(), 2));

        // an ordering and an extra condition together
        UserValue[] aoUsers = s_oManager.getGroupUsers(lGroupId, 1, "login desc", "actif=1");
        assertEquals(2, aoUsers.length);
        assertEquals("o.paul", aoUsers[0].getLogin());
        s_oManager.deleteGroups("label='o.class'");
        s_oUserManager.deleteUsers("login like 'o.%'");
    }

    @Test
    public void domains() throws Exception
    {
        // createDomain returns 0 here. The new domain is then found again through its alias.
        assertEquals(0, s_oManager.createDomain("campus2", "http://campus2.example.org"));
        DomainValue oDomain = s_oManager.getDomains("alias='campus2'")[0];
        assertEquals("http://campus2.example.org", oDomain.getUrl());
        // updateDomain takes only the new alias and the id, and the alias change is read back
        // through getDomain.
        assertTrue(s_oManager.updateDomain("campus3", oDomain.getDomainId()));
        assertEquals("campus3", s_oManager.getDomain(oDomain.getDomainId()).getAlias());
        // Domain 1 must be seeded with this URL in the test database.
        assertEquals("http://localhost:8080", s_oUserManager.getDomainUrl("domainid=1"));
        assertTrue(s_oManager.deleteDomains("alias='campus3'"));
        // After the removal, only one domain with a positive id is left, so the database is
        // expected to start with exactly one.
        assertEquals(1, s_oManager.getDomainsCount("domainid > 0"));
    }
}
