/*
 * Runs SecurityManager together with UserManager. A role is created and checked for a duplicate
 * name, and an operation is attached to it. The role is given to a new user, and a security rule
 * on content 77 is created for that user and role. The rule is read back through
 * UserManager.getInscriptions and moved to content 78. Everything is then removed in the order
 * that the role deletion check requires. Labels and logins start with s., so like-patterns touch
 * only test rows.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/** Roles, operations, roles given to users and security rules ("inscriptions") through SecurityManager. */
public class SecurityManagerTest
{
    private static SecurityManager s_oManager;
    private static UserManager s_oUserManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((SecurityManagerHome) EJBUtils.getHome(SecurityManagerHome.COMP_NAME, SecurityManagerHome.class)).create();
        s_oUserManager = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
    }

    @Test
    public void rolesOperationsAndRules() throws Exception
    {
        assertEquals(0, s_oManager.createRole(new RoleValue(null, "s.reviewer", 2, 1)));
        // The check is true right after a role with this label has been created.
        assertTrue(s_oManager.checkDuplicateName("s.reviewer", "1"));
        RoleValue oRole = s_oManager.getRoles("label='s.reviewer'")[0];
        Long lRoleId = oRole.getRoleId();

        OperationValue oOperation = new OperationValue();
        oOperation.setLabel("s.read");
        oOperation.setType(1);
        oOperation.setDomainId(1);
        assertEquals(0, s_oManager.createOperation(oOperation));
        // create calls return only a status, so the role and operation ids are read back by label.
        long lOperationId = s_oManager.getOperations("label='s.read'")[0].getOperationId().longValue();
        assertEquals(0, s_oManager.createRoleContent(new RoleContentValue(null, lRoleId.longValue(), lOperationId, 1)));

        // the role given to a user, then a rule on a content for that user and role
        UserValue oUser = s_oUserManager.createUserValue(UserManagerTest.newUser("s.rita", "rita@example.org"));
        long lUserId = oUser.getId().longValue();
        assertEquals(0, s_oManager.createRoleUser(new RoleUserValue(null, lUserId, lRoleId.longValue(), 1)));
        assertEquals(lUserId, s_oManager.getRoleUsers(lRoleId.longValue(), 1, "login")[0].getId().longValue());
        SecurityRuleValue oRule = new SecurityRuleValue();
        oRule.setSubjectId(lUserId);
        oRule.setSubjectType(2);
        oRule.setContentId(77);
        oRule.setContentType(1);
        oRule.setRoleId(lRoleId.longValue());
        oRule.setDomainId(1);
        long lRuleId = s_oManager.createSecurityRule(oRule);
        // Unlike the other create calls, createSecurityRule returns the new rule's id, which is
        // expected to be positive.
        assertTrue(lRuleId > 0);
        // The inscription lists the rule's content id for this user and role in domain 1.
        assertEquals(77, s_oUserManager.getInscriptions(1, lUserId, lRoleId.longValue())[0].getContentId());
        oRule = s_oManager.getSecurityRule(new Long(lRuleId));
        oRule.setContentId(78);
        assertTrue(s_oManager.updateSecurityRule(oRule, new Long(lRuleId)));
        assertEquals(78, s_oManager.getSecurityRules("roleid=" + lRoleId)[0].getContentId());

        // a role in use is not deleted; free, it goes with its operations
        oRole.setLabel("s.reviewer2");
        assertTrue(s_oManager.updateRole(oRole, lRoleId));
        // deleteRoles returns false while the role still has a rule and an assigned user. Once
        // both are deleted it succeeds, and the role's operation links go with it, as the zero
        // content count shows.
        assertFalse(s_oManager.deleteRoles("roleid=" + lRoleId));
        assertTrue(s_oManager.deleteSecurityRules("securityruleid=" + lRuleId));
        assertTrue(s_oManager.deleteRoleUsers("roleid=" + lRoleId));
        assertTrue(s_oManager.deleteRoles("roleid=" + lRoleId));
        assertEquals(0, s_oManager.getRolesCount("label like 's.%'"));
        assertEquals(0, s_oManager.getRoleContentsCount("roleid=" + lRoleId));
        assertTrue(s_oManager.deleteOperations("label='s.read'"));
        // The user is deleted by id rather than by login prefix.
        s_oUserManager.deleteUsers("id=" + lUserId);
    }
}
