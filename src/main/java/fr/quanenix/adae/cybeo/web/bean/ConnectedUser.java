/*
 * Tracks one logged-in user for as long as it is bound in an HTTP session, and records how long
 * that user spends connected, in a session and in an activity. Binding the object into a session
 * registers it in ConnectedUserList. Unbinding removes it and closes every open time record
 * through the ReportManager bean. When the UPDATE_SCORES_ON_LOGOUT system parameter is true,
 * unbinding also saves the formation bean and reports the activities seen to the SessionManager
 * bean. Time records live in a table keyed by logging type, so at most one record per type is open
 * at a time.
 */
package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.stats.ejb.LoggingTimeValue;
import fr.quanenix.adae.cybeo.stats.ejb.ReportManager;
import fr.quanenix.adae.cybeo.stats.ejb.ReportManagerHome;
import fr.quanenix.adae.cybeo.web.ConstantsWeb;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class ConnectedUser implements HttpSessionBindingListener, Serializable {
    private long m_idUser = -1;
    private String m_sLabel = "";
    private transient HttpSession m_oHttpSession = null;
    private long m_lDomainId = 0;
    /**
     * Activity ids seen during this login, kept free of duplicates by addActivitySeen and handed
     * to doLogout when the session ends.
     */
    private java.util.Vector m_vActivitiesSeen = new java.util.Vector(10);
    private transient SessionManager m_oSessionManager = null;
    private transient ReportManager m_oReportManager = null;
    private fr.quanenix.adae.cybeo.web.bean.GenericFormationBean m_oGenericFormationBean = null;
    /**
     * A record stays in this table, and counts as open, until the report manager has stored it.
     */
    private Hashtable m_hLoggingObjectContainer = new Hashtable(); //logging type,LoggingTimeValue
    
    
    
    
    
	/**
	 * The session must be set before startTimeLogging, which reads the "currentrole" attribute
	 * from it and would throw on a null session. The id and domain are copied into the connection
	 * record, so they are set first too.
	 */
	public ConnectedUser(long idUser, String label, long lDomainid, HttpSession httpSession) {
		setIdUser(idUser);
        setLabel(label);
		setHttpSession(httpSession);
		setDomainId(lDomainid);
        startTimeLogging(-1, -1, ConstantsWeb.CONNECTION);
	}

    // Logging types: 0 = none, 1 = session, 2 = activity
    public void startTimeLogging(long lSessionId, long lActivityId, int iLoggingType){
        LoggingTimeValue oLoggingTimeValue  = null;
        // A CONNECTION call skips the lookup, so it always builds a new record, and the put below
        // replaces any earlier connection record without storing it. For session and activity
        // types, an open record with the same id is kept as it is, so repeated calls do not
        // restart its clock.
        if ( iLoggingType != ConstantsWeb.CONNECTION){
            oLoggingTimeValue = (LoggingTimeValue)m_hLoggingObjectContainer.get(new Integer(iLoggingType));
            if (oLoggingTimeValue != null){
                // Example: with an open activity record for activity 7, startTimeLogging(5, 12,
                // ACTIVITY) stores the record for 7 through stopTimeLogging, then opens a fresh
                // one for session 5, activity 12.
                if ( iLoggingType == ConstantsWeb.SESSION
                    && oLoggingTimeValue.getSessionId() != lSessionId
                || iLoggingType == ConstantsWeb.ACTIVITY
                    && oLoggingTimeValue.getActivityId() != lActivityId ){
                    stopTimeLogging(iLoggingType);
                    oLoggingTimeValue = null;
                }
            }
        }
        if (oLoggingTimeValue == null){
            oLoggingTimeValue = new LoggingTimeValue();
            oLoggingTimeValue.setLoginTimeInMilli(new java.util.Date().getTime());
            oLoggingTimeValue.setUserId(m_idUser);
            oLoggingTimeValue.setDomainId(m_lDomainId);
            // A missing, empty or non-numeric role attribute leaves the record's role unset.
            String sUserRole = (String)m_oHttpSession.getAttribute("currentrole");
            if (sUserRole != null && sUserRole.length() > 0){
                long lUserRole = 0;
                try{
                    lUserRole = Long.parseLong(sUserRole);
                    oLoggingTimeValue.setUserRole(lUserRole);
                }catch (java.lang.NumberFormatException ex){
                    lUserRole = 0;
                }
            }
            // A record is kept only when its ids are valid: a session record needs lSessionId >
            // -1, and an activity record needs both ids > -1. Otherwise the new record is dropped
            // and nothing is logged for that type.
            if ( iLoggingType == ConstantsWeb.SESSION
                && lSessionId > -1){
                oLoggingTimeValue.setSessionId(lSessionId);
                oLoggingTimeValue.setActivityId(0);
                m_hLoggingObjectContainer.put(new Integer(iLoggingType), oLoggingTimeValue);
            }else if ( iLoggingType == ConstantsWeb.ACTIVITY
                && lActivityId > -1 && lSessionId > -1){
                oLoggingTimeValue.setSessionId(lSessionId);
                oLoggingTimeValue.setActivityId(lActivityId);
                m_hLoggingObjectContainer.put(new Integer(iLoggingType), oLoggingTimeValue);
            }else if (iLoggingType == ConstantsWeb.CONNECTION){
                //Put without session or activity id
                m_hLoggingObjectContainer.put(new Integer(iLoggingType), oLoggingTimeValue);
            }
        }
    }

    /**
     * @return long
     */
    public long getIdUser() {
        return m_idUser;
    }

    /**
     * Sets the idUser.
     * @param idUser The idUser to set
     */
    public void setIdUser(long idUser) {
        m_idUser = idUser;
    }

    public long getDomainId() {
        return m_lDomainId;
    }

    public void setDomainId(long ldomainid) {
        m_lDomainId = ldomainid;
    }

    /**
     * @return String
     */
    public String getLabel() {
        return m_sLabel;
    }

    /**
     * Sets the label.
     * @param label The label to set
     */
    public void setLabel(String label) {
        m_sLabel = label;
    }

    /**
     * @return HttpSession
     */
    public HttpSession getHttpSession() {
        return m_oHttpSession;
    }

    /**
     * Sets the httpSession.
     * @param oHttpSession The httpSession to set
     */
    public void setHttpSession(HttpSession oHttpSession) {
        m_oHttpSession = oHttpSession;
    }

	/**
	 * Wrapping the id in a Long lets contains compare by value, so each id is recorded once.
	 */
	public void addActivitySeen(long lActivityId){
		Long LActivity = new Long(lActivityId);
		if (!m_vActivitiesSeen.contains(LActivity)){
			m_vActivitiesSeen.add(LActivity);
		}
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionBindingListener#valueBound(HttpSessionBindingEvent)
	 */
	public void valueBound(HttpSessionBindingEvent evt) {
		// Called by the container when this object is bound into a session; the user is registered
		// under its id, replacing any earlier entry for that id.
		ConnectedUserList.addConnectedUser(this);
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionBindingListener#valueUnbound(HttpSessionBindingEvent)
	 */
	public void valueUnbound(HttpSessionBindingEvent evt) {
		// The user leaves the shared list first, so the removal happens even if the remote calls
		// below fail.
		ConnectedUserList.removeConnectedUser(getIdUser());
        try{
            stopAllTimeLogging();
            DeskUtility oDeskUtility = new DeskUtility(null);
			// Scores are saved and the logout sent only when this system parameter is true. A
			// RemoteException from these calls is only printed.
			if (oDeskUtility.getSysParamAsBoolean("UPDATE_SCORES_ON_LOGOUT")){
				saveFormation();
				m_oSessionManager = getSessionManager();
				m_oSessionManager.doLogout(m_idUser, m_lDomainId, m_vActivitiesSeen);
			}
        }catch (java.rmi.RemoteException ex){
            ex.printStackTrace();
        }
	}

    public void stopTimeLogging(int iLoggingType){
        // The logout time is stamped on each attempt. If the report manager can't be reached or
        // the call fails, the record stays in the table, and a later call retries it with a newer
        // logout time.
        LoggingTimeValue oLoggingTimeValue = (LoggingTimeValue)m_hLoggingObjectContainer.get(new Integer(iLoggingType));
        if (oLoggingTimeValue != null){
            m_oReportManager = getReportManager();
            if (m_oReportManager != null){
                try{
                    oLoggingTimeValue.setLogoutTimeInMilli(new java.util.Date().getTime());
                    m_oReportManager.createLoggingTime(oLoggingTimeValue);
                    m_hLoggingObjectContainer.remove(new Integer(iLoggingType));
                }catch (java.rmi.RemoteException ex){
                    System.err.println("Couldn't log time : " + ex.toString());
                }
            }
        }
    }

    public void stopAllTimeLogging(){
        // Each type is stopped in turn; records the report manager fails to store remain in the
        // table afterwards.
        java.util.Enumeration keys = m_hLoggingObjectContainer.keys();
        while(keys.hasMoreElements()){
            Integer iLoggingType = (Integer)keys.nextElement();
            if (iLoggingType != null){
                stopTimeLogging(iLoggingType.intValue());
            }
        }
    }

	public void setFormationBean(GenericFormationBean oBean){
		m_oGenericFormationBean = oBean;
	}
    
	public GenericFormationBean getFormationBean(){
		return m_oGenericFormationBean;
	}

    private void saveFormation(){
        if (m_oGenericFormationBean != null){
            m_oGenericFormationBean.save();
        }
    }
    
    public long getDuration(){
        long lResult = 0;
        // Measured from the HTTP session's creation, not from when this object was built, so it
        // needs a non-null session.
        lResult = System.currentTimeMillis() - m_oHttpSession.getCreationTime();
        return lResult;
    }
    
    public String getDurationString(){
        return formatDuration(getDuration());
    }
    
    /**
     * Hours and minutes are shown once an hour has passed, otherwise minutes and seconds, and a
     * zero trailing part is left out. Example: 3,725,000 ms is 3725 s, or 1 h 2 mn 5 s, giving "1h
     * 2mn". 45,000 ms gives "0mn 45s", and 3,600,000 ms gives "1h".
     */
    private String formatDuration(long msduration){
        String sResult = "";
        long secduration = 0;
        long lNbSec = 0;
        long lNbMin = 0;
        long lNbHour = 0;
        secduration = msduration / 1000;
        lNbHour = secduration / 3600;
        lNbMin = (secduration - (lNbHour*3600)) / 60;
        lNbSec = secduration - (lNbHour*3600) - (lNbMin*60);
        if (lNbHour > 0){
            sResult = lNbHour + "h";
            if (lNbMin > 0){
                sResult += " " + lNbMin + "mn";
            }
        }else{
            sResult = lNbMin + "mn";
            if (lNbSec > 0){
                sResult += " " + lNbSec + "s";
            }
        }
        return sResult;
    }

    /**
     * Returns 0 when the session manager can't be created or the remote call fails, so callers
     * can't tell those cases from a real deadline of 0.
     */
    public int getDeadline(long lActivityId){
        int iDeadline = 0;

        m_oSessionManager = getSessionManager();
        if (m_oSessionManager != null){
            try{
                iDeadline = m_oSessionManager.getDeadline(new Long(lActivityId));
            }catch (java.rmi.RemoteException ex){
                System.err.println("Couldn't getDeadline : " + ex.toString());
            }
        }else{
            System.err.println("Could not getdealine, sessionmanager null");
        }
        return iDeadline;
    }

    /**
     * Created lazily and cached. Because the field is transient, it is null after deserialization,
     * and the next call looks the home up again. On failure, null is returned and the lookup is
     * retried on the next call.
     */
    protected SessionManager getSessionManager(){
        if (m_oSessionManager == null){
            try {
                SessionManagerHome oSessionManagerHome = null;
                oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager", SessionManagerHome.class);
                if (oSessionManagerHome != null){
                    m_oSessionManager = oSessionManagerHome.create();
                }
            }catch(Exception ex1){
                System.err.println("Couldn't create SessionManager : " + ex1.toString());
            }
        }
        return m_oSessionManager;
    }

    /**
     * Same lazy, cached lookup as getSessionManager, for the bean that stores time records.
     */
    protected ReportManager getReportManager(){
        if (m_oReportManager == null){
            try {
                ReportManagerHome oReportManagerHome = null;
                oReportManagerHome = (ReportManagerHome)EJBUtils.getHome("java:comp/env/ejb/ReportManager", ReportManagerHome.class);
                if (oReportManagerHome != null){
                    m_oReportManager = oReportManagerHome.create();
                }
            }catch(Exception ex1){
                System.err.println("Couldn't create ReportManager : " + ex1.toString());
            }
        }
        return m_oReportManager;
    }
}
