/*
 * Shared string forms of the status flags and the empty default, plus the integer codes stored in
 * APIProtocole's command field.
 */
package fr.quanenix.adae.cybeo.scorm.api.common;

public interface ConstantsAPI {

	  public static final String TRUE  = "true" ;
	  public static final String FALSE = "false" ;
	  public static final String EMPTY = "" ;
	  
	  public static final int LMSInitialize = 100 ;
	  public static final int LMSFinish     = 900 ; 
	  public static final int LMSGetValue   = 310 ;
	  public static final int LMSSetValue   = 320 ;
	  public static final int LMSCommit     = 200 ;
}
