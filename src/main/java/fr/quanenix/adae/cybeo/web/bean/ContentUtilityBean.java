package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.jsp.PageContext;

/**
 *
 * <p>Title: ContentUtilityBean</p>
 * <p>Description: ContentUtilityBean : bean class
 *                provides a access to content management
 * </p>
 */
public class ContentUtilityBean implements Serializable {

    public final static String SESSION_OBJECT_NAME = "contentMenuBean";

    private transient ContentManager m_oContentManager = null;
    private transient ExerciseManager m_oExerciseManager = null;
    private transient TopicsManager m_oTopicsManager = null;
    private transient SessionManager m_oSessionManager = null;

    /**
     * Shared by every instance and created by the first constructor call. The null check is not
     * synchronized, so two concurrent first constructions may each create a Logger, and the last
     * one assigned wins.
     */
    private static transient Logger m_oLogger = null;

    private transient PageContext m_oPageContext = null;

    public ContentUtilityBean() {
        if (m_oLogger == null) {
            m_oLogger = new Logger(ContentUtilityBean.class);
        }
    }

    /**
     * Methode d'initialisation du bean
     *
     * @param pageContext le contexte en cour
     * @throws Exception si exception
     */
    public void initialize(PageContext pageContext) throws Exception {
        m_oPageContext = pageContext;
    }

    /**
     * Methode qui retourne la structure d'un cours en fonction de son id et d'un utilisateur
     *
     * @param id id de ContentAggregation ou SCO
     * @param subjectId id utilisateur
     * @param subjectType type utilisateur
     * @param iContentType type de contenu du CA enfant recherché
     * @return la structure d'un cours
     */
    public StructureObject[] getStructure(String id, String subjectId, String subjectType, int iContentType){

        m_oLogger.optiStart("getStructure");
        StructureObject[] oReturnStructure = null;

        // First fetches the children of the given node. Then it returns the structure of the first
        // child content aggregation whose content type equals iContentType. Only the first match
        // is used.
        StructureObject[] oStructure = getStructure(id, subjectId, subjectType);

        if(oStructure != null && oStructure.length > 0){
            for(int i=0, iSize = oStructure.length; i<iSize; i++){
                StructureObject oObjTemp = oStructure[i];

                // 1 : l'enfant est un CA
                if(oObjTemp.childtype == 1){
                    ContentAggregationsObject oCATemp = getCA(oObjTemp.childid);
                    if(oCATemp != null && oCATemp.getContentTypeId() == iContentType){
                        oReturnStructure = getStructure(String.valueOf(oCATemp.getId()), subjectId, subjectType);
                        break;
                    }
                }
            }
        }

        m_oLogger.optiEnd("getStructure");
        // Stays null when no child matches, when the node has no children, or when the lookup
        // fails.
        return oReturnStructure;
    }

    /**
     * Methode qui retourne la structure d'un cours en fonction de son id et d'un utilisateur
     *
     * @param id id de ContentAggregation ou SCO
     * @param subjectId id utilisateur
     * @param subjectType type utilisateur
     * @return la structure d'un cours
     */
    public StructureObject[] getStructure(String id, String subjectId, String subjectType){

        m_oLogger.optiStart("getStructure");
        StructureObject[] oStructure = null;

        long iId = 0;

        try{
            // A null, empty or non-numeric id becomes 0, and ids of 0 or below skip the remote
            // call, so the method returns null instead of throwing.
            iId = Long.parseLong(id);
        }
        catch(NumberFormatException nfeId){
            iId = 0;
        }

        if(iId > 0){

            try{
                m_oContentManager = getContentManager();
                if(m_oContentManager != null){

                    // 99 and 2 are the subject id and subject type used when the caller's values
                    // are missing or not numeric. getSCOChildren and getParents use the same pair,
                    // and getAllCAs passes them explicitly.
                    long iSubjectId = 99;
                    int iSubjectType = 2;
                    try{
                        iSubjectId = Long.parseLong(subjectId);
                    }
                    catch(NumberFormatException nfeSubjectId){
                        iSubjectId = 99;
                    }

                    try{
                        iSubjectType = Integer.parseInt(subjectType);
                    }
                    catch(NumberFormatException nfeSubjectType){
                        iSubjectType = 2;
                    }

                    oStructure = m_oContentManager.getChildrenInOrder(iId, iSubjectId, iSubjectType);
                }
            }
            catch(java.rmi.RemoteException re){

            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }

        m_oLogger.optiEnd("getStructure");
        return oStructure;
    }

    /**
     * Methode qui retourne la structure principale du portail
     *
     * @return la structure d'un cours
     */
    public ContentAggregationsObject getPortal(){
        // Returns the first content aggregation whose model type is 5, or the first with model
        // type 8 if there is none of type 5. Returns null if neither exists or the call fails.
        ContentAggregationsObject oPortal = null;

        try{
            m_oContentManager = getContentManager();
            if(m_oContentManager != null){
                int iModelType = 5;

                ContentAggregationsObject[] oLCA = m_oContentManager.getCAs("modeltype=" + iModelType);

                if(oLCA != null && oLCA.length > 0){
                    oPortal = oLCA[0];
                }
                else{
                    iModelType = 8;

                    oLCA = m_oContentManager.getCAs("modeltype=" + iModelType);

                    if(oLCA != null && oLCA.length > 0){
                        oPortal = oLCA[0];
                    }
                }
            }
        }
        catch(java.rmi.RemoteException re){

        }
        catch(Exception e){
            m_oLogger.error(e);
        }

        return oPortal;
    }

    /**
     * Methode qui retourne une liste de ContentAggregationsObject (CA) en fonction d'un ensemble de cléfs primaires de CA
     *
     * @param arrCAid un ensemble de clef primaire de CA
     * @return la liste des CA correspondants aux clef primaire passées en argument
     */
    public ContentAggregationsObject[] getCAs(long[] arrCAid){
        m_oLogger.optiStart("getCAs");
        ContentAggregationsObject[] oCAs = null;

        // A null or empty id array returns null without contacting the manager.
        if(arrCAid != null && arrCAid.length > 0){
            try{
                m_oContentManager = getContentManager();
                if(m_oContentManager != null){
                    oCAs = m_oContentManager.getCAs(arrCAid);
                }
            }
            catch(java.rmi.RemoteException re){
                m_oLogger.error(re);

            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }
        m_oLogger.optiEnd("getCAs");
        return oCAs;
    }

    /**
     * Methode qui retourne le CA associé à la cléf primaire passée en argument
     *
     * @param lCAId la clef primaire du CA à retourner
     * @return le CA associé à la cléf primaire passée en argument
     */
    public ContentAggregationsObject getCA(long lCAId){
        m_oLogger.optiStart("getCA");
        ContentAggregationsObject oCA = null;
        // Ids of 0 or below return null. A FinderException (no such row) and a RemoteException
        // both return null without logging.
        if(lCAId > 0){
            try{
                m_oContentManager = getContentManager();
                if(m_oContentManager != null){
                    oCA = m_oContentManager.getCA(lCAId);
                }
            }
            catch(javax.ejb.FinderException fe){

            }
            catch(java.rmi.RemoteException re){
            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }
        m_oLogger.optiEnd("getCA");
        return oCA;
    }

    /**
     * Methode qui retourne les SCO associés aux cléfs primaires passées en argument
     *
     * @param arrCAid les clefs primaires des SCO à retourner
     * @return les SCO associés aux cléfs primaires passées en argument
     */
    public ContentObjectsObject[] getSCOs(long[] arrCAid){
        m_oLogger.optiStart("getSCOs");
        ContentObjectsObject[] oCObject = null;

        if(arrCAid != null && arrCAid.length > 0){
            try{
                m_oContentManager = getContentManager();
                if(m_oContentManager != null){
                    oCObject = m_oContentManager.getSCOs(arrCAid);
                }
            }
            catch(java.rmi.RemoteException re){
                m_oLogger.error(re);
            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }
        m_oLogger.optiEnd("getSCOs");
        return oCObject;
    }

    /**
     * Methode qui retourne le SCO associé à la cléf primaire passée en argument
     *
     * @param scoid la clef primaire du SCO à retourner
     * @return le SCO associé à la cléf primaire passée en argument
     */
    public ContentObjectsObject getSCO(String scoid){
        ContentObjectsObject oCObject = null;

        if(scoid != null && scoid.length() > 0){

            // A non-numeric id is turned into 0, which the long overload rejects, so the result is
            // null.
            long lScoid = 0;
            try{
                lScoid = Long.parseLong(scoid);
            }
            catch(NumberFormatException nfeSCOId){
                lScoid = 0;
            }
            oCObject = getSCO(lScoid);
        }
        return oCObject;
    }

    /**
     * Methode qui retourne le SCO associé à la cléf primaire passée en argument
     *
     * @param scoid la clef primaire du SCO à retourner
     * @return le SCO associé à la cléf primaire passée en argument
     */
    public ContentObjectsObject getSCO(long scoid){
        m_oLogger.optiStart("getSCO");
        ContentObjectsObject oCObject = null;

        if(scoid > 0){

            try{
                m_oContentManager = getContentManager();
                if(m_oContentManager != null){
                    oCObject = m_oContentManager.getSCO(scoid);
                }
            }
            catch(javax.ejb.FinderException fe){

            }
            catch(java.rmi.RemoteException re){
            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }
        m_oLogger.optiEnd("getSCO");
        return oCObject;
    }

    /**
     * Methode qui retourne un enregistrement de la table XMLDatas associé à leur cléf primaire
     *
     * @param id cléf primaire du XMLDatas
     * @return un enregistrement de la table XMLDatas
     */
    public XmlDataObject getXMLData(long id){
        XmlDataObject oData = null;

        // Every failure returns null silently, including the catch-all Exception.
        // getTrainingModelLabels then returns null as well.
        if(id > 0){
            try{
                m_oExerciseManager = getExerciseManager();
                if(m_oExerciseManager != null){
                    oData = m_oExerciseManager.getXmlData(id);
                }
            }
            catch(java.rmi.RemoteException re){

            }
            catch(Exception e){}
        }

        return oData;
    }

    /**
     * Methode qui retourne les libellés de ses CA (ContentAggregationsObject)
     *
     * @param arrCAid la clef primaire du CA
     * @return les libellés de ses CA (ContentAggregationsObject)
     */
    public String[] getCALabels(long[] arrCAid){
        String[] sLabel = null;

        // arrCAid must not be null, because its length is read before any check. An empty array
        // returns null.
        int iLength = arrCAid.length;

        if(iLength > 0){
            sLabel = new String[iLength];

            ContentAggregationsObject[] oCAs = getCAs(arrCAid);

            if(oCAs != null && oCAs.length > 0){

                // Walks over the requested length, not the returned length, so the manager must
                // return one entry per requested id, in the same order. A shorter result array
                // throws ArrayIndexOutOfBoundsException. Ids that have no match keep a null label.
                for(int i = 0; i < iLength; i++){
                    if(oCAs[i] != null){
                        sLabel[i] = oCAs[i].label;
                    }
                }
            }
        }

        return sLabel;
    }

    /**
     * Methode qui retourne le libellé du CA (ContentAggregationsObject)
     *
     * @param caid clef primaire du CA
     * @return le libellé du CA
     */
    public String getCALabel(String caid){
        String sLabel = null;

        if(caid != null && caid.length() > 0){

            long lCAId = 0;
            try{
                lCAId = Long.parseLong(caid);
            }
            catch(NumberFormatException nfeCAId){
                lCAId = 0;
            }

            ContentAggregationsObject oCA = getCA(lCAId);

            if(oCA != null){
                sLabel = oCA.getLabel();
            }
        }
        return sLabel;
    }

    /**
     * Methode qui retourne les libellés du Sco
     *
     * @param arrCAid la clef primaire du SCO
     * @return les libellés du Sco
     */
    public String[] getSCOLabels(long[] arrCAid){
        String[] sLabel = null;

        // Same rules as getCALabels: arrCAid must be non-null, and the SCO array must be at least
        // as long as the id array.
        int iLength = arrCAid.length;

        if(iLength > 0){
            sLabel = new String[iLength];

            ContentObjectsObject[] oSCOs = getSCOs(arrCAid);

            if(oSCOs != null && oSCOs.length > 0){

                // Index i of the result is taken as the label for arrCAid[i], so the order of
                // getSCOs must match the order of the ids.
                for(int i = 0; i < iLength; i++){
                    if(oSCOs[i] != null){
                        sLabel[i] = oSCOs[i].label;
                    }
                }
            }
        }

        return sLabel;
    }

    /**
     * Methode qui retourne le libellés du Sco
     *
     * @param scoid la clef primaire du SCO
     * @return le libellés du Sco
     */
    public String getSCOLabel(String scoid){
        String sLabel = null;

        if(scoid != null && scoid.length() > 0){

            long lSCOId = 0;
            try{
                lSCOId = Long.parseLong(scoid);
            }
            catch(NumberFormatException nfeSCOId){
                lSCOId = 0;
            }

            ContentObjectsObject oSCO = getSCO(lSCOId);

            if(oSCO != null){
                sLabel = oSCO.getLabel();
            }
        }
        return sLabel;
    }

    /**
     * Methode qui retourne une portion d'Xml associé à un SCO
     *
     * @param xmlData la chaine d'Xml
     * @param sStartTag la balise de début d'Xml
     * @param sEndTag la balise de fin d'Xml
     * @return une portion d'Xml associé à un SCO
     */
    public String getSCOElement(String xmlData, String sStartTag, String sEndTag){
        // Takes the text between the first sStartTag and the first sEndTag. Example: for
        // "<a>x</a>" with tags "<a>" and "</a>", the start index 0 becomes 3, the end index is 4,
        // and the result is "x". xmlData must not be null. If the end tag appears before the end
        // of the start tag, substring throws StringIndexOutOfBoundsException.
        String sElement = null;

        int iStartPosition = -1;
        int iEndPosition = -1;

        //Recherche l'index de début de la balise
        iStartPosition = xmlData.indexOf(sStartTag);
        //Recherche l'index de fin de la balise
        iEndPosition = xmlData.indexOf(sEndTag);

        //Vérifie qu'on a bien trouvé une balise de début et une de fin
        if(iStartPosition != -1 && iEndPosition != -1){
            //Ajoute à la position de début la taille de la balise de début pour positionner l'index au début de la valeur
            iStartPosition += sStartTag.length();

            //Récupère la valeur contenu entre les balises
            sElement = xmlData.substring(iStartPosition, iEndPosition);
        }

        return sElement;
    }

    /**
     * Methode qui retourne le nombre de SCO enfants d'un CA
     *
     * @param caId la clef primaire du CA
     * @param subjectId la clef primaire du sujet
     * @param subjectType le type du sujet
     * @return le nombre de SCO enfants du CA
     */
    public long getCountSCOChildren(String caId, String subjectId, String subjectType){
        // Returns 0 both when there are no children and when the lookup failed, because
        // getSCOChildren returns null in both cases.
        long count = 0;
        ContentObjectsObject[] oSCO = null;

        try{
            oSCO = getSCOChildren(caId, subjectId, subjectType);
            if(oSCO != null){
                count = oSCO.length;
            }
        }
        catch(Exception ex){
            m_oLogger.error("Error in getCountSCOChildren()", ex);
        }
        return count;
    }

    /**
     * Methode qui retourne une liste de SCO contenu dans un CA
     *
     * @param strCAId la clef primaire du CA
     * @param subjectId la clef primaire du sujet
     * @param subjectType le type du sujet
     * @return une liste de SCO contenu dans un CA
     */
    public ContentObjectsObject[] getSCOChildren(String strCAId, String subjectId, String subjectType){
        ContentObjectsObject[] oSCO = null;

        if(strCAId != null && strCAId.length() > 0){

            // A non-numeric CA id is still sent to the manager as 0. Unlike getStructure, no
            // positive-id check is made here.
            long lCAId = 0;
            try{
                lCAId = Long.parseLong(strCAId);
            }
            catch(NumberFormatException nfeCAId){
                lCAId = 0;
            }

            try{
                m_oContentManager = getContentManager();
                if(m_oContentManager != null){
                    long lSubjectId = 99;
                    int iSubjectType = 2;

                    try{
                        lSubjectId = Long.parseLong(subjectId);
                    }
                    catch(NumberFormatException nfeSubjectId){
                        lSubjectId = 99;
                    }

                    try{
                        iSubjectType = Integer.parseInt(subjectType);
                    }
                    catch(NumberFormatException nfeSubjectType){
                        iSubjectType = 2;
                    }

                    oSCO = m_oContentManager.getSCOChildren(lCAId, lSubjectId, iSubjectType);
                }
            }
            catch(java.rmi.RemoteException re){

            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }

        return oSCO;
    }

    /**
     * Methode qui retourne une liste de CA et d'un SCO en fonction de deux cléfs primaires
     *
     * @param contentaggregationid la cléf primaire d'un CA
     * @param objectid la cléf primaire d'un SCO
     * @param coltype le type de l'objet enfant
     * @return une liste de CA et d'un SCO
     */
    public Vector getAllCAs(String contentaggregationid, String objectid, String coltype){
        m_oLogger.optiStart("getAllCAs");
        // Returns the chain of content aggregations from the root lCAid down to the direct parent
        // of objectid. The root comes first and the direct parent comes last. The result is empty,
        // never null, when nothing is found.
        Vector vCAs = new Vector();

        int iColType = 2;

        if(contentaggregationid != null && contentaggregationid.length() > 0){

            long lCAid = 0;
            try{
                lCAid = Long.parseLong(contentaggregationid);
            }
            catch(NumberFormatException nfeCAId){
                lCAid = 0;
            }
            // Without both an object id and a column type, only the CA itself is returned, if it
            // exists.
            if(objectid != null && objectid.length() > 0 && coltype != null && coltype.length() > 0){
                long lid = 0;
                try{
                    lid = Long.parseLong(objectid);
                }
                catch(NumberFormatException nfeId){
                    lid = 0;
                }
                if(lCAid > 0 && lid > 0){
                    try{
                        iColType = Integer.parseInt(coltype);
                    }
                    catch(NumberFormatException nfeContentType){
                        iColType = 2;
                    }
                    // The lookup walks up from the object using coltype, which defaults to 2
                    // (SCO), and the default subject 99 of type 2. Only the first parent found,
                    // oAllCAs[0], is followed.
                    StructureObject [] oAllCAs = getParents(objectid, iColType, String.valueOf(99),String.valueOf(2));
                    ContentAggregationsObject oCATemp = null;
                    if(oAllCAs != null && oAllCAs.length > 0){
                        StructureObject oStructureObj = oAllCAs[0];
                        if(oStructureObj.caid != lCAid){
                            // Recursion adds the ancestors before the direct parent is appended,
                            // so the list ends up ordered from the root to the leaf.
                            vCAs = getAllObject(vCAs,lCAid,oStructureObj.caid,1,String.valueOf(99),String.valueOf(2));
                            oCATemp = getCA(oStructureObj.caid);
                            if(oCATemp != null)
                                vCAs.add(oCATemp);
                        }
                        else{
                            oCATemp = getCA(lCAid);
                            if(oCATemp != null)
                                vCAs.add(oCATemp);
                        }
                    }

                }

            }
            else{
                if(lCAid > 0){
                    ContentAggregationsObject oCATemp = null;
                    oCATemp = getCA(lCAid);
                    if(oCATemp != null)
                        vCAs.add(oCATemp);
                }
            }
        }

        m_oLogger.optiEnd("getAllCAs");

        return vCAs;
    }

    /**
     * Methode qui permet de trier les CA en fonction des CA de référence
     *
     * @param vCAs la liste des CA à trier
     * @param lRoot le CA de référence
     * @param lChild le CA du SCO en cours
     * @param iColType le type de l'objet enfant
     * @param subjectId la cléf primaire du sujet
     * @param subjectType le type du sujet
     * @return vCAs
     */
    private Vector getAllObject(Vector vCAs, long lRoot, long lChild, int iColType, String subjectId, String subjectType){

        // Climbs from lChild through parents of child type iColType until it reaches lRoot. Each
        // level is appended after its ancestors. If lRoot is never reached, the climb stops where
        // getParents returns nothing, and the list then starts at the topmost parent found. If the
        // parent links form a cycle that never passes through lRoot, the recursion never ends.
        m_oLogger.optiStart("getAllObject");
        if(lRoot > 0 && lChild > 0){
            StructureObject [] oAllCAs = getParents(String.valueOf(lChild), iColType, subjectId, subjectType);
            if(oAllCAs != null && oAllCAs.length > 0){
                StructureObject oStructureObj = oAllCAs[0];
                ContentAggregationsObject oCATemp = null;
                if(oStructureObj.caid != lRoot){
                    vCAs = getAllObject(vCAs,lRoot,oStructureObj.caid,iColType,subjectId, subjectType);
                    oCATemp = getCA(oStructureObj.caid);
                    if(oCATemp != null)
                        vCAs.add(oCATemp);

                }
                else{
                    // When the parent is the root itself, the root is appended, which makes it the
                    // first element of the list.
                    oCATemp = getCA(oStructureObj.caid);
                    if(oCATemp != null)
                        vCAs.add(oCATemp);
                }
            }
        }
        m_oLogger.optiEnd("getAllObject");
        return vCAs;
    }

    /**
     * Methode qui retourne les CA susceptible d'avoir comme enfant un élémént de type iChildType
     *
     * @param query la clef primaire de l'objet enfant
     * @param iChildType le type de l'objet enfant
     * @param subjectId la cléf primaire du sujet
     * @param subjectType le type du sujet
     * @return les structures parentes de l'objet
     */
    public StructureObject[] getParents(String query, int iChildType, String subjectId, String subjectType){
        // Same parsing rules as getStructure. A query that is not a positive number returns null
        // without any remote call.
        StructureObject[] oStructure = null;

        long iId = 0;

        try{
            iId = Long.parseLong(query);
        }
        catch(NumberFormatException nfeId){
            iId = 0;
        }

        if(iId > 0){

            try{
                m_oContentManager = getContentManager();
                if(m_oContentManager != null){

                    long iSubjectId = 99;
                    int iSubjectType = 2;
                    try{
                        iSubjectId = Long.parseLong(subjectId);
                    }
                    catch(NumberFormatException nfeSubjectId){
                        iSubjectId = 99;
                    }

                    try{
                        iSubjectType = Integer.parseInt(subjectType);
                    }
                    catch(NumberFormatException nfeSubjectType){
                        iSubjectType = 2;
                    }

                    oStructure = m_oContentManager.getParents(iId, iChildType, iSubjectId, iSubjectType);
                }
            }
            catch(java.rmi.RemoteException re){

            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }

        return oStructure;
    }

    /**
     * Methode qui retourne la liste de parents d'un cours
     *
     * @param scoid la cléf primaire de l'objet
     * @param subjectId la cléf primaire du sujet
     * @param subjectType le type du sujet
     * @return la liste de parents d'un cours
     */
    public ContentAggregationsObject getCAParent(String scoid, String subjectId, String subjectType){

        StructureObject[] oSObject = null;
        ContentAggregationsObject oContent = null;
        long lObjectid = 0;
        try{
            lObjectid = Long.parseLong(scoid);
        }
        catch(NumberFormatException nfeSCOid){
            lObjectid = 0;
        }
        if(lObjectid > 0){
            try{
                m_oContentManager = getContentManager();
                if(m_oContentManager != null){
                    // 2 : l'enfant est un SCO
                    oSObject = getParents(scoid,2,subjectId,subjectType);
                    if(oSObject != null){
                        try{
                            // Any failure while fetching this CA is swallowed silently, leaving
                            // the result null.
                            oContent = m_oContentManager.getCA(oSObject[0].caid);
                        }
                        catch(Exception ex){

                        }
                    }
                }
            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }

        return oContent;
    }

    /**
     * Methode qui retourne un temps en minutes en heure et minutes
     *
     * @param time la valeur de temps à retourner
     * @return un temps en minutes en heure et minutes
     */
    public long[] getHourMinute(long time){
        long [] alTime = {0,0};

        // Splits minutes into hours and minutes. Example: 135 gives {2, 15}. For negative input,
        // floor and % round in different directions, so -30 gives {-1, -30}.
        double dTime = time;

        alTime[0] = Math.round(java.lang.Math.floor(dTime / 60));

        alTime[1] = Math.round(time % 60);

        return alTime;
    }

    public String getTopics(String key, Locale locale){

        String sMessage = null;

        // Returns null for a null or empty key or a null locale. It also returns null, without
        // logging, when the remote call fails.
        if(key != null && key.length() > 0 && locale != null){
            try{
                m_oTopicsManager = getTopicsManager();

                if(m_oTopicsManager != null){
                    sMessage = m_oTopicsManager.getTopic(key, locale);
                }
            }
            catch(java.rmi.RemoteException re){
            }
            catch(Exception e){
                m_oLogger.error(e);
            }
        }

        return sMessage;
    }

    /**
     * Methode qui retourne une hashtable de libellés en fonction d'un modèle
     *
     * @param contentaggregationsid la cléf primaire du modèle
     * @return une hashtable de libellés en fonction d'un modèle
     */
    public Hashtable getTrainingModelLabels(long contentaggregationsid){

        // Returns null unless the CA exists, its model id is above 1, and the model XML parses.
        // For model type 1 the table comes back empty.
        Hashtable oModel = null;

        //On récupère le ContentAggregation
        ContentAggregationsObject oCA = getCA(contentaggregationsid);
        //On vérifie que l'ID du modèle est plus grand que 1
        if(oCA != null && oCA.getModelId() > 1){
            //On récupère l'identifiant du modèle
            long id = oCA.getModelId();
            //On récupère le type du modèle
            int modeltype = oCA.getModelType();
            //On cherche le modèle associé en fonction de l'ID du modèle
            XmlDataObject oXMLData = getXMLData(id);
            if(oXMLData == null){
                return oModel;
            }
            //On récupère les données du modèle
            String sXMLData = oXMLData.getXMLData();
            //On converti le contenu des données en tableau de byte
            byte [] oByteFile = sXMLData.getBytes();
            //On prépare l'Inputstream
            InputStream sStream = new ByteArrayInputStream(oByteFile);
            //On prépare le Reader
            Reader rInXML = new InputStreamReader(sStream);

            //On déclare l'objet Model
            fr.quanenix.adae.cybeo.exercises.model.Model oCybeoModel = null;

            //On procède au unmarshall
            try{
                // Marshal and validation errors leave the model null, so the method returns null
                // instead of throwing.
                oCybeoModel = fr.quanenix.adae.cybeo.exercises.model.Model.unmarshal(rInXML);
            }
            catch(org.exolab.castor.xml.MarshalException mfe){

            }
            catch(org.exolab.castor.xml.ValidationException mfe){

            }

            //On vérifie que l'objet n'est pas null
            if(oCybeoModel != null){
                //On initialise la Hashtable qui contiendra les libellés
                oModel = new Hashtable();

                //On effectue un traitement différent en fonction du type du modèle
                if(modeltype == ConstantsContent.MODEL_FREE){
                    //Liberté de création (pour l'instant pas de personnalisation)
                    m_oLogger.info("Free model customisation not implemented yet");
                }
                else if(modeltype == ConstantsContent.MODEL_CYBEO){
                    //On execute une boucle sur les niveaux
                    for(int i=0; i<oCybeoModel.getLevelCount(); i++){
                        //On recherche le niveau Module
                        if(oCybeoModel.getLevel(i).getName().equalsIgnoreCase("module")){
                            //On ajoute à la hashtable le libellé du niveau module
                            oModel.put("course.module", oCybeoModel.getLevel(i).getLabel());
                        }

                        //On recherche le niveau sequence
                        if(oCybeoModel.getLevel(i).getName().equalsIgnoreCase("sequence")){

                            //On ajoute à la hashtable le libellé du niveau sequence
                            oModel.put("course.level2", oCybeoModel.getLevel(i).getLabel());

                            //On ajoute au modèle de libellé les différents objets associés à la sequence
                            //Introduction
                            oModel.put("course.introduction", oCybeoModel.getLevel(i).getObject(0).getLabel());
                            //Cours
                            oModel.put("course.course", oCybeoModel.getLevel(i).getObject(1).getLabel());
                            //Quiz
                            oModel.put("course.quiz", oCybeoModel.getLevel(i).getObject(2).getLabel());
                            //Etude de cas
                            oModel.put("course.casestudy", oCybeoModel.getLevel(i).getObject(3).getLabel());
                            //Fiche memo
                            oModel.put("course.datasheet", oCybeoModel.getLevel(i).getObject(4).getLabel());
                            //En savoir plus
                            oModel.put("course.findoutmore", oCybeoModel.getLevel(i).getObject(5).getLabel());

                        }
                        //On recherche le niveau paragraphe
                        if(oCybeoModel.getLevel(i).getName().equalsIgnoreCase("paragraphe")){
                            //On ajoute à la hashtable le libellé du niveau paragraphe
                            oModel.put("course.level4", oCybeoModel.getLevel(i).getLabel());
                        }
                    }
                }
                else if(modeltype == ConstantsContent.MODEL_HIERARCHY){
                    //On execute une boucle sur les niveaux
                    for(int i=0; i<oCybeoModel.getLevelCount(); i++){
                        //On recherche le niveau Module
                        if(oCybeoModel.getLevel(i).getName().equalsIgnoreCase("module")){
                            //On ajoute à la hashtable le libellé du niveau module
                            oModel.put("course.module", oCybeoModel.getLevel(i).getLabel());
                        }
                        //On recherche le niveau phase
                        if(oCybeoModel.getLevel(i).getName().equalsIgnoreCase("phase")){
                            //On ajoute à la hashtable le libellé du niveau phase
                            oModel.put("course.phase", oCybeoModel.getLevel(i).getLabel());
                        }
                        //On recherche le niveau partie
                        if(oCybeoModel.getLevel(i).getName().equalsIgnoreCase("partie")){
                            //On ajoute à la hashtable le libellé du niveau partie
                            oModel.put("course.part", oCybeoModel.getLevel(i).getLabel());
                        }
                    }
                }
            }
        }

        return oModel;
    }

    /**
     * Unlike getStructure, failures are printed to stderr instead of the logger, and a failed
     * manager lookup shows up as a NullPointerException that is caught here. The result is null in
     * both cases.
     */
    public StructureObject[] getChildren(long id, long userid, int usertype){
       try{
            m_oContentManager = getContentManager();
            return m_oContentManager.getChildrenInOrder(id, userid, usertype);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Gets ou rebinds le proxy distant sur le manager.
     *
     * @return le proxy distant de ContentManager
     */

    protected ContentManager getContentManager() {
        // The proxy is looked up once and then reused. Every bean method assigns the result back
        // to the field, so a failed lookup leaves it null, and the next call tries the lookup
        // again.
        if (m_oContentManager == null) {
            try
            {
            ContentManagerHome oContentManagerHome = null;
                oContentManagerHome = (ContentManagerHome) EJBUtils.getHome("java:comp/env/ejb/ContentManager", ContentManagerHome.class);

                if (oContentManagerHome != null) m_oContentManager = oContentManagerHome.create();
            }
            catch (Exception ex)
            {
                // The message names SessionManager although this method creates the
                // ContentManager, so search the logs for this text when ContentManager creation
                // fails.
                m_oLogger.error("Couldn't create SessionManager : " + ex.toString());
            }
        }
        return m_oContentManager;
    }

    /**
     * Gets ou rebinds le proxy distant sur le manager.
     *
     * @return le proxy distant de TopicsManager
     */

    protected TopicsManager getTopicsManager() {
        if (m_oTopicsManager == null) {
            try
            {
            TopicsManagerHome oTopicsManagerHome = null;
                oTopicsManagerHome = (TopicsManagerHome) EJBUtils.getHome("java:comp/env/ejb/TopicsManager", TopicsManagerHome.class);

                if (oTopicsManagerHome != null) m_oTopicsManager = oTopicsManagerHome.create();
            }
            catch (Exception ex)
            {
                m_oLogger.error("Couldn't create TopicsManager : " + ex.toString());
            }
        }
        return m_oTopicsManager;
    }

    /**
     * Gets ou rebinds le proxy distant sur le manager.
     *
     * @return le proxy distant de ExerciseManager
     */
    protected ExerciseManager getExerciseManager() {
        if (m_oExerciseManager == null) {
            try
            {
                ExerciseManagerHome oExerciseManagerHome = null;
                oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("java:comp/env/ejb/ExerciseManager", ExerciseManagerHome.class);

                if (oExerciseManagerHome != null) m_oExerciseManager = oExerciseManagerHome.create();
            }
            catch (Exception ex)
            {
                m_oLogger.error("Couldn't create ExerciseManager : " + ex.toString());
            }
        }
        return m_oExerciseManager;
    }

    /**
     * Gets ou rebinds le proxy distant sur le manager.
     *
     * @return le proxy distant du SessionManager
     */
    protected SessionManager getSessionManager() {
        if (m_oSessionManager == null) {
            try
            {
                SessionManagerHome oSessionManagerHome = null;
                oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager", SessionManagerHome.class);

                if (oSessionManagerHome != null) m_oSessionManager = oSessionManagerHome.create();
            }
            catch (Exception ex)
            {
                m_oLogger.error("Couldn't create SessionManager : " + ex.toString());
            }
        }
        return m_oSessionManager;
    }

    
}
