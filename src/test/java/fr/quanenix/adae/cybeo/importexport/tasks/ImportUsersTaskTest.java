/*
 * Each test deploys the host, writes a CSV into a JUnit temporary folder and runs it through
 * runImport. runImport builds the task data with ImportUsersData, registers a schedule on the
 * DBScheduleProvider MBean and polls the schedulers table until the run has a status. The test
 * then reads the resulting users, groups and roles from the Cybeo2DS datasource. Lines are
 * separated by semicolons: login, password, first name, last name, an optional email, a number
 * that the queries read back as gender, and an optional group label. The tests share one database,
 * so they rely on logins and labels that no other test uses.
 */
package fr.quanenix.adae.cybeo.importexport.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;

/**
 * User import from a CSV file as the program schedules it: the Taskslist of ImportUsersData is added to the
 * schedule provider, the schedule manager fires ImportUsersTask, which creates the users (trainees, in their
 * group); a line of too few fields is skipped and an existing login is not created twice; accented names of a UTF-8
 * file are kept, and a group label of another domain is not the import domain's group.
 */
public class ImportUsersTaskTest
{
    /**
     * These are the parameter types of addDynamicSchedule in the order of the eight values passed
     * in runImport; the MBean server uses them to pick the operation.
     */
    static final String[] ADD_SIGNATURE = { "java.lang.String", "java.lang.String", "java.lang.String",
        "java.lang.String", "long", "int", "java.lang.String", "long" };

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scheduledImportCreatesUsersInTheirGroup() throws Exception
    {
        host.HostTestSupport.deploy();
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");

        File oCsv = tmp.newFile("users.csv");
        // The first line has an email and the second has none. The third has only three fields and
        // must be skipped, and the fourth reuses the existing login Administrator. The content is
        // plain ASCII, so the ISO-8859-1 encoding changes no byte.
        Files.write(oCsv.toPath(), ("jdupont;secret;Jean;Dupont;jean.dupont@example.org;1;Stagiaires 2026\n"
            + "mmartin;secret;Marie;Martin;2;Stagiaires 2026\n"
            + "incomplete;line;only\n"
            + "Administrator;x;Admin;Again;1\n").getBytes("ISO-8859-1"));
        assertEquals(TaskslistUtil.STATUS_DONE, runImport(oDataSource, oCsv));

        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            // The joins give one row per user, group and role, ordered by login, so jdupont is
            // read first and mmartin second.
            ResultSet oRs = oStmt.executeQuery("SELECT u.login, u.email, u.gender, u.actif, g.label, r.roleid FROM users u"
                + " JOIN groupcontents gc ON gc.childid = u.id JOIN groups g ON g.groupid = gc.groupid"
                + " JOIN roleusers r ON r.userid = u.id WHERE u.login IN ('jdupont', 'mmartin') ORDER BY u.login");
            assertTrue(oRs.next());
            assertEquals("jdupont", oRs.getString(1));
            assertEquals("jean.dupont@example.org", oRs.getString(2));
            assertEquals(1, oRs.getInt(4));
            assertEquals("Stagiaires 2026", oRs.getString(5));
            assertEquals(4, oRs.getLong(6));
            assertTrue(oRs.next());
            assertEquals("mmartin", oRs.getString(1));
            // mmartin's line has no email, so the 2 after the last name lands in the gender
            // column.
            assertEquals(2, oRs.getInt(3));
            assertEquals("Stagiaires 2026", oRs.getString(5));
            // Exactly two rows means each user got a single group and a single role.
            assertTrue(!oRs.next());
            oRs = oStmt.executeQuery("SELECT COUNT(*) FROM users WHERE login IN ('incomplete', 'Administrator')");
            oRs.next();
            // Worked count: only the existing Administrator matches, so the short line created no
            // user and the login was not created twice.
            assertEquals(1, oRs.getInt(1));
            oRs = oStmt.executeQuery("SELECT COUNT(*) FROM groups WHERE label = 'Stagiaires 2026'");
            oRs.next();
            // Both users name the same label, and the group is created only once.
            assertEquals(1, oRs.getInt(1));
        }
    }

    @Test
    public void accentedNamesOfUtf8FileAreKept() throws Exception
    {
        host.HostTestSupport.deploy();
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");

        File oCsv = tmp.newFile("accents.csv");
        // Here the accented names are written in UTF-8, so they come back as typed only if the
        // task reads the file in that encoding.
        Files.write(oCsv.toPath(), "hgerard;secret;Hélène;Gérard;helene.gerard@example.org;2\n".getBytes("UTF-8"));
        assertEquals(TaskslistUtil.STATUS_DONE, runImport(oDataSource, oCsv));

        try (Connection oConn = oDataSource.getConnection();
            ResultSet oRs = sql(oConn, "SELECT firstname, lastname FROM users WHERE login = ?", "hgerard").executeQuery())
        {
            assertTrue(oRs.next());
            assertEquals("Hélène", oRs.getString(1));
            assertEquals("Gérard", oRs.getString(2));
        }
    }

    @Test
    public void userJoinsTheGroupOfTheImportDomain() throws Exception
    {
        host.HostTestSupport.deploy();
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        // a group of the same label in another domain
        long lNow = System.currentTimeMillis();
        GroupManager oGroupManager = ((GroupManagerHome) new InitialContext().lookup(GroupManagerHome.JNDI_NAME)).create();
        // A group with the same label as the CSV line is created beforehand in another domain.
        assertNotNull(oGroupManager.createGroupValue(new GroupValue(null, "Promotion Nord", 4, lNow, lNow, 1, 1, 2)));

        File oCsv = tmp.newFile("nord.csv");
        Files.write(oCsv.toPath(), "pnord;secret;Paul;Nord;1;Promotion Nord\n".getBytes("UTF-8"));
        assertEquals(TaskslistUtil.STATUS_DONE, runImport(oDataSource, oCsv));

        try (Connection oConn = oDataSource.getConnection();
            ResultSet oRs = sql(oConn, "SELECT g.domainid FROM users u JOIN groupcontents gc ON gc.childid = u.id"
                + " JOIN groups g ON g.groupid = gc.groupid WHERE u.login = ?", "pnord").executeQuery())
        {
            assertTrue(oRs.next());
            // The user's only group belongs to domain 1, the import domain, so the earlier group
            // of the same label was not used.
            assertEquals(1, oRs.getLong(1));
            assertTrue(!oRs.next());
        }
    }

    /** the users of oCsv imported into domain 1 by the scheduled ImportUsersTask; returns the status the run ends with */
    private static String runImport(DataSource oDataSource, File oCsv) throws Exception
    {
        // The import runs in domain 1 with the given locale and time zone; getUserData turns these
        // into the string stored as the task's data.
        String sUserData = new ImportUsersData(1, 1, 1, "fr_FR", "GMT", oCsv.getAbsolutePath()).getUserData();

        // The MBean call registers a schedule that runs executeNextItem of the ImportUsersTask
        // MBean "NOW" with the user data, and returns the primary key of its row in schedulers.
        long lPk = ((Long) ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName("cybeo:service=DBScheduleProvider"),
            "addDynamicSchedule", new Object[] { "cybeo:type=schedulable,name=ImportUsersTask", "executeNextItem",
                "USER_DATA", "NOW", new Long(0), new Integer(1), sUserData, new Long(1) }, ADD_SIGNATURE)).longValue();

        String sResult = null;
        // Polls up to 200 times at 100 ms, about 20 seconds, and stops as soon as the row's status
        // is 1 or more, taking the user_data that the run wrote back.
        for (int i = 0; i < 200 && sResult == null; i++)
        {
            Thread.sleep(100);
            try (Connection oConn = oDataSource.getConnection();
                ResultSet oRs = sql(oConn, "SELECT status, user_data FROM schedulers WHERE id = ?", lPk).executeQuery())
            {
                if (oRs.next() && oRs.getInt(1) >= 1)
                    sResult = oRs.getString(2);
            }
        }
        // The status returned is read from the user_data text rather than from the status column.
        return TaskslistUtil.getStatus(sResult);
    }
}
