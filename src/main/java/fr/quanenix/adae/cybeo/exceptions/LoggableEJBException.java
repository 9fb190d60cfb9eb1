/*
 * Wraps any exception as an EJBException that gets an identifier from ExceptionIDGenerator at
 * construction and carries a flag that callers set once it has been logged.
 */
package fr.quanenix.adae.cybeo.exceptions;

import javax.ejb.EJBException;

public class LoggableEJBException extends EJBException {
	protected boolean isLogged = false;
	protected String uniqueID = null;

	public LoggableEJBException(Exception exc) {
		super(exc);
		uniqueID = ExceptionIDGenerator.getExceptionID();
	}

	public boolean isLogged() {
		return isLogged;
	}

	public void setLogged() {
		isLogged = true;
	}

	public String getUniqueID() {
		return uniqueID;
	}

}
