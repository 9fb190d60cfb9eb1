/*
 * Role codes and permission codes, plus accessors that report an implementation's permission type
 * and role.
 */
package fr.quanenix.adae.cybeo.pwf.interfaces;

public interface PersonalFolderPerm {
	
	//
	// users
	//  0: tutor 
	//  1: trainee
	//  2: administrator
	//  3: producer
	//  4: anonymous
	int C_TUTOR     = 0;
	/**
	 * Role codes run from 0 to 4 and permission codes are 6 and 7, so the two ranges never
	 * overlap.
	 */
	int C_TRANEE    = 1;
	int C_ADMIN     = 2;
	int C_PRODUCER  = 3;
	int C_ANONYM    = 4;
	
	// permission
	//  6 : read/write
	//  7 : write
	
	int READ_WRITE  = 6;
	int WRITE       = 7;
	
	int getPermType();
	void setPermType();
	
	boolean isTutor(); 
	boolean isTrainee();
	boolean isAdministrator();
	boolean isProducer();
	boolean isAnonymous();

}
