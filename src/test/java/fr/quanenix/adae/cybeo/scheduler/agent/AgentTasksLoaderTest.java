package fr.quanenix.adae.cybeo.scheduler.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Vector;

import org.junit.Test;

/**
 * The agent monitor's configuration: one task per line, read from a file, each due at its times.
 */
public class AgentTasksLoaderTest
{
    @Test
    public void loadsTasksAndTellsWhenTheyAreDue() throws Exception
    {
        File oConf = File.createTempFile("CybeoAgents", ".conf");
        oConf.deleteOnExit();
        FileWriter oWriter = new FileWriter(oConf);
        oWriter.write("cybeo 0,30 8-18 * * * ejb/AlertHome x.AlertHome\n");
        oWriter.write("not a task\n");
        oWriter.write("cybeo 15 2 * * 2 ejb/IndexHome x.IndexHome\n");
        oWriter.close();

        AgentTasksLoader oLoader = new AgentTasksLoader(oConf.getPath());
        Vector vTasks = oLoader.getTasksList();
        assertTrue(oLoader.hasAgentTasks());
        assertEquals(2, vTasks.size());

        Task oAlert = (Task) vTasks.get(0);
        assertEquals("ejb/AlertHome", oAlert.getJndiName());
        assertEquals("x.AlertHome", oAlert.getClassName());
        assertTrue(oAlert.checkTime(at(Calendar.WEDNESDAY, 9, 30)));
        assertFalse(oAlert.checkTime(at(Calendar.WEDNESDAY, 9, 31)));
        assertFalse(oAlert.checkTime(at(Calendar.WEDNESDAY, 19, 0)));

        Task oIndex = (Task) vTasks.get(1);
        assertTrue(oIndex.checkTime(at(Calendar.MONDAY, 2, 15)));
        assertFalse(oIndex.checkTime(at(Calendar.TUESDAY, 2, 15)));
    }

    static long at(int iDayOfWeek, int iHour, int iMinute)
    {
        Calendar oCal = Calendar.getInstance();
        oCal.set(2024, Calendar.JANUARY, 1, iHour, iMinute, 0);
        // 2024-01-01 is a Monday
        oCal.add(Calendar.DAY_OF_MONTH, (iDayOfWeek - Calendar.MONDAY + 7) % 7);
        return oCal.getTimeInMillis();
    }
}
