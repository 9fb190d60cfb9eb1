/*
 * Turns RTP request documents into calls on a PwfManager bean and builds the RTP documents sent
 * back. A request has a root carrying userid and role attributes and an action child holding FILE
 * elements. Each request method reads those attributes, calls the manager obtained through
 * getPwfManager, then builds a new RTP root that echoes userid and role through setRTPDetail, plus
 * an action element whose type names the response and whose status is OK or NOK. Manager
 * exceptions are caught, printed to standard error and reported as NOK. Missing XML elements or
 * attributes are not caught and surface as NullPointerException from JDOM's getChild or
 * getAttribute.
 */
package fr.quanenix.adae.cybeo.pwf.parser;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManager;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerHome;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/** 
 * This is a class that converts Xml documents 
 * to FileObject[] or to individual FileObjects.
 */
public class PwfParser implements java.io.Serializable {


	//Statics
	static private PwfManagerHome m_oHome=null;
	/**
	 * Both fields are shared by every caller and are overwritten on each getPwfManager call; after
	 * a failed lookup the bean already stored here is returned.
	 */
	static private PwfManager m_oPwfManager=null;


	/** 
	 *		Returns the action type used in the received Document
	 *
	 *		@param doc document to be parsed
	 */
	public static String getAction(Document doc) {
		String  sAction = "";

		// Get XML root element
		Element root=doc.getRootElement();
		SAXBuilder builder=new SAXBuilder();
			// With no action child or no type attribute, getChild or getAttribute returns null and
			// the next call throws NullPointerException.
			Element eAction = root.getChild("action");
			sAction = eAction.getAttribute("type").getValue();
				return sAction;
			}


	public static Document AddFiles(org.jdom.Document docIn, Long lUserid, String sDomainid) {
		Document docReturn=new Document();
		String sUserId="";
		String sUserRole="";
		List lChildren=null;
		Vector vAddedFiles=new Vector();

		Element eInRTP=docIn.getRootElement();
		Element eInAction=eInRTP.getChild("action");

		Element eOutRTP=new Element("RTP");
		Element eOutAction=new Element("action");

		// These two values are only echoed into the response; the records are stored under the
		// lUserid parameter passed to AddFilesToDB.
		sUserId=eInRTP.getAttribute("userid").getValue();
		sUserRole=eInRTP.getAttribute("role").getValue();

		lChildren=eInAction.getChildren("FILE");
		// AddFilesToDB drops FILE elements whose creation failed, so this vector holds only the
		// records actually created.
		vAddedFiles.addAll(AddFilesToDB(lChildren,lUserid,sDomainid));

		eOutRTP=setRTPDetail(eOutRTP,sUserId,sUserRole);

		// OK needs just one created record, so three FILE elements with one failure give OK with
		// two FILE children.
		if (vAddedFiles!=null&&!vAddedFiles.isEmpty()) {
			eOutAction.setAttribute("type","response_add");
			eOutAction.setAttribute("status","OK");
			FileObject oFileObj=null;
			Iterator oIter=vAddedFiles.iterator();
			while (oIter.hasNext()) {
				oFileObj=(FileObject)oIter.next();

				Element eFileTemp=new Element("FILE");
				eFileTemp.setAttribute("TYPE",oFileObj.getType().toString());
				eFileTemp.setAttribute("name",oFileObj.getFilename().toString());
				eFileTemp.setAttribute("size",oFileObj.getFilesize().toString());
				eFileTemp.setAttribute("filetype",oFileObj.getFiletype().toString());
				eFileTemp.setAttribute("parentid",oFileObj.getParentid().toString());
				// The stored location goes back under the same filelocid name that
				// InitialiseFileObject read it from.
				eFileTemp.setAttribute("filelocid",oFileObj.getLocation());
				eOutAction.addContent(eFileTemp);
			}
		}
		else {
			// Also reached when the request had no FILE children or every creation failed.
			eOutAction.setAttribute("type","response_add");
			eOutAction.setAttribute("status","NOK");
		}

		eOutRTP.addContent(eOutAction);
		docReturn.setRootElement(eOutRTP);

		return docReturn;
	}
	
	
	
	public static String getUserId(Document docIn) {
		String sUserId="";
		Element eInRTP=null;
		Element eInAction=null;

		eInRTP=docIn.getRootElement();
		eInAction=eInRTP.getChild("action");

		// Taken from the root element, not the action; an absent attribute throws
		// NullPointerException.
		sUserId=eInRTP.getAttribute("userid").getValue();

	return sUserId;	
	}


	public static String getSaveFolderId(Document docIn) {
		String sSaveFolderId="";
		Element eInRTP=null;
		Element eInAction=null;

		eInRTP=docIn.getRootElement();
		eInAction=eInRTP.getChild("action");
		// Unlike userid and role, idfolder is read from the action element.
		sSaveFolderId=eInAction.getAttribute("idfolder").getValue();

	return sSaveFolderId;
	}


	public static String getUserRole(Document docIn) {
		String sUserRole="";
		Element eInRTP=null;
		Element eInAction=null;

		eInRTP=docIn.getRootElement();
		eInAction=eInRTP.getChild("action");
		sUserRole=eInRTP.getAttribute("role").getValue();

	return sUserRole;	
	}


	public static Document SaveRTPResponse(Document docIn,boolean bDelete,FileObject oFile) {
		String sUserId="";
		String sUserRole="";

		Element eInRTP=null;
		Element eInAction=null;


		eInRTP=docIn.getRootElement();
		eInAction=eInRTP.getChild("action");

		sUserId=eInRTP.getAttribute("userid").getValue();
		sUserRole=eInRTP.getAttribute("role").getValue();

		Document docReturn=new Document();
		Element eRTP=new Element("RTP");
		Element eAction=new Element("action");

		eRTP=setRTPDetail(eRTP,sUserId,sUserRole);

		// OK only when bDelete is true and a file object is supplied; the action then carries that
		// object's id as zipid.
		if (bDelete&&oFile!=null) {
			eAction.setAttribute("type","response_save");
			eAction.setAttribute("status","OK");
			eAction.setAttribute("zipid",oFile.getId().toString());
			eRTP.addContent(eAction);
		}
		else {
			// setActionDetails appends its own action element, so the eAction built above is left
			// out of this branch.
			eRTP=setActionDetails(eRTP,"response_delete","NOK");
		}
		docReturn.setRootElement(eRTP);
	return docReturn;
	}

	public static Document DeleteFiles(Document docIn) {
		String sUserId="";
		String sUserRole="";
		List lChildren=null;
		boolean bDelete=true;
		
		Vector vFiles=new Vector();
		Vector vFolders=new Vector();

		Element eInRTP=docIn.getRootElement();
		Element eInAction=eInRTP.getChild("action");

		sUserId=eInRTP.getAttribute("userid").getValue();
		sUserRole=eInRTP.getAttribute("role").getValue();

		lChildren=eInAction.getChildren("FILE");

		// Splits the FILE children by TYPE: ids with TYPE 1 go to vFiles, ids with TYPE 0 to
		// vFolders, and any other value is ignored.
		vFiles.addAll(getFiles(lChildren));
		vFolders.addAll(getFolders(lChildren));

		try {
			if (vFiles!=null&&!vFiles.isEmpty())
				bDelete=getPwfManager().deletePwfFiles(vFiles); 
			
			// The folder result is combined with the file result, and deleteFolders still runs
			// after a file failure because it is the left operand; with no FILE children neither
			// call is made and bDelete stays true.
			if (vFolders!=null&&!vFolders.isEmpty())
				bDelete=getPwfManager().deleteFolders(vFolders,new Long("1")) && bDelete; 
		}
		catch (Exception e) {
			// Any exception, including a null manager from getPwfManager, turns the whole response
			// into NOK.
			System.err.print("Cannot delete Files:"+e);
			bDelete=false;
		}

		Document docReturn=new Document();
		Element eRTP=new Element("RTP");
		Element eAction=new Element("action");

		eRTP=setRTPDetail(eRTP,sUserId,sUserRole);

		if (bDelete) {
			eRTP=setActionDetails(eRTP,"response_delete","OK");
		}
		else {
			eRTP=setActionDetails(eRTP,"response_delete","NOK");
		}
		docReturn.setRootElement(eRTP);
	return docReturn;
	}

	public static Document DeleteRTP(Document docIn) {
		Document docReturn=null;
		String sUserId="", sUserRole="";
		boolean bDelete=true;

		Element eInRTP=docIn.getRootElement();
		Element eInAction=eInRTP.getChild("action");

		sUserId=eInRTP.getAttribute("userid").getValue();
		sUserRole=eInRTP.getAttribute("role").getValue();

		// Parsing the userid happens inside the try, so a non-numeric userid ends as a NOK
		// response rather than an exception.
		try {
			//remove all.
			bDelete=getPwfManager().deleteRTPUser(new Long(sUserId), new Long(1L),true);
		}
		catch (Exception e) {
			System.err.print("Cannot delete  all Files PwfParser DeleteRTP:"+e);
			bDelete=false;
		}
		docReturn=new Document();
		Element eRTP=new Element("RTP");
		Element eAction=new Element("action");

		eRTP=setRTPDetail(eRTP,sUserId,sUserRole);

		if (bDelete) {
			eRTP=setActionDetails(eRTP,"response_deleteall","OK");
		}
		else {
			eRTP=setActionDetails(eRTP,"response_deleteall","NOK");
		}
		docReturn.setRootElement(eRTP);
	return docReturn;
	}
	
	


	/**
	 * Mutates and returns the same element, so callers reassigning their variable keep the same
	 * object.
	 */
	public static Element setRTPDetail(Element eRTP,String sUserId,String sRole) {
		eRTP.setAttribute("userid",sUserId);
		eRTP.setAttribute("role",sRole);

		return eRTP;
	}

	/**
	 * Each call appends a new action child, so calling it twice on one root gives two action
	 * elements.
	 */
	public static Element setActionDetails(Element eRTP,String sType,String sStatus) {
		Element eAction=new Element("action");
		eAction.setAttribute("type",sType);
		eAction.setAttribute("status",sStatus);

		eRTP.addContent(eAction);

		return eRTP;
	}



	public static XMLOutputter printXML(Document doc) {
		XMLOutputter outp=new XMLOutputter();
		// Pretty-prints with two-space indentation and trimmed text; an output error is only
		// printed, and the configured outputter is still returned.
		outp.setTextTrim(true);
		outp.setIndent("  ");

		try {
			outp.output(doc, System.out );
		}
		catch (Exception e) {
			System.err.println("Cannot output Stream printXML(): "+e);
		}
	return outp;
	}


	/**
	 * Returns the id of each FILE whose TYPE equals 1, ignoring case; a null or empty list gives
	 * an empty vector, and any element without id or TYPE throws NullPointerException.
	 */
	public static Vector getFiles(List lChildren) {
		Vector vReturn=new Vector();
		Element eTempFile=null;
		String sTempFileId="",sTempFileType="";

		if (lChildren!=null&&!lChildren.isEmpty()) {
			java.util.Iterator oIterator = lChildren.iterator();
			while (oIterator.hasNext()) {
				eTempFile=(Element)oIterator.next();
				sTempFileId=eTempFile.getAttribute("id").getValue();
				sTempFileType=eTempFile.getAttribute("TYPE").getValue();
					if (sTempFileType!=null&&sTempFileType.equalsIgnoreCase("1")) {
						vReturn.add(sTempFileId);
					}
			}
		}
		return vReturn;
	}
	
	public static Vector getFolders(List lChildren) {
		Vector vReturn=new Vector();
		Element eTempFile=null;
		String sTempFileId="",sTempFileType="";

		if (lChildren!=null&&!lChildren.isEmpty()) {
			java.util.Iterator oIterator = lChildren.iterator();
			while (oIterator.hasNext()) {
				eTempFile=(Element)oIterator.next();
				sTempFileId=eTempFile.getAttribute("id").getValue();
				sTempFileType=eTempFile.getAttribute("TYPE").getValue();
					// Same scan as getFiles, but keeps ids whose TYPE is 0; DeleteFiles passes
					// these to deleteFolders.
					if (sTempFileType!=null&&sTempFileType.equalsIgnoreCase("0")) {
						vReturn.add(sTempFileId);
					}
			}
		}
		return vReturn;
	}
	

	public static PwfManager getPwfManager() {
		try {
			// The JNDI lookup and create() run on every call, with no reuse of the stored bean; if
			// the home is null or the lookup throws, the bean left from an earlier successful call
			// is returned, or null if there was none.
			m_oHome=(PwfManagerHome)EJBUtils.getHome("java:comp/env/ejb/PwfManager",PwfManagerHome.class);
			if (m_oHome!=null) {
				m_oPwfManager=m_oHome.create();
			}
		}
		 catch (Exception e) {
		 	System.err.print("Cannot load PwfManagerHome:"+e);
		 }
		 return m_oPwfManager;
	}
	
	
	public static Hashtable ParseLoadRequest(org.jdom.Document docIn, long lDomainid) {
		Document docReturn=new Document();
		String sUserId="";
		String sUserRole="";
		
		Hashtable hUserDetail = new Hashtable();

		Element eInRTP=docIn.getRootElement();
		Element eInAction=eInRTP.getChild("action");

		sUserId=eInRTP.getAttribute("userid").getValue();
		sUserRole=eInRTP.getAttribute("role").getValue();
		
		// Only userid and userrole are put in the table, under those two keys.
		hUserDetail.put("userid",sUserId);
		hUserDetail.put("userrole",sUserRole);
		
		return hUserDetail;
	}
	 
		 /**
		  * Sends a response back containing the loaded files,
		  * or a NOK action if there are none.
		  *
		  * @param  lUserid   The user id
		  * @param  sRole     The user's role, used to set the permissions
		  * @param  aFileObj  The loaded files (if any).
		  */
		 public static org.jdom.Document sendLoadRTPResponse(long lUserid,String sRole,FileObject[] aFileObj) {
		 	Document doc = new Document();

		 	Element eRTP=new Element("RTP");
		 	eRTP=setRTPDetail(eRTP,lUserid+"",sRole);
		 	if (aFileObj==null||aFileObj.length==0) {
		 		// A null or empty array produces a NOK action whose type is request_load rather
		 		// than response_load.
		 		eRTP=setActionDetails(eRTP,"request_load","NOK");
		 	}
		 	else {
		 
		 		if (aFileObj!=null&&aFileObj.length>0) {
		 			Element eAction=new Element("action");
		 			for (int iCount=0;iCount<aFileObj.length;iCount++) {
		 				Element eFileTemp=new Element("FILE");
		 				eFileTemp.setAttribute("TYPE",aFileObj[iCount].getType().toString());
		 				eFileTemp.setAttribute("name",aFileObj[iCount].getFilename().toString());
		 				eFileTemp.setAttribute("id",aFileObj[iCount].getId().toString());
		 				eFileTemp.setAttribute("status",aFileObj[iCount].getStatus().toString());
		 				
		 				//sets permission
		 				if (sRole.equalsIgnoreCase("admin")) {
		 					// The admin role gets write permission whatever the file type.
		 					eFileTemp.setAttribute("perm","w");
		 					} else if (sRole.equalsIgnoreCase("tutor")) {
			 					// Tutor, and trainee or user in the next branch, get w when the
			 					// type is 1 and r otherwise, so a tutor viewing type 0 gets r; a
			 					// role matching no branch leaves perm unset, and a null role
			 					// throws NullPointerException.
			 					if (aFileObj[iCount].getType().toString().equalsIgnoreCase("1"))
			 						eFileTemp.setAttribute("perm","w");
			 					 else 
			 						eFileTemp.setAttribute("perm","r");
		 				} else if (sRole.equalsIgnoreCase("trainee") || sRole.equalsIgnoreCase("user")) {
		 					if (aFileObj[iCount].getType().toString().equalsIgnoreCase("1"))
			 					eFileTemp.setAttribute("perm","w");
			 				 else 
			 					eFileTemp.setAttribute("perm","r");
		 				}
		 				
		 								
						// Stored dates are epoch milliseconds; DateConvertor keeps only the day,
						// so the time of day is lost.
						eFileTemp.setAttribute("createddate",DateConvertor(aFileObj[iCount].getDatecreated().longValue())+"");
		 				eFileTemp.setAttribute("moddate",DateConvertor(aFileObj[iCount].getDatemodified().longValue())+"");
		 				eFileTemp.setAttribute("size",aFileObj[iCount].getFilesize()+"");		 				
		 				eFileTemp.setAttribute("parentid",aFileObj[iCount].getParentid().toString());
		 				eFileTemp.setAttribute("location",aFileObj[iCount].getLocation());
		 				eAction.addContent(eFileTemp);
		 			}
		 			// Type and status are set after the FILE children are added; attribute order
		 			// does not change the children.
		 			eAction.setAttribute("type","response_load");
		 			eAction.setAttribute("status","OK");
		 			eRTP.addContent(eAction);
		 		}
		 	}
		 	doc.setRootElement(eRTP);
		 	return doc;
		 }
		 
		 public static Vector AddFilesToDB(List lChildren, Long lUserId, String sDomainid) {
		 	boolean bAdd=true;
		 	Vector vAddedFiles=new Vector();
		 	FileObject oFileObject=new FileObject();
		 	FileObject oFileObj=null;
		 	// One createPwf call per FILE element; a null list throws NullPointerException here,
		 	// before any record is created.
		 	Iterator oIterator=lChildren.iterator();
		 	while (oIterator.hasNext()) {
		 		Element eChild=(Element)oIterator.next();
		 		//Making File Object
		 		oFileObject=InitialiseFileObject(eChild,lUserId+"",sDomainid);
		 		try {
		 			oFileObj=getPwfManager().createPwf(oFileObject);
		 			// A record counts as added only when the manager returns an object whose id
		 			// has a non-empty string form.
		 			if (oFileObj!=null&&oFileObj.getId().toString().length()>0) {
		 				vAddedFiles.add(oFileObj);
		 			}
		 		}
		 		catch (Exception e) {
		 			// The failure is logged and the loop continues, so later FILE elements are
		 			// still attempted.
		 			System.err.println("Unable to create Pwf file("+oFileObject.getFilename()+"):"+e);
		 		}
		 	}
		 	return vAddedFiles;
		 }

		 public static FileObject InitialiseFileObject(Element eFile, String sUserid,String sDomainid) {
		 	FileObject oFile=new FileObject();

		 	// Requires parentid, TYPE, name, size and filelocid on the FILE element; the numeric
		 	// ones must parse, or a NumberFormatException escapes.
		 	oFile.setParentid(new Long(eFile.getAttribute("parentid").getValue()));
		 	oFile.setSessionid(new Long("-1"));
		 	oFile.setUserid(new Long(sUserid));
		 	Date oDate = new Date();
		 	// Created and modified times are set from the same Date, so a new record starts with
		 	// equal timestamps.
		 	oFile.setDatecreated(new Long(oDate.getTime()));
		 	oFile.setDatemodified(new Long(oDate.getTime()));
		 	oFile.setType(new Integer(eFile.getAttribute("TYPE").getValue()));
		 	oFile.setDomainid(new Long(sDomainid));
		 	oFile.setFilename(eFile.getAttribute("name").getValue());
		 	oFile.setFilesize(new Long(eFile.getAttribute("size").getValue()));
		 	// Session id, status and file type are fixed values here, never taken from the XML.
		 	oFile.setFiletype("unknown");
		 	oFile.setLocation(eFile.getAttribute("filelocid").getValue());
		 	oFile.setStatus(new Integer(-1));
		 	return oFile;
		 }

		 public static Hashtable CheckUpdateAllTrainees(Document docIn) {
		 	boolean bUpdateTrainnees=false;
		 	String sUserId="", sUserRole="";

		 	Element eTempFile=null;
		 	List lChildren=null;

		 	String sTempFileTutorId="";
		 	String sTutorId="";
		 	String sTempFileId="",sTempFileParentId="",sFileParentId="",sSessionId="",sFileId="";
		 	Hashtable hUpload=new Hashtable();
		 	FileObject oFile=null;

		 	FileObject oFileObject=new FileObject();
		 	FileObject oFileUpdated=new FileObject();

		 	Element eInRTP=docIn.getRootElement();
		 	Element eInAction=eInRTP.getChild("action");

		 	sUserId=eInRTP.getAttribute("userid").getValue();
		 	lChildren=eInAction.getChildren("FILE");

		 	if (lChildren!=null&&!lChildren.isEmpty()) {
		 		java.util.Iterator oIterator = lChildren.iterator();
		 		// Each iteration overwrites id and parentid, so only the last FILE element is
		 		// used; tutorid keeps the last non-empty value, so tutorid 7 followed by an empty
		 		// tutorid yields 7.
		 		while (oIterator.hasNext()) {
		 			eTempFile=(Element)oIterator.next();
		 			sTempFileId=eTempFile.getAttribute("id").getValue();
		 			// Every FILE must carry a tutorid attribute, even an empty one, or getValue
		 			// throws NullPointerException.
		 			sTempFileTutorId=eTempFile.getAttribute("tutorid").getValue();
		 			sTempFileParentId=eTempFile.getAttribute("parentid").getValue();
		 			sFileParentId=sTempFileParentId;
		 			if (sTempFileTutorId!=null&&sTempFileTutorId.length()>0) {
		 				sTutorId=sTempFileTutorId;
		 			}
		 			sFileId=sTempFileId;
		 		}
		 		// The object sent to updateFileUpload carries only id, parentid and userid.
		 		oFileObject.setId(new Long(sFileId));
		 		oFileObject.setParentid(new Long(sFileParentId));
		 		oFileObject.setUserid(new Long(sUserId));
		 	}

		 	// With no FILE children sFileId is still empty, so new Long throws inside the try; the
		 	// table then gets empty strings and the blank FileObject created above.
		 	try {
		 		oFile=getPwfManager().getPwfByPrimaryKey(new Long(sFileId));
		 		if (oFile!=null) {
		 			// The session id is read from the stored record before updateFileUpload runs.
		 			sSessionId=oFile.getSessionid().toString();
		 		}
		 		oFileUpdated=getPwfManager().updateFileUpload(oFileObject);
		 	}
		 	catch (Exception e) {
		 		System.err.println("Error in PwfParser.CheckUpdateAllTrainees:"+e);
		 	}

		 	// Callers read the results under the keys tutorid, sessionid, fileobject and fileid.
		 	hUpload.put("tutorid",sTutorId);
		 	hUpload.put("sessionid",sSessionId);
		 	hUpload.put("fileobject",oFileUpdated);
		 	hUpload.put("fileid",sFileId);

		 return hUpload;
		 }


		 public static Document UploadFile(Document docIn) {
			 Document docOut=new Document();
			 String sUserId="",sUserRole="";
			 List lChildren=null;
			 Vector vFiles=new Vector();
			 
			 Element eTempFile=null;
			 String sTempFileId="",sTempFileParentId="",sTempFileOldId="";
			 int iStatusUpload=0;
			 
			 boolean bFileUploaded=true;
			 
			 FileObject oFileObject=new FileObject();
			 FileObject oFileUpdated=null;

			 Element eInRTP=docIn.getRootElement();
			 Element eInAction=eInRTP.getChild("action");

			 sUserId=eInRTP.getAttribute("userid").getValue();
			 sUserRole=eInRTP.getAttribute("role").getValue();
			 lChildren=eInAction.getChildren("FILE");
			 
			 Document docReturn=new Document();
			 Element eRTP=new Element("RTP");
			 Element eAction=new Element("action");
			 
			 eRTP=setRTPDetail(eRTP,sUserId,sUserRole);
			 
			 if (lChildren!=null&&!lChildren.isEmpty()) {
				 	java.util.Iterator oIterator = lChildren.iterator();
				 	while (oIterator.hasNext()) {
				 		eTempFile=(Element)oIterator.next();
				 		sTempFileId=eTempFile.getAttribute("id").getValue();
				 		sTempFileParentId=eTempFile.getAttribute("parentid").getValue();
				 		// Every FILE needs id, parentid and oldid attributes, though oldid may be
				 		// empty; elements with an empty id or parentid are skipped without
				 		// changing the status.
				 		sTempFileOldId=eTempFile.getAttribute("oldid").getValue();
				 		
						if (sTempFileId!=null&&sTempFileId.length()>0&&sTempFileParentId!=null&&sTempFileParentId.length()>0) {
							 oFileObject.setId(new Long(sTempFileId));
							 oFileObject.setParentid(new Long(sTempFileParentId));
							 oFileObject.setUserid(new Long(sUserId));
							 
							 //updates dates, size, etc.
							 try {
							 	// A non-empty oldid causes that record to be deleted before the
							 	// new id is looked up.
							 	if (sTempFileOldId!=null&&sTempFileOldId.length()>0) {
							 		//deletes an old primary key
							 		getPwfManager().deletePwf(new Long(sTempFileOldId));
							 	}
							 	// The object is replaced by the stored record; the id, parentid
							 	// and userid set above serve only to find it.
							 	oFileObject=getPwfManager().getPwfByPrimaryKey(oFileObject.getId());
							 	// Zero lets the record be re-read and reported; any other value
							 	// leaves oFileUpdated null and marks the upload as failed.
							 	iStatusUpload=getPwfManager().checkFileUploadSize(oFileObject);
							 	oFileUpdated=null;
							 	if (iStatusUpload==0) {
							 		oFileUpdated=getPwfManager().getPwfByPrimaryKey(oFileObject.getPrimaryKey());
							 	}
							 	if (oFileUpdated!=null) {
							 		Element eFileTemp=new Element("FILE");
							 		eFileTemp.setAttribute("TYPE",oFileUpdated.getType().toString());
							 		eFileTemp.setAttribute("name",oFileUpdated.getFilename().toString());
							 		eFileTemp.setAttribute("id",oFileUpdated.getId().toString());
							 		eFileTemp.setAttribute("status",oFileUpdated.getStatus().toString());
							 		eFileTemp.setAttribute("perm","w"); //persmission like this only when the files are being uploaded
							 		eFileTemp.setAttribute("createddate",DateConvertor(oFileUpdated.getDatecreated().longValue())+"");
			 						eFileTemp.setAttribute("moddate",DateConvertor(oFileUpdated.getDatemodified().longValue())+"");		 						
					 				eFileTemp.setAttribute("size",oFileUpdated.getFilesize()+"");
							 		eFileTemp.setAttribute("parentid",oFileUpdated.getParentid().toString());
							 		eFileTemp.setAttribute("location",oFileUpdated.getLocation());
							 		eAction.addContent(eFileTemp);
							 	}
							 	else {
							 		bFileUploaded=false;
							 	}
							 }
							 catch (Exception e) {
							 	System.err.println("Error in Updating File details PwfParser.UploadFile"+ e);
							 	bFileUploaded=false;
							 }
						}
				 	}
				 }
				 
				 // bFileUploaded starts true, so a request with no usable FILE element returns OK
				 // with an empty action.
				 if (bFileUploaded) {
					 eAction.setAttribute("type","response_upload");
					 eAction.setAttribute("status","OK");
					 eRTP.addContent(eAction);
				 }
				 else {
				 	// iStatusUpload holds the value from the last FILE processed; a positive value
				 	// is copied to error, so 2 gives error="2", while zero or negative gives NOK
				 	// with no error attribute.
				 	if (iStatusUpload>0) {
				 		eAction.setAttribute("type","response_upload");
				 		eAction.setAttribute("status","NOK");
				 		eAction.setAttribute("error",iStatusUpload+"");
				 	}
				 	else {
				 		eAction.setAttribute("type","response_upload");
				 		eAction.setAttribute("status","NOK");
				 	}
				 	eRTP.addContent(eAction);
				 }
				 docOut.setRootElement(eRTP);
			return docOut;
		 }
		 
		 public static String XmlToString(Document doc) {
		 	String sXml="";
		 	XMLOutputter out = new XMLOutputter();
			// Uses the outputter's default settings, without the indentation and trimming that
			// printXML sets.
			sXml=out.outputString(doc);
			return sXml;
		 }
		 
		 public static String DateConvertor(long lmyDate) {
		 	String sDate="";
		 
		 	java.util.Date newDate = new java.util.Date(lmyDate);
		 
			// Formats epoch milliseconds as day/month/four-digit year in the JVM's default time
			// zone, building a new formatter on each call.
			java.text.Format formatter = new java.text.SimpleDateFormat("dd/MM/yyyy");
			sDate = formatter.format(newDate);
		 
		 	return sDate;
		 }
		 
	}
