/*
 * Runs the wrapping flow: UseLogging calls a check that throws a checked SampleException while
 * m_sField is null, and converts it through ExceptionLogUtil into an unchecked
 * LoggableEJBException.
 */
package fr.quanenix.adae.cybeo.exceptions.test;

import fr.quanenix.adae.cybeo.exceptions.ExceptionLogUtil;
import fr.quanenix.adae.cybeo.exceptions.LoggableEJBException;
import fr.quanenix.adae.cybeo.util.Logger;

public class Sample {
	/**
	 * Left null by main, so the check in UseLogging throws and main ends with the wrapped
	 * exception propagating.
	 */
	String m_sField = null;
	private static Logger log = new Logger(Sample.class);
	ExceptionLogUtil oExceptionUtil = new ExceptionLogUtil();
	
	public static void main(String[] args) {
		Sample sam = new Sample();
		sam.UseLogging();
	}
	
	
	
	void UseLogging() throws LoggableEJBException  {
		try {
			this.throwsSampleException();
		} catch (SampleException ex) {
			throw oExceptionUtil.createLoggableEJBException(ex);
		}
	}
	
	public void throwsSampleException() throws SampleException {
		if (m_sField == null) {
			throw (new SampleException("m_sField is Null"));
		}
	}
	
	class SampleException extends Exception {
		SampleException(String sMsg) {
			super(sMsg);
		}
	}
	

}
