package fr.quanenix.adae.cybeo.common.util;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Manage blobs in the database...
 */
public class BlobManager
{
	/**
	 * The read buffer for blob writes is eight times this size, so 512 KiB.
	 */
	private static final int TAILLE_TAMPON = 64 * 1024;
    /**
     * m_oClass is null at this point in class initialisation, so loadClass always runs here.
     */
    private static final Logger m_oLogger = new Logger((BlobManager.m_oClass == null ? ((BlobManager.m_oClass = loadClass("fr.quanenix.adae.cybeo.common.util.BlobManager"))) : BlobManager.m_oClass));
    static Class m_oClass;

	/**
	 * The class contains only static methods.
	 * The constructor is then declared private.
	 */
    private BlobManager()
    {
    }


	/**
	 * Method used to read the BLOB contents
	 */
	public static void destockeBlob( ResultSet rs, String colonne, OutputStream os )
	{
		destockeBlobJDBC( rs, colonne, os );
	}
    //destockeBlob

	/**
	 * Method used to write to the BLOB contents
	 */
	public static void stockeBlob( PreparedStatement pts, int colonne, InputStream is, long taille )
	{
		stockeBlobJDBC( pts, colonne, is, taille );
	}
    //stockeBlob

	/**
	 * Implementation code for the read
	 */
	private static void destockeBlobJDBC( ResultSet rs, String colonne, OutputStream os )
	{
		try
		{
			InputStream is = rs.getBinaryStream( colonne ) ;
			// A SQL NULL column gives a null stream; nothing is written to the output stream then.
			if( is != null )
			{
				recopieStream( is, os ) ;
				is.close() ;
			}
		}
		catch ( Exception e )
		{
			// Errors are logged and rethrown unchecked, so a caller can tell a failed read from an empty blob.
			m_oLogger.error( "destockeBlobJDBC : " , e ) ;
			throw new RuntimeException( "destockeBlobJDBC : " + colonne, e ) ;
		}
	}
    //destockeBlobJDBC

	/**
	 * Implementation code for the write
	 */
	private static void stockeBlobJDBC( PreparedStatement pts, int colonne, InputStream is, long taille )
	{
		try
		{
			BufferedInputStream bufis = new BufferedInputStream( is, TAILLE_TAMPON*8 ) ;
			// The length is cast to int, so a size above Integer.MAX_VALUE bytes wraps around.
			pts.setBinaryStream( colonne, bufis, (int)taille ) ;
		}
		catch( Exception e )
		{
			// A failure is logged and swallowed; the statement is then run without this parameter
			// bound.
			m_oLogger.error( "stockeBlobJDBC : ", e ) ;
		}
	}
    //stockeBlobJDBC

	/**
	 * Recopie stream
	 */
    private static void recopieStream( InputStream is, OutputStream os )
    {
		try
		{
			// If either stream is null nothing is copied and no error is logged.
			if( is != null && os != null )
			{
				int nb_bytes_lus = 0 ;
				byte tb_bytes[] = new byte[15392] ;
				int nb_bytes_total = 0 ;

				while( (nb_bytes_lus = is.read( tb_bytes )) != -1 )
				{
					// The running total is counted but never returned or logged.
					nb_bytes_total += nb_bytes_lus ;
					os.write( tb_bytes, 0, nb_bytes_lus ) ;
				}
			}
		}
		catch( Exception e )
		{
			m_oLogger.error( "recopieStream : ", e ) ;
			throw new RuntimeException( "recopieStream", e ) ;
		}

    }
    //recopieStream
    static Class loadClass(String sClassName)
    {
        try
        {
            return Class.forName(sClassName);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }

    }

}
