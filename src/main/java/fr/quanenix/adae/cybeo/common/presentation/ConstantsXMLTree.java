/*
 * String constants shared with XMLTree: element names and attribute values for the request it
 * builds, the status compared in the gateway's reply, and the type and content-type codes that
 * choose each tree node's icon and link.
 */
package fr.quanenix.adae.cybeo.common.presentation;

/**
 * Utility class.
 * Contains some constants used in the XmlTree mechanism
 */
public class ConstantsXMLTree
{
	public static final String TYPE_COMMAND = "command";
	
	public static final String TYPE_ACTION = "action"; 
    
	public static final String TYPE_PARTY = "party";

	public static final String TYPE_PARAM = "param";
    	
    public static final String ACTION_LIST 				= "list";
    
    /**
     * Written as the party element's id and type attributes in every request createXMLReq builds.
     */
    public static final String SUBJECT_ID 				= "99";
    
    public static final String SUBJECT_TYPE = "2";
    
    public static final String PARAM_PARENT 			= "parent";
    
    public static final String PARAM_LESSONSTATUS 		= "lessonstatus";
    
    public static final String PARAM_LESSONSTATUS_TRUE	= "true";
    
    public static final String RETURN_OK 				= "OK";
    
    public static final String RETURN_NOK 				= "NOK";
    
    /**
     * Compared with a child's type attribute, while SUBJECT_TYPE goes into the request; the two
     * share the value "2" but are used in different places.
     */
    public static final String TYPE_SCO 				= "2";
    
    public static final String TYPE_CA 					= "1";
    
    public static final String CONTENTTYPE_QUIZ 		= "2";    
    
    public static final String CONTENTTYPE_CAS 			= "3";
}
