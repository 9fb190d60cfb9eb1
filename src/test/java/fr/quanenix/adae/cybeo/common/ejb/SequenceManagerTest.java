/*
 * Checks id generation in two ways: directly through the sequence bean, and through entities that
 * take their ids on creation. Ids are checked by arithmetic on their decimal layout, so the
 * assertions depend on the HIGH and MEDIUM keys stored in the sequence keys entity.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatLocal;
import fr.quanenix.adae.cybeo.communication.ejb.ChatLocalHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import host.HostTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/** Unique ids: SequenceManager (local) and SqlHelper entities' getAutoIncNextValue. */
public class SequenceManagerTest
{
    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
    }

    @Test
    public void nextValues() throws Exception
    {
        SequenceManagerLocalHome oHome = (SequenceManagerLocalHome) EJBUtils.getLocalHome(SequenceManagerLocalHome.COMP_NAME, SequenceManagerLocalHome.class);
        SequenceManagerLocal oSequence = oHome.create();
        long lFirst = oSequence.getNextValue();
        long lSecond = oSequence.getNextValue();
        assertEquals(lFirst + 1, lSecond);
        // HIGH*10^10 + MEDIUM*10^5 + LOW, and the MEDIUM block taken is written back (+1)
        assertEquals(1, lFirst / 10000000000L);
        SequenceKeysLocalHome oKeys = (SequenceKeysLocalHome) EJBUtils.getLocalHome(SequenceKeysLocalHome.COMP_NAME, SequenceKeysLocalHome.class);
        // For example, an id of 10000300042 gives 1 above. Its MEDIUM part is (10000300042 %
        // 10^10) / 10^5 = 3, so the stored MEDIUM key must read 4.
        assertEquals((lFirst % 10000000000L) / 100000 + 1, oKeys.findByPrimaryKey("MEDIUM").getValue().intValue());

        // an entity's id taken inside the bean, under the entity's own java:comp/env
        SysparamsLocalHome oSysparams = (SysparamsLocalHome) EJBUtils.getLocalHome(SysparamsLocalHome.COMP_NAME, SysparamsLocalHome.class);
        SysparamsLocal oParam = oSysparams.findByPrimaryKey(new SysparamsPk("ACTIVATE_MAIL_ALL", Long.valueOf(1), "cybeo2"));
        // This id is taken after lSecond, so it must be larger.
        long lThird = oParam.getAutoIncNextValue();
        assertTrue(lThird > lSecond);
    }

    @Test
    public void entityCreateTakesNextValue() throws Exception
    {
        ChatLocalHome oHome = (ChatLocalHome) EJBUtils.getLocalHome(ChatLocalHome.COMP_NAME, ChatLocalHome.class);
        ChatValue oValue = new ChatValue();
        oValue.setTitle("t_room");
        oValue.setDomainId(77);
        // The same value object creates two rows. Each create takes a fresh id, so the second id
        // is the first plus one, and both rows share domain 77.
        ChatLocal oFirst = oHome.create(oValue);
        ChatLocal oSecond = oHome.create(oValue);
        assertTrue(oFirst.getChatId().longValue() > 10000000000L);
        assertEquals(oFirst.getChatId().longValue() + 1, oSecond.getChatId().longValue());
        assertEquals(oFirst.getChatId(), oFirst.getPrimaryKey());
        assertEquals(2, oHome.findByDomainId(Long.valueOf(77)).size());
        assertTrue(oHome.findByPrimaryKey(oSecond.getChatId()).isIdentical(oSecond));
        oFirst.remove();
        // After the first row is removed, the SQL finder on domainid=77 returns only the second.
        assertEquals(1, oHome.findBySQL("domainid=77", null, 1, -1).size());
    }
}
