/*
 * Checks AgentTasksLoader and Task on a written configuration file, then runs an AgentMonitor
 * registered on the platform MBean server against the database. The first test needs no host: it
 * parses the lines, skips one that is not a task, and asks each Task whether instants built by
 * at() are due. The second test deploys the host and takes the first task of CybeoAgents.conf from
 * the classpath. It inserts a tutor alert, sends the monitor one timer notification, and waits for
 * the alert's mailingstatus to change.
 */
package fr.quanenix.adae.cybeo.scheduler.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.io.File;
import java.io.FileWriter;
import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

/**
 * The agent monitor's configuration: one task per line, read from a file, each due at its times; the
 * monitor calls doTask() on the beans of the shipped CybeoAgents.conf when its timer ticks.
 */
public class AgentTasksLoaderTest
{
    @Test
    public void loadsTasksAndTellsWhenTheyAreDue() throws Exception
    {
        File oConf = File.createTempFile("CybeoAgents", ".conf");
        oConf.deleteOnExit();
        FileWriter oWriter = new FileWriter(oConf);
        // Minutes 0 and 30 during hours 8 to 18, with the remaining time fields all *, followed by
        // the JNDI name and the home class name.
        oWriter.write("cybeo 0,30 8-18 * * * ejb/AlertHome x.AlertHome\n");
        // This line must be skipped, so the three lines give two tasks.
        oWriter.write("not a task\n");
        // The checks below expect the last time field, 2, to match Monday, which is the value of
        // Calendar.MONDAY.
        oWriter.write("cybeo 15 2 * * 2 ejb/IndexHome x.IndexHome\n");
        oWriter.close();

        AgentTasksLoader oLoader = new AgentTasksLoader(oConf.getPath());
        Vector vTasks = oLoader.getTasksList();
        assertTrue(oLoader.hasAgentTasks());
        assertEquals(2, vTasks.size());

        Task oAlert = (Task) vTasks.get(0);
        assertEquals("ejb/AlertHome", oAlert.getJndiName());
        assertEquals("x.AlertHome", oAlert.getClassName());
        // 9:30 matches minute 30, 9:31 matches no listed minute, and 19:00 is past hour 18.
        assertTrue(oAlert.checkTime(at(Calendar.WEDNESDAY, 9, 30)));
        assertFalse(oAlert.checkTime(at(Calendar.WEDNESDAY, 9, 31)));
        assertFalse(oAlert.checkTime(at(Calendar.WEDNESDAY, 19, 0)));

        Task oIndex = (Task) vTasks.get(1);
        // At the same 2:15, Monday is due and Tuesday is not.
        assertTrue(oIndex.checkTime(at(Calendar.MONDAY, 2, 15)));
        assertFalse(oIndex.checkTime(at(Calendar.TUESDAY, 2, 15)));
    }

    @Test
    public void monitorCallsTheAgentsOfCybeoAgentsConf() throws Exception
    {
        host.HostTestSupport.deploy();
        // The shipped file's first line must be the tutor alert agent; its JNDI and class names
        // are reused below.
        Vector vShipped = new AgentTasksLoader(getClass().getClassLoader().getResource("CybeoAgents.conf").getPath()).getTasksList();
        Task oAlertAgent = (Task) vShipped.get(0);
        assertEquals("fr.quanenix.adae.cybeo.session.ejb.SendTutorAlertAgentHome", oAlertAgent.getClassName());

        // a tutor alert not mailed yet (mailingstatus 2), which the alert agent mails or blocks
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        // An id from 900000000 to 999999999 taken from the clock; for example, millis ending in
        // 12345678 give 912345678. Repeated runs thus rarely hit an existing row.
        long lAlertId = 900000000L + System.currentTimeMillis() % 100000000L;
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            sql(oConn, "INSERT INTO tutoralerts (tutoralertid, tutorid, traineeid, mailingstatus, domainid, sessionid)"
                + " VALUES (?, 1, 1, 2, 1, 0)", lAlertId).execute();
        }

        // the shipped agent, due every minute
        MBeanServer oServer = ManagementFactory.getPlatformMBeanServer();
        ObjectName oName = new ObjectName("jboss:service=AgentMonitor,test=every-minute");
        AgentMonitor oMonitor = new AgentMonitor();
        // All five time fields are *, so the task is due at whatever minute the tick comes.
        oMonitor.setAgentTasks(new String[] { "cybeo * * * * * " + oAlertAgent.getJndiName() + " " + oAlertAgent.getClassName() });
        oServer.registerMBean(oMonitor, oName);
        // create() then start() come before the tick. The finally block stops the monitor and
        // unregisters it, so the same ObjectName can be registered again.
        oMonitor.create();
        oMonitor.start();
        try
        {
            // one tick of the monitor's timer, now
            oServer.invoke(new ObjectName("DefaultDomain:service=Timer"), "addNotification", new Object[] { "agent_monitor_type", "", null, new Date() },
                new String[] { String.class.getName(), String.class.getName(), Object.class.getName(), Date.class.getName() });
            // Polls every 100 ms, at most 100 times, while the status is still 2; either 1 or 3 is
            // accepted afterwards.
            int iStatus = 2;
            for (int i = 0; i < 100 && iStatus == 2; i++)
            {
                Thread.sleep(100);
                try (Connection oConn = oDataSource.getConnection();
                    ResultSet oRs = sql(oConn, "SELECT mailingstatus FROM tutoralerts WHERE tutoralertid = ?", lAlertId).executeQuery())
                {
                    oRs.next();
                    iStatus = oRs.getInt(1);
                }
            }
            assertTrue("mailingstatus " + iStatus, iStatus == 1 || iStatus == 3);
        }
        finally
        {
            oMonitor.stop();
            oServer.unregisterMBean(oName);
        }
    }

    /**
     * Returns the millis of the first date on or after Monday 2024-01-01 with the given weekday
     * and time, in the default time zone. Wednesday is Calendar value 4, so (4 - 2 + 7) % 7 = 2
     * days later, 3 January.
     */
    static long at(int iDayOfWeek, int iHour, int iMinute)
    {
        Calendar oCal = Calendar.getInstance();
        oCal.set(2024, Calendar.JANUARY, 1, iHour, iMinute, 0);
        // 2024-01-01 is a Monday
        oCal.add(Calendar.DAY_OF_MONTH, (iDayOfWeek - Calendar.MONDAY + 7) % 7);
        return oCal.getTimeInMillis();
    }
}
