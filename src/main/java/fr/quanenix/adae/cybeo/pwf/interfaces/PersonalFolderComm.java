/*
 * Two-method contract that fetches and sends a file as an untyped Object.
 */
package fr.quanenix.adae.cybeo.pwf.interfaces;

public interface PersonalFolderComm {

	  Object getFile() ;
	  void putFile(Object file) ;

}
