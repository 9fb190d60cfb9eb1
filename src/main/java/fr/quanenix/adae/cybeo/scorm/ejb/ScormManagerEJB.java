/*
 * Session bean that reads, writes, counts and deletes SCORM entries through the local entity home.
 * The home is looked up when the bean is created or activated and cleared when it is removed or
 * passivated, so every business method relies on the reference loaded by the latest create or
 * activate. Both updateScorm forms find the entry by its composite key and change its value, or
 * create the entry when the lookup fails. getScorm with a default goes further and stores that
 * default when nothing is found.
 */
package fr.quanenix.adae.cybeo.scorm.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ScormManagerEJB implements SessionBean {

    private SessionContext sessionContext = null;
    private ScormLocalHome m_oScormLocalHome = null;
    private Logger oLogger = new Logger( ScormManagerEJB.class );

    /**
     * Creation fails outright if the home cannot be found, whereas ejbActivate ignores the same
     * failure.
     */
    public void ejbCreate() throws CreateException {

        if ( !loadHomes() )
            throw new CreateException("ScormManager: Unable to lookup homes");
    }

    public void ejbRemove() {
        unloadHomes();
    }

    public void ejbActivate() {
        loadHomes();
    }

    public void ejbPassivate() {
        unloadHomes();
    }

    public void setSessionContext(SessionContext ctx) {
        sessionContext = ctx;
    }

    /**
     * Reports success only when the lookup neither throws nor returns null; exceptions are logged
     * rather than passed on.
     */
    private boolean loadHomes() {
        boolean bResult = false;

        try {

            this.m_oScormLocalHome = (ScormLocalHome)EJBUtils.getLocalHome(ScormLocalHome.COMP_NAME, ScormLocalHome.class);

            bResult = (this.m_oScormLocalHome != null);

        } catch (Exception ex) {

            oLogger.error("ScormManager.loadHomes: Unable to lookup homes ", ex);
        }

        return bResult;
    }

    private void unloadHomes() {

        this.m_oScormLocalHome = null;
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // For example, l'eau becomes l''eau, and null stays null.
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * Any failure from the home's create is logged and swallowed, so a null result covers both a
     * null argument and a failed insert.
     */
    public ScormObject createScorm(ScormObject oScormObject) {

    	ScormLocal oScorm = null;

    	if ( (oScormObject != null)
    	){
    		try {
    			oScorm = this.m_oScormLocalHome.create( oScormObject );
    		} catch( Exception e) {
    			oLogger.error("CreateScormException in ScormManagerEJB. " + e);

            }
    	}

    	return ( (oScorm != null) ? oScorm.getValueObject() : null);
    }

    /**
     * The string is handed unchanged to the home's deleteItems; a null or empty string deletes
     * nothing and returns false.
     */
    public boolean deleteScorm(String sq) throws Exception {

    	boolean bDeleted = false;

    	if ( (sq != null) && (sq.length() > 0)
    	){
    		bDeleted = this.m_oScormLocalHome.deleteItems( sq );
    	}

    	return bDeleted;
    }

    public boolean updateScorm(ScormObject oSObj) throws Exception {

    	boolean bUpdated = false;

    	ScormLocal oScormLocal = null;

    	if ( oSObj != null ) {

    		/**
    		 * Try to get the object
    		 */
            try {
            	// Any lookup failure, not only a missing row, falls through to creation below.
            	oScormLocal = this.m_oScormLocalHome.findByPrimaryKey( new ScormPk(oSObj.key, oSObj.userid, oSObj.scoid, oSObj.domainid) );
            } catch (Exception ex) {
            	oScormLocal = null;
            }


    		/**
    		 * If the object exist, update its content
    		 * otherwise create one
    		 */
    		if ( oScormLocal != null ) {
    			bUpdated = oScormLocal.setScorm( oSObj );

    		} else {

    			ScormObject oScorm = createScorm( oSObj );

    			if ( oScorm != null )
    				bUpdated = true;
            }
    	}

    	return bUpdated;
    }

    /**
     * Unlike the ScormObject form, this one returns false without touching storage when the key or
     * value is null or any identifier is zero.
     */
    public boolean updateScorm(long domainid, long scoid, long userid, String key, String value) throws Exception {

    	boolean bUpdated = false;

    	if ( (key != null) && (value != null) &&
    		 (domainid != 0) &&
    		 (scoid != 0) &&
    		 (userid != 0)
    	){
    		/*
    		 * Build the object
    		 */
    		ScormObject oSObj = new ScormObject(key, value, userid, scoid, domainid);

    		ScormLocal oScormLocal = null;

    		if ( oSObj != null ) {

    			/**
        		 * Try to get the object
        		 */
                try {
                	oScormLocal = this.m_oScormLocalHome.findByPrimaryKey( new ScormPk(oSObj.key, oSObj.userid, oSObj.scoid, oSObj.domainid) );
                } catch (Exception ex) {
                	oScormLocal = null;
                }


        		/**
        		 * If the object exist, update its content
        		 * otherwise create one
        		 */
        		if ( oScormLocal != null ) {
        			bUpdated = oScormLocal.setScorm( oSObj );

        		} else {

        			ScormObject oScorm = createScorm( oSObj );

        			if ( oScorm != null )
        				bUpdated = true;
                }
	    	}

    		return bUpdated;
    	}else {
    		return false;
    	}
    }

    /**
     * Returns null rather than an empty array when sq is null or nothing matches. Otherwise the
     * array holds one copy per entity, in the order the finder's collection iterates.
     */
    public ScormObject[] getScorms(String sq) throws Exception {

    	Collection oCollection = null;
    	ScormObject[] aScormObject = null;
    	ScormLocal oScormLocal = null;

    	if (sq != null) {
            oCollection = this.m_oScormLocalHome.findBySQL(sq, null, 1, -1);
        }

        if (oCollection != null && !oCollection.isEmpty()) {

        	int iCount = 0;

            aScormObject = new ScormObject[ oCollection.size() ];

        	for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

        		oScormLocal = (ScormLocal)oIterator.next();

        		aScormObject[iCount] = oScormLocal.getValueObject();

        		iCount++;
        	}
        }

        return aScormObject;
    }

    /**
     * Any exception from the lookup, including one for a missing row, is turned into a null result
     * instead of being thrown to the caller.
     */
    public ScormObject getScorm(long domainid, long scoid, long userid, String key) throws Exception {

    	ScormObject oScormObject = null;
    	ScormLocal oScormLocal = null;

    	try {
        	oScormLocal = this.m_oScormLocalHome.findByPrimaryKey( new ScormPk(key, userid, scoid, domainid) );

            if (oScormLocal != null) {
            	oScormObject = oScormLocal.getValueObject();
            }
        } catch (Exception ex) {
        	oScormObject = null;
        }

        return oScormObject;
    }

    public ScormObject getScorm(
    		long domainid, long scoid, long userid, String key, String sDefaultValue )
    	throws Exception {

    	ScormObject oScormObject = null;
    	try
    	{
    		oScormObject = getScorm(domainid, scoid, userid, key);
    	}
    	catch (Exception ex)
    	{
    		oScormObject = null;
    	}

    	// Reached when the entry is missing or the lookup failed. The default value is stored as a
    	// new entry and returned, so a failed create still yields null.
    	if ( oScormObject == null )
    	{
    		ScormObject oScorm = new ScormObject(key, sDefaultValue, userid, scoid, domainid);

    		oScormObject = createScorm(oScorm);
        }

        return oScormObject;
    }

    /**
     * Builds the filter step by step, leaving out ids of zero or less and an empty key. For
     * example, domainid 3 with scoid 0, userid 7 and key x gives domainid=3 AND userid=7 AND
     * keyscorm='x'. Any failure, including a null count, yields 0.
     */
    public long getScormKeyCount(long domainid, long scoid, long userid, String key) {

    	long lCount = 0;

        try {

        	StringBuffer sbWhere = new StringBuffer("domainid=").append(domainid);

        	if (scoid > 0)
        		sbWhere.append(" AND scoid=").append(scoid); //$NON-NLS-1$

        	if (userid > 0)
        		sbWhere.append(" AND userid=").append(userid); //$NON-NLS-1$

        	if (key != null && key.length() > 0)
        		sbWhere.append(" AND keyscorm='").append(escapeSql(key)).append("'"); //$NON-NLS-1$

        	Long LCount = this.m_oScormLocalHome.getSqlFunction("keyscorm","count", sbWhere.toString());

        	lCount = LCount.longValue();
        } catch (Exception ex) {
        	lCount = 0;
        }

        return lCount;
    }

    /**
     * Unlike getScormKeyCount, every part is always added, so a null key becomes the literal
     * 'null' and a zero id filters on zero.
     */
    public ScormObject[] getScorms(long domainid, long scoid, String key) throws Exception
	{
    	ScormObject[] aScormObject = null;

    	StringBuffer sbWhere = new StringBuffer("keyscorm='").append(escapeSql(key)).append("'") //$NON-NLS-1$
    										 .append(" AND scoid=").append(scoid) //$NON-NLS-1$
    										 .append(" AND domainid=").append(domainid); //$NON-NLS-1$

    	aScormObject = getScorms(sbWhere.toString());

        return aScormObject;
    }
}
