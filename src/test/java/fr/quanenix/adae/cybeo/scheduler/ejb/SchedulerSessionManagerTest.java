package fr.quanenix.adae.cybeo.scheduler.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.importexport.tasks.ImportUsersData;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;

/**
 * Scheduled tasks as the program schedules them: SchedulerSessionManager hands the Taskslist of a project
 * task (ImportUsersTask, an empty user file) to the scheduler MBeans through jmx/rmi/RMIAdaptor; the
 * schedule fires once, or at its period for its repetitions; the user's schedules are listed with their
 * results and one is removed; a repeating one stops when removed.
 */
public class SchedulerSessionManagerTest
{
    static final long USER = 424242;
    static final long RESTARTED = 424243;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void schedulesFireAreListedAndRemoved() throws Exception
    {
        host.HostTestSupport.deploy();
        SchedulerSessionManager oManager = ((SchedulerSessionManagerHome) new InitialContext()
            .lookup(SchedulerSessionManagerHome.JNDI_NAME)).create();
        File oCsv = tmp.newFile("nobody.csv");

        long lOnce = oManager.addSchedule(new ImportUsersData(USER, 1, 1, "fr_FR", "GMT", oCsv.getPath()).getTasklist(), USER);
        long lTwice = oManager.addSchedule(new ImportUsersData(USER, 1, 1, "fr_FR", "GMT", oCsv.getPath()).getTasklist(),
            USER, 2, 200, String.valueOf(System.currentTimeMillis()));
        assertTrue(lOnce > 0 && lTwice > lOnce);
        assertTrue(oManager.getNbScheduledTasks() >= 1);

        for (int i = 0; i < 100 && !(runs(oManager, lOnce) == 1 && runs(oManager, lTwice) == 2); i++)
            Thread.sleep(100);
        assertEquals(1, runs(oManager, lOnce));
        assertEquals(2, runs(oManager, lTwice));
        assertEquals(TaskslistUtil.STATUS_DONE, oManager.getTaskStatusResults(lOnce).getStatus());

        Collection cResults = oManager.getSchedulersResultsFor(USER);
        assertEquals(2, cResults.size());
        assertEquals(TaskslistUtil.STATUS_DONE, ((String[]) cResults.iterator().next())[1]);

        oManager.removeScheduledTask(lOnce, new Long(-1));
        Collection cLeft = oManager.getSchedulersFor(USER);
        assertEquals(1, cLeft.size());
        assertEquals(new Long(lTwice), ((SchedulersValue) cLeft.iterator().next()).getId());

        // a schedule repeating without end stops once its row is removed
        long lEver = oManager.addSchedule(new ImportUsersData(USER, 1, 1, "fr_FR", "GMT", oCsv.getPath()).getTasklist(),
            USER, 0, 200, String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < 100 && runs(oManager, lEver) < 1; i++)
            Thread.sleep(100);
        int iScheduled = oManager.getNbScheduledTasks();
        oManager.removeScheduledTask(lEver, new Long(-1));
        Thread.sleep(1000);
        assertEquals(iScheduled - 1, oManager.getNbScheduledTasks());
    }

    /**
     * After host.Server's restart every stored schedule resumes, its task deployed before: a row that fails to
     * schedule (start date "tomorrow") is logged and the later ones run their remaining times; a schedule removed
     * by its row's id stops, and no other does.
     */
    @Test
    public void schedulesResumeAfterARestart() throws Exception
    {
        host.HostTestSupport.deploy();
        SchedulerSessionManager oManager = manager();
        Taskslist oTasks = new ImportUsersData(RESTARTED, 1, 1, "fr_FR", "GMT", tmp.newFile("nobody.csv").getPath()).getTasklist();
        long lTomorrow = oManager.addSchedule(oTasks, RESTARTED, 2, 200, "tomorrow");
        long lTwice = oManager.addSchedule(oTasks, RESTARTED, 2, 600000, "NOW");
        long lEver = oManager.addSchedule(oTasks, RESTARTED, 0, 200, "NOW");
        long lOther = oManager.addSchedule(oTasks, RESTARTED, 0, 200, "NOW");
        for (int i = 0; i < 100 && runs(oManager, RESTARTED, lTwice) < 1; i++)
            Thread.sleep(100);
        host.Server.stop();
        host.HostTestSupport.deploy();
        oManager = manager();
        for (int i = 0; i < 100 && runs(oManager, RESTARTED, lTwice) < 2; i++)
            Thread.sleep(100);
        assertEquals(2, runs(oManager, RESTARTED, lTwice));

        int iScheduled = oManager.getNbScheduledTasks();
        oManager.removeScheduledTask(lEver, new Long(lEver));
        assertEquals(iScheduled - 1, oManager.getNbScheduledTasks());
        int iRuns = runs(oManager, RESTARTED, lOther);
        Thread.sleep(1000);
        assertTrue(runs(oManager, RESTARTED, lOther) > iRuns);
        oManager.removeScheduledTask(lOther, new Long(lOther));
        oManager.removeScheduledTask(lTomorrow, new Long(lTomorrow));
    }

    /**
     * The schedule manager MBean unreachable: counting the scheduled tasks fails with a RemoteException
     * instead of reporting none.
     */
    @Test
    public void aFailedMBeanCallReachesTheCaller() throws Exception
    {
        host.HostTestSupport.deploy();
        SchedulerSessionManager oManager = manager();
        MBeanServer oServer = ManagementFactory.getPlatformMBeanServer();
        ObjectName oScheduleManager = new ObjectName("cybeo:type=schedulable,service=ScheduleManager");
        oServer.invoke(oScheduleManager, "stop", new Object[0], new String[0]);
        oServer.unregisterMBean(oScheduleManager);
        try
        {
            oManager.getNbScheduledTasks();
            fail("no RemoteException");
        }
        catch (RemoteException ex)
        {
        }
        finally
        {
            host.Server.stop();
            host.HostTestSupport.deploy();
        }
    }

    static SchedulerSessionManager manager() throws Exception
    {
        return ((SchedulerSessionManagerHome) new InitialContext().lookup(SchedulerSessionManagerHome.JNDI_NAME)).create();
    }

    static int runs(SchedulerSessionManager oManager, long lPk) throws Exception
    {
        return runs(oManager, USER, lPk);
    }

    /** the runs done of a schedule (SCHEDULERS.status), read through the user's schedules */
    static int runs(SchedulerSessionManager oManager, long lUser, long lPk) throws Exception
    {
        for (Iterator it = oManager.getSchedulersFor(lUser).iterator(); it.hasNext();)
        {
            SchedulersValue oValue = (SchedulersValue) it.next();
            if (oValue.getId().longValue() == lPk)
                return oValue.getStatus();
        }
        return -1;
    }
}
