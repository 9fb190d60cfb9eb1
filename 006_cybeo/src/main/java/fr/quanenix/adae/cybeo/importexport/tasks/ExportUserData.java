/*
 * Holds the parameters of one export job and converts them to and from the scheduler's task-list
 * form. One constructor parses a serialized string through the parent class and reads each
 * parameter as a typed attribute by name. The other takes the values directly and calls
 * populateTasklist to build a task list holding a single "executeNextItem" item that carries them.
 * The attribute names written there are the same keys the parsing constructor reads back.
 */
package fr.quanenix.adae.cybeo.importexport.tasks;

import fr.quanenix.adae.cybeo.scheduler.tasks.UserData;
import fr.quanenix.adae.cybeo.scheduler.xml.Attribute;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Mbean;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.util.Logger;

public class ExportUserData extends UserData {

    /** Logger */
    final static Logger m_oLogger = new Logger(ExportUserData.class);
    /**
     * Id of the single content item that ExportTask wraps into its export list.
     */
    long caid;
    String exportLocation;
    String importLocation;
    int type;
    /**
     * Selects the manager in ExportTask: 1 for SCORM, 2 for Cybeo2.
     */
    int exporttype;
    long userId;
    String webapppath;
    String locale;
    /**
     * Object name given to the task list's Mbean in populateTasklist.
     */
    String sMBeanName ="cybeo:type=schedulable,name=ExportTask";

    public ExportUserData(String sUserData) throws Exception {
        super(sUserData);
        // Called before the name lookups below, which read the attributes of item 0.
        getAttributesForItem(0);
        try {
            // A missing attribute or one of an unexpected type fails the cast or unboxing with a
            // RuntimeException. That exception is logged and rethrown, so construction fails.
            this.userId = ((Long) getAttributeFromName("userid")).longValue();
            this.type = ((Integer) getAttributeFromName("type")).intValue();
            this.exportLocation = (String) getAttributeFromName("exportlocation");
            this.importLocation = (String) getAttributeFromName("importlocation");
            this.caid = ((Long) getAttributeFromName("caid")).longValue();
            this.webapppath = (String) getAttributeFromName("webapppath");
            this.locale = (String) getAttributeFromName("locale");
            this.exporttype = ((Integer) getAttributeFromName("exporttype")).intValue();
        } catch (RuntimeException ex) {
           m_oLogger.error ("cTor", ex);
           throw ex;
        }
    }

    // get toutes les infos utiles au export
    public ExportUserData(long caid, String exportlocation, String importlocation,
                          int type, long userid, String webapppath,
                          String locale, int exporttype) throws Exception {
    	
    	this.userId = userId;
        this.exportLocation = exportlocation;
        this.importLocation = importlocation;
        this.type = type;
        this.userId = userid;
        this.caid = caid;
        this.webapppath = webapppath;
        this.locale = locale;
        this.exporttype = exporttype;

        // Builds the serializable form right away, so the object can be turned back into a string.
        populateTasklist();
    }

    public boolean isExportCaFromListFinish () {
        Item oItem = getItem ("exportCaFromList");
        String sResult = oItem.getResult();
        // True for any non-null result other than "false". For example, "done" gives true, while
        // null or "false" gives false.
        if (null != sResult && !sResult.equals ("false")) return true;
        else return false;
    }
    
    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }
    
    public String getWebAppPath() {
        return webapppath;
    }

    public String getLocale() {
        return locale;
    }

    public int getExporttype() {
        return exporttype;
    }

    public String getExportLocation() {
        return exportLocation;
    }

    public String getImportLocation() {
        return importLocation;
    }

    public long getCaid() {
        return caid;
    }

    public void setCaid(long caid) {
        this.caid = caid;
    }

    public void setExportLocation(String exportLocation) {
        this.exportLocation = exportLocation;
    }

    public void setImportLocation(String importLocation) {
        this.importLocation = importLocation;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setExporttype(int exporttype) {
        this.exporttype = exporttype;
    }

    public void populateTasklist() {
        Taskslist oTaskslist = new Taskslist();
        Mbean mbean = new Mbean();
        mbean.setObjectname(sMBeanName);
        oTaskslist.setMbean(mbean);
        Item oItem = new Item();
        oItem.setMethodname("executeNextItem");
        // getResults comes from the parent class, and its value is stored as the item's result.
        oItem.setResult(getResults());
        // The "long" and "int" labels line up with the Long and Integer casts in the parsing
        // constructor. String.valueOf writes a null location as the text "null", whereas
        // webapppath and locale are passed as they are.
        Attribute[] attributes =
        {createNewAttribute("userid", String.valueOf(userId), "long"),
         createNewAttribute("caid", String.valueOf(caid), "long"),
             createNewAttribute ("importlocation",
                                 String.valueOf(importLocation), "String"),
             createNewAttribute ("exportlocation",
                                 String.valueOf(exportLocation), "String"),
             createNewAttribute("type",String.valueOf(type), "int"),
             createNewAttribute("webapppath", webapppath, "String"),
             createNewAttribute("locale", locale, "String"),
             createNewAttribute("exporttype",String.valueOf(exporttype), "int")};
        oItem.setAttribute(attributes);
        // A new list starts with both status and results set to "Not Started". ExportTask later
        // overwrites them with "Processing", then "Done" or "failed".
        oTaskslist.setStatus("Not Started");
        oTaskslist.setResults("Not Started");
        oTaskslist.addItem(oItem);
        setTasksList(oTaskslist);
    }
}
