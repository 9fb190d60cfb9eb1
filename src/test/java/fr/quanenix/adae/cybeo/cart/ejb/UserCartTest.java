/*
 * Works on the cart entity directly through its local home, with the login fixed by the item
 * helper. The test creates rows, lists them, tries a duplicate and removes one, so the final size
 * check assumes no earlier row for that login.
 */
package fr.quanenix.adae.cybeo.cart.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import fr.quanenix.adae.cybeo.cart.interfaces.UserCartLocal;
import fr.quanenix.adae.cybeo.cart.interfaces.UserCartLocalHome;
import fr.quanenix.adae.cybeo.cart.interfaces.UserCartPk;
import fr.quanenix.adae.cybeo.cart.value.UserCartValue;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import java.util.Iterator;

import javax.ejb.DuplicateKeyException;

import org.junit.BeforeClass;
import org.junit.Test;

/** A login's cart: objects put in, listed by position (findByLogin), one removed; the same object twice is refused. */
public class UserCartTest
{
    private static UserCartLocalHome s_oHome;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oHome = (UserCartLocalHome) EJBUtils.getLocalHome(UserCartLocalHome.COMP_NAME, UserCartLocalHome.class);
    }

    /**
     * Every item belongs to login "anne"; login and object id together form the key that
     * UserCartPk rebuilds later.
     */
    private static UserCartValue item(long lObject, String sLabel, int iPosition)
    {
        UserCartValue oValue = new UserCartValue();
        oValue.setLogin("anne");
        oValue.setObjectId(Long.valueOf(lObject));
        oValue.setLabel(sLabel);
        oValue.setPosition(Integer.valueOf(iPosition));
        return oValue;
    }

    @Test
    public void cart() throws Exception
    {
        // Object 12 goes in at position 2 and object 15 at position 1, so the listing by position
        // starts with object 15 even though it was created second.
        s_oHome.create(item(12, "Anglais 1", 2));
        s_oHome.create(item(15, "Espagnol 1", 1));
        Iterator oItems = s_oHome.findByLogin("anne").iterator();
        assertEquals("Espagnol 1", ((UserCartLocal) oItems.next()).getLabel());
        assertEquals("Anglais 1", ((UserCartLocal) oItems.next()).getLabel());
        try
        {
            // Object 12 again, with a new position, reuses a key that is already taken, so create
            // must throw.
            s_oHome.create(item(12, "Anglais 1", 3));
            fail("an object is in a cart once");
        }
        catch (DuplicateKeyException e)
        {
        }
        s_oHome.findByPrimaryKey(new UserCartPk("anne", Long.valueOf(15))).remove();
        assertEquals(1, s_oHome.findByLogin("anne").size());
    }
}
