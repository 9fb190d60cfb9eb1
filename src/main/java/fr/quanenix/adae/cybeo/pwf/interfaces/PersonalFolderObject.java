package fr.quanenix.adae.cybeo.pwf.interfaces;

/**
 * Adds owner, quota, permission, communication channel and session state on top of a plain folder.
 */
public interface PersonalFolderObject extends FolderObject {


      long getUserid() ;
      String getUserName() ;
      void   setUserName(String userName) ;

	  int  getQuota()    ;
	  /**
	   * Takes no argument, like setCurrentPath, so the value has to come from the implementation.
	   */
	  void setQuota();

	  String   getCurrentPath(); // le repertoire (folder) courant, pour chemin relatif
	  void     setCurrentPath(); // le repertoire (folder) courant, pour chemin relatif

	  long  getSessionId() ;

	  public PersonalFolderPerm getPermission();
	  void setPermission(PersonalFolderPerm permission);


	  PersonalFolderComm getComm() ;
	  void setComm(PersonalFolderComm comm) ;
	  /**
	   * Receives the folder that changed.
	   */
	  void modifiedEventNotification(FolderObject folder);


	  // -------------------------------- etat de session
	  boolean getSessionState()               ;
	  void setSessionState(boolean sessionState) ;


}
