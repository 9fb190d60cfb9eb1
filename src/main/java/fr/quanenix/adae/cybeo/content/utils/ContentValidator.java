package fr.quanenix.adae.cybeo.content.utils;

import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentTypesObject;
import fr.quanenix.adae.cybeo.content.ejb.DependenciesObject;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.content.ejb.SkinsObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;
import fr.quanenix.adae.cybeo.content.ejb.StyleSheetsObject;

/**
 * This class is able to validate content related data (structure, content)
 *
 */
public class ContentValidator {

	/**
	 * Default constructor (private)
	 */
	private ContentValidator() {
		super();
	}
	
	
	private static boolean isEmpty(String sValue) {
	 // Null and the zero-length string both count as empty; a string of only spaces is not empty
	 // and passes every check that uses this.
	 return (sValue == null || sValue.equals(""));
	}
	
	/**
	 * This fonction validate a StructureObject and throws a exception with a
	 * description if the validation failed
	 * 
	 * @param oStructure the structure that must be validated
	 * @throws an Exception if the validation failed
	 */
	public static void validateStructure(StructureObject oStructure) throws Exception {

		// Checks run in order and only the first failing rule is reported, so a caller fixing
		// errors one by one may need several rounds.
		Exception exception = null;

		// Each id, type and level must be strictly positive, so zero is rejected as well as
		// negatives.
		if (oStructure.domainid <= 0) {
			exception = new Exception( "StructureObject.domainid must be > 0");
		} else if (oStructure.childid <= 0) {
			exception = new Exception( "StructureObject.childid must be > 0");
		} else if (oStructure.childtype != ConstantsContent.CA_TYPE
				&& oStructure.childtype != ConstantsContent.SCO_TYPE) {
			// Only the two child types 1 and 2 are accepted; any new child type must be added here
			// or it will be refused.
			exception = new Exception( "StructureObject.childtype must be " + ConstantsContent.CA_TYPE
					+ " or " + ConstantsContent.SCO_TYPE);
		} else if (isEmpty(oStructure.childdescription)) {
			exception = new Exception ( "StructureObject.childdescription must not be empty");
		} else if (oStructure.subjectid <= 0) {
			exception = new Exception( "StructureObject.subjectid must be > 0");
		} else if (oStructure.subjecttype <= 0) {
			exception =new Exception ( "StructureObject.subjecttype must be > 0");
		} else if (oStructure.level <= 0) {
			exception = new Exception ( "StructureObject.level must be > 0");
		}

		if (exception != null) {
			throw exception;
		}
	}

	
	/**
	 * This functions validate a ContentObjectAbs and throws a exception with a
	 * description if the validation failed
	 * 
	 * @param oContent the ContentObjectAbs that must be validated
	 * @throws an Exception if the validation failed
	 */
	public static void validateContent(ContentObjectAbs oContent) throws Exception {

		// Any other subtype of ContentObjectAbs, and null, fall through both tests and pass
		// without a check.
		if (oContent instanceof ContentAggregationsObject) {
			validateCA((ContentAggregationsObject) oContent);
		} else if (oContent instanceof ContentObjectsObject) {
			validateSCO((ContentObjectsObject) oContent);
		}
	}

	
	/**
	 * This function validate a ContentAggregationsObject and throws a exception
	 * with a description if the validation failed
	 * 
	 * @param oCA the ContentAggregationsObject that must be validated
	 * @throws an Exception if the validation failed
	 */
	private static void validateCA(ContentAggregationsObject oCA) throws Exception {

		Exception exception = null;

		if (oCA.domainid <= 0) {
			exception = new Exception ( "ContentAggregationsObject.domainid must be > 0");
		} else if (isEmpty(oCA.label)) {
			exception = new Exception( "ContentAggregationsObject.label must not be empty");
		} else if (oCA.datecreated == null) {
			exception = new Exception ( "ContentAggregationsObject.datecreated must not be null");
		} else if (oCA.datemodified == null) {
			exception = new Exception( "ContentAggregationsObject.datemodified must not be null");
		} else if (oCA.createdby <= 0) {
			exception = new Exception( "ContentAggregationsObject.createdby must be > 0");
		} else if (oCA.modifiedby <= 0) {
			exception = new Exception( "ContentAggregationsObject.modifiedby must be > 0");
		}

		if (exception != null) {
			throw exception;
		}
	}

	
	/**
	 * This function validate a ContentObjectsObject and throws a exception with
	 * a description if the validation failed
	 * 
	 * @param oSCO the ContentObjectsObject that must be validated
	 * @throws an Exception if the validation failed
	 */
	private static void validateSCO(ContentObjectsObject oSCO) throws Exception {

		Exception exception = null;

		if (oSCO.domainid <= 0) {
			exception = new Exception ( "ContentObjectsObject.domainid must be > 0");
		} else if (isEmpty(oSCO.label)) {
			exception = new Exception ( "ContentObjectsObject.label must not be empty");
		} else if (oSCO.contenttypeid <= 0) {
			exception =  new Exception( "ContentObjectsObject.contenttypeid must be > 0");
		} else if (isEmpty(oSCO.xmldata) && (isEmpty(oSCO.uri)) ) {
			exception = new Exception( "ContentObjectsObject.xmldata and uri must not be both empty");
		} else if (oSCO.datecreated == null) {
			exception = new Exception( "ContentObjectsObject.datecreated must not be null");
		} else if (oSCO.datemodified == null) {
			exception = new Exception( "ContentObjectsObject.datemodified must not be null");
		} else if (oSCO.createdby <= 0) {
			exception = new Exception( "ContentObjectsObject.createdby must be > 0");
		} else if (oSCO.modifiedby <= 0) {
			exception = new Exception( "ContentObjectsObject.modifiedby must be > 0");
		} else if (oSCO.time <= 0) {
			exception = new Exception( "ContentObjectsObject.time must > 0 ");
		} else if (oSCO.difficulty <= 0) {
			exception = new Exception( "ContentObjectsObject.difficulty must > 0 ");
		} else if(oSCO.importance<=0){
		    exception = new Exception("ContentObjectsObject.importance must > 0 ");
		}
		if (exception != null) {
			throw exception;
		}
	}

	
	/**
	 * This function validate a ContentTypesObject and throws a exception with a
	 * description if the validation failed
	 * 
	 * @param oCTObj the ContentTypesObject that must be validated
	 * @throws an Exception if the validation failed
	 */
	public static void validateContentTypes(ContentTypesObject oCTObj) throws Exception {

		Exception exception = null;

		// This test is not part of the else-if chain below, so a negative domain id can be
		// replaced by a later label or audit error; only if all later checks pass is the domain
		// error thrown. A domain id of zero is accepted.
		if (oCTObj.domainid < 0) {
			exception = new Exception("ContentTypes.domaind must be > 0");
		} 
		if (isEmpty(oCTObj.label)){
			exception = new Exception("ContentTypes.label must not be empty");
		} else if (oCTObj.datecreated == null) {
			exception = new Exception("ContentTypes.datecreated must not be null");
		} else if (oCTObj.datemodified == null) {
			exception = new Exception("ContentTypes.datemodified must not be null");
		} else if (oCTObj.createdby <= 0) {
			exception = new Exception("ContentTypes.createdby must be > 0");
		} else if (oCTObj.modifiedby <= 0) {
			exception = new Exception( "ContentTypes.modifiedby must be > 0");
		}

		if(exception != null)  {
			throw exception;
		} 
		
	}
	
	/**
	 * This function validate a DependenciesObject and throws a exception with a
	 * description if the validation failed
	 * 
	 * @param oDObj the DependenciesObject that must be validated
	 * @throws an Exception if the validation failed
	 */
	public static void validateDependencies(DependenciesObject oDObj) throws Exception {

		Exception exception = null;

		// These tests use "< 0", so zero passes for every field even though the messages say ">
		// 0".
		if (oDObj.domainid < 0) {
			exception = new Exception("Dependencies.domaind must be > 0");
		} else if (oDObj.contentid < 0) {
			exception = new Exception("Dependencies.contentid  must be  > 0");
		} else if (oDObj.resourceid < 0) {
			exception = new Exception("Dependencies.resourceid  must be > 0");
		} else if (oDObj.contenttype < 0) {
			exception = new Exception("Dependencies.contenttype must be > 0");
		} 

		if(exception != null)  {
			throw exception;
		} 
	}
	
	/**
	 * This function validate a ResourcesObject and throws a exception with a
	 * description if the validation failed
	 * 
	 * @param oRObj the ResourcesObject that must be validated
	 * @throws an Exception if the validation failed
	 */
	public static void validateResources(ResourcesObject oRObj) throws Exception {

		Exception exception = null;

		// Zero is accepted for domain id, size and type; only the creator and modifier ids must be
		// strictly positive.
		if (oRObj.domainid < 0) {
			exception = new Exception("ResourcesObject.domaind must be > 0");
		} else if (oRObj.size < 0) {
			exception = new Exception("ResourcesObject.size  must be  > 0");
		} else if (oRObj.type < 0) {
			exception = new Exception("ResourcesObject.type must be > 0");
		} else if (oRObj.datecreated == null) {
			exception = new Exception("ResourcesObject.datecreated must not be null");
		} else if (oRObj.datemodified == null) {
			exception = new Exception("ResourcesObject.datemodified must not be null");
		} else if (oRObj.createdby <= 0) {
			exception = new Exception("ResourcesObject.createdby must be > 0");
		}  else if (oRObj.modifiedby <= 0) {
			exception = new Exception( "ResourcesObject.modifiedby must be > 0");
		}
		
		if(exception != null)  {
			throw exception;
		} 
	}
	
	/**
	 * This function validate a SkinsObject and throws a exception with a
	 * description if the validation failed
	 * 
	 * @param oSkObj the SkinsObject that must be validated
	 * @throws an Exception if the validation failed
	 */
	public static void validateSkins(SkinsObject oSkObj) throws Exception {

		Exception exception = null;

		// Zero is accepted as the domain id here, unlike structures and contents.
		if (oSkObj.domainid < 0) {
			exception = new Exception("SkinsObject.domaind must be > 0");
		} else if (isEmpty(oSkObj.label)) {
			exception = new Exception("SkinsObject.label  must not be empty");
		} else if (isEmpty(oSkObj.directory)) {
			exception = new Exception("SkinsObject.directory must not be empty");
		} else if (oSkObj.datecreated == null) {
			exception = new Exception("SkinsObject.datecreated must not be null");
		} else if (oSkObj.datemodified == null) {
			exception = new Exception("SkinsObject.datemodified must not be null");
		} else if (oSkObj.createdby <= 0) {
			exception = new Exception("SkinsObject.createdby must be > 0");
		} else if (oSkObj.modifiedby <= 0) {
			exception = new Exception( "SkinsObject.modifiedby must be > 0");
		}

		if(exception != null)  {
			throw exception;
		} 

	}
	
	/**
	 * This function validate a StyleSheetsObject and throws a exception with a
	 * description if the validation failed
	 * 
	 * @param oSSObj the StyleSheetsObject that must be validated
	 * @throws an Exception if the validation failed
	 */
	public static void validateStylesheets(StyleSheetsObject oSSObj) throws Exception {

		Exception exception = null;

		// Zero is accepted for the domain, content type and skin ids.
		if (oSSObj.domainid < 0) {
			exception = new Exception("StyleSheetsObject.domaind must be > 0");
		} else if (oSSObj.contenttypeid < 0) {
			exception = new Exception("StyleSheetsObject.contenttypeid  must be  > 0");
		} else if (oSSObj.skinid < 0) {
			exception = new Exception("StyleSheetsObject.skinid must be > 0");
		} else if (isEmpty(oSSObj.xsldata) && isEmpty(oSSObj.uri)) {
			exception = new Exception("StyleSheetsObject.xlsdata and StyleSheetsObject.uri cannot be both empty");
		} else if (oSSObj.datecreated == null) {
			exception = new Exception("StyleSheetsObject.datecreated must not be null");
		} else if (oSSObj.datemodified == null) {
			exception = new Exception("StyleSheetsObject.datemodified must not be null");
		} else if (oSSObj.createdby <= 0) {
			exception =new Exception("StyleSheetsObject.createdby must be > 0");
		} else if (oSSObj.modifiedby <= 0) {
			exception = new Exception( "StyleSheetsObject.modifiedby must be > 0");
		}

		if(exception != null)  {
			throw exception;
		} 
	}
}
