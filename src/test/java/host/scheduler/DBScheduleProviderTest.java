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
import host.Database;
import host.naming.HostContext;

/**
 * The scheduler stand-in as SchedulerSessionManagerEJB drives it over JMX: a schedule added to the
 * provider is stored in SCHEDULERS, fired by the manager on the task MBean, and its result written back.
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

    /** what this test bound or registered itself (a host deployed in the same JVM already has the rest) */
    static java.util.List s_oMine = new java.util.ArrayList();
    static boolean s_bBound = false;

    @BeforeClass
    public static void setUp() throws Exception
    {
        try
        {
            s_oDataSource = (DataSource) new HostContext(null, "").lookup("java:/Cybeo2DS");
        }
        catch (javax.naming.NameNotFoundException ex)
        {
            s_oDataSource = Database.dataSource(System.getProperty("cybeo.db", "lms_test"));
            HostContext.bindGlobal("java:/Cybeo2DS", s_oDataSource);
            s_bBound = true;
        }
        try (Connection oConn = s_oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            oStmt.execute("CREATE TABLE IF NOT EXISTS schedulers (id BIGINT NOT NULL AUTO_INCREMENT,"
                + " userid BIGINT NOT NULL DEFAULT 0, target_id VARCHAR(255), method_name VARCHAR(255),"
                + " method_signature VARCHAR(255), start_date VARCHAR(50), period INT NOT NULL DEFAULT 0,"
                + " repetitions INT NOT NULL DEFAULT 0, user_data MEDIUMTEXT, status INT NOT NULL DEFAULT 0,"
                + " PRIMARY KEY (id))");
            oStmt.execute("DELETE FROM schedulers");
        }
        register(new CountingTask(), TASK);
        register(new ScheduleManager(), MANAGER);
        register(new DBScheduleProvider(), PROVIDER);
    }

    static void register(Object oMBean, String sName) throws Exception
    {
        ObjectName oName = new ObjectName(sName);
        if (s_oServer.isRegistered(oName))
            return;
        s_oServer.registerMBean(oMBean, oName);
        s_oServer.invoke(oName, "create", new Object[0], new String[0]);
        s_oServer.invoke(oName, "start", new Object[0], new String[0]);
        s_oMine.add(0, oName);
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        for (int i = 0; i < s_oMine.size(); i++)
        {
            ObjectName oName = (ObjectName) s_oMine.get(i);
            s_oServer.invoke(oName, "stop", new Object[0], new String[0]);
            s_oServer.unregisterMBean(oName);
        }
        if (s_bBound)
            HostContext.unbindGlobal("java:/Cybeo2DS");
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
