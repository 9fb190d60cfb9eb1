package fr.quanenix.adae.cybeo.exceptions;

import java.rmi.RemoteException;

/**
 * Wraps checked exceptions into LoggableEJBException so each gets its own ID and a logged flag.
 */
public class ExceptionLogUtil {

	public LoggableEJBException createLoggableEJBException(Exception e) {
		return new LoggableEJBException(e);
	}

	/**
	 * Permet la conversion d'une RemoteException en
	 * LoggableEJBException. Si le détail embarqué dans la
	 * RemoteException est une Exception, c'est lui qui est utilisé
	 * pour renseigner la cause, sinon la RemoteException elle-même.
	 */
	public LoggableEJBException createLoggableEJBException(RemoteException re) {
		LoggableEJBException eException = null;
		Throwable eDetail = re.detail;
		// A null or non-Exception detail, such as an Error, falls back to wrapping the
		// RemoteException itself.
		if (eDetail instanceof Exception) {
			eException = new LoggableEJBException((Exception) re.detail);
		} else {
			eException = new LoggableEJBException(re);
		}
		return eException;
	}
}
