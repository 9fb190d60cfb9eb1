/*
 * Holds fixed values XMLTree uses to build its LIST request, and to pick icons and links from each
 * returned element's type and content type.
 */
package fr.quanenix.adae.cybeo.web.presentation;

public class ConstantsXMLTree {
	//------------ Constants
	   // Request information
	   public final static int SUBJECT_ID=99;
	   public final static int SUBJECT_TYPE=2;
	   // Element param
	   public final static String PARAM_LESSONSTATUS_TRUE="true";
	   // Element type
	   public final static int TYPE_SCO=2;
	   public final static int TYPE_CA=1;
	   // Content type
	   public final static int CONTENTTYPE_QUIZ=2;
	   public final static int CONTENTTYPE_CAS=3;
}
