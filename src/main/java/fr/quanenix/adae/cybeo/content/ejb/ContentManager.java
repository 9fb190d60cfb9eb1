package fr.quanenix.adae.cybeo.content.ejb;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Remote interface of the content manager bean.
 */
public interface ContentManager extends EJBObject {

    /**
     * Remote facade over content creation, deletion, structure tree queries and updates.
     */
    public DependenciesObject createDependencies(DependenciesObject dependencies) throws RemoteException;

    public ContentTypesObject createContentTypes(ContentTypesObject contenttypes) throws RemoteException;

    public boolean deleteContentTypes(long ContentTypesId) throws RemoteException;

    /**
     * sDescription, iUsertype and iLevel are forwarded as given; the returned object reflects what
     * was stored.
     */
    public ContentObjectAbs createContent(ContentObjectAbs oContentAbs, String sDescription, long lParentid, long lUserid, int iUsertype, int iLevel) throws RemoteException;

    /**
     * Takes the content type as well as the id, since aggregations and objects are held
     * separately.
     */
    public boolean deleteContent(long lContentid, int iContenttype, long lParentid, long lUserid, int iUsertype) throws RemoteException;

    /**
     * Can raise FinderException when no content matches the id.
     */
    public boolean deleteContent(long lSubjectId, int iSubjectType) throws FinderException, RemoteException;

    public ResourcesObject createResources(ResourcesObject resourcesObject) throws RemoteException;

    public boolean deleteResources(long resourcesId) throws RemoteException;

    //^ Removes a Structure and its SCO children from the STRUCTURE table
    public boolean deleteSCOFromStructure(long id, long parentid, long userid, int usertype) throws RemoveException, FinderException, RemoteException;

    //^ Removes a Structure and its CA children from the STRUCTURE table
    public boolean deleteCAFromStructure(Vector v, long id, long lParentid, long userid, int usertype) throws RemoveException, FinderException, RemoteException;

    //^ Returns all the id's of the children of a content
    public long[] getChildrenId(long id, long userid, int usertype) throws RemoteException;

    //^ Returns all the children of a content
    public ContentObjectAbs[] getChildren(long id, long userid, int usertype) throws RemoteException;

    //^ Returns the number of descendants in a content
    public int getAllChildrenCount(long id, long userid, int usertype) throws RemoteException;

    //^ Returns all the SCO children id's of a content
    public long[] getAllSCOChildrenId(long id, long userid, int usertype) throws RemoteException;

    //^ Returns the number of SCO descendants in a content
    public int getAllSCOChildrenCount(long id, long userid, int usertype) throws RemoteException;

    //^ Returns the number of CA descendants in a content
    public int getAllCAChildrenCount(long id, long userid, int usertype) throws RemoteException;

    //^ Returns the number of children in a content
    public int getChildrenCount(long id, long userid, int usertype) throws RemoteException;

    //^ Returns all the descendants in a content
    public StructureObject[] getChildrenStructure(long id, long userid, int usertype) throws RemoteException;

    //^ Returns all the SCO descendants in a content
    public Vector getSCOChildrenStructure(long id, long userid, int usertype) throws RemoteException;

    //^ Returns the number of SCO children in a content
    public int getSCOChildrenCount(long id, long userid, int usertype) throws RemoteException;

    //^ Returns all the CA descendants in a content
    public Vector getCAChildrenStructure(long id, long userid, int usertype) throws RemoteException;

    //^ Returns the number of CA children in a content
    public int getCAChildrenCount(long id, long userid, int usertype) throws RemoteException;

    //^ Returns all the children of a content ordered by Level
    public StructureObject[] getChildrenInOrder(long id, long userid, int usertype) throws RemoteException;

    //^ Returns all the ancestors of a node type and id specified
    public StructureObject[] getParents(long id, int type, long userid, int usertype) throws RemoteException;

    //^ Returns all the details of the ancestors in a content
    public ContentAggregationsObject[] getParentDetails(long id, int type, long userid, int usertype) throws RemoteException;

    //^ moves a content to another place in the structure tree table
    public boolean moveContent(long id, int type, long newParentid, long oldParentid, int newparentType, long userid, int usertype, int level, boolean bCheckAncestors) throws RemoteException;

    //^ Returns true if the content is a CA, false if not.
    public boolean isCA(ContentObjectAbs content) throws RemoteException;

    //^ Returns true if the structure if part of a tree; alse false
    public boolean isAncestors(long parentid, long childid, int type, long userid, int usertype) throws RemoteException;

    //^ Returns all the SCO descendants of a content with the ContentObjectsObject type
    public ContentObjectsObject[] getSCOChildren(long parentid, long userid, int usertype) throws RemoteException;

    //^ Returns all the CA descendants of a content with the ContentAggregationsObject type
    public ContentAggregationsObject[] getCAChildren(long parentid, long userid, int usertype) throws RemoteException;

    //^ Returns a CA object with the id specified in the argument
    public ContentAggregationsObject getCA(long id) throws FinderException, RemoteException;

    //^ Returns a list of CA object with the ids's specified in the argument
    public ContentAggregationsObject[] getCAs(long[] idsToSearch) throws RemoteException;

    //^ Returns a list of SCO object with the ids's specified in the argument
    public ContentObjectsObject[] getSCOs(long[] idsToSearch) throws RemoteException;

    //^ Returns a SCO object with the id specified in the argument
    public ContentObjectsObject getSCO(long id) throws FinderException, RemoteException;

    //^ Updates an existing CA object
    public boolean updateCA(ContentAggregationsObject contentaggregationsobject) throws RemoteException;

    //^ Updates an existing SCO object
    public boolean updateSCO(ContentObjectsObject contentobjectsobject) throws IOException, RemoteException;

    //^ Updates an existing Resource object
    public boolean updateResources(ResourcesObject resourcesobject) throws RemoteException;

    //^ Returns an ArrayList of all the resources associated with a SCO object
    public ArrayList getResourcesDependencyList(ContentObjectsObject contentobject) throws RemoteException;

    //^ Updates an existing ArrayList of dependencies associated with a SCO object
    public boolean setValidDependenciesFor(ContentObjectsObject contentobject, ArrayList aContentResourcesIds) throws RemoteException;

    //^ Updates an existing Dependencies object
    public boolean updateDependencies(DependenciesObject dependenciesobject) throws RemoteException;

    //^ Updates an existing ContentTypes object
    public boolean updateContentTypes(ContentTypesObject contenttypesobject) throws RemoteException;

    //^ Returns the root node on the structure tree table associated to a content
    public ContentAggregationsObject[] getRoot(StructureObject SObj, long userid, int usertype) throws RemoteException;

    //^ Returns an STRUCTURE object with the id specified in the argument
    public StructureObject getStructure(long id) throws RemoteException;

    /**
     * Counts the children of the node id for the given user or group.
     */
    public int getNumberOfChildren(long id, long userid, int usertype) throws RemoteException;

    /**
     * Persists the child ordering stored in the given structure record.
     */
    public boolean setChildOrder(StructureObject structure) throws RemoteException;

    /**
     * Copies a content under a new parent for the given user or group; the result is the newly
     * created object.
     */
    public ContentObjectAbs copyContent(long id, long newParentId, int contenttype, String sDescription, long UserID, int userType, int level, boolean copyStructureOnly) throws RemoteException;

    /**
     * Takes a raw SQL where clause, so the caller is responsible for what goes into it.
     */
    public ContentAggregationsObject[] getCAs(java.lang.String whereclause) throws RemoteException;

    /**
     * Paged variant: from and to are passed as the starting row and row count, like from and nb on
     * the finders.
     */
    public ContentAggregationsObject[] getCAs(java.lang.String whereclause, java.lang.String orderby, int from, int to) throws RemoteException;

    /**
     * Takes a raw SQL where clause, like the aggregation variant.
     */
    public ContentObjectsObject[] getSCOs(java.lang.String whereclause) throws RemoteException;

    /**
     * Lists the root aggregations under a parent visible to a user or group in a domain, narrowed
     * to one aggregation when lCaId is not 0, with an extra where clause and an ordering.
     */
    public ContentAggregationsObject[] getAllRoots(long lParentId, long lUserId, int iUserType, long lDomainId, long lCaId, java.lang.String where, java.lang.String orderby) throws RemoteException;

    /**
     * Filter and ordering are raw SQL fragments.
     */
    public ContentTypesObject[] getContentTypes(java.lang.String whereclause, java.lang.String orderby) throws RemoteException;

    /**
     * Fills and returns the given vector with the SCO descendants of lCaid.
     */
    public Vector getAllSCOs(Vector vSCOs, long lCaid, long lSubjectId, int iSubjectType) throws RemoteException;

    /**
     * Returns nothing; the results are added to the vector passed in.
     */
    public void getAllChildren(Vector vChildren, long lCaid, long lSubjectId, int iSubjectType, int iChildrenType, int iGeneration) throws RemoteException;

    /**
     * Returns a count of trainings as a long.
     */
    public long getTrainingCount() throws RemoteException;

    /**
     * Tells whether the given child is a root aggregation.
     */
    public boolean isCARoot(long lCAId, long lUserId, int iUserType) throws RemoteException;

    /**
     * Returns structure rows that match a raw where clause.
     */
    public StructureObject[] getStructures(String swhere) throws RemoteException;
    /**
     * Paged form, with from as the starting row and nb as the row count.
     */
    public StructureObject[] getStructures(String swhere, String orderBy, int from, int nb) throws RemoteException;
    /**
     * Adds every ancestor of the child to the vector passed in rather than returning a new one.
     */
    public void getAllAncestors(Vector vAncestor, long id, int type, long userid, int usertype) throws RemoteException;
    /**
     * Recomputes the level values over the whole structure table.
     */
    public void updateLevelInStructure() throws RemoteException;
    
    /**
     * Adds an intro built from the web application's default SCO file under
     * sAbsoluteWebappBaseDir to the given aggregation and returns a long identifier.
     */
    public long AddIntro(ContentAggregationsObject oCAParent, String sAbsoluteWebappBaseDir, long lCreatedBy, String sLocale, String sLabel, long lDomainId) throws RemoteException;
    /**
     * Bulk maintenance that adds an intro to free models in a domain and reports success as a
     * boolean.
     */
    public boolean maintenance_UpdateFreeModelToAddIntro(String sAbsoluteWebappBaseDir, long lCreatedBy, String sLocale, String sLabel, long lDomainId)  throws RemoteException;
}
