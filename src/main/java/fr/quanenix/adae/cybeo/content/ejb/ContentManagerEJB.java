/*
 * Manages a tree of content aggregations (CA) and SCOs through local entity homes for
 * aggregations, content objects, content types, resources, dependencies and structure rows. Each
 * structure row links one child (childid, childtype) to a parent id (caid) for one subject
 * (subjectid, subjecttype), with a level that orders siblings. Homes are looked up on create and
 * activate and dropped on remove and passivate, and every business method needs them loaded.
 * Inserts open a level slot with insertChild before adding a row, while deletes and moves close
 * the gap with removeChild. Public mutators mark the container transaction rollback-only when they
 * fail.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.utils.ContentValidator;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/*
 * @(#)ContentManagerEJB.java
 *  
 *
 * Content manager EJB. The main content management
 * bean.
 * 
 */
public class ContentManagerEJB implements SessionBean {

	/**
	 * Set by the container; used only to call setRollbackOnly when a create, delete, move, copy or
	 * reorder fails.
	 */
	private SessionContext                    sessionContext = null;
	/**
	 * Homes fetched by loadHomes and reset to null by unloadHomes; a business method called while
	 * they are null fails with a NullPointerException on first use.
	 */
	private ContentAggregationsLocalHome      m_oContentAggregationsLocalHome;
	private DependenciesLocalHome             m_oDependenciesLocalHome;
	private ContentTypesLocalHome             m_oContentTypesLocalHome;
	private ResourcesLocalHome                m_oResourcesLocalHome;
	private ContentObjectsLocalHome           m_oContentObjectsLocalHome;
	private StructureLocalHome                m_oStructureLocalHome;
	private SecurityManagerHome               m_oSecurityManagerHome;
	/**
	 * Remote session bean created in loadHomes from its home; deleteContent uses it to remove
	 * security rules.
	 */
	private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;
	private MetaManagerHome					  m_oMetaManagerHome;
	/**
	 * Remote session bean created in loadHomes; used to delete metadata and to create LOM metadata
	 * for introductions.
	 */
	private MetaManager						  m_oMetaManager;
	private Hashtable                         m_hFormation = null;
	private static final int USER=1, GROUP=2;
	/**
	 * The logger is built from a class found by name through classLookup, so a missing class
	 * surfaces as NoClassDefFoundError during construction.
	 */
	private Logger oLogger = new Logger(classLookup("fr.quanenix.adae.cybeo.content.ejb.ContentManagerEJB"));

	public ContentManagerEJB() {
		super();
	}

	/**
	 * Creation fails with CreateException whenever loadHomes reports a missing home, so no
	 * instance starts with null homes.
	 */
	public void ejbCreate() throws CreateException {

		if (!loadHomes()) throw new CreateException("ScormManager: Unable to lookup homes");
	}

	public void ejbRemove() {

		unloadHomes();
	}

	/**
	 * Homes released in ejbPassivate are rebuilt here; the result of loadHomes is ignored, so a
	 * failed lookup is only logged.
	 */
	public void ejbActivate() {

		loadHomes();
	}

	public void ejbPassivate() {

		unloadHomes();
	}

	public void setSessionContext(SessionContext sessionContext) {

		this.sessionContext = sessionContext;
	}

	/**
	 * Looks up six local homes and two remote homes in the bean's environment naming context, then
	 * creates the two remote beans. The return value covers only the eight lookups and is computed
	 * before the create() calls, so an exception thrown by create after every lookup succeeded is
	 * logged while true is still returned.
	 */
	private boolean loadHomes() {

		boolean bResult = false;

		try {

			m_oContentAggregationsLocalHome = (ContentAggregationsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ContentAggregationsLocal", ContentAggregationsLocalHome.class);

			m_oDependenciesLocalHome        = (DependenciesLocalHome)        EJBUtils.getLocalHome("java:comp/env/ejb/DependenciesLocal",        DependenciesLocalHome.class);

			m_oContentTypesLocalHome        = (ContentTypesLocalHome)        EJBUtils.getLocalHome("java:comp/env/ejb/ContentTypesLocal",        ContentTypesLocalHome.class);

			m_oResourcesLocalHome           = (ResourcesLocalHome)           EJBUtils.getLocalHome("java:comp/env/ejb/ResourcesLocal",           ResourcesLocalHome.class);

			m_oContentObjectsLocalHome      = (ContentObjectsLocalHome)      EJBUtils.getLocalHome("java:comp/env/ejb/ContentObjectsLocal",      ContentObjectsLocalHome.class);

			m_oStructureLocalHome           = (StructureLocalHome)           EJBUtils.getLocalHome("java:comp/env/ejb/StructureLocal",           StructureLocalHome.class);			

			// These two are remote homes, obtained through getHome rather than getLocalHome.
			m_oSecurityManagerHome          = (SecurityManagerHome)          EJBUtils.getHome("java:comp/env/ejb/SecurityManager",               SecurityManagerHome.class);
			
			m_oMetaManagerHome				= (MetaManagerHome)				 EJBUtils.getHome("java:comp/env/ejb/MetaManager",					 MetaManagerHome.class);

			bResult = (m_oContentAggregationsLocalHome != null && m_oDependenciesLocalHome != null && m_oContentTypesLocalHome != null && 
					m_oResourcesLocalHome != null && m_oContentObjectsLocalHome != null && m_oStructureLocalHome != null && m_oSecurityManagerHome != null
					&& m_oMetaManagerHome!=null);

			// A remote bean is created only when its home was found, leaving the field null
			// otherwise.
			if (m_oSecurityManagerHome != null) m_oSecurityManager = m_oSecurityManagerHome.create();
			
			if(m_oMetaManagerHome != null) m_oMetaManager = m_oMetaManagerHome.create();
		} catch (Exception ex) {

			oLogger.error("ScormManager.loadHomes: Unable to lookup homes ", ex);
		}

		return bResult;
	}

	/**
	* Function unloadHomes().
	*
	* This function releases all instances of EJB Homes to which EJB is attached.
	*
	* @param none
	* @return void
	*/
	private void unloadHomes() {

		m_oContentAggregationsLocalHome = null;
		m_oDependenciesLocalHome        = null;
		m_oContentTypesLocalHome        = null;
		m_oResourcesLocalHome           = null;
		m_oContentObjectsLocalHome      = null;
		m_oStructureLocalHome           = null;
		m_oSecurityManagerHome          = null;
		m_oSecurityManager              = null;
		m_oMetaManagerHome				= null;
		m_oMetaManager					= null;
	}

	/**
	 * Validation errors are only logged; processing continues. For CONTENT_TYPES the referenced
	 * content type must exist, for SCO_TYPE the content object must exist, and any other
	 * contenttype skips that check. The resource must always exist. Returns null on any missing
	 * reference or creation error, otherwise the value object of the new dependency row.
	 */
	public DependenciesObject createDependencies(DependenciesObject dependenciesObj) {

		ContentTypesLocal  oTypesLocal   = null;
		ContentObjectsLocal oObjectLocal  = null;
		ResourcesLocal      oResourceLocal= null;
		DependenciesLocal   oDependencies = null;
		
		
		try{
			ContentValidator.validateDependencies(dependenciesObj);
		}catch (Exception ex){
			oLogger.error(ex);
		}
		
		if (dependenciesObj.contenttype == ConstantsContent.CONTENT_TYPES) {

			try {
				oTypesLocal = m_oContentTypesLocalHome.findByPrimaryKey(new Long(dependenciesObj.contentid));

				if (oTypesLocal == null) return null;
			} catch(FinderException ex) {
				oLogger.error("FindbyPrimarykey exception in ContentManagerEJB.createDependencies", ex);
				return null;
			}
		}

		if (dependenciesObj.contenttype == ConstantsContent.SCO_TYPE) {

			try {

				oObjectLocal = m_oContentObjectsLocalHome.findByPrimaryKey(new Long(dependenciesObj.contentid));

				if (oObjectLocal == null) return null;
			} catch(FinderException e) {
				return null;
			}
		}

		// Runs for every content type, after the type-specific content check.
		try {

			oResourceLocal = m_oResourcesLocalHome.findByPrimaryKey(new Long(dependenciesObj.resourceid));

			if (oResourceLocal == null) return null;
		} catch (Exception e) {
			oLogger.error("FindBySQL error in ContentManagerEJB.Resources = ", e);
			return null;
		}

		try {
				oDependencies = m_oDependenciesLocalHome.create(dependenciesObj);
		} catch (Exception e) {
			oLogger.error("CreateDependencies error in ContentManagerEJB.Resources " + e);
			return null;
		}

		// oDependencies is non-null here, since a failed create returns null in the catch block.
		return oDependencies.getValueObject();
	}
	
	/*
	 * Function deleteDependencies()
	 * To delete the Resource through ContentObjectId
	 * 
	 */
	private boolean deleteDependencies(long id, int type) throws RemoveException, FinderException {

		boolean bResult = false;
		String sWhere = "contentid=" + id + " and contenttype=" + type;
		Collection oCols = m_oDependenciesLocalHome.findBySQL(sWhere, null, 1, -1);


		if (oCols.isEmpty()) {
			bResult = true;
		} else {

			bResult = m_oDependenciesLocalHome.deleteItems(sWhere);
			}
				
		return bResult;
	}
	
	/**
	 * Delegates to the metadata bean. The catch takes every exception, including remote ones and a
	 * null bean, so the declared checked exceptions never leave this method and any failure
	 * becomes false.
	 */
	private boolean deleteMetadata(long id,int type)
			throws RemoveException, FinderException 
	{
		boolean bResult = false;
		try
		{
			m_oMetaManager.deleteMetadataByObjectId(id, type);
			bResult = true;
		}
		catch(Exception ex)
		{
			oLogger.error("Error deleting MetaData for Object : "+id);
			bResult = false;
		}
		
		oLogger.debug("MREMOND: In ContentManagerEJB:deleteMetadata");
		
		return bResult;
		
	}
	
	/*
	 * Function createContentTypes()
	 * To create the contenttype in contenttypes database
	 * 
	 */
	public ContentTypesObject createContentTypes(ContentTypesObject CTObj) {

		
		try
		{
			ContentValidator.validateContentTypes(CTObj);
		}
		catch(Exception ex)
		{ oLogger.error("Missing parameters ",ex);}
			

		
		ContentTypesLocal oContentTypes = null;
		try {
			
			oContentTypes = m_oContentTypesLocalHome.create(CTObj);
			
			
		} catch (Exception e) {

			oLogger.error("CreateContentTypesException in ContentManagerEJB. " + e);
			
		} 
		
		return (oContentTypes != null) ? oContentTypes.getValueObject() : null;
	}
	
	
	/*
	 * Function deleteContentTypes()
	 * To delete the contenttype through Id of contenttypes
	 */
	public boolean deleteContentTypes(long lContenttypeid) {
		 
		boolean bResult = false;
		
		if(!isContentTypeInSCO(lContenttypeid)) {
		
				String sWhere = "id=" + lContenttypeid;
				try{
						bResult = m_oContentTypesLocalHome.deleteItems(sWhere);
				}catch(Exception e) {
							oLogger.error("DeleteItems exception in ContentManagerEJB.deleteContentTypes ",e);
				}
		} 
		return bResult;
	}
	
	/*
	 * Function isContentTypeInSCO()
	 * To check whether ContentType is in SCO or not
	 */
	private boolean isContentTypeInSCO(long lContenttypeid) {
		
		boolean bResult = false;
		try {
				Collection oCol = m_oContentObjectsLocalHome.findBySQL("contenttypeid=" +lContenttypeid, null, 1, -1);
				bResult = (oCol.isEmpty()) ? false : true;
		}catch(FinderException ex){ bResult = false;}
		
	return bResult;
	}
	
	/*
	 * Function createContent()
	 * To create the Content(CA or SCO) in db tables,"structure" and "datastore" 
	 */
	public ContentObjectAbs createContent(ContentObjectAbs oContentAbs, String sDescription, long lParentid, long lUserid, int iUsertype, int iLevel) {

		ContentObjectAbs oResult = null;
		
		try {
				ContentValidator.validateContent(oContentAbs);

				if(oContentAbs.getType()==ConstantsContent.CA_TYPE) {

					ContentAggregationsObject CAObj = (ContentAggregationsObject) oContentAbs;
					ContentAggregationsObject oContentAggres = createContentAggregations(CAObj, lParentid, lUserid, iUsertype, sDescription, iLevel);
					
					oResult = oContentAggres;
				} else if(oContentAbs.getType()==ConstantsContent.SCO_TYPE) {

					// The check rejects only negative parent ids, so an SCO with lParentid 0
					// passes.
					if (lParentid < 0) throw new Exception("SCO must have parentid > 0");
						ContentObjectsObject COObj = (ContentObjectsObject) oContentAbs;

						ContentObjectsObject oContentObject = null;
						oContentObject = createContentObjects(COObj, lParentid, lUserid, iUsertype, sDescription, iLevel);

						oResult = oContentObject;
						oLogger.debug("MREMOND: ContentManagerEJB:CreateContent = "+COObj.getId()+"|"+COObj.getLabel()+"|"+COObj.getXmlData());
				}
		} catch (Exception e) {

			oLogger.error("ContentManagerEJB exception in createContent : " , e);
			sessionContext.setRollbackOnly();
			oResult = null;
		}

		return oResult;
	}

	/*
	 * Function createContentAggregations()
	 * To create the Content Aggregations(CA) in db tables,"structure" and "contentAggregations" 
	 */
	private ContentAggregationsObject createContentAggregations(ContentAggregationsObject CAObj, long parentid, long userid, int usertype, String desc, int level) throws CreateException {


		ContentAggregationsLocal oContentAggres = m_oContentAggregationsLocalHome.create(CAObj);
		Collection oCol = null;
		String where = "";
		try {
				where = "subjectid=" + userid + " and subjecttype=" + usertype;
				oCol = m_oStructureLocalHome.findBySQL(where, null, 1, -1);    
		} catch (Exception e) {oLogger.error("FindBySQL in ContentManagerEJB.createContentAggregations", e);}
		// oCol stays null only when the subject query threw; an empty result still keeps the
		// caller's parentid, and only a failed query sets the parent to -1.
		long lParentid = 0;
		if(oCol == null) lParentid = -1;
		else {lParentid = parentid;}

		StructureObject oStructure = new StructureObject(oContentAggres.getDomainId(), oContentAggres.getId().longValue(), ConstantsContent.CA_TYPE, desc, userid, usertype, lParentid, level);
		StructureObject oInStruc = new StructureObject();
		
		try {
			ContentValidator.validateStructure(oStructure);			
		} catch (Exception ex) {oLogger.error("validateStructure exception in ContentManagerEJB.createContentAggregations() ",ex);}
		
		try {
			
			// insertChild shifts siblings at or above the requested level up by one before the new
			// row claims that level.
			if(insertChild(lParentid,level,userid,usertype))
				oInStruc = createStructure(oStructure);
		} catch (CreateException ex) {oLogger.error("ContentManagerEJB createContentAggregations() ",ex);}
		  catch (FinderException ex) {oLogger.error("ContentManagerEJB createContentAggregations() ",ex);}

		return (oContentAggres != null) ? oContentAggres.getValueObject() : null;
		
	}

	/*
	 * Function deleteContent()
	 * To delete the Content through contentobject ,parentid,subjectid and subjecttype
	 */
	public boolean deleteContent(long lContentid, int iContenttype, long lParentid, long lUserid, int iUsertype) {

		boolean bDependencies = false, bSecurityRules = true, bResult = false, bContent = false;
		String sWhere = "contentid=" + lContentid + " and contenttype=" + iContenttype;

		StructureObject[] aParent = getParents(lContentid, iContenttype, lUserid, iUsertype);
		//security rules are only deleted when the content has a single parent
		boolean bExist = false;
		try{
			 // contentExists signals absence by throwing FinderException, which is logged here and
			 // leaves bExist false.
			 bExist = contentExists(lContentid, iContenttype);
		}catch(FinderException ex){oLogger.error(ex);}
		
		
		if(bExist) {
			if (aParent != null && aParent.length == 1) {
				try{
					// Security rules are matched with the same contentid and contenttype clause
					// built above.
					bSecurityRules = m_oSecurityManager.deleteSecurityRules(sWhere);
				}catch(RemoteException ex){ oLogger.error("DeletingSecurityRules in ContentManagerEJB.deleteContent ",ex);}
			}
			if(iContenttype==ConstantsContent.CA_TYPE) {
				try {
					bContent = deleteCA(lContentid, lParentid, lUserid, iUsertype);
					deleteMetadata(lContentid,iContenttype);
				} catch (FinderException ex) {oLogger.error("ContentManagerEJB--->deleteContent() ",ex);}
				  catch (RemoveException ex) {oLogger.error("ContentManagerEJB--->deleteContent() ",ex);}
				}

				if (iContenttype==ConstantsContent.SCO_TYPE) {
					
					try {
							bDependencies = deleteDependencies(lContentid, iContenttype);
					} catch(RemoveException ex) { oLogger.error("ContentManagerEJB--->deleteContent() ",ex); } 
					  catch(FinderException ex) { oLogger.error("ContentManagerEJB--->deleteContent() ",ex); }
					 
					  try {bContent = deleteCO(lContentid, lParentid, lUserid, iUsertype);
					  	   deleteMetadata(lContentid,iContenttype);
					  } catch(FinderException ex) { oLogger.error("ContentManagerEJB--->deleteContent() ",ex); } 
					    catch(RemoveException ex) { oLogger.error("ContentManagerEJB--->deleteContent() ",ex); }
					  
					// An SCO deletion counts as done only when both its dependency rows and its
					// structure or entity were removed.
					bContent = bContent && bDependencies;
				}

				// Either failure marks the whole transaction rollback-only, so partial deletes
				// already made in it are undone by the container.
				if (!bContent || !bSecurityRules) {sessionContext.setRollbackOnly();}
				
			}
			
			return (bContent && bSecurityRules);
	}

	/*
	 * Function deleteContent()
	 * To delete the Content through subjectid and subjecttype
	 */
	public boolean deleteContent(long lSubjectId, int iSubjectType) throws FinderException {

		StringBuffer sbWhere = new StringBuffer();
		boolean bDeleted=false;

		sbWhere.append("subjectid=").append(lSubjectId).append(" and subjecttype=").append(iSubjectType);
		
		Collection oCols = m_oStructureLocalHome.findBySQL(sbWhere.toString(), null, 1, -1);
	
		// delete each structure with given subjectid and subjecttype
		if (!oCols.isEmpty()) {
			for(Iterator oIterator = oCols.iterator(); oIterator.hasNext();) {
				StructureLocal SLocal = (StructureLocal) oIterator.next();
	
				if (SLocal != null) {
					StructureObject SObj = SLocal.getValueObject();
					// bDeleted is overwritten on each pass, so the returned value is the result of
					// the last row processed.
					bDeleted = deleteContent(SObj.childid, SObj.childtype, SObj.caid, lSubjectId, iSubjectType);
				}
			}
		}

		return bDeleted;
	}

	/*
	 * Function deleteCA()
	 * To delete the contentaggregations through parentid,subjectid,subejcttype,level and checking condition for getParents
	 */
	private boolean deleteCA(long lContentid, long lParentid, long lUserid, int iUsertype) throws RemoveException, FinderException {

		boolean bCA = false, bStructure = false;
		StructureObject[] SObj = null;
		// get the level of the contentaggregations
		int iLevel = getChildOrder(lContentid,ConstantsContent.CA_TYPE,lParentid,lUserid,iUsertype);
		boolean bReorderLevel = false;
		try{
			// removeChild returns false when the parent has no child rows for this subject, and in
			// that case nothing below is deleted.
			bReorderLevel = removeChild(lParentid,iLevel,lUserid,iUsertype);
		}catch(FinderException ex){oLogger.error(ex);}
		
		if(bReorderLevel) {

			Vector vStructure = new Vector();

			try {

				deleteCAFromStructure(vStructure,lContentid, lParentid, lUserid, iUsertype);

				if (vStructure.size() > 0) {
					SObj = new StructureObject[vStructure.size()];
					vStructure.toArray(SObj);
				}

				// bStructure is set only when deleteCAFromStructure ran without throwing, whatever
				// its boolean result.
				bStructure = true;
			} catch (Exception e) {oLogger.error("deleteCAFromStructure exception  in ContentManagerEJB.deleteContentAggregations", e);}

		if (SObj != null && SObj.length > 0) {

			for (int i = 0; i < SObj.length; i++) {

						StringBuffer sbWhere = new StringBuffer();

						sbWhere.append("childid=").append(SObj[i].childid).append(" and childtype=").append(SObj[i].childtype);

						// This query has no subject filter, so an entity still linked under any
						// subject is kept.
						Collection oCols = m_oStructureLocalHome.findBySQL(sbWhere.toString(), null, 1, -1);

						if (oCols.isEmpty()) {
							
							String sWhere = "id=" + SObj[i].childid;

							if (SObj[i].childtype == ConstantsContent.CA_TYPE) {
									
									// bCA starts from the row at index 0. If that row is skipped
									// because it is still referenced, bCA stays false and the AND
									// with later deletions keeps it false.
									if (i == 0) 
										bCA = m_oContentAggregationsLocalHome.deleteItems(sWhere);
									else 
										bCA = (m_oContentAggregationsLocalHome.deleteItems(sWhere) && bCA); 
								
							}
							if (SObj[i].childtype == ConstantsContent.SCO_TYPE) {
									if (i == 0) 
										bCA = m_oContentObjectsLocalHome.deleteItems(sWhere);
									else 
										bCA = (m_oContentObjectsLocalHome.deleteItems(sWhere) && bCA); 
								
							}
								
							// Metadata is removed only for entities actually reached by the delete
							// branch above.
							deleteMetadata(SObj[i].childid,SObj[i].childtype);
							}
						}
				}
			}
		    
		return (bCA || bStructure);

	}

	/*
	 * Function contentExists()
	 * To check whether content exists or not
	 */
	private boolean contentExists(long lContentid, int iContenttype) throws FinderException {

		boolean bResult = false;

		if (iContenttype == ConstantsContent.CA_TYPE) {
				ContentAggregationsObject CAObj = getCA(lContentid);
				bResult = true;
		}

		if (iContenttype == ConstantsContent.SCO_TYPE) {
				ContentObjectsObject COObj = getSCO(lContentid);
				bResult = true;
		}
		
	return bResult;
	}

	/*
	 * Function getChildOrder()
	 * To know the level of the child through its Id,parentid,subjectid,subjecttype
	 */
	private int getChildOrder(long lContentid, int iContenttype, long lParentid, long lUserid, int iUsertype) {

		StructureLocal oSLocal = null;
		int iLevel=0;
		String sWhere = "childid=" + lContentid + " and childtype=" + iContenttype + " and caid=" + lParentid + " and subjectid=" + lUserid + " and subjecttype=" + iUsertype;
		Collection oCols = null;

		try {
				oCols = m_oStructureLocalHome.findBySQL(sWhere, null, 1, -1);
		}catch(FinderException ex){oLogger.error("FindBySQL exception in ContentManagerEJB.getLevel "+sWhere, ex);}

		if (oCols != null &&!oCols.isEmpty()) {

			for (Iterator oIterator = oCols.iterator(); oIterator.hasNext();) {
					oSLocal = (StructureLocal) oIterator.next();
			}

			if (oSLocal != null)
				iLevel = oSLocal.getLevel();
		}

		return iLevel;
	}

	/*
	 * Function createResources()
	 * To create the Resource in db tables,"resources" 
	 */
	public ResourcesObject createResources(ResourcesObject RObj) {

		ResourcesLocal oResources = null;
		System.out.println("MREMOND: in ContentManagerEJB:createResources");
		try{
			ContentValidator.validateResources(RObj);
		}catch(Exception ex){
			oLogger.error(ex);
		}
		
		try {
				oResources = m_oResourcesLocalHome.create(RObj);
		} catch (Exception e) {oLogger.error("CreateResource exception  in ContentManagerEJB.createResources", e);}

		return (oResources != null) ? oResources.getValueObject() : null;
	}

	/*
	 * Function deleteResources()
	 * To Delete the Resource through its Id
	 */
	public boolean deleteResources(long lResourceid) {
            
		System.out.println("MREMOND: in ContentManagerEJB:deleteResources");
		boolean bResult = false;
		
		if(!isResourceInDependencies(lResourceid)){
		
				String sWhere = "id=" + lResourceid;
				try{
					bResult = m_oResourcesLocalHome.deleteItems(sWhere);
				}catch(Exception e){ oLogger.error("DeleteItems exception in ContentManagerEJB.deleteResources",e);}
		
		}
		return bResult;
	}
	
	/**
	 * A finder error counts as "not referenced", which lets deleteResources go ahead.
	 */
	private boolean isResourceInDependencies(long lResourceid) {

		boolean bResult = false;
		
		try{
				String sWhere = "resourceid="+lResourceid;
				Collection oCol = m_oDependenciesLocalHome.findBySQL(sWhere, null, 1, -1);
				bResult = (oCol.isEmpty()) ? false : true;
		}catch(FinderException ex){
				oLogger.error("Resource not in Dependencies ", ex); bResult = false;
		}
		
	return bResult;
	}	

	/*
	 * Function createContentObjects()
	 * To create the ContentObject in db tables,"structure" and "contentObjects"
	 */
	private ContentObjectsObject createContentObjects(ContentObjectsObject COObj, long parentid, long userid, int usertype, String desc, int level) throws CreateException {

		
		ContentObjectsLocal oContentObjects = m_oContentObjectsLocalHome.create(COObj);

		StructureObject oStructure = new StructureObject(oContentObjects.getDomainId(), oContentObjects.getId().longValue(), ConstantsContent.SCO_TYPE, desc, userid, usertype, parentid, level);
		StructureObject oInStruc = null;		

		try {
			ContentValidator.validateStructure(oStructure);			
		} catch (Exception ex) {oLogger.error("validateStructure exception in ContentManagerEJB.createContentObjects ",ex);}
		
		try {
			if(insertChild(parentid,level,userid,usertype))
				oInStruc = createStructure(oStructure);
		}
		catch(FinderException ex) {oLogger.error("ContentManagerEJB.createContentObjects() ",ex);}
		catch(CreateException ex) {oLogger.error("ContentManagerEJB.createContentObjects() ",ex);}
		return (oContentObjects != null) ? oContentObjects.getValueObject() : null;
	}

	/*
	 * Function deleteCO()
	 * To delete the ContentObjects through its Id,parentid,subjectid and subjecttype
	 */
	private boolean deleteCO(long id, long lParentid, long userid, int usertype) throws RemoveException, FinderException {

		boolean bCO = false, bStructure = false;
		ContentObjectsLocal oCOLocal = null, COLocal = null;
		StructureObject[] aSObj = null;
		Vector vStructure = new Vector();
		// Parents are read before any removal, so the count reflects the links as they were before
		// this call.
		aSObj = getParents(id, ConstantsContent.SCO_TYPE, userid, usertype);
		int iLevel = getChildOrder(id, ConstantsContent.SCO_TYPE, lParentid, userid, usertype);
		boolean bReorderLevel = false;
		try{
			bReorderLevel = removeChild(lParentid,iLevel,userid,usertype);
		}catch(FinderException ex){oLogger.error(ex);}
		if(bReorderLevel) {

			try {
				bStructure = deleteSCOFromStructure(id, lParentid, userid, usertype);
			}catch(Exception e){oLogger.error("deleteSCOFromStructure exception in ContentManagerEJB.deleteContentObjects", e);}

		// Entity deletion is attempted only after the structure row for this parent was removed.
		if(bStructure) {
				if (aSObj != null && aSObj.length == 1) {
					StringBuffer sbWhere = new StringBuffer();
					
					sbWhere.append("childid=").append(id).append(" and childtype=").append(ConstantsContent.SCO_TYPE);
				
					Collection oCols = m_oStructureLocalHome.findBySQL(sbWhere.toString(), null, 1, -1);
					
					if (oCols.isEmpty()) {
						String sWhere = "id=" + id;
						bCO = m_oContentObjectsLocalHome.deleteItems(sWhere);
					}
				}
			}
		
		}
		return (bCO || bStructure);
	}

	/*
	 * Function createStructure()
	 * To create the Structure ContentObject in db tables,"structure".
	 */
	private StructureObject createStructure(StructureObject SObj) throws CreateException {

		StructureLocal oStructureLocal = null;
		oStructureLocal = m_oStructureLocalHome.create(SObj);
		return (oStructureLocal != null) ? oStructureLocal.getValueObject() : null;
	}

	/*
	 * Function deleteSCOFromStructure()
	 * To delete the SCO from structure
	 */
	public boolean deleteSCOFromStructure(long id, long parentid, long userid, int usertype) throws RemoveException, FinderException {

		boolean bResult = false;
		String sWhere = "childid=" + id + " and childtype=" + ConstantsContent.SCO_TYPE + " and caid=" + parentid + " and subjectid=" + userid + " and subjecttype=" + usertype;
		bResult = m_oStructureLocalHome.deleteItems(sWhere);
		return bResult;
	}
	
	/*
	 * Function deleteCAFromStructure()
	 * To delete the CA from structure
	 */
	public boolean deleteCAFromStructure(Vector v,long id, long lParentid, long userid, int usertype) throws RemoveException, FinderException {

		boolean bResult = false;
		String sWhere = null;
		//get the parent of the content
		StructureObject[] aParents = getParents(id, ConstantsContent.CA_TYPE, userid, usertype);

		if(aParents!=null && aParents.length==1) {
			// For example, CA 10 under 1 holding SCO 20 and empty CA 30 ends with v holding rows
			// for 10, 20, 30 and 10 again. The second entry for 10 comes from the recursive call
			// on the same CA.
			v.add(aParents[0]);
			//get the children of the content
			StructureObject[] aChildren = null;

			try {
					aChildren = getChildrenStructure(id, userid, usertype);
			} catch (Exception e) { oLogger.error("getChildrenStructure exception in ContentManagerEJB.deleteCAFromStructure", e);}

			if (aChildren!= null && aChildren.length != 0) {

				for (int i = 0; i < aChildren.length; i++) {
					if (aChildren[i].childtype == ConstantsContent.SCO_TYPE) {
						try {
									//delete the children 
							bResult = deleteSCOFromStructure(aChildren[i].childid, id, userid, usertype);
							
							StructureObject[] aCOParents = getParents( aChildren[i].childid, ConstantsContent.SCO_TYPE, userid, usertype);
							// getParents returns null when no rows remain, which marks the SCO as
							// no longer attached for this subject.
							if(aCOParents == null)
								v.add(aChildren[i]);
						}catch(FinderException ex){bResult = false;oLogger.error(ex);}
						 catch(RemoveException ex){bResult = false;oLogger.error(ex);}
					} else {
						try {
							//delete the content aggregation
							bResult = deleteCAFromStructure(v,aChildren[i].childid, id, userid, usertype);
						}catch(RemoveException ex){bResult = false;oLogger.error(ex);}
						 catch(FinderException ex){bResult = false;oLogger.error(ex);}
					}
				}
				
				// bResult holds only the last child's result. When true, the same CA is processed
				// again; with its children gone it takes the branch that deletes its own row.
				if(bResult) {
					try {
						bResult = deleteCAFromStructure(v,id,lParentid,userid,usertype);
					}catch(RemoveException ex){bResult = false;oLogger.error(ex);}
					 catch(FinderException ex){bResult = false;oLogger.error(ex);}
				}
			} else {
					//delete the content aggregation from structure
				sWhere = "childid=" + id + " and childtype=" + ConstantsContent.CA_TYPE + " and caid=" + lParentid + " and subjectid=" + userid + " and subjecttype=" + usertype;
				bResult = m_oStructureLocalHome.deleteItems(sWhere);
			}
		} else {
				//delete the content aggregation from structure
			sWhere = "childid=" + id + " and childtype=" + ConstantsContent.CA_TYPE + " and caid=" + lParentid + " and subjectid=" + userid + " and subjecttype=" + usertype;
			bResult = m_oStructureLocalHome.deleteItems(sWhere);
		}

		return bResult;
	}

	/*
	 * Function getChildrenId()
	 * To get the children Id through its id,subjectid and subjecttype
	 */
	public long[] getChildrenId(long id, long userid, int usertype) {

		Collection oCollection = getChildrenStructureLocal(id, userid, usertype);    
		long[] oContentId = null;
		StructureLocal oStructureLocal = null;
		int iCount = 0;

		if (oCollection != null)
			if (!oCollection.isEmpty()) {

				oContentId = new long[oCollection.size()];

				for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

						oStructureLocal = (StructureLocal) oIterator.next();
						oContentId[iCount] = oStructureLocal.getChildId();
						iCount++;
				}
			}

		return oContentId;
	}

	/*
	 * Function getChildren()
	 * To get the children through its id,subjectid and subjecttype
	 */
	public ContentObjectAbs[] getChildren(long id, long userid, int usertype) {

		Collection oCollection = getChildrenStructureLocal(id, userid, usertype);
		ContentObjectAbs[] oContent = null;
		StructureLocal oStructureLocal = null;
		int iCount = 0;

		if (oCollection != null)
			if (!oCollection.isEmpty()) {

				oContent = new ContentObjectAbs[oCollection.size()];

				for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

						oStructureLocal = (StructureLocal) oIterator.next();

						if (oStructureLocal.getValueObject().childtype == ConstantsContent.CA_TYPE) {

								try {
										ContentAggregationsLocal oCALocal = m_oContentAggregationsLocalHome.findByPrimaryKey(new Long(oStructureLocal.getValueObject().childid));
										if (oCALocal != null)
											oContent[iCount] =oCALocal.getValueObject();

										iCount++;
								} catch (FinderException e) {oLogger.error("findByPrimaryKey exception in ContentManagerEJB.getChildren", e);}
								 
							} else {

								try {

										ContentObjectsLocal oCOLocal = m_oContentObjectsLocalHome.findByPrimaryKey(new Long(oStructureLocal.getValueObject().childid));

										if (oCOLocal != null)
												oContent[iCount] =oCOLocal.getValueObject();

										iCount++;
								} catch (FinderException e) {oLogger.error("findByPrimaryKey exception in ContentManagerEJB.getChildren", e);}
							}
					}
			}

		return oContent;
	}

	/*
	 * Function getChildrenStructureLocal()
	 * To get the childrenStructure local through its Id,subjectid and subjecttype
	 */
	private Collection getChildrenStructureLocal(long id, long userid, int usertype) {

		String where = "caid=" + id + " and subjectid=" + userid + " and subjecttype=" + usertype;
		Collection oCollection = null;

		try {
				oCollection =  m_oStructureLocalHome.findBySQL(where,"level", 1, -1);
		} catch (Exception e) {oLogger.error("findBySQL exception in ContentManagerEJB.getChildrenStructure", e);
						       return null;}

		return oCollection;
	}

	/*
	 * Function getAllChildrenStructureLocal()
	 * To all the children through its id.
	 */
	private Vector getAllChildrenStructureLocal(Vector vChildren, long id, long userid, int usertype) {

		Collection oCollection = null;
		StructureLocal oStructureLocal;
		oCollection = getChildrenStructureLocal(id, userid, usertype);

		if (oCollection != null)
			for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

						oStructureLocal = (StructureLocal) oIterator.next();

						if (oStructureLocal.getChildType() ==ConstantsContent.SCO_TYPE) {
							vChildren.add(oStructureLocal);
						} else {
							vChildren.add(oStructureLocal);
							getAllChildrenStructureLocal(vChildren, oStructureLocal.getChildId(), userid, usertype);
						}
				}

		return vChildren;
	}

	/*
	 * Function getAllChildrenCount()
	 * To get all the children count
	 */
	public int getAllChildrenCount(long id, long userid, int usertype) {

		Vector vChildren = new Vector();
		vChildren = getAllChildrenStructureLocal(vChildren, id, userid, usertype);

		return vChildren.size();
	}

	/*
	 * Function getAllSCOChildrenStructureLocal()
	 * To get all SCO descendants of a Content aggregation
	 */
	private Vector getAllSCOChildrenStructureLocal(Vector vChildren, long id, long userid, int usertype) {

		Collection oCollection = null;
		StructureLocal oStructureLocal;
		oCollection = getChildrenStructureLocal(id, userid, usertype);

		if (oCollection != null)
			for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

						oStructureLocal = (StructureLocal) oIterator.next();

						if (oStructureLocal.getChildType() == ConstantsContent.SCO_TYPE) {
								vChildren.add(oStructureLocal);
							} else
								getAllSCOChildrenStructureLocal(vChildren, oStructureLocal.getChildId(), userid, usertype);
				}

		return vChildren;
	}

	/*
	 * Function getAllSCOChildrenId()
	 * To get all children Id through its id,subjectid and subjectype
	 */
	public long[] getAllSCOChildrenId(long id, long userid, int usertype) {

		Vector vChildren = new Vector();
		vChildren = getAllSCOChildrenStructureLocal(vChildren, id, userid, usertype);

		long[] aAllScoIds = new long[vChildren.size()];
		StructureLocal oStructureLocal = null;

		for (int i = 0; i < vChildren.size(); i++) {

				oStructureLocal = (StructureLocal) vChildren.elementAt(i);
				aAllScoIds[i] = oStructureLocal.getChildId();
		}

		return aAllScoIds;
	}

	/*
	 * Function getAllSCOChildrenCount()
	 *  To get all SCO children Count through its id,subjectid and subjecttype
	 */
	public int getAllSCOChildrenCount(long id, long userid, int usertype) {

		Vector vChildren = new Vector();
		vChildren = getAllSCOChildrenStructureLocal(vChildren, id, userid, usertype);

		return vChildren.size();
	}

	/*
	 * Function getAllCAChildrenStructureLocal()
	 * To get content aggregation structure through its id.
	 */
	private Vector getAllCAChildrenStructureLocal(Vector vChildren, long id, long userid, int usertype) {

		Collection oCollection = null;
		StructureLocal oStructureLocal;
		oCollection = getChildrenStructureLocal(id, userid, usertype);

		if (oCollection != null)
			for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

						oStructureLocal = (StructureLocal) oIterator.next();

						if (oStructureLocal.getChildType() == ConstantsContent.CA_TYPE) {
							vChildren.add(oStructureLocal);
							getAllCAChildrenStructureLocal(vChildren, oStructureLocal.getChildId(), userid, usertype);
						}
				}

		return vChildren;
	}

	/*
	 *  Function getAllCAChildrenCount()
	 *  to get Content Aggregations Children Count through the id,subjectid and subjecttype
	 */
	public int getAllCAChildrenCount(long id, long userid, int usertype) {

		Vector vChildren = new Vector();
		vChildren = getAllCAChildrenStructureLocal(vChildren, id, userid, usertype);

		return vChildren.size();
	}

	/*
	 * Function getChildrenCount()
	 * To get children count of the content
	 */
	public int getChildrenCount(long id, long userid, int usertype) {

		int iReturn = 0;
		Collection oCollection = null;
		oCollection = getChildrenStructureLocal(id, userid, usertype);

		if (oCollection != null) iReturn = oCollection.size();

		return iReturn;
	}

	/*
	 * Function getChildrenStructure()
	 * To get children structure through its id,subjectid and subjecttype
	 */
	public StructureObject[] getChildrenStructure(long id, long userid, int usertype) {

		Collection oCollection = null;
		StructureObject[] Content = null;
		StructureLocal oStructureLocal = null;
		int iCount = 0;
		oCollection = getChildrenStructureLocal(id, userid, usertype);

		if (!oCollection.isEmpty()) {

			Content = new StructureObject[oCollection.size()];

			for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

			oStructureLocal = (StructureLocal) oIterator.next();
			Content[iCount] =oStructureLocal.getValueObject();

			iCount++;
			} 
		}
		return Content;
	}
	/*
	 * Function getSCOChildrenStructureLocal()
	 * To get the structures of the SCO children
	 */
	private Vector getSCOChildrenStructureLocal(long id, long userid, int usertype) {

		Vector vSCO = null;
		Collection oCollection = null;
		StructureLocal oStructureLocal = null;
		oCollection = getChildrenStructureLocal(id, userid, usertype);

		if (oCollection != null) {

			vSCO = new Vector();

			for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

						oStructureLocal = (StructureLocal) oIterator.next();

						if (oStructureLocal.getChildType() == ConstantsContent.SCO_TYPE)
							vSCO.add(oStructureLocal);
				}
		}

		return vSCO;
	}

	/*
	 * Function getSCOChildrenStructure()
	 * To get the structures of the SCO children
	 */
	public Vector getSCOChildrenStructure(long id, long userid, int usertype) {

		Vector vSCO = null;
		StructureObject[] oStructureObject = null;
		oStructureObject = getChildrenStructure(id, userid, usertype);

		if (oStructureObject != null) {

			vSCO = new Vector();

			for (int i = 0; i < oStructureObject.length; i++)
			
			if (oStructureObject[i].childtype == ConstantsContent.SCO_TYPE) vSCO.add(oStructureObject[i]);
			
		}

		return vSCO;
	}
	/*
	 * Function getSCOChildrenCount()
	 * to get count of the SCO children
	 */
	public int getSCOChildrenCount(long id, long userid, int usertype) {

		int iReturn = 0;
		Vector vSCO = null;
		vSCO = getSCOChildrenStructureLocal(id, userid, usertype);

		if (vSCO != null) iReturn = vSCO.size();

		return iReturn;
	}

	/*
	 * Function getCAChildrenStructureLocal()
	 * To get Structure of the children of Content Aggregations
	 */
	private Vector getCAChildrenStructureLocal(long id, long userid, int usertype) {

		Vector vCA = null;
		Collection oCollection = null;
		StructureLocal oStructureLocal = null;
		oCollection = getChildrenStructureLocal(id, userid, usertype);

		if (oCollection != null) {

			vCA = new Vector();

			for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {
						oStructureLocal = (StructureLocal) oIterator.next();

						if (oStructureLocal.getChildType() == ConstantsContent.CA_TYPE)
							vCA.add(oStructureLocal);
				}
		}

		return vCA;
	}

	/*
	 * Function getCAChildrenStructure()
	 * to get the Structure of children of Content Aggregations
	 */
	public Vector getCAChildrenStructure(long id, long userid, int usertype) {

		Vector vCA = null;
		StructureObject[] oStructureObject = null;
		oStructureObject = getChildrenStructure(id, userid, usertype);

		if (oStructureObject != null) {

			vCA = new Vector();

			for (int i = 0; i < oStructureObject.length; i++){
			
				if (oStructureObject[i].childtype == ConstantsContent.CA_TYPE) vCA.add(oStructureObject[i]);
			}
		}

		return vCA;
	}
	
	/*
	 * Function getCAChildrenCount()
	 * To get count of the children of Content Aggregations
	 */
	public int getCAChildrenCount(long id, long userid, int usertype) {

		int iReturn = 0;
		Vector vCA = null;
		vCA = getCAChildrenStructureLocal(id, userid, usertype);

		if (vCA != null) iReturn = vCA.size();

		return iReturn;
	}

	/*
	 * Function getChildrenInOrder()
	 * To get children Structure
	 */
	public StructureObject[] getChildrenInOrder(long id, long userid, int usertype) {

		StructureObject[] oStructureObject = null;
		oStructureObject = getChildrenStructure(id, userid, usertype);

		return oStructureObject;
	}

	/*
	 * Function getParents().
	 *
	 * Get the parents of a given content object.
	 *
	 * @param long id The id of the content object.
	 * @param int type The type of the content object.
	 * @param long userid The id of the user.
	 * @param int usertype The type of the group.
	 * @return StructureObject[] array of parents.
	 */
	public StructureObject[] getParents(long id, int type, long userid, int usertype) {

		Collection oCollection = null;
		StructureLocal oParent = null;
		StructureObject[] aSObj = null;
		ContentAggregationsLocal oCALocal = null;
		int iCount = 0;

		String sWhere = "childid=" + id + " and childtype=" + type + " and subjectid=" + userid + " and subjecttype=" + usertype;

		try {
				oCollection = m_oStructureLocalHome.findBySQL(sWhere, null, 1, -1);

			if (!oCollection.isEmpty()) {

				aSObj = new StructureObject[oCollection.size()];

				for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {

					oParent = (StructureLocal) oIterator.next();

					if (oParent != null) {
						aSObj[iCount] =oParent.getValueObject();
						iCount++;
					}
				}
			}
		} catch (FinderException e) {oLogger.error("findBySQL exception in ContentManagerEJB.getParents", e);}

		return aSObj;
	}

	/*
	 * Function getParentDetails().
	 *
	 * Get the parents of a given content object.
	 *
	 * @param long id The id of the content object.
	 * @param int type The type of the content object.
	 * @param long userid The id of the user.
	 * @param int usertype The type of the group.
	 * @return ContentAggregationsObject[] array of parents.
	 */
	public ContentAggregationsObject[] getParentDetails(long id,int type,long userid,int usertype) {

		StructureObject[] aSObj = null;
		ContentAggregationsLocal oCALocal = null;
		ContentAggregationsObject[] aCAObj = null;
		int iCount =0;

		aSObj = getParents(id, type, userid, usertype);
		if (aSObj != null) aCAObj = new ContentAggregationsObject[aSObj.length];

		if (aSObj != null && aSObj.length > 0) {

			for (int i = 0; i < aSObj.length; i++) {
				StructureObject oParent = aSObj[i];
				long cid = oParent.caid;
				if (oParent.childtype == ConstantsContent.CA_TYPE) {
					try{
						oCALocal = m_oContentAggregationsLocalHome.findByPrimaryKey(new Long(cid));
						aCAObj[iCount] = oCALocal.getValueObject();
						iCount++;
					}catch(FinderException e){oLogger.error("findByPrimaryKey exception in ContentManagerEJB.getParentDetails",e);}
				}
			}
		}

		return aCAObj;
	}

	/*
	 * Function moveContent
	 * To move content through its id,level,parentid,childtype,subjetid,subjecttype,check ancestors condition.
	 */
	public boolean moveContent(long id, int type, long newParentid,long oldParentid, int newparentType, long userid, int usertype,  int level,  boolean bCheckAncestors) {

		boolean bResult = false;
		
		if(newparentType == ConstantsContent.CA_TYPE) {

			if(bCheckAncestors) {
				
					if(type==ConstantsContent.CA_TYPE) {

							boolean bAncestors = true;
							bAncestors = isAncestors(newParentid, id, ConstantsContent.CA_TYPE, userid, usertype);

							// Stops before anything is modified, so a CA can never become its own
							// descendant.
							if (bAncestors) return false;
					}
				}

			boolean bReorderLevel = false;
			// to get the level of the child through its Id,childtype,old parent and old level
			int iLevel = getChildOrder(id, type, oldParentid, userid, usertype);
			try{
				// The insert runs only if removeChild reports success, which needs at least one
				// child row under the old parent.
				if(removeChild(oldParentid,iLevel,userid,usertype)){
					bReorderLevel = insertChild(newParentid,level,userid,usertype);
				
				}
			}catch(FinderException ex){oLogger.error(ex);
									   bReorderLevel = false;}

			if (bReorderLevel) {
				//To get the Structure of the child through its id,childtype,parentid and subjectid and subjecttype.
				String sWhere = "childid=" + id + " and childtype=" + type + " and caid=" + oldParentid + " and subjectid=" + userid + " and subjecttype=" + usertype;
				StructureLocal oStructureLocal = null;
				StructureObject oNewParent = null;
				StructureObject oOldParent = null;
				StructureLocal obj = null;
				Collection oCollection =null;
	
				
				//To get the structurelocal of the child
				try{
					oCollection =m_oStructureLocalHome.findBySQL(sWhere,null, 1, -1);
				}catch(Exception e){oLogger.error("findBySQL exception in ContentManagerEJB.findBySQL",e);}

				// to get the structurelocal object of the child
				if (!oCollection.isEmpty()) {
						for (Iterator oIterator = oCollection.iterator(); oIterator.hasNext();) {
									oStructureLocal = (StructureLocal) oIterator.next();
									oOldParent = oStructureLocal.getValueObject();
							}
				// To update the structure in db with new parent and level.

					oNewParent = oOldParent;
					oNewParent.caid = newParentid;
					oNewParent.level = level;
					try{
						bResult = updateStructure(oNewParent);
					}catch(FinderException ex) {
						oLogger.error("updateStructure Exception in ContentManagerEJB.moveContent ",ex);
						bResult=false;
					}
					}	
			}	
		}
		
		// Every false result, including an unsupported parent type, marks the transaction
		// rollback-only.
		if(!bResult) sessionContext.setRollbackOnly();
		
		return bResult;

	}

	/*
	 * Function isCA()
	 * To check whether it is of CA or not
	 */
	public boolean isCA(ContentObjectAbs COAbs) {
			if(COAbs instanceof ContentAggregationsObject) 
				return true;
			else {oLogger.error("Trying to attach to an SCO, ContentManagerEJB.isCA");
				  return false;
			}
			
	}

	/*
	 * Function updateStructure()
	 * To update the structure through structure object
	 */
	private boolean updateStructure(StructureObject SObj) throws FinderException {

		boolean bUpdate = false;
		StructureLocal oSLocal = null;
		
		oSLocal = m_oStructureLocalHome.findByPrimaryKey(new Long(SObj.id));
		if (oSLocal != null) bUpdate = oSLocal.setStructure(SObj);
		
		if(!bUpdate) throw new FinderException("NoSuchEntityException ; error occurred in updateStructure");

		return bUpdate;
	}

	/*
	 * Function isAncestors()
	 * To check ancestors through its Id,type,subjectid and subjecttype
	 */
	public boolean isAncestors(long parentid, long childid, int type, long userid, int usertype) {

		boolean bAncestor = false;
		StructureObject[] aSObj = null;
		aSObj = getParents(parentid, type, userid, usertype);

		if (aSObj != null && aSObj.length > 0) {

			for (int i = 0; i < aSObj.length; i++) {

				if (aSObj[i].caid == childid) bAncestor = true;
				else {
					// Parent id 1 is where the climb stops; getRootStructure, isCARoot and
					// getAllAncestors stop there too.
					if (aSObj[i].caid != 1L)
							bAncestor = isAncestors(aSObj[i].caid, childid, type, userid, usertype);
				}

				// Returns at the first branch that finds childid; otherwise the value from the
				// last branch checked is kept.
				if (bAncestor) return bAncestor;
			}
		}

		return bAncestor;
	}

	/*
	 * Function getSCOChildren()
	 * To get the SCO children through its id,subjectid and subjecttype
	 */
	public ContentObjectsObject[] getSCOChildren(long parentid, long userid, int usertype) {

		ContentObjectsObject[] aCOObj = null;
		Vector vCOObj = new Vector();
		Object[] aSObj;

		aSObj = getChildren(parentid, userid, usertype);

		if (aSObj != null && aSObj.length > 0) {

			for (int i = 0; i < aSObj.length; i++)
				if (aSObj[i] instanceof ContentObjectsObject)
						vCOObj.add(aSObj[i]);
		}

		if (vCOObj.size() > 0) {

			aCOObj = new ContentObjectsObject[vCOObj.size()];
			vCOObj.toArray(aCOObj);
		}

		return aCOObj;
	}

	/*
	 * Function getCAChildren()
	 * to get the children of Content Aggregations through its id,subjectid and subjecttype
	 */
	public ContentAggregationsObject[] getCAChildren(long parentid, long userid, int usertype) {

		ContentAggregationsObject[] aCAObj = null;
		Vector vCAObj = new Vector();
		Object[] aSObj = getChildren(parentid, userid, usertype);

		if (aSObj != null && aSObj.length > 0) {

			for (int i = 0; i < aSObj.length; i++)
				if (aSObj[i] instanceof ContentAggregationsObject)
					vCAObj.add(aSObj[i]);
		}

		if (vCAObj.size() > 0) {

			aCAObj = new ContentAggregationsObject[vCAObj.size()];
			vCAObj.toArray(aCAObj);
		}

		return aCAObj;
	}

	/*
	 * Function getCA()
	 * To get content aggregation through its Id.
	 *
	 */
	public ContentAggregationsObject getCA(long id) throws FinderException {

		ContentAggregationsLocal oCa = m_oContentAggregationsLocalHome.findByPrimaryKey(new Long(id));

		return (oCa != null) ? oCa.getValueObject() : null;
	}

	/**
	 * The result has the same length as the input, with null where an id is not found; null or
	 * empty input returns null.
	 */
	public ContentAggregationsObject[] getCAs(long[] aIds) {

		ContentAggregationsObject[] aResult = null;

		if (aIds != null && aIds.length > 0) {

			aResult = new ContentAggregationsObject[aIds.length];

			for (int i = 0; i < aIds.length; i++) {

				try {

						ContentAggregationsObject oCA = getCA(aIds[i]);
						aResult[i] = oCA;
				} catch (FinderException ex) {aResult[i] = null;}
			}
		}

		return aResult;
	}

	/**
	 * Same contract as getCAs(long[]): positions match the input ids and unknown ids give null.
	 */
	public ContentObjectsObject[] getSCOs(long[] aIds) {

		ContentObjectsObject[] aResult = null;

		if (aIds != null && aIds.length > 0) {
			aResult = new ContentObjectsObject[aIds.length];
			ContentObjectsObject oSCO = null;

			for (int i = 0; i < aIds.length; i++) {

				try {
						oSCO = getSCO(aIds[i]);
						aResult[i] = oSCO;
				} catch (FinderException ex) {aResult[i] = null;}
			}
		}

		return aResult;
	}

	public ContentObjectsObject getSCO(long lContentid) throws FinderException {

		ContentObjectsLocal oCO = m_oContentObjectsLocalHome.findByPrimaryKey(new Long(lContentid));

		return (oCO != null) ? oCO.getValueObject() : null;
	}

	/**
	 * CAObj.id selects the entity; false when it is not found, otherwise the entity setter's
	 * result.
	 */
	public boolean updateCA(ContentAggregationsObject CAObj) {

		ContentAggregationsLocal oCALocal = null;
		
		try{
			oCALocal = m_oContentAggregationsLocalHome.findByPrimaryKey(new Long(CAObj.id));
		}catch(Exception e){oLogger.error("findbyPK exeption in ContentManagerEJB.updateCA",e);}

		return (oCALocal != null) ? oCALocal.setContentAggregations(CAObj) : false;
	}
	/*
	 * Function updateSCO()
	 * To update an SCO.
	 */
	
	public boolean updateSCO(ContentObjectsObject COObj) throws IOException {

		ContentObjectsLocal oCOLocal = null;
		
		try{
			oCOLocal = m_oContentObjectsLocalHome.findByPrimaryKey(new Long(COObj.id));
		}catch(Exception e){oLogger.error("findbyPK exeption in ContentManagerEJB.updateSCO",e);}
		
		oLogger.debug("MREMOND: ContentManagerEJB:updateSCO = "+COObj.getLabel() + "|"+COObj.getXmlData());

		return (oCOLocal != null) ? oCOLocal.setContentObjects(COObj) : false;
	
	}

	/**
	 * RObj.id selects the entity; a finder error is logged and gives false.
	 */
	public boolean updateResources(ResourcesObject RObj) {
		
		ResourcesLocal oRLocal = null;
		boolean bUpdate = false;
		
		try {
				oRLocal = m_oResourcesLocalHome.findByPrimaryKey(new Long(RObj.id));
		}catch(FinderException ex){oLogger.error("FindbyPrimaryKey exception in ContentManagerEJb.updateResources",ex);}

		if(oRLocal != null) {
				System.out.println("MREMOND: ContentManagerEJB:updateResource = "+oRLocal.getId() + "|"+oRLocal.getFilename() + "|"+oRLocal.getType());
				bUpdate = oRLocal.setResources(RObj);
		}		
		return bUpdate;
	}

	/*
	 * Function getResourcesDependencyList()
	 * To get dependency list through SCO object.
	 */
	public ArrayList getResourcesDependencyList(ContentObjectsObject cObj) {
		Collection col = getDependenciesFor(cObj);
		ArrayList list = new ArrayList();
		
		Iterator iter = col.iterator();
		while(iter.hasNext()) {
				DependenciesLocal oDependenciesLocal = (DependenciesLocal) iter.next();
				list.add(String.valueOf(oDependenciesLocal.getResourceId()));
		}

		return list;
	}

	/*
	 * Function getDependenciesFor().
	 * Get the dependencies of the object.
	 * @param ContentObjectsObject the content object.
	 * @return Collection of dependencies, or null on error.
	 */
	private Collection getDependenciesFor(ContentObjectsObject cObj) {
		
		Collection oContentDependencies = null;
		String sWhere = new StringBuffer().append("contentid=").append(cObj.getId()).toString();
		
		try {

			oContentDependencies =  m_oDependenciesLocalHome.findBySQL(sWhere, null, 1, -1);
		} catch (FinderException ex) {oLogger.error("findBySQL exception in ContentManagerEJB.getDependenciesFor", ex);}
		
		return oContentDependencies;
	}

	/**
	 * First pass: each existing dependency whose resource id is absent from aContentResourcesIds
	 * is marked invalid, not deleted. Second pass: each listed id without an existing row gets a
	 * new valid SCO_TYPE dependency. For example, rows {3,5} and list ["5","7"] leave 3 invalid, 5
	 * unchanged, and create 7. Always returns true.
	 */
	public boolean setValidDependenciesFor(ContentObjectsObject cObj, ArrayList aContentResourcesIds) {
		
		DependenciesLocal oDependenciesLocal = null;
		Iterator iter = null;
		Collection col = getDependenciesFor(cObj);
		
		iter = col.iterator();
		
		while(iter.hasNext()) {

			oDependenciesLocal = (DependenciesLocal) iter.next();

			// Entries of aContentResourcesIds must be decimal strings; the comparison uses
			// String.valueOf and the second pass uses Long.parseLong.
			if(!aContentResourcesIds.contains(String.valueOf(oDependenciesLocal.getResourceId()))) {
					oDependenciesLocal.setValid(false);
			}
		}

		Iterator iterNew = aContentResourcesIds.iterator();
		 boolean boFound = false;
		 long lResourceId = -1;
		 
		while(iterNew.hasNext()) {
			boFound = false;
			lResourceId = Long.parseLong((String) iterNew.next());
			
			// col is the snapshot taken before any creation, so an id listed twice that is not
			// already present gets two new rows.
			iter = col.iterator();

			while(iter.hasNext() && !boFound) {
					oDependenciesLocal = (DependenciesLocal) iter.next();
					
					if(oDependenciesLocal.getResourceId() == lResourceId) 
						boFound = true;
			}

			if(!boFound) {
				
				DependenciesObject oDependenciesObject = new DependenciesObject(cObj.getId(),lResourceId,ConstantsContent.SCO_TYPE,cObj.getDomainId(),true);

				createDependencies(oDependenciesObject);
			}
		}
		
		return true;
		}

	/*
	 * Function updateDependencies()
	 * To update all the dependencies.
	 */
	public boolean updateDependencies(DependenciesObject DObj) {
		
		DependenciesLocal oDLocal = null;
		
		try {
				oDLocal = m_oDependenciesLocalHome.findByPrimaryKey(new Long(DObj.id));
		}catch (FinderException ex){oLogger.error("FindbyPrimaryKey exception in ContentManagerEJb.updateDependencies",ex);}
		
		return (oDLocal != null) ? oDLocal.setDependencies(DObj) : false;
	}

	/*
	 * Function updateContentTypes()
	 * To update contenttypes.
	 */
	public boolean updateContentTypes(ContentTypesObject oCTObj) {

		ContentTypesLocal oCTLocal = null;
		
		try{
			oCTLocal = m_oContentTypesLocalHome.findByPrimaryKey(new Long(oCTObj.id));
		}catch (FinderException ex){oLogger.error("FindbyPrimaryKey exception in ContentManagerEJb.updateContentTypes",ex);}
		
		return (oCTLocal != null) ? oCTLocal.setContentTypes(oCTObj) : false;
	}

	/*
	 * Function getRootStructure().
	 *
	 * Get root structure for the object. It can be a CA or a SCO.
	 *
	 * @param Vector vRoot vector receiving the root structures.
	 * @param long id id of the object.
	 * @param int childtype childtype is 1 if it is a CA, else it is a SCO (2).
	 * @param long userid id of the user.
	 * @param int User type user or group.
	 * @return Vector the root structures.
	 */
	private Vector getRootStructure(Vector vRoot,long id, int childtype, long userid, int usertype) {

		StructureObject[] aSObj = null;
		aSObj = getParents(id, childtype, userid, usertype);

		if (aSObj != null && aSObj.length > 0) {

			for (int i = 0; i < aSObj.length; i++) {

					if (aSObj[i].caid == 1L) {
						vRoot.add(aSObj[i]);
					} else
						getRootStructure(vRoot,aSObj[i].caid, ConstantsContent.CA_TYPE, userid, usertype);
			}
		}

	return vRoot;
	}

	private Vector getRootStructure(long id, int childtype, long userid, int usertype) {

		Vector vRootId = new Vector();
		return getRootStructure(vRootId,id,childtype,userid,usertype);
	}

	/**
	 * Turns root rows into CA value objects by their childid. Returns null when no root is found;
	 * failed lookups leave trailing nulls.
	 */
	public ContentAggregationsObject[] getRoot(StructureObject SObj,long userid,int usertype) {

		Vector vRoot = null;
		ContentAggregationsObject[] aCAObj = null;
		int iCount = 0;

		vRoot = getRootStructure(SObj.childid, SObj.childtype, userid, usertype);

		if (vRoot.size() > 0) {

			aCAObj = new ContentAggregationsObject[vRoot.size()];

			for (Iterator oIterator = vRoot.iterator(); oIterator.hasNext();) {

				StructureObject oSObj = (StructureObject) oIterator.next();

				try{
					ContentAggregationsLocal oCALocal = m_oContentAggregationsLocalHome.findByPrimaryKey(new Long(oSObj.childid));

					aCAObj[iCount] = oCALocal.getValueObject();

					iCount++;
				}catch (FinderException e) {oLogger.error("FindByPrimaryKey exception in ContentManagerEJB.getRoot",e);}
			}
		}

		return aCAObj;
	}

	/*getStructure().
	 *
	 * Get the structure object.
	 *
	 * @param id id of the structure.
	 * @return StructureObject the structure, or null if not found.
	 */
	public StructureObject getStructure(long id) {

		StructureLocal oSLocal=null;
		
		try{
			oSLocal = m_oStructureLocalHome.findByPrimaryKey(new Long(id));
		}catch(FinderException ex){oLogger.error("FindByPrimaryKey exception in ContentManagerEJB.getStructure "+ex);}

		return (oSLocal != null) ? oSLocal.getValueObject() : null;
	}

	/*getNumberOfChildren().
	 *
	 * Get number of children object.
	 *
	 * @return int the children count.
	 */
	public int getNumberOfChildren(long id, long userid, int usertype) {
		return getChildrenCount(id, userid, usertype);
	}

	/*
	 * Function setChildOrder().
	 *
	 * To set children to the order.
	 * @param structureobject. 
	 * @return boolean true if the order was updated.
	 */
	public boolean setChildOrder(StructureObject SObj) {

		long lId = SObj.id;
		int iNewLevel = SObj.level;
		long lParentId = SObj.caid, lUserId = SObj.subjectid;
		int iUserType = SObj.subjecttype;

		boolean bReturn = false;

		StructureObject[] oChildren = getChildrenInOrder(lParentId, lUserId, iUserType);
		StructureObject oChild = getStructure(lId);
		
		// Requires children, an existing row and a new level no greater than the sibling count.
		if (oChildren != null && oChildren.length > 0 && oChild != null && iNewLevel <= oChildren.length) {

				bReturn = true;
				int iOldLevel = oChild.level;

			try{
				if (iOldLevel < iNewLevel) {

					for (int i = iOldLevel; i < iNewLevel; i++) {

						StructureObject oStruct = oChildren[i];
						oStruct.level--;
						bReturn &= updateStructure(oStruct);
					}
				}
				else if (iNewLevel < iOldLevel) {

					for (int i = (iNewLevel - 1); i < iOldLevel; i++) {

						StructureObject oStruct = oChildren[i];
						oStruct.level++;
						bReturn &= updateStructure(oStruct);
					}
				}
		
				// Writing SObj last overwrites the moved row, including the temporary increment it
				// gets when moving up.
				bReturn &= updateStructure(SObj);
			}catch(FinderException ex){oLogger.error("updateStructure Exception in ContentObjectsEJB.changeChildOrder ",ex);
									   bReturn = false;}
			// Any failed update marks the whole reorder for rollback, so the shifted siblings are
			// undone as well.
			if(!bReturn) sessionContext.setRollbackOnly();

		}

		return bReturn;
	}

	/*
	 * Function copyContent
	 * To copy the children Level.
	 */
	public ContentObjectAbs copyContent(long id, long newParentId, int contenttype, String sDescription, long UserID, int userType, int level, boolean copyStructureOnly) {

		ContentObjectAbs oContent = null;
		ContentObjectAbs oCAObj = null;
		boolean bCopied = false;

		if(copyStructureOnly) {

				try {
						oCAObj = (contenttype==ConstantsContent.CA_TYPE)?(ContentObjectAbs)getCA(id):(ContentObjectAbs)getSCO(id);

						if(oCAObj != null) {

								StructureObject oStructure = new StructureObject(oCAObj.getDomainId(), id, contenttype, sDescription, UserID, userType, newParentId, level);

								ContentValidator.validateStructure(oStructure);
								
								// The slot is opened before the row is created; when insertChild
								// returns false no row is created and null is returned.
								bCopied = insertChild(newParentId,level,UserID,userType);
							
								if(bCopied) {
								
										StructureObject oSObj = createStructure(oStructure);

										if (oSObj != null)
												oContent = oCAObj;
										else
												oContent = null;
								}
						}
				} catch (Exception e){ oLogger.error("ContentManagerEJB exception in copyCA : " + e );
									   oContent = null;}

		} else oContent = copyContent(id, newParentId, contenttype, sDescription, UserID, userType, level);

		if(oContent == null) sessionContext.setRollbackOnly();

		return oContent;
	}

	/**
	 * sWhere is passed unchanged to the finder and results are sorted by label. Returns null when
	 * nothing matches or the query fails.
	 */
	public ContentAggregationsObject[] getCAs(String sWhere) {

		Collection oCols = null;
		ContentAggregationsObject[] aCAObj = null;
		int iCount = 0;

		try{
			oCols = m_oContentAggregationsLocalHome.findBySQL(sWhere,"label", 1, -1);
		}catch (Exception ex) {oLogger.error("Exception in ContentManagerEJB.getCAs(sWhere) " , ex);}

		if (oCols != null)
			if(!oCols.isEmpty()) {

				aCAObj = new ContentAggregationsObject[oCols.size()];

				for (Iterator oIterator = oCols.iterator(); oIterator.hasNext();) {
					ContentAggregationsLocal CALocal = (ContentAggregationsLocal) oIterator.next();
					aCAObj[iCount] = CALocal.getValueObject();
					iCount++;
				}
			}

		return aCAObj;
	}

	/**
	 * Same as getCAs(String) with the caller's ordering and range passed through.
	 */
	public ContentAggregationsObject[] getCAs(String sWhere,String sOrderBy,int from, int to) {

		Collection oCols = null;
		ContentAggregationsObject[] aCAObj = null;
		int iCount = 0;

		try{
			oCols = m_oContentAggregationsLocalHome.findBySQL(sWhere, sOrderBy, from, to);
		}catch (Exception ex) {oLogger.error("Exception in ContentManagerEJB.getCAs " , ex);}

		if (oCols != null)
			if(!oCols.isEmpty()) {

				aCAObj = new ContentAggregationsObject[oCols.size()];
			
				for (Iterator oIterator = oCols.iterator(); oIterator.hasNext();) {
					ContentAggregationsLocal CALocal = (ContentAggregationsLocal) oIterator.next();
					aCAObj[iCount] = CALocal.getValueObject();
					iCount++;
				}
			}

		return aCAObj;
	}

	/**
	 * SCOs matching the clause, sorted by label; null when none match or the query fails.
	 */
	public ContentObjectsObject[] getSCOs(String sWhere) {
		
		Collection oCols = null;
		ContentObjectsObject[] aCOObj = null;
		int iCount = 0;
		
		try {
				oCols = m_oContentObjectsLocalHome.findBySQL(sWhere,"label", 1, -1);
		}catch (Exception ex) {oLogger.error("Exception in ContentManagerEJB.getCOs " , ex);}

		if (oCols != null)
			if(!oCols.isEmpty()) {
				aCOObj=new ContentObjectsObject[oCols.size()];

				for (Iterator oIterator = oCols.iterator(); oIterator.hasNext();) {
					ContentObjectsLocal COLocal = (ContentObjectsLocal) oIterator.next();
					aCOObj[iCount] = COLocal.getValueObject();
					iCount++;
				}
			}

		return aCOObj;
	}

	/**
	 * Frees level iLevel under the parent by shifting each sibling at or above it up by one.
	 * Levels 1,2,3 with an insert at 2 become 1,3,4. Returns true when the parent has no children;
	 * otherwise the result reflects the last sibling checked. A failed update throws
	 * FinderException through updateStructure.
	 */
	private boolean insertChild(long lNewParentId, int iLevel, long lUserid, int iUsertype) throws FinderException{
		
		boolean bResult = false;
		StructureObject[] aChildren = getChildrenStructure(lNewParentId,lUserid,iUsertype);
		if(aChildren!=null && aChildren.length>0) {
			for(int i=0;i<aChildren.length;i++) {
				if(aChildren[i].level >= iLevel) {
					aChildren[i].level++;
					bResult = updateStructure(aChildren[i]);
				}
				else bResult=true;
			}
		}else bResult=true;
		
	return bResult;
	}
	
	/**
	 * Closes the gap at iLevel by shifting each sibling above it down by one. Levels 1,2,3,4 with
	 * 2 removed become 1,2,3, and the row still at level 2 is left for the caller to delete or
	 * move. Returns false when the parent has no child rows for the subject.
	 */
	private boolean removeChild(long lOldParentId, int iLevel, long lUserid, int iUsertype) throws FinderException {
		
		boolean bResult = false;
		FinderException fe=null;
		StructureObject[] aChildren = getChildrenStructure(lOldParentId,lUserid,iUsertype);
		if(aChildren!=null && aChildren.length>0) {
			for(int i=0;i<aChildren.length;i++) {
				if(aChildren[i].level > iLevel) {
					aChildren[i].level--;
					bResult = updateStructure(aChildren[i]);
					if(!bResult)
						fe = new FinderException("NoSuchEntityFound; error occurred in removeChild");
				}
				else bResult=true;
			}
		}
		if(fe != null)
			throw fe;
		
	return bResult;
	}
	
	/**
	 * Refuses to copy into its own descendant, checking ancestors as CA regardless of type.
	 * Creates a fresh entity from the source value object through createContent, then copies each
	 * child recursively under the new id at the child's original level. A failure anywhere returns
	 * null; the copies already made stay until the public caller marks rollback.
	 */
	private ContentObjectAbs copyContent(long id, long newParentId, int type, String sDescription, long UserID, int userType, int level) {

		ContentObjectAbs oContent = null;
		ContentObjectAbs oCAObj = null;
		long lParentId = 0;

		if(isAncestors(newParentId, id, ConstantsContent.CA_TYPE,UserID,userType)) {
				oLogger.error("CA " + id + " is an ancestor of new Parent" + newParentId);
				oContent = null;
		} else {

				try {

						oCAObj = (type==ConstantsContent.CA_TYPE)?(ContentObjectAbs)getCA(id):(ContentObjectAbs)getSCO(id);
						ContentObjectAbs oContentAggres = createContent(oCAObj, sDescription, newParentId, UserID, userType, level);

						// A null from createContent makes this line throw, which the catch turns
						// into a null result.
						lParentId = oContentAggres.getId();
						oContent = oContentAggres;
				}catch (Exception e){ oLogger.error("ContentManagerEJB exception in copyContent : " + e );
									  oContent=null;}

				if (oContent != null) {

					StructureObject[] oChildren = getChildrenInOrder(id, UserID, userType);

					if (oChildren != null && oChildren.length > 0) {

							int iChildNum = oChildren.length;

							for (int i = 0; i < iChildNum; i++) {

								StructureObject oChild = oChildren[i];

							try {

									oCAObj = copyContent(oChild.childid, lParentId, oChild.childtype, oChild.childdescription, UserID, userType, oChild.level);

								// A single failed child makes the whole copy return null while the
								// loop keeps copying the remaining siblings.
								if (oCAObj == null)	oContent = null;

							} catch (Exception e) { oLogger.error("ContentManagerEJB exception in copyCA : " + e );
													oContent = null;}
							}
					}
				}
			}
		return oContent;
	}

	/**
	 * Selects structure rows under lParentId for the subject and domain, optionally limited to one
	 * CA child when lCaId is non-zero. It then loads those children as CAs through an id list,
	 * adding the caller's extra clause and ordering. Returns null when no row matches.
	 */
	public ContentAggregationsObject[] getAllRoots(long lParentId, long lUserId, int iUserType, long lDomainId, long lCaId, String where , String orderby) {

		StringBuffer sbWhere = new StringBuffer();
		ContentAggregationsObject[] aCAObj = null;

		if(lCaId == 0)
			sbWhere.append("caid=").append(lParentId).append(" and subjectid=").append(lUserId).append(" and subjecttype=").append(iUserType).append(" and domainid=").append(lDomainId);
		else
			sbWhere.append("caid=").append(lParentId).append(" and subjectid=").append(lUserId).append(" and subjecttype=").append(iUserType).append(" and domainid=").append(lDomainId).append(" and childid=").append(lCaId).append(" and childtype=").append(ConstantsContent.CA_TYPE);

		Collection oCols = null;

		try {
			oCols = m_oStructureLocalHome.findBySQL(sbWhere.toString(), null,1, -1);
		}catch(FinderException ex){oLogger.error("Record does not exist in Structure", ex);}

		sbWhere = new StringBuffer();

		if(oCols!=null && !oCols.isEmpty()) {

			sbWhere.append("id in("); 
			for(Iterator oIterator = oCols.iterator(); oIterator.hasNext();) {

				StructureLocal oSLocal = (StructureLocal) oIterator.next();
				String sChildId = Long.toString(oSLocal.getChildId());
				// Each id is quoted and followed by a comma, so children 4 and 9 give "id
				// in('4','9',".
				sbWhere.append("'").append(sChildId).append("',");
			}

			// Removes the final comma before closing the list.
			sbWhere.deleteCharAt(sbWhere.length()-1);
			sbWhere.append(")");

			// The extra clause is appended as "and " plus where directly after the closing
			// parenthesis, with no space before it.
			if(where != null && where.length()>0) 
				sbWhere.append("and ").append(where);
			
			try {
				aCAObj = getCAs(sbWhere.toString(),orderby, 1,-1);
			}catch(Exception ex){oLogger.error("Record does not exist inContentAggregations ",ex);}

		}
			return aCAObj;

	}

	/**
	 * Returns null when the home is not loaded, the query fails, or nothing matches.
	 */
	public ContentTypesObject[] getContentTypes(String sWhere, String sOrderby) {

			ContentTypesObject[] oCTObj = null;
			Collection oCols = null;
			int iCount = 0;

			if(m_oContentTypesLocalHome != null) {

				try{
					oCols = m_oContentTypesLocalHome.findBySQL(sWhere, sOrderby, 1, -1);
				}catch(FinderException ex){oLogger.error("ContentManagerEJB.getContentTypes ",ex);}

				if(oCols!=null && !oCols.isEmpty()) {

					oCTObj = new ContentTypesObject[oCols.size()];

					for(Iterator oIterator = oCols.iterator();oIterator.hasNext();) {

							ContentTypesLocal oCTLocal = (ContentTypesLocal) oIterator.next();
							oCTObj[iCount] = oCTLocal.getValueObject();
							iCount++;
					}
				}
			}

			return oCTObj;
	}


	/**
	 * Depth-first gathering of SCO value objects under lCaid for one subject into the caller's
	 * vector; CA children are walked but not added.
	 */
	public Vector getAllSCOs(Vector vSCOs , long lCaid, long lSubjectId, int iSubjectType) {

		ContentObjectAbs[] aContentAbs = null;
		try{
				aContentAbs =getChildren(lCaid,lSubjectId,iSubjectType);
		}catch(Exception ex){oLogger.error("Couldn't getAllScos in ContentManagerEJB",ex);};

		if(aContentAbs!=null && aContentAbs.length>0) {

				for(int i=0;i<aContentAbs.length;i++) {

						if(aContentAbs[i] instanceof ContentObjectsObject)
								vSCOs.add(aContentAbs[i]);
						else
							getAllSCOs(vSCOs,aContentAbs[i].getId(),lSubjectId, iSubjectType);
				}
		}

		return vSCOs;
	}

	/*
	 * Function getAllChildren(Vector, long, long, int, int, int) .
	 *
	 * Get all children of an object (SCO or CA) using a vector.
	 * The children can be fetched using a specified number of
	 * generation levels (generation).
	 *
	 * @param vChildren Vector receiving the children found.
	 * @param lCaid id of the object to process.
	 * @param lSubjectId id of the subject.
	 * @param iSubjectType type of the subject (User or group) if
	 * relevant.
	 * @param iChildrenType CA or SCO, -1 for both.
	 * @param iGeneration maximum number of generations to seek.
	 */
	public void getAllChildren(Vector vChildren, long lCaid, long lSubjectId, int iSubjectType, int iChildrenType, int iGeneration) {

		ContentObjectAbs[] aContentAbs = null;
		try{
				aContentAbs =getChildren(lCaid,lSubjectId,iSubjectType);
		}catch(Exception ex){oLogger.error("Couldn't getAllChildren in ContentManagerEJB",ex);};

		if(iGeneration > 0) {
			if(aContentAbs!=null && aContentAbs.length>0) {

					for(int i=0;i<aContentAbs.length;i++) {
							if(aContentAbs[i].getType() ==iChildrenType  || iChildrenType == -1)
								vChildren.add(aContentAbs[i]);

							if(aContentAbs[i] instanceof ContentAggregationsObject){
									getAllChildren(vChildren, aContentAbs[i].getId(), lSubjectId, iSubjectType, iChildrenType, iGeneration - 1);
							}
					}
			}
		}
	}

	/**
	 * Counts structure rows with an aggregate function over a condition that matches every row;
	 * any error gives 0.
	 */
	public long getTrainingCount() {

		long lCount = 0;
		try {
				Long LCount = m_oStructureLocalHome.getSqlFunction("id" , "count", "0=0");
				lCount = LCount.longValue();
		}catch(Exception ex){lCount = 0;}

		return lCount;
	}

	/**
	 * Only the first matching row is examined; it is a root when its parent id is 1.
	 */
	public boolean isCARoot(long lCAId, long lUserId, int iUserType) {

		boolean bReturn = false;

		StructureObject[] aoStructures = getStructures("childid=" + lCAId + " AND childtype=" + ConstantsContent.CA_TYPE + " AND subjectid=" + lUserId + " AND subjecttype=" + iUserType);

		if (aoStructures!= null && aoStructures.length>0) {
			StructureObject oStructure = aoStructures[0];

			if (oStructure !=null && oStructure.caid == 1L) bReturn = true;
		}

		return bReturn;
	}

	/**
	 * Unbounded, unordered form of the four-argument overload.
	 */
	public StructureObject[] getStructures(String sWhere) {
		return getStructures(sWhere, null, 1, -1);
	}

	/**
	 * Returns null when nothing matches or the query fails.
	 */
	public StructureObject[] getStructures(String sWhere, String sOrder, int iFrom, int iTo) {

		Collection oCols = null;
		StructureObject[] aoStructure = null;
		int iCount = 0;

		try{
			oCols = m_oStructureLocalHome.findBySQL(sWhere, sOrder, iFrom, iTo);
		}catch (Exception ex) {oLogger.error("Exception in ContentManagerEJB.getStructures(sWhere) " , ex);}

		if (oCols != null)
			if(!oCols.isEmpty()) {

				aoStructure = new StructureObject[oCols.size()];

				for (Iterator oIterator = oCols.iterator(); oIterator.hasNext();) {
					StructureLocal oStructureLocal = (StructureLocal) oIterator.next();
					aoStructure[iCount] = oStructureLocal.getValueObject();
					iCount++;
				}
			}

		return aoStructure;
	}

	/*
	 * Function getAllAncestors.
	 *
	 * Get all ancestors of a given (content, usertype) couple.
	 * Recursive call.
	 *
	 * @param vAncestor Vector containing ancestor objects. Must be setup as a Vector before call.
	 * @param id id of the content.
	 * @param type type of the content.
	 * @param userid User id.
	 * @param usertype User type.
	 * @return void.
	 */
	public void getAllAncestors(Vector vAncestor, long id, int type, long userid, int usertype) {

		StructureObject[] aSObj = null;
		aSObj = getParents(id, type, userid, usertype);
		Long LContenId = null;
		long lContentId = 0;

		if (aSObj != null && aSObj.length > 0) {

			for (int i = 0; i < aSObj.length; i++) {
				lContentId = aSObj[i].caid;
				LContenId = new Long(lContentId);
				if (!vAncestor.contains(LContenId)) {
					vAncestor.add(LContenId);
				}
				if (lContentId != 1L) {
					getAllAncestors(vAncestor, lContentId, ConstantsContent.CA_TYPE, userid, usertype);
				}
			}
		}
	}

	/**
	 * Function updateLevelInStructure.
	 * Repare les levels des Aggregation binder.
     */
	public void updateLevelInStructure(){
		if (oLogger.isInfoEnabled()) {oLogger.info("Maintenance : updateLevelInStructure()");};
		
	    //	on récupere la liste des AB
	    Collection oCollectionCA = null;
	    
	    // The condition matches every content aggregation.
	    try {oCollectionCA = m_oContentAggregationsLocalHome.findBySQL("0=0",null, 1, -1);
	        }
		catch (Exception e) {oLogger.error("findBySQL exception in ContentAggregationsLocalHome.findBySQL : " + e);}
		
		//	pour chaque binder 
		Iterator iteratorStructure = null;
		int iLevel = -1;
		String sWhere = null;
		Collection oCollectionStructure = null;
		StructureLocal oStructureLocal = null;	    
		
		for (Iterator iteratorCA = oCollectionCA.iterator(); iteratorCA.hasNext();) {

		    // 	retrouver tous les enfants de dossiers
		    sWhere = "caid=" + ((ContentAggregationsLocal) iteratorCA.next()).getId();
		    try {			
				oCollectionStructure = m_oStructureLocalHome.findBySQL(sWhere,"level",1,-1);
				}
			catch (Exception e) {oLogger.error("findBySQL exception in StructureLocalHome.findBySQL : " + e);}
			
		 	//		les ordonner par level
			//			-update dans la table de correspondance
			//				en commençant par un
		
			iteratorStructure = oCollectionStructure.iterator();
			// Numbering restarts at 1 for each aggregation.
			iLevel = 1;
			while (iteratorStructure.hasNext()) {

				oStructureLocal = (StructureLocal) iteratorStructure.next();
				oStructureLocal.setLevel(iLevel);
				iLevel++;
			}	
		}
		
	}

	/**
	 * 
	 * @param oCAParent AggregationBinder parent du SCO d'introduction
	 * @param sAbsoluteWebappBaseDir	le chemin de la base du serveur, sans / au bout
	 * @param lCreatedBy	le userId d'auteur
	 * @param lDomainId	le domainId
	 * @return 0 si le SCO est construit, sinon l'id de l'introduction si elle existe déjà
	 */
	public long AddIntro(ContentAggregationsObject oCAParent,String sAbsoluteWebappBaseDir,long lCreatedBy,String sLocale,String sLabel,long lDomainId){
		//	Si une intro est présente, retourner son scoid et ne rien faire
		boolean bIntroPresent = false;
		long lParentId = oCAParent.getId();
		long lScoId = 0;
		
		//	Vérification si une introduction existe dans le dossier
		ContentObjectAbs oContentObjectAbs = null;
		ContentObjectAbs[] aoContentObjectAbs = getChildren(lParentId,99,2);

		if (aoContentObjectAbs != null && aoContentObjectAbs.length >0) {
			// The loop stops at the first introduction found.
			for (int i = 0;(i<aoContentObjectAbs.length) && (bIntroPresent == false); i++) {
				oContentObjectAbs = aoContentObjectAbs[i];
				//			Si c'est une intro (contenttype id = 12), alors scoid acquis
				if (oContentObjectAbs.getContentTypeId() == ConstantsContent.CONTENTTYPE_INTRODUCTION) {
					bIntroPresent = true;
					lScoId = oContentObjectAbs.getId();
				}
			}
		}
		
		//	SI aucune intro trouvée dans le dossier ALORS 
		if (bIntroPresent == false){
			long lResult = -1;			
			//	récupérer l'intro standard
			String sXmlData = getDefaultSCO(sAbsoluteWebappBaseDir); 
			
			//	préparer le contentobject de l'intro
	        ContentObjectsObject oNewIntro = new ContentObjectsObject(lDomainId, "Introduction", ConstantsContent.CONTENTTYPE_INTRODUCTION, sXmlData, "", lCreatedBy);
	        
	        //	faire un createcontent avec le dossier comme parent
	        ContentObjectAbs oNewContentObjectAbs = null;
	        oNewContentObjectAbs = createContent(oNewIntro,"SCO", lParentId, 99, 2, 1);
	        //			Si le retour est non nul alors c'est ok
	        if (oNewContentObjectAbs != null){
	        
	        	//	ajout des métadonnées LOM pour l'intro
	        	try {
	        		m_oMetaManager.createLom(sLocale, lDomainId, oNewContentObjectAbs.getId(), oNewContentObjectAbs.getType(), sLabel, oNewContentObjectAbs.getLabel());	        		
	        	}catch (RemoteException ex) {}
	        	
	        	lResult = oNewContentObjectAbs.getId();
	        }
	        else {
	        	//			Si le retour est nul, ALORS reporter une erreur
	        	lResult = -1;
	        	oLogger.error("Error in createContent() : oNewContentObjectAbs is null : " + oNewIntro.getLabel());
	        	
	    		if(oNewIntro instanceof ContentObjectsObject) {
		           oLogger.error("oContentObject : " + oNewIntro.getXmlData());        		
	    		}
	        }
		}

		return lScoId;
	}
			
	/**
	 * sAbsoluteWebappBaseDir must have no trailing slash, since the relative path is appended with
	 * a leading one.
	 */
	private String getDefaultSCO(String sAbsoluteWebappBaseDir) {
		String sSCO = null;

		sSCO = FileUtils.readFully(sAbsoluteWebappBaseDir + "/WEB-INF/newscocybeo.xml");
		
		return sSCO;
	}
	
			
	/**
	 * Visits root CAs under parent 1 for the fixed subject and domain, and for each free-model
	 * root ensures an introduction through AddIntro. Because AddIntro returns 0 when it had to
	 * create one, the result stays true only if every free-model root already had an introduction.
	 * For example, two roots, one needing creation, give false.
	 */
	public boolean maintenance_UpdateFreeModelToAddIntro(String sAbsoluteWebappBaseDir,long lCreatedBy,String sLocale,String sLabel,long lDomainId){
		boolean bResult = true;
		
		ContentAggregationsObject[] aContentAggregationsObject  = null;
		ContentAggregationsObject oContentAggregationsObject = null;
		long lScoId = 0;
				
		//	1- recupere les DossierRacine (modele r0)
    	aContentAggregationsObject = getAllRoots( 1,  99, 2,  lDomainId,  0,  "",  "");

		for (int i=0;aContentAggregationsObject != null && i < aContentAggregationsObject.length; i++){
			oContentAggregationsObject = aContentAggregationsObject[i];
			//		Pour chacun d'eux si le modele de natif = modele R0
			if (oContentAggregationsObject.modeltype == ConstantsContent.MODEL_FREE) {
				
				//	ajout de l'intro à un dossier racine
				lScoId= AddIntro(oContentAggregationsObject, sAbsoluteWebappBaseDir, lCreatedBy, sLocale, sLabel, lDomainId);
				// A non-zero id means an introduction already existed.
				bResult &= (lScoId != 0) ? true : false;
			}
		}
		return bResult;

	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError with the original as cause, then
	 * rethrows any Throwable unchecked through sneakyRethrow.
	 */
	static Class classLookup(String className)
	{
	try {try{return Class.forName(className);}catch(ClassNotFoundException e){throw new NoClassDefFoundError().initCause(e);}}
	catch(Throwable t){throw sneakyRethrow(t);}
	}

	/**
	 * The cast to T is unchecked, so any Throwable, checked or not, is thrown without being
	 * declared; the RuntimeException return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown)throws T
	{throw(T) thrown;}
}
