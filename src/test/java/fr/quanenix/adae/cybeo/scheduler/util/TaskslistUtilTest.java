/*
 * Round-trips the user data of a schedule. Data builds a one-item Taskslist and create() turns it
 * into XML. A second Data parses that XML back, and TaskslistUtil then reads and rewrites the
 * status and result held in it.
 */
package fr.quanenix.adae.cybeo.scheduler.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.quanenix.adae.cybeo.scheduler.tasks.UserData;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Mbean;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;

/**
 * The user data of a schedule: built by a UserData, marshalled, read back by a task, its result
 * recorded by TaskslistUtil.
 */
public class TaskslistUtilTest
{
    /**
     * Minimal UserData that only supplies populateTasklist; the no-argument constructor is used to
     * build the XML, the String one to parse it.
     */
    static class Data extends UserData
    {
        Data() {}

        Data(String sUserData) throws Exception
        {
            super(sUserData);
        }

        /**
         * Fills one Mbean and one Item with three typed attributes. The path value holds an
         * ampersand and angle brackets, and the assertion on it below shows they come back
         * unchanged after marshalling.
         */
        public void populateTasklist()
        {
            Taskslist oTaskslist = new Taskslist();
            Mbean oMbean = new Mbean();
            oMbean.setObjectname("cybeo:type=schedulable,name=SomeTask");
            oTaskslist.setMbean(oMbean);
            Item oItem = new Item();
            oItem.setMethodname("executeNextItem");
            oItem.setResult(getResults());
            oItem.setAttribute(new fr.quanenix.adae.cybeo.scheduler.xml.Attribute[] {
                createNewAttribute("userid", "42", "long"),
                createNewAttribute("type", "3", "int"),
                createNewAttribute("path", "a & <b>", "String") });
            oTaskslist.setStatus(TaskslistUtil.STATUS_NOT_STARTED);
            oTaskslist.setResults("");
            oTaskslist.addItem(oItem);
            setTasksList(oTaskslist);
        }
    }

    @Test
    public void userDataGoesThroughXmlAndGetsItsResult() throws Exception
    {
        String sXml = new Data().create();

        Data oRead = new Data(sXml);
        // Its return value is discarded; the lookups by name below follow this call on item 0.
        oRead.getAttributesForItem(0);
        // Values come back typed by the third argument given to createNewAttribute: "long" gives a
        // Long, "int" an Integer, "String" a String.
        assertEquals(new Long(42), oRead.getAttributeFromName("userid"));
        assertEquals(new Integer(3), oRead.getAttributeFromName("type"));
        assertEquals("a & <b>", oRead.getAttributeFromName("path"));
        assertEquals("executeNextItem", oRead.getItem("executeNextItem").getMethodname());
        assertEquals("cybeo:type=schedulable,name=SomeTask", oRead.getTasklist().getMbean().getObjectname());
        assertFalse(TaskslistUtil.isTaskDone(sXml));

        // The status is set on the parsed list, and update then writes the user data with the
        // given result, so the returned XML carries both DONE and "report 7".
        oRead.getTasklist().setStatus(TaskslistUtil.STATUS_DONE);
        String sDone = TaskslistUtil.update(oRead.getUserData(), "report 7");
        assertTrue(TaskslistUtil.isTaskDone(sDone));
        assertEquals("report 7", TaskslistUtil.getResultFrom(sDone));
        assertEquals(TaskslistUtil.STATUS_DONE, TaskslistUtil.getTaskList(sDone).getStatus());
    }

    @Test
    public void aFalseResultIsRecordedAsFalse() throws Exception
    {
        String sXml = new Data().create();
        // update also takes a Boolean, recorded as its string form, so FALSE reads back as "false"
        // and TRUE as "true".
        assertEquals("false", TaskslistUtil.getResultFrom(TaskslistUtil.update(sXml, Boolean.FALSE)));
        assertEquals("true", TaskslistUtil.getResultFrom(TaskslistUtil.update(sXml, Boolean.TRUE)));
    }
}
