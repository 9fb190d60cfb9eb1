package host.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.scheduler.tasks.SchedulableTask;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Mbean;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import host.HostTestSupport;
import host.naming.HostContext;

/**
 * The scheduler stand-in as host.Server starts it and SchedulerSessionManagerEJB drives it over JMX: a
 * schedule added to the provider is stored in SCHEDULERS, fired by the manager on the task MBean, and its
 * result written back.
 */
public class DBScheduleProviderTest
{
    static final String MANAGER = "cybeo:type=schedulable,service=ScheduleManager";
    static final String PROVIDER = "cybeo:service=DBScheduleProvider";
    static final String TASK = "cybeo:type=schedulable,name=CountingTask";
    static final String[] ADD_SIGNATURE = { "java.lang.String", "java.lang.String", "java.lang.String",
        "java.lang.String", "long", "int", "java.lang.String", "long" };

    static MBeanServer s_oServer = ManagementFactory.getPlatformMBeanServer();
    static DataSource s_oDataSource;

    /** a task that marks its user data done and counts its runs in the results */
    public static class CountingTask extends SchedulableTask
    {
        public Object executeNextItem(String sUserData)
        {
            try
            {
                Taskslist oTasks = TaskslistUtil.getTaskList(sUserData);
                oTasks.setStatus(TaskslistUtil.STATUS_DONE);
                oTasks.setResults(String.valueOf(Integer.parseInt(oTasks.getResults()) + 1));
                return TaskslistUtil.getStringFrom(oTasks);
            }
            catch (Exception ex)
            {
                return sUserData;
            }
        }
    }

    @BeforeClass
    public static void setUp() throws Exception
    {
        HostTestSupport.deploy();
        s_oDataSource = (DataSource) new HostContext(null, "").lookup("java:/Cybeo2DS");
        s_oServer.registerMBean(new CountingTask(), new ObjectName(TASK));
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        s_oServer.unregisterMBean(new ObjectName(TASK));
    }

    static String userData()
    {
        Taskslist oTasks = new Taskslist();
        Mbean oMbean = new Mbean();
        oMbean.setObjectname(TASK);
        oTasks.setMbean(oMbean);
        Item oItem = new Item();
        oItem.setMethodname("executeNextItem");
        oTasks.addItem(oItem);
        oTasks.setStatus(TaskslistUtil.STATUS_NOT_STARTED);
        oTasks.setResults("0");
        return TaskslistUtil.getStringFrom(oTasks);
    }

    static long add(String sStartDate, long lPeriod, int iRepetitions) throws Exception
    {
        return ((Long) s_oServer.invoke(new ObjectName(PROVIDER), "addDynamicSchedule",
            new Object[] { TASK, "executeNextItem", "USER_DATA", sStartDate, new Long(lPeriod),
                new Integer(iRepetitions), userData(), new Long(7) }, ADD_SIGNATURE)).longValue();
    }

    static int count() throws Exception
    {
        return ((Integer) s_oServer.invoke(new ObjectName(MANAGER), "countScheduledTasks", new Object[0],
            new String[0])).intValue();
    }

    /** waits until the row has run iRuns times; returns its user data */
    static String waitForRuns(long lPk, int iRuns) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            try (Connection oConn = s_oDataSource.getConnection(); Statement oStmt = oConn.createStatement();
                ResultSet oRs = oStmt.executeQuery("SELECT status, user_data, userid FROM schedulers WHERE id = " + lPk))
            {
                assertTrue(oRs.next());
                assertEquals(7, oRs.getLong("userid"));
                if (oRs.getInt("status") >= iRuns)
                    return oRs.getString("user_data");
            }
            Thread.sleep(100);
        }
        throw new AssertionError("schedule " + lPk + " did not run " + iRuns + " times");
    }

    @Test
    public void oneShotScheduleFiresOnceAndStoresTheResult() throws Exception
    {
        long lPk = add("NOW", 0, 1);
        assertTrue(lPk > 0);
        String sUserData = waitForRuns(lPk, 1);
        assertTrue(TaskslistUtil.isTaskDone(sUserData));
        assertEquals("1", TaskslistUtil.getResultFrom(sUserData));
    }

    @Test
    public void recurringScheduleFiresItsRepetitions() throws Exception
    {
        long lPk = add(String.valueOf(System.currentTimeMillis() + 200), 150, 3);
        waitForRuns(lPk, 3);
        Thread.sleep(400);
        assertEquals(3, runs(lPk));
    }

    @Test
    public void removedScheduleNoLongerCounts() throws Exception
    {
        int iBefore = count();
        Integer oId = (Integer) s_oServer.invoke(new ObjectName(MANAGER), "addSchedule",
            new Object[] { null, new ObjectName(TASK), "executeNextItem", new String[] { "USER_DATA" },
                new java.util.Date(System.currentTimeMillis() + 3600000L), new Long(0), new Integer(1), userData(),
                new Long(7) },
            new String[] { ObjectName.class.getName(), ObjectName.class.getName(), String.class.getName(),
                String[].class.getName(), java.util.Date.class.getName(), "long", "int", String.class.getName(), "long" });
        assertEquals(iBefore + 1, count());
        s_oServer.invoke(new ObjectName(MANAGER), "removeScheduless", new Object[] { new Long(oId.longValue()) },
            new String[] { Long.class.getName() });
        assertEquals(iBefore, count());
    }

    static int runs(long lPk) throws Exception
    {
        try (Connection oConn = s_oDataSource.getConnection(); Statement oStmt = oConn.createStatement();
            ResultSet oRs = oStmt.executeQuery("SELECT status FROM schedulers WHERE id = " + lPk))
        {
            oRs.next();
            return oRs.getInt(1);
        }
    }
}
