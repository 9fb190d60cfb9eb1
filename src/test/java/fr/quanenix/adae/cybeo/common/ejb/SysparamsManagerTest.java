/*
 * Tests system parameters keyed by name, domain and application id. Values are created and read,
 * changed with setParameter and by creating them again, listed per application, read as boolean
 * and long, and looked up when missing. The three tests share the deployed host and one manager,
 * each with its own parameter names.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/** System parameters through SysparamsManager, looked up as the code does. */
public class SysparamsManagerTest
{
    private static SysparamsManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        SysparamsManagerHome oHome = (SysparamsManagerHome) EJBUtils.getHome(SysparamsManagerHome.COMP_NAME, SysparamsManagerHome.class);
        s_oManager = oHome.create();
    }

    /**
     * Builds a parameter in domain 1; only the name, value and application vary between calls.
     */
    private static SysparamsValue param(String sName, String sValue, String sAppid)
    {
        SysparamsValue oValue = new SysparamsValue();
        oValue.setName(sName);
        oValue.setValue(sValue);
        oValue.setComments("test");
        oValue.setParamtype(Integer.valueOf(1));
        oValue.setHidden(Integer.valueOf(0));
        oValue.setDatecreated(Long.valueOf(System.currentTimeMillis()));
        oValue.setDomainid(Long.valueOf(1));
        oValue.setAppid(sAppid);
        return oValue;
    }

    @Test
    public void createReadUpdateList() throws Exception
    {
        s_oManager.createParameter(param("T_SIZE", "12", "t_app"));
        // A value containing a quote is stored and read back unchanged.
        s_oManager.createParameter(param("T_NAME", "O'Neil", "t_app"));
        s_oManager.createParameter(param("T_FLAG", "1", "t_other"));
        assertEquals("12", s_oManager.getParameter("T_SIZE", Long.valueOf(1), "t_app"));
        assertEquals("O'Neil", s_oManager.getParameter("T_NAME", Long.valueOf(1), "t_app"));

        s_oManager.setParameter("T_SIZE", "20", Long.valueOf(1), "t_app");
        assertEquals("20", s_oManager.getParameter("T_SIZE", Long.valueOf(1), "t_app"));
        // createParameter on an existing key only changes the value
        s_oManager.createParameter(param("T_SIZE", "21", "t_app"));
        assertEquals("21", s_oManager.getParameter("T_SIZE", Long.valueOf(1), "t_app"));

        SysparamsValue[] aoValues = s_oManager.getSysparams(Long.valueOf(1), "t_app");
        // Only the two t_app parameters come back, with T_NAME before T_SIZE.
        assertEquals(2, aoValues.length);
        assertEquals("T_NAME", aoValues[0].getName());
        assertEquals("T_SIZE", aoValues[1].getName());
        // The call with the two application lists returns only T_FLAG, the t_other parameter;
        // neither t_app row is included.
        aoValues = s_oManager.getSysparams(Long.valueOf(1), null, new String[] {"t_app", "t_other"}, new String[] {"t_app"});
        assertEquals(1, aoValues.length);
        assertEquals("T_FLAG", aoValues[0].getName());
    }

    @Test
    public void readAsBooleanAndLong() throws Exception
    {
        s_oManager.createParameter(param("T_ON", "1", "cybeo2"));
        s_oManager.createParameter(param("T_LIMIT", "1500", "cybeo2"));
        assertTrue(s_oManager.getParameterAsBoolean("T_ON", Long.valueOf(1), "cybeo2"));
        // A stored 1500 does not read as true, while T_ON, stored as 1, does.
        assertFalse(s_oManager.getParameterAsBoolean("T_LIMIT", Long.valueOf(1), "cybeo2"));
        // DeskUtility, built with a null argument, reads the parameter as a long, given only its
        // name; it finds the cybeo2 row created in domain 1 above.
        assertEquals(1500, new DeskUtility(null).getSysParamAsLong("T_LIMIT"));
        // The webmail module is inactive for domain 1 in the deployed data.
        assertFalse(s_oManager.isModuleActive(1, "webmail"));
    }

    @Test
    public void unknownParameterGivesEmptyValue() throws Exception
    {
        // A missing parameter reads as an empty string, not null.
        assertEquals("", s_oManager.getParameter("T_MISSING", Long.valueOf(1), "t_app"));
        // setParameter never creates a parameter
        s_oManager.setParameter("T_MISSING", "5", Long.valueOf(1), "t_app");
        assertEquals("", s_oManager.getParameter("T_MISSING", Long.valueOf(1), "t_app"));
        // A missing parameter also reads as false as a boolean.
        assertFalse(s_oManager.getParameterAsBoolean("T_MISSING", Long.valueOf(1), "t_app"));
    }
}
