package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ConcreteContentObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.ejb.SessionBean;
import javax.swing.tree.DefaultMutableTreeNode;

public class SessionManagerEJB implements SessionBean {

    private GroupManager m_oGroupManager = null;

    private ContentManager m_oContentManager = null;

    private ScormManager m_oScormManager = null;

    private SysparamsManager m_oSysparamsManager = null;

    private SchedulerSessionManager m_oSchedulerSessionManager = null;

    /**
     * Merges sessions given per group with sessions given per user. If either side is null or the
     * user side is empty, the other side is returned as is. If both are null, the result is null.
     */
    private Vector checkDuplicateUsers(final Vector vUserSessionsByGroup,
        final Vector vUserSessionsByUser) {
        int iGroupSize = 0;
        int iUserSize = 0;
        Vector vResult = null;
        UserSessionObject oUserSession = null;
        long[] alGroupIds = null;
        Hashtable hUserIds = null;
        Long lUserId = null;

        if (vUserSessionsByGroup != null) {
            iGroupSize = vUserSessionsByGroup.size();
            if (vUserSessionsByUser != null) {
                iUserSize = vUserSessionsByUser.size();
                if (iUserSize > 0) {
                    // One slot per group session. The id read from each session is what is passed
                    // to the group manager as the group list.
                    alGroupIds = new long[iGroupSize];
                    for (int i = 0; i < iGroupSize; i++) {
                        oUserSession = (UserSessionObject) vUserSessionsByGroup
                            .get(i);
                        alGroupIds[i] = oUserSession.getUserId();
                    }
                    try {
                        hUserIds = m_oGroupManager
                            .getAllDistinctUserIdsInGroups(alGroupIds);
                    } catch (RemoteException e) {
                        // A remote failure is treated like "no lookup result". vResult then stays
                        // null even though both inputs were present.
                        hUserIds = null;
                    }
                    if (hUserIds != null) {
                        vResult = vUserSessionsByGroup;
                        for (int i = 0; i < iUserSize; i++) {
                            oUserSession = (UserSessionObject) vUserSessionsByUser
                                .get(i);
                            lUserId = new Long(oUserSession.getUserId());
                            // Hashtable.contains tests the table's values, not its keys. A user
                            // session is appended only when its id is not among the values
                            // returned for the groups.
                            if (!hUserIds.contains(lUserId)) {
                                // This appends to the caller's group vector itself, because
                                // vResult refers to that same vector. The caller's vector grows by
                                // the kept user sessions.
                                vResult.add(oUserSession);
                            }

                        }
                    }
                } else {
                    vResult = vUserSessionsByGroup;
                }
            } else {
                vResult = vUserSessionsByGroup;
            }
        } else {
            if (vUserSessionsByUser != null) {
                vResult = vUserSessionsByUser;
            }
        }

        return vResult;
    }

    /**
     * Marks the given contents (and the SCOs below each given CA) as optional
     * or compulsory for the user.
     * 
     * @return true if every update succeeded, false otherwise.
     */
    public boolean calculatePath(Vector vCAOptional, Vector vCACompulsory,
        Vector vSCOOptional, Vector vSCOCompulsory, long lUserId, long lDomainId) {

        // The four groups are processed in order: CA optional, CA compulsory, SCO optional, SCO
        // compulsory. A content id present in two groups ends with the flag of the later group. An
        // empty or null group is skipped and counts as success.
        boolean bReturn = true;

        if ((vCAOptional != null) && (vCAOptional.size() > 0)) {
            bReturn &= calculatePath(vCAOptional, 1, 1, lUserId, lDomainId);
        }
        if ((vCACompulsory != null) && (vCACompulsory.size() > 0)) {
            bReturn &= calculatePath(vCACompulsory, 1, 0, lUserId, lDomainId);
        }
        if ((vSCOOptional != null) && (vSCOOptional.size() > 0)) {
            bReturn &= calculatePath(vSCOOptional, 2, 1, lUserId, lDomainId);
        }
        if ((vSCOCompulsory != null) && (vSCOCompulsory.size() > 0)) {
            bReturn &= calculatePath(vSCOCompulsory, 2, 0, lUserId, lDomainId);
        }

        return bReturn;
    }

    private boolean calculatePath(final Vector vContent, int iContentType,
        int iOptional, long lUserId, long lDomainId) {
        boolean bReturn = true;
        long lContentId = 0;
        Vector vChildren = null;
        ContentObjectAbs oContentObjectAbs = null;

        if ((vContent != null) && (vContent.size() > 0)) {
            try {
                for (int i = 0; i < vContent.size(); i++) {
                    lContentId = ((Long) vContent.get(i)).longValue();
                    // Type 1 content also carries its subtree. Every descendant gets the same
                    // optional flag before the content itself is updated.
                    if (iContentType == 1) { // CA aussi
                        vChildren = new Vector();
                        // The children vector is filled in place by the content manager. The
                        // numeric arguments are passed through unchanged from the other subtree
                        // walk in this class.
                        m_oContentManager.getAllChildren(vChildren, lContentId,
                            99L, 2, -1, 999999);
                        if ((vChildren != null) && (vChildren.size() > 0)) {
                            for (int j = 0; j < vChildren.size(); j++) {
                                oContentObjectAbs = (ContentObjectAbs) vChildren
                                    .elementAt(j);
                                updateOrCreateTraineesScore(lUserId,
                                    2, oContentObjectAbs
                                        .getId(), oContentObjectAbs.getType(),
                                    iOptional, -1L);
                            }
                        }
                    }
                    // A score of -1 is passed together with the optional flag.
                    updateOrCreateTraineesScore(lUserId,
                        2, lContentId, iContentType,
                        iOptional, -1L);
                }
            } catch (Exception e) {
                bReturn = false;
            }
        }

        return bReturn;
    }

    /**
     * Clears the optional flag on every trainee score row for one content. A row that was optional
     * also has its score reset to 0. This method always returns true, so its result never lowers
     * the caller's result.
     */
    private boolean reSetTraineeScoreOption(long lContentId) {
        boolean bReturn = true;
        TraineesScoreObject[] aoTrainees = null;
        TraineesScoreObject oTrainee = null;

        aoTrainees = getTraineesScores("contentid = " + lContentId);
        if ((aoTrainees != null) && (aoTrainees.length > 0)) {
            for (int i = 0; i < aoTrainees.length; i++) {
                oTrainee = aoTrainees[i];
                if (oTrainee != null) {
                    // The score is reset only when the row was optional. It must be read before
                    // the flag is cleared on the next line.
                    if (oTrainee.getContentoptional() == 1) {
                        oTrainee.setScore(0L);
                    }
                    oTrainee.setContentoptional(0);
                    updateOrCreateTraineesScore(oTrainee);
                }
            }
        }
        return bReturn;
    }

    public boolean reSetTreeTraineeScoreOption(long lContentId,
        int iContentType) {
        boolean bReturn = true;

        // Ids of 0 or below do nothing and report success.
        if (lContentId > 0) {
            reSetTraineeScoreOption(lContentId);

            // For type 1 content the reset is repeated for every descendant returned by the
            // content manager.
            if (iContentType == 1) { // CA aussi
                Vector vChildren = new Vector();
                ContentObjectAbs oContentObjectAbs = null;
                try {
                    m_oContentManager.getAllChildren(vChildren, lContentId,
                        99L, 2, -1,
                        999999);
                    if ((vChildren != null) && (vChildren.size() > 0)) {
                        for (int j = 0; j < vChildren.size(); j++) {
                            oContentObjectAbs = (ContentObjectAbs) vChildren
                                .elementAt(j);
                            bReturn &= reSetTraineeScoreOption(oContentObjectAbs
                                .getId());
                        }
                    }
                } catch (Exception e) {
                    bReturn = false;
                }
            }
        }
        return bReturn;
    }

    /**
     * Wrapper for calling incrementTree to load children only for the first
     * level
     */
    public Object incrementTree(Object oRoot, long id, long userid, long subjectid, int subjecttype, long lDomainId) {
        return incrementTree(oRoot, id, userid, subjectid, subjecttype, lDomainId,false);
    }
    
    /**
     * @param bLoadAll Request to load all children or just first level
     */
    public Object incrementTree(final Object oRoot, long id, long userid,
        long subjectid, int subjecttype, long lDomainId, boolean bLoadAll ) {
        // A null root means a new tree is built from the structure row. Otherwise the given node
        // is reused and only its children are appended.
        DefaultMutableTreeNode top = (DefaultMutableTreeNode) oRoot;
        long lScore = 0;
        long lDeadline = 0;
        int iQuizprel = 0;
        ScormObject oScormObject = null;
        TraineesScoreObject oTraineesScoreObject = null;
        ConcreteContentObject oExistingObj = null;

        try {
            if (top == null) {
                StructureObject[] aoStructureObject = null;

                aoStructureObject = m_oContentManager
                    .getStructures("childid=" + id + " and subjectid="
                        + subjectid + " and subjecttype=" + subjecttype);

                if (aoStructureObject != null) {
                    // Only the first matching structure row is used. An empty array would throw
                    // here, and the exception is logged by the outer catch.
                    StructureObject oStructure = aoStructureObject[0];

                    if (oStructure.childtype == 1) {
                        // get TraineesScore for root
                        ConcreteContentObject oObj = new ConcreteContentObject();

                        ContentAggregationsObject oContentAggregationsObject = m_oContentManager
                            .getCA(oStructure.childid);
                        oObj.setContenttypeid(oContentAggregationsObject
                            .getContentTypeId());
                        oObj.setId(oContentAggregationsObject.getId());
                        oObj.setLabel(oContentAggregationsObject.getLabel());
                        oObj.setMinimumscore(oContentAggregationsObject
                            .getMinimumscore());
                        oObj.setMinimumtime(oContentAggregationsObject
                            .getDeadline());
                        lDeadline = oContentAggregationsObject.getDeadline();
                        lScore = oContentAggregationsObject.getMinimumscore();
                        oObj.setVisible(oContentAggregationsObject.getVisible());
                        oObj.setStatus(1);
                        oTraineesScoreObject = getOrCreateTraineesScore(userid,
                            2,
                            oContentAggregationsObject.getId(),
                            1);
                        if (oTraineesScoreObject != null) {
                            oObj.setStatus(scoreToStatus(oTraineesScoreObject
                                .getScore()));
                            oObj.setOptional(oTraineesScoreObject
                                .getContentoptional());
                            // An optional root is forced to status 3 whatever its score mapped to.
                            if (oTraineesScoreObject.getContentoptional() == 1) {
                                oObj.setStatus(3);
                            }
                        }
                        // A status of 0 after scoring is raised to 1, so the root never shows as
                        // status 0.
                        if (oObj.getStatus() == 0) {
                            // cas ou les notes existaient déjà dans la base
                            // mais le user n'a pas encore fait le cours
                            oObj.setStatus(1);
                        }
                        // The SCORM values are parsed with Long.parseLong. A non-numeric stored
                        // value throws, and the whole build falls to the outer catch, which
                        // returns a partly built or null tree.
                        oScormObject = m_oScormManager.getScorm(lDomainId, id,
                            userid, "cmi.core.score.raw");
                        if (oScormObject != null) {
                            oObj.setTotalscore(Long
                                .parseLong(oScormObject.value));
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, id,
                            userid, "cybeo.core.total_time");
                        if (oScormObject != null) {
                            oObj.setTotaltimespent(Long
                                .parseLong(oScormObject.value));
                        }
                        oObj.setChildrencached(true);
                        oObj.setRule(oContentAggregationsObject.getRule());

                        int iChildren = m_oContentManager
                            .getAllSCOChildrenCount(oContentAggregationsObject
                                .getId(), subjectid, subjecttype);
                        oObj.setTotalchildren(iChildren);
                        oObj.setType(1);
                        iQuizprel = oContentAggregationsObject.getQuizprel();
                        oObj.setQuizprel(iQuizprel);
                        top = new DefaultMutableTreeNode(oObj);
                    } else {
                        oLogger
                            .fatal("cannot ask children for a sco:: this should not happen since there is a request for nothing!!!");
                    }
                }
                // else we ask a request for nothing we return null
            } else {
                // this root element already exists we inc its children
                oExistingObj = (ConcreteContentObject) top.getUserObject();
                // An existing root passes its own minimum time, minimum score and quizprel down to
                // the SCO children added below.
                lDeadline = oExistingObj.getMinimumtime();
                lScore = oExistingObj.getMinimumscore();
                oExistingObj.setChildrencached(true);
                top.setUserObject(oExistingObj);
                iQuizprel = oExistingObj.getQuizprel();
            }

            // Children are fetched and appended on every call. Calling this twice on the same node
            // adds the same children twice.
            ContentObjectAbs[] aoContentObjectAbs = m_oContentManager
                .getChildren(id, subjectid, subjecttype);

            if (aoContentObjectAbs != null) {

                ConcreteContentObject oObj = null;
                ContentAggregationsObject oCA = null;
                ContentObjectsObject oSCO = null;
                
                DefaultMutableTreeNode oDefaultMutableTreeNode = null;

                for (int i = 0; i < aoContentObjectAbs.length; i++) {
                    if (aoContentObjectAbs[i].getType() == 1) {
                        // get TraineesScore for CA
                        oCA = (ContentAggregationsObject) aoContentObjectAbs[i];
                        oObj = new ConcreteContentObject();
                        oObj.setContenttypeid(oCA.getContentTypeId());
                        oObj.setId(oCA.getId());
                        oObj.setLabel(oCA.getLabel());
                        oObj.setMinimumscore(oCA.getMinimumscore());
                        oObj.setMinimumtime(oCA.getDeadline());
                        oObj.setVisible(oCA.getVisible());
                        oTraineesScoreObject = getOrCreateTraineesScore(userid,
                            2, oCA.getId(),
                            1);
                        // With quizprel 1 the status starts at 1. A trainee score row, if present,
                        // overrides it on the next lines.
                        if (iQuizprel == 1) {
                            oObj.setStatus(1);
                        }
                        if (oTraineesScoreObject != null) {
                            oObj.setStatus(scoreToStatus(oTraineesScoreObject
                                .getScore()));
                            oObj.setOptional(oTraineesScoreObject
                                .getContentoptional());
                            if (oTraineesScoreObject.getContentoptional() == 1) {
                                oObj.setStatus(3);
                            }
                        } else {
                            // When no trainee score row exists, status is set to 1 only if the
                            // advanced condition parameter is off. Otherwise the status keeps its
                            // default.
                            if (!getSysParamAsBoolean(
                                "ACTIVATE_ADVANCED_CONDITION",
                                lDomainId,
                                "cybeo2desk")) {
                                oObj.setStatus(1);
                            }
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, oCA
                            .getId(), userid, "cmi.core.score.raw");
                        if (oScormObject != null) {
                            oObj.setTotalscore(Long
                                .parseLong(oScormObject.value));
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, oCA
                            .getId(), userid, "cybeo.core.total_time");
                        if (oScormObject != null) {
                            oObj.setTotaltimespent(Long
                                .parseLong(oScormObject.value));
                        }
                        oObj.setType(1);
                        oObj.setQuizprel(iQuizprel);
                        oObj.setChildrencached(false);
                        int iChildrenCount = m_oContentManager
                            .getAllSCOChildrenCount(oCA.getId(), subjectid,
                                subjecttype);
                        // A CA with no SCO below it is shown with status 3. Its child total is set
                        // to 1 so later score averaging has a non-zero divisor.
                        if (iChildrenCount == 0) {
                            oObj
                                .setStatus(3);
                            oObj.setTotalchildren(1);
                        }
                        
                        oDefaultMutableTreeNode = new DefaultMutableTreeNode(oObj);

                        // With bLoadAll the child CA is filled recursively before being attached,
                        // and its children are marked as cached. Without it, the CA is left marked
                        // as not cached so it can be expanded later.
                        if(bLoadAll) {
                            oDefaultMutableTreeNode = (DefaultMutableTreeNode) incrementTree(
                                    oDefaultMutableTreeNode, oCA.getId(), userid, subjectid, subjecttype,
                                    lDomainId,bLoadAll);
                        }
                        top.add(oDefaultMutableTreeNode);
                    } else {
                        // SCO child: added as a leaf node carrying its score
                        // and time data

                        oSCO = (ContentObjectsObject) aoContentObjectAbs[i];
                        oObj = new ConcreteContentObject();
                        oObj.setContenttypeid(oSCO.getContentTypeId());
                        oObj.setId(oSCO.getId());
                        oObj.setLabel(oSCO.getLabel());
                        // SCO leaves take the minimum score and time of the parent being expanded,
                        // not values of their own.
                        oObj.setMinimumscore(lScore);
                        oObj.setMinimumtime(lDeadline);
                        oTraineesScoreObject = getOrCreateTraineesScore(userid,
                            2, oSCO.getId(),
                            2);
                        if (iQuizprel == 1) {
                            oObj.setStatus(1);
                        }
                        if (oTraineesScoreObject != null) {
                            oObj.setStatus(scoreToStatus(oTraineesScoreObject
                                .getScore()));
                            oObj.setOptional(oTraineesScoreObject
                                .getContentoptional());
                            if (oTraineesScoreObject.getContentoptional() == 1) {
                                oObj.setStatus(3);
                            }
                        } else {
                            if (!getSysParamAsBoolean(
                                "ACTIVATE_ADVANCED_CONDITION",
                                lDomainId,
                                "cybeo2desk")) {
                                oObj.setStatus(1);
                            }
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, oSCO
                            .getId(), userid, "cmi.core.score.raw");
                        if (oScormObject != null) {
                            oObj.setTotalscore(Long
                                .parseLong(oScormObject.value));
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, oSCO
                            .getId(), userid, "cybeo.core.total_time");
                        if (oScormObject != null) {
                            oObj.setTotaltimespent(Long
                                .parseLong(oScormObject.value));
                        }
                        oObj.setType(2);
                        oObj.setQuizprel(iQuizprel);
                        oObj.setChildrencached(true);
                        oObj.setTotalchildren(1);
                        top.add(new DefaultMutableTreeNode(oObj));
                    }
                }

            }
        } catch (Exception e) {
            // Errors are only logged. The caller receives whatever tree was built so far, which
            // may be null for a new root.
            oLogger.error("incrementTree::", e);

        }
        return top;
    }

    /**
     * Reads a system parameter and returns true when its value is 1.
     */
    public boolean getSysParamAsBoolean(String sName, long lDomainId,
        String sApplicationName) {
        boolean boReturn = false;
        String sParam = "0";
        int iParam = 0;

        try {
            sParam = getSysParam(sName, lDomainId, sApplicationName);
        } catch (Throwable ex) {
            oLogger
                .error("Couldn't getSysParam : " + sName + "/" + sApplicationName + " : "
                    + ex.toString());
        }

        try {
            // A null string from getSysParam makes parseInt throw NumberFormatException, which is
            // handled below as 0.
            iParam = Integer.parseInt(sParam);
        } catch (NumberFormatException ex1) {
            oLogger
                .error("Couldn't convet SysParam as Integer : " + sName + "/" + sApplicationName + " : "
                    + ex1.toString());
            iParam = 0;
        }

        // Only the exact value 1 counts as true. A missing or null value, a non-number, or any
        // other number gives false.
        boReturn = iParam == 1;

        return boReturn;
    }

    /**
     * Reads a system parameter; returns null if it cannot be read.
     */
    private String getSysParam(String sName, long lDomainId,
        String sApplicationName) {
        String sSysParam = null;

        // The manager is looked up on demand. A failed lookup leaves it null, and the call below
        // then throws and is caught.
        m_oSysparamsManager = getSysparamsManager();
        try {
            sSysParam = m_oSysparamsManager.getParameter(sName, new Long(
                lDomainId), sApplicationName);
        } catch (Throwable ex) {
            sSysParam = null;
            oLogger
                .error("Couldn't getSysParam : " + sName + "/" + sApplicationName + " : "
                    + ex.toString());
        }
        return sSysParam;
    }

    protected SysparamsManager getSysparamsManager() {
        // The home lookup and create run only while no manager is cached. After one success the
        // same remote reference is reused.
        if (m_oSysparamsManager == null) {
            try {
                SysparamsManagerHome oSysparamsManagerHome = null;

                oSysparamsManagerHome = (SysparamsManagerHome) EJBUtils
                    .getHome(
                        "fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome",
                        SysparamsManagerHome.class);

                if (oSysparamsManagerHome != null) {
                    m_oSysparamsManager = oSysparamsManagerHome.create();
                }
            } catch (Exception ex) {
                oLogger
                    .error("Couldn't create SysparamsManager : " + ex.toString());
            }
        }

        return m_oSysparamsManager;
    }

    /**
     * create SchedulerSessionManager.
     */
    protected SchedulerSessionManager getSchedulerSessionManager() {
        // Created once and cached in the field. A lookup failure is logged and null is returned,
        // so it is tried again on the next call.
        if (m_oSchedulerSessionManager == null) {
            try {
                SchedulerSessionManagerHome oSchedulerSessionManagerHome = null;

                oSchedulerSessionManagerHome = (SchedulerSessionManagerHome) EJBUtils
                    .getHome(
                        "java:comp/env/ejb/SchedulerSessionManager",
                        SchedulerSessionManagerHome.class);

                if (oSchedulerSessionManagerHome != null) {
                    m_oSchedulerSessionManager = oSchedulerSessionManagerHome
                        .create();
                }
            } catch (Exception ex) {
                oLogger.error("Couldn't create SchedulerSessionManager : "
                    + ex.toString());
            }
        }

        return m_oSchedulerSessionManager;
    }

    public boolean saveFormation(final Object oRoot, long lUserId,
        long lSubjectId, int iSubjectType, long lDomainid) {
        boolean bResult = false;

        // Returns true whenever a root is given, even if every save inside the traversal failed.
        if (oRoot != null) {
            traverse(oRoot, lUserId, lSubjectId, iSubjectType, lDomainid);
            bResult = true;
        }
        return bResult;
    }

    private void traverse(final Object node, long lUserId, long lSubjectId,
        int iSubjectType, long lDomainid) {
        boolean bResult = false;
        ConcreteContentObject oCObj = null;
        DefaultMutableTreeNode oChild = null;
        long iScore = -1;
        Enumeration enumeration = null;
        // Nothing is saved for a null node or for a user id of 0 or below.
        if (node != null && lUserId > 0) {
            DefaultMutableTreeNode top = (DefaultMutableTreeNode) node;

            // Pre-order visits each parent before its children, and every node in the tree is
            // saved. Nodes with status 0 are skipped.
            enumeration = top.preorderEnumeration();
            if (enumeration != null) {
                oCObj = null;
                while (enumeration.hasMoreElements()) {
                    oChild = (DefaultMutableTreeNode) enumeration.nextElement();
                    oCObj = (ConcreteContentObject) oChild.getUserObject();

                    if (oCObj.getType() == 1) {
                        if (oCObj.getStatus() != 0) {
                            // A CA's trainee score is its total score divided by its child count.
                            // The raw total is what is written to SCORM.
                            iScore = calculateScore(oChild, lUserId);
                            try {
                                bResult = m_oScormManager.updateScorm(
                                    lDomainid, oCObj.getId(), lUserId,
                                    "cybeo.core.total_time", Long
                                        .toString(oCObj.getTotaltimespent()));
                                // The raw score is written only if the time update reported
                                // success. The trainee score row is written either way.
                                if (bResult) {
                                    bResult = m_oScormManager
                                        .updateScorm(lDomainid, oCObj.getId(),
                                            lUserId, "cmi.core.score.raw", Long
                                                .toString(oCObj
                                                    .getTotalscore()));
                                }
                                updateOrCreateTraineesScore(lUserId,
                                    2, oCObj
                                        .getId(), oCObj.getType(), 
                                    -1, iScore);
                            } catch (Exception ex) {

                            }
                        }
                    } else {

                        if (oCObj.getStatus() != 0) {
                            try {
                                // An SCO's total score is stored unchanged both in SCORM and as
                                // its trainee score.
                                iScore = oCObj.getTotalscore();
                                bResult = m_oScormManager
                                    .updateScorm(lDomainid, oCObj.getId(),
                                        lUserId, "cmi.core.score.raw", Long
                                            .toString(iScore));

                                updateOrCreateTraineesScore(lUserId,
                                    2, oCObj
                                        .getId(), oCObj.getType(), 
                                    -1, iScore);
                            } catch (Exception ex) {

                            }
                        }

                    }
                }
            }
        }
    }

    private long calculateScore(final Object node, long lUserId) {
        long iScore = -1;
        DefaultMutableTreeNode top = (DefaultMutableTreeNode) node;
        ConcreteContentObject oCObj = (ConcreteContentObject) top
            .getUserObject();

        // Integer division truncates: a total score of 250 over 3 children gives 83. A node whose
        // total children is 0 throws ArithmeticException, and traverse discards it. CA nodes with
        // no SCO children are given a total of 1 in incrementTree to avoid this.
        iScore = oCObj.getTotalscore() / oCObj.getTotalchildren();

        return iScore;
    }

    private int convertToPercent(final ConcreteContentObject oCObj) {
        int iReturnVal = -1;

        if (oCObj != null) {
            int iStatus = oCObj.getStatus();

            // Status 0 maps to -1, 1 maps to 0, 2 maps to 50, and any other status maps to 100. A
            // null object also gives -1.
            if (iStatus == 0) {
                iReturnVal = -1;
            } else if (iStatus == 1) {
                iReturnVal = 0;
            } else if (iStatus == 2) {
                iReturnVal = 50;
            } else {
                iReturnVal = 100;
            }
        }
        return iReturnVal;
    }
    
}
