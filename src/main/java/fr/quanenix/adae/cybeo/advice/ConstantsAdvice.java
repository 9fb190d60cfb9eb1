/*
 * Integer codes for the advice package: what kind of message a record is, whether it has been
 * read, and whether it is deleted.
 */
package fr.quanenix.adae.cybeo.advice;

/**
 * Constants
 */
public interface ConstantsAdvice {

	public final static int ADVICE_TYPE   = 1;
	public final static int RESPONSE_TYPE = 2;
	
	public final static int STATUS_READ     = 1;
	public final static int STATUS_NOT_READ = 2;
	public final static int STATUS_CREATED  = 3;
	
	public final static int FLAG_UNDELETED = 1;
	public final static int FLAG_DELETED   = 2;
	
}
