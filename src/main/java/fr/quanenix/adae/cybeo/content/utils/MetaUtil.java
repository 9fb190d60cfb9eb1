/*
 * Builds the ScormMetadataValue entries describing one object, all stamped with the current time.
 * The full getScormMetadataValues fills a fixed order of entries from the title, description,
 * author, format, location and size. The shorter overloads pass empty strings and a zero size for
 * what they lack. Every getScormMetadataValue overload ends in the nine-argument one, which fills
 * the remaining constructor arguments with fixed values.
 */
package fr.quanenix.adae.cybeo.content.utils;

import fr.quanenix.adae.cybeo.content.ejb.ScormMetadataValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Date;

public class MetaUtil {
	private static Logger m_oLogger = new Logger(MetaUtil.class);
	public static ScormMetadataValue[] getScormMetadataValues(
			String sLocale, 
			long lDomainId,
			long lObjectId,
			int iObjectType,
			String sAuthor,
			String sTitle)
	{
		
		// Description, format and location become empty strings and the size 0, so no size entry
		// is made.
		return getScormMetadataValues( sLocale, lDomainId, lObjectId,
				iObjectType, sAuthor, sTitle, "", "", 0);
	}
	public static ScormMetadataValue[] getScormMetadataValues(
			String sLocale, 
			long lDomainId,
			long lObjectId,
			int iObjectType,
			String sAuthor,
			String sTitle,
			String sFormat,
			String sLocation,
			long lSize)
	{
		
		// The description becomes an empty string.
		return getScormMetadataValues( sLocale, lDomainId, lObjectId,
				iObjectType, sAuthor, sTitle, "", sFormat, sLocation, lSize);
	}
	
	/**
	 * Returns null when sTitle is null. Otherwise the array is sized before filling: 7 entries
	 * always, plus one when lSize is positive and three when sAuthor is non-null, so with both it
	 * holds 11. Each conditional entry below must match its count here for the index to end
	 * exactly at the array's length.
	 */
	public static ScormMetadataValue[] getScormMetadataValues(
			String sLocale, 
			long lDomainId,
			long lObjectId,
			int iObjectType,
			String sAuthor,
			String sTitle,
			String sDesc,
			String sFormat,
			String sLocation,
			long lSize)
	{
		ScormMetadataValue[] aoScormMetadataValue = null;
		// One timestamp serves as every entry's creation and modification time.
		Date oDate = new Date();
		long lNow = oDate.getTime();
		if(sTitle != null)
		{
			int i = 0;
			int iNbValues = 7;
			if(lSize > 0)
			{
				iNbValues++;
			}
			if(sAuthor != null)
			{
				iNbValues += 3;
			}
			aoScormMetadataValue = new ScormMetadataValue[iNbValues];
			
			aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId,
					lObjectId, iObjectType, 1020000, sLocale, sTitle, lNow);
			aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId,
					lObjectId, iObjectType, 1050000, sLocale, sDesc, lNow);
			if(sAuthor != null)
			{
				// An author adds three entries: a fixed "Author" string under the x_none locale,
				// the author text wrapped as "BEGIN:vCard ... END:vCard", and the current time
				// formatted by DateParser.genIsoDate.
				aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId, 
						lObjectId, iObjectType, 2030100, "x_none", "Author", 0, lNow);
				aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId, lObjectId, 
						iObjectType, 2030200, sLocale,
						"BEGIN:vCard " + sAuthor + " END:vCard", lNow);
				// This call resolves to the eight-argument overload, so lNow is stored as both the
				// number value and the creation time.
				aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId, lObjectId, 
						iObjectType, 2030300, sLocale, DateParser.genIsoDate(oDate), lNow, lNow);
			}
			aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId,
					lObjectId, iObjectType, 3040000,
					sLocale, "ADL SCORM 1.2", lNow);
			
			aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId,
					lObjectId, iObjectType, 4010000, sLocale,
					sFormat, lNow);
			aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId,
					lObjectId, iObjectType, 4030000, sLocale,
					sLocation, lNow);
			
			if(lSize > 0)
			{
				// lSize is a long, so this picks the numeric overload and the string value is
				// empty.
				aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId,
						lObjectId, iObjectType, 4020000, sLocale,
						lSize, lNow);
			}
			
			aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId,
					lObjectId, iObjectType, 6010000, "x_none", "no", 0, lNow);
			
			aoScormMetadataValue[i++] = getScormMetadataValue(lDomainId,
					lObjectId, iObjectType, 6020000, "x_none", "no", 0, lNow);
		}
		return aoScormMetadataValue;
	}

	/**
	 * Numeric value only: the string is empty, and the modification time equals the creation time.
	 */
	public static ScormMetadataValue getScormMetadataValue(long lDomainId, long lObjectId,int iObjectType,long lElementId,String sLocale,long lNumberValue,long lDateCreated){
	  ScormMetadataValue oScormmetadataValue = getScormMetadataValue(lDomainId, lObjectId,iObjectType, lElementId,sLocale,"", lNumberValue, lDateCreated, lDateCreated);
	  return oScormmetadataValue;
	}

	/**
	 * String value only: the number is 0, and the modification time equals the creation time.
	 */
	public static ScormMetadataValue getScormMetadataValue(long lDomainId, long lObjectId,int iObjectType,long lElementId,String sLocale,String sStringValue,long lDateCreated){
	  ScormMetadataValue oScormmetadataValue = getScormMetadataValue(lDomainId, lObjectId,iObjectType, lElementId,sLocale,sStringValue, 0, lDateCreated, lDateCreated);
	  return oScormmetadataValue;
	}

	/**
	 * Both values are given, and the modification time is taken from lDateCreated.
	 */
	public static ScormMetadataValue getScormMetadataValue(long lDomainId, long lObjectId, int iObjectType, long lElementId,String sLocale,String sStringValue,long lNumberValue,long lDateCreated)
	{
		ScormMetadataValue oScormmetadataValue = getScormMetadataValue(
				lDomainId, lObjectId, iObjectType, lElementId, sLocale, sStringValue, lNumberValue, lDateCreated, lDateCreated);
		return oScormmetadataValue;
	}
	
	/**
	 * Each value is built with 0 as its first constructor argument, 1 and 1 after the element id,
	 * and null after each of the two dates.
	 */
	public static ScormMetadataValue getScormMetadataValue(long lDomainId, long lObjectId,int iObjectType,long lElementId,String sLocale,String sStringValue,long lNumberValue,long lDateCreated,long lDateModif)
	{
		ScormMetadataValue oScormMetadataValue = new ScormMetadataValue(
				new Long(0), lDomainId, lObjectId, iObjectType, lElementId, 1, 1, sLocale, sStringValue, lNumberValue, lDateCreated, 
				null,lDateModif,  null);
		return oScormMetadataValue;
	}

		
}
