package fr.quanenix.adae.cybeo.pwf.interfaces;

import java.io.Serializable;
import java.util.List;

/**
 * FOLDER_ACTIVE and FOLDER_INACTIVE are booleans here, while FileObject uses Integer 1 and 0 for
 * the same names.
 */
public interface FolderObject extends Serializable{

	boolean FOLDER_ACTIVE = true;
	boolean FOLDER_INACTIVE = false;
	
	String WORKING_FOLDER = "Travail";

	
	List getFolderList();
	void setFolderList(List folderList);

	String getName();
	void setName(String name);

	Icon getImageIcon();

	void createSubFolder(FolderObject folder);

	boolean delete();

	long getModifiedDate();
	void setModifiedDate(long modifiedDate);

	long getModifyBy();    // userId de la derniere modification

	/**
	 * Despite its get prefix, this takes a user id and returns nothing.
	 */
	void getModifyBy(long modifyBy);   // userid 
	void select(boolean selected)   ;  // selection du folder courant

	int  getSize()   ;                 // taille du folder
	/**
	 * Takes no argument, so the size has to come from the implementation itself.
	 */
	void setSize()   ;                 // taille du folder

	boolean isWorkingFolder();

}
