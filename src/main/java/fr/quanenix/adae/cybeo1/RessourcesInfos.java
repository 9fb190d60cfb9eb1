package fr.quanenix.adae.cybeo1;

import java.awt.Dimension;
import java.io.InputStream;

import org.devlib.schmidt.imageinfo.ImageInfo;

/**
 * This is a static helper and is never instantiated.
 */
public class RessourcesInfos
{
	private RessourcesInfos()
	{
	}

	/**
	 * isImage
	 * retourne TRUE si le type correspond à une image
	 * @param type int
	 * @return boolean
	 */
	public static boolean isImage(int type)
	{
		// Only resource types 11, 12 and 18 count as images, and getDimensionImage measures
		// nothing for any other type.
		boolean test = false;
		test = test || (type == 11);
		test = test || (type == 12);
		test = test || (type == 18);

		return test;
	}

	/************************************************************************/
	/* METHODES CONCERNANT L'INFORMATION SUR LES RESSOURCES BASEES SUR MIME */
	/************************************************************************/

	public static int getTypeMime(String mime)
	{
		// A null or unknown MIME type falls back to type 16.
		if(mime==null) return 16;
		for(int i=0;i<ConstantesMetier.MIME_TYPES.length;i++)
		{
			if(mime.equals(ConstantesMetier.MIME_TYPES[i]))
			{
				// The type is the index of the first matching entry in MIME_TYPES, so reordering
				// that array changes the stored type codes.
				return i;
			}
		}
		return 16;
	}

	public static String getExtension(String mime)
	{
		if(mime==null) return "";
		for(int i=0;i<ConstantesMetier.MIME_TYPES.length;i++)
		{
			// EXTENSIONS is read with the index found in MIME_TYPES, so the two arrays must stay
			// parallel and of equal length.
			if(mime.equals(ConstantesMetier.MIME_TYPES[i])) return ConstantesMetier.EXTENSIONS[i];
		}
		return "";
	}

	/**
	 * getDimensionImage
	 * retourne la dimension de l'image dont le InputStream a ete fourni
	 * @param inputStream InputStream
	 * @param iTypeRessource int
	 * @return Dimension
	 */
	public static Dimension getDimensionImage(InputStream inputStream,int iTypeRessource)
	{
		// The value (-1,-1) is returned unchanged for a non-image type, an unsupported format or
		// any exception, so callers must test for it. The stream is read but not closed here.
		Dimension dimension=new Dimension(-1,-1);
		try
		{
			if (isImage(iTypeRessource))
			{
				ImageInfo ii = new ImageInfo();
				ii.setInput(inputStream);
				if (!ii.check())
				{
					System.err.println("RessourcesInfos.getDimensionImage : Not a supported image file format.");
				}
				else
				{
					dimension.width = ii.getWidth();
					dimension.height = ii.getHeight();
				}
			}
		}
		catch (Exception ex)
		{
			System.err.println("RessourcesInfos.getDimensionImage : "+ ex.toString());
		}
		return dimension;
	}
}
