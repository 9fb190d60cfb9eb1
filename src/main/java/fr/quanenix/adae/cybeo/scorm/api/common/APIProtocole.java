/*
 * Holds one LMS API call as a serializable message: a command code, a key and value, a status flag
 * and an error id and message. Each string field starts empty, and the constructor then sets the
 * error to "0"/"No Error" and the status to "false". The static factories build a request for each
 * command code in ConstantsAPI and leave status and error at these defaults for the receiver to
 * fill. The status is kept as the text "true" or "false", and setting it to true also resets the
 * error.
 */
package fr.quanenix.adae.cybeo.scorm.api.common;

import java.io.Serializable;

public class APIProtocole implements Serializable {
	
	private int m_iCommand = 0 ;
	private String m_sErrorId = ConstantsAPI.EMPTY ;
	private String m_sErrorMessage = ConstantsAPI.EMPTY ;
	private String m_sKey = ConstantsAPI.EMPTY;
	private String m_sValue = ConstantsAPI.EMPTY ;
	/**
	 * Kept as a string rather than a boolean, and only setStatus writes it. The readers treat
	 * exactly "true" as valid and any other value, null included, as false.
	 */
	private String m_boStatus = ConstantsAPI.EMPTY ;
	
	public APIProtocole() {
		super() ;
		
		// The error must be set here because setStatus(false) leaves the error untouched.
		setError(0,"No Error");
		setStatus(false) ;
	}
	
	public void setError(int errorId, String sErrorMessage) {
		// The id is stored as its decimal text, so 0 becomes "0".
		setErrorId(Integer.toString(errorId)) ;
		setErrorMessage (sErrorMessage) ;
	}
	
	public void setStatus(boolean boStatus) {
	
		if (boStatus)
			m_boStatus = ConstantsAPI.TRUE ;
		else
			m_boStatus = ConstantsAPI.FALSE ;
		
		// Only a true status clears the error. A false status keeps any error set before or after
		// it, so a failure is reported by setting the error and leaving the status false.
		if (boStatus)
		setError(0,"No Error") ;
	}
	
	public String getStatus() {
		String sResult = ConstantsAPI.FALSE ;
		
		if ((m_boStatus != null) && (m_boStatus.compareTo(ConstantsAPI.TRUE) == 0)) {
			sResult = ConstantsAPI.TRUE ;
		}
		
		return sResult ;
	}
			                 
	public boolean isValid(){
		boolean boResult = false ;
		
		if ((m_boStatus != null) && (m_boStatus.compareTo(ConstantsAPI.TRUE) == 0)) {
			boResult = true ;
		}
		
		return boResult ;
	}
	
	public void setValue(String sValue){
		m_sValue = sValue ;
	}
	
	public String getValue(){
		return m_sValue ;
	}
						
	public void setKey(String sKey){
		m_sKey = sKey ;
	}
							
	public String getKey(){
		return m_sKey ;
	}
									
	public void setCommand(int iCommand){
		m_iCommand = iCommand ;
	}
									
	public int getCommand(){
		return m_iCommand ;
	}
										
	public void setErrorId(String sErrorId){
		m_sErrorId = sErrorId ;
	}
										
	public String getErrorId(){
		return m_sErrorId ;
	}
											
	public void setErrorMessage(String sErrorMessage){
		m_sErrorMessage = sErrorMessage ;
	}
											
	public String getErrorMessage() {		
		return m_sErrorMessage ;
	}
	
	/**
	 * Returns six "name=value" lines in a fixed order. StringBuffer.append prints a null field as
	 * "null".
	 */
	public String[] debug(){
		String[] oResult = new String[6] ;
		
		oResult[0] = new StringBuffer().append("Command=").append(m_iCommand).toString() ;
		oResult[1] = new StringBuffer().append("Key=").append(m_sKey).toString() ;
		oResult[2] = new StringBuffer().append("Value=").append(m_sValue).toString() ;
		oResult[3] = new StringBuffer().append("Status=").append(m_boStatus).toString() ;
		oResult[4] = new StringBuffer().append("ErrorId=").append(m_sErrorId).toString() ;
		oResult[5] = new StringBuffer().append("ErrorMessage=").append(m_sErrorMessage).toString() ;
		
		return oResult ;
	}
	
	/**
	 * Each factory starts from a fresh default instance, so a request carries status "false" and
	 * error "0" until the other side sets them.
	 */
	public static APIProtocole LMSInitialize (){
	 APIProtocole oResult = new APIProtocole() ;
	 
	 oResult.setCommand(ConstantsAPI.LMSInitialize) ;
		
	 return oResult ;
	}
	
	public static APIProtocole LMSFinish (){
	 APIProtocole oResult = new APIProtocole() ;
	 
	 oResult.setCommand(ConstantsAPI.LMSFinish) ;
		
	 return oResult ;
	}
	
	/**
	 * Only the key is set here, and the value stays empty for the reply.
	 */
	public static APIProtocole LMSGetValue (String sKey){
	 APIProtocole oResult = new APIProtocole() ;
	 
	 oResult.setCommand(ConstantsAPI.LMSGetValue) ;
	 oResult.setKey(sKey) ;
	
	 return oResult ;
	}
	
	/**
	 * This is the only factory that sets both key and value. The others leave them empty.
	 */
	public static APIProtocole LMSSetValue (String sKey, String sValue){
	 APIProtocole oResult = new APIProtocole() ;
	 
	 oResult.setCommand(ConstantsAPI.LMSSetValue) ;
	 oResult.setKey(sKey) ;
	 oResult.setValue(sValue) ;
	
	 return oResult ;
	}
	
	public static APIProtocole LMSCommit (){
	 APIProtocole oResult = new APIProtocole() ;
	 
	 oResult.setCommand(ConstantsAPI.LMSCommit) ;
		
	 return oResult ;
	}
	
}
