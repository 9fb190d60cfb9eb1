/*
 * Checked exception for import failures, thrown with or without a message.
 */
package fr.quanenix.adae.cybeo.importexport.exceptions;

public class ImportException extends Exception
{
	public ImportException()
	{
	}

	public ImportException(String sExceptionMessage)
	{
		super(sExceptionMessage);
	}
}
