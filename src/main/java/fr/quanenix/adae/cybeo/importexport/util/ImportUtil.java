/*
 * Builds import Resource objects, each holding a single Langstring made from the given locale and
 * content, plus a code type and rank. The two full overloads differ only in setting an id or an
 * optional URL, and the short overload delegates to the URL one with fixed defaults.
 */
package fr.quanenix.adae.cybeo.importexport.util;

import fr.quanenix.adae.cybeo.exercises.asset.Langstring;
import fr.quanenix.adae.cybeo.exercises.asset.Resource;
import fr.quanenix.adae.cybeo.exercises.asset.types.CodeType;

public class ImportUtil
{

	/**
	 * The id is set unconditionally, including zero, while the string value is only set when
	 * non-empty.
	 */
	public static Resource getResource(CodeType oCodeType, int iRank, String sLocale, String sContent, long lId,
			String sStringvalue)
	{
		Resource oResource = new Resource();

		Langstring oLangstring = new Langstring();
		oLangstring.setLocale(sLocale);
		oLangstring.setContent(sContent);

		oResource.addLangstring(oLangstring);
		oResource.setCode(oCodeType);
		oResource.setId(lId);
		oResource.setRank(iRank);

		// A null or empty value skips the setter, leaving whatever default the Resource holds.
		if (null != sStringvalue && 0 < sStringvalue.length())
		{
			oResource.setStringvalue(sStringvalue);
		}

		return oResource;
	}

	public static Resource getResource(CodeType oCodeType, int iRank, String sLocale, String sContent, String sUrl,
			String sStringvalue)
	{
		Resource oResource = new Resource();

		Langstring oLangstring = new Langstring();
		oLangstring.setLocale(sLocale);
		oLangstring.setContent(sContent);

		oResource.addLangstring(oLangstring);
		oResource.setCode(oCodeType);
		// Same rule as the string value: null or "" leaves the URL unset.
		if (null != sUrl && 0 < sUrl.length())
		{
			oResource.setUrl(sUrl);
		}
		oResource.setRank(iRank);

		if (null != sStringvalue && 0 < sStringvalue.length())
		{
			oResource.setStringvalue(sStringvalue);
		}

		return oResource;
	}

	/**
	 * Passing "" for both URL and string value fails both length checks, so only locale, content,
	 * code and rank 1 end up set.
	 */
	public static Resource getResource(CodeType oCodeType, String sLocale, String sContent)
	{

		// pas d'ID dans la ressource
		return ImportUtil.getResource(oCodeType, 1, sLocale, sContent, "", "");
	}

}
