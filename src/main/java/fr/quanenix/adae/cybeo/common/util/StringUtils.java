/*
 * Static string helpers: SQL IN and NOT IN fragments built from id arrays, delimiter splitting,
 * locale parsing, truncation, quote escaping, re-encoding, path separator normalising, and reading
 * or rewriting asset ids in HTML-like text. The methods share no state. The four where-clause
 * builders differ only in the keyword and in whether each id is wrapped in single quotes by
 * quoteSqlString. Those four return an empty string for a null or empty array, so callers can
 * concatenate the result without a check.
 */
package fr.quanenix.adae.cybeo.common.util;

import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class StringUtils
{
    
    
    /**
     *  Construit la clause where pour les id contenu dans la liste.
     *  
     *  attention ce n'est va marcher en theorie que sur des nombres (types int , float , double , ..).
     *  il ne  faut pas  utiliser pour stocker des String 
     *  
     */
    static public String getInWhere(String  fieldname, String[] aIds) {
        
        StringBuffer    sWhere =  new StringBuffer();
        
        // A null or empty array yields an empty string rather than an empty "in ()" clause.
        if (aIds!=null && aIds.length >0) {
            
            // The fragment begins and ends with a space so it can be appended straight into a
            // larger query, and fieldname and ids are inserted exactly as given.
            sWhere.append(" "+fieldname+" in (");
            int iNoIds = aIds.length;
            
            for (int i =0; i< iNoIds; i++) {
                
                String  sId =  aIds[i];
                
                if (sId!=null) {
                    sWhere.append(sId);
                    // A comma follows every entry except the one at the last index, so {"3","7"}
                    // gives " id in (3,7) ".
                    if(i!=(iNoIds-1))
                        sWhere.append(",");
                }
            }
            
            sWhere.append(") ");
            
        }
        
        return sWhere.toString();
        
    }

    /**
     * Construit la clause where pour les id contenu dans la liste pour une clé de type string
     * @param fieldname
     * @param aIds
     * @return
     */
    static public String getInWhereTypeString(String  fieldname, String[] aIds) 
    {
        StringBuffer    sWhere =  new StringBuffer();
        
        if (aIds!=null && aIds.length >0) {
            
            sWhere.append(" "+fieldname+" in (");
            int iNoIds = aIds.length;
            
            for (int i =0; i< iNoIds; i++) {
                
                String  sId =  aIds[i];
                
                if (sId!=null) {
                    // Each id goes through quoteSqlString, so {"a","b'c"} gives " f in
                    // ('a','b''c') ".
                    sWhere.append(quoteSqlString(sId));
                    if(i!=(iNoIds-1))
                        sWhere.append(",");
                }
            }
            
            sWhere.append(") ");
            
        }
        
        return sWhere.toString();
    }

    /**
     * Same construction as getInWhere but with "not in", and ids are appended unquoted.
     */
    static public String getNotInWhere(String  fieldname, String[] aIds) {
        
        StringBuffer    sWhere =  new StringBuffer();
        
        if (aIds!=null && aIds.length >0) {
            
            sWhere.append(" "+fieldname+" not in (");
            int iNoIds = aIds.length;
            
            for (int i =0; i< iNoIds; i++) {
                
                String  sId =  aIds[i];
                
                if (sId!=null) {
                    sWhere.append(sId);
                    if(i!=(iNoIds-1))
                        sWhere.append(",");
                }
            }
            
            sWhere.append(") ");
            
        }
        
        return sWhere.toString();
        
    }

    
    /**
     * Same construction as getInWhereTypeString but with "not in", each id quoted through
     * quoteSqlString.
     */
    static public String getNotInWhereTypeString(String  fieldname, String[] aIds) 
    {
        StringBuffer    sWhere =  new StringBuffer();
        
        if (aIds!=null && aIds.length >0) {
            
            sWhere.append(" "+fieldname+" not in (");
            int iNoIds = aIds.length;
            
            for (int i =0; i< iNoIds; i++) {
                
                String  sId =  aIds[i];
                
                if (sId!=null) {
                    sWhere.append(quoteSqlString(sId));
                    if(i!=(iNoIds-1))
                        sWhere.append(",");
                }
            }
            
            sWhere.append(") ");
            
        }
        
        return sWhere.toString();
    }

    /**
     * Wraps the value in single quotes and doubles every embedded quote, as SQL string literals
     * require, so it's becomes 'it''s'; a null value throws NullPointerException, and the callers
     * here pass only non-null ids.
     */
    private static String quoteSqlString(String sValue)
    {
        return "'" + sValue.replaceAll("'", "''") + "'";
    }

    /**
     * StringTokenizer treats each character of delim as a separate delimiter and yields no empty
     * tokens, so ("a,,b;c", ",;") gives [a, b, c].
     */
    public static String[] splitString( String str, String delim ) 
    {
        String[] ret;
        Vector v = new Vector();
        StringTokenizer tokenizer = new StringTokenizer( str, delim );
        while ( tokenizer.hasMoreTokens() ) {
            v.addElement( tokenizer.nextToken() );
        }
        ret = new String[ v.size() ];
        for ( int i = 0 ; i < ret.length ; i++ ) 
        {
            ret[ i ] = (String)v.elementAt( i );
        }
        return( ret );
    }

    /**
     * Parses text such as fr_FR or en_US_POSIX into a Locale, and returns null for null, empty or
     * single-token input such as fr.
     */
    public static Locale getLocaleFromString(String locstr) 
    {
        if (locstr == null || locstr.length() ==0)  return null;
        StringTokenizer stk = new StringTokenizer(locstr,"_");

        Locale              locale = null;
        
        try {
            String[] str = new String[3];
            
            int i;
            // At most three tokens are read, so a_b_c_d is ignored past its third part and gives a
            // three-part locale.
            for (i = 0; stk.hasMoreTokens() && i < 3; i++) {
                str[i] = stk.nextToken();
            }
            
            // i counts the tokens read: 2 gives language and country, 3 adds the variant, and 0 or
            // 1 falls through to null.
            if (i == 2) // LANG_COUNTRY
                return new Locale(str[0], str[1]);
            else if (i == 3) // LANG_COUNTRY_VARIANT
                return new Locale(str[0], str[1], str[2]);
        }
        catch (Exception e) {
        }
        // Also reached when the Locale constructor throws, since the empty catch swallows the
        // exception.
        return null;
    }

    /**
     * retourne une chaine de caractere de longueur inferieur ou gal a length en ajoutant (sEndString) si
     * elle a ete tronquee.
     */
    public static String truncateString(String s, int length, String sEndString) 
    {
        
        // Room is reserved for the suffix so the result stays within length: ("abcdefghij", 6,
        // null) keeps 6-3=3 characters and gives "abc...".
        String                  sDefaultEndString = "...";
        StringBuffer    sbTruncatedString = new StringBuffer();
        
        // Strings no longer than length come back unchanged, and a null s is appended by
        // StringBuffer as the text "null".
        if(s!=null && s.length()>length) {
            if(sEndString==null || sEndString.length()<1) {
                sEndString = sDefaultEndString;
            }
            int iLastPos = length-sEndString.length();
            // When the suffix is at least as long as length, iLastPos is zero or negative and the
            // whole string is returned untruncated, e.g. length 2 with "...".
            if(iLastPos>0) {
                sbTruncatedString.append(s.substring(0, iLastPos));
                sbTruncatedString.append(sEndString);
            } else {
                sbTruncatedString.append(s);
            }
        } else {
            sbTruncatedString.append(s);
        }
        
        return sbTruncatedString.toString();
    }
    
    /**
     * Escapes single quotes with a backslash by recursing on the text after the first quote, so
     * a'b'c becomes a\'b\'c. Only a piece that is exactly "_" gets a two-backslash prefix; an
     * underscore inside longer text is left alone. A null field throws inside the try and yields
     * null.
     */
    public static String encodeField(String sField)
    {
        char                    cQuote = '\'';
        String                  sEncodedQuote = "\\'";
        String                  sStart = null;
        String                  sReturn = null;
        
        try {
            if(sField.indexOf(cQuote)!= -1)
            {
                sStart = sField.substring(0, sField.indexOf(cQuote));
                String sRest = sField.substring((sField.indexOf(cQuote)+1),sField.length());
                
                sStart+=sEncodedQuote;
                sReturn=encodeField(sRest);
                sStart+=sReturn;
            }
            else
            {
                if (sField.equals("_"))
                {
                    sField = "\\\\"+sField;
                }
                sStart = sField;
            }
            return sStart;
        }
        catch (Exception ex)
        {
            return null;
        }
    }
        
    
    // relit la chaine en windows-1252, remplace les caracteres typographiques windows
    // par leurs equivalents simples puis la convertit en iso-8859-1
    public static String changeEncoding(String sString)
    {
        String sResult ="";
        
        try
        {   
            
            // Encoding to windows-1252 replaces characters that charset cannot hold with '?', so
            // the later steps only see windows-1252 characters.
            String winEndoded = new String(sString.getBytes("windows-1252"),"windows-1252");    
            // replace windows english characters by equivalent iso  
            winEndoded = winEndoded.replace('’', '\'')
                                    .replace('‘', '\'')
                                    .replace('“', '\"')
                                    .replace('”', '"')
                                    .replace('–', '-')
                                    .replace('…', '.');

            //replace french characters... 
            
            int pos = winEndoded.indexOf('œ');
            
             // The ligature is expanded to two letters because iso-8859-1 has no code for it.
             winEndoded=winEndoded.replaceAll("œ", "oe");
            
             // The windows-1252 bytes are reread as iso-8859-1; the two charsets agree on ASCII
             // and on 0xA0 to 0xFF, so accented letters such as é survive.
             sResult = new String(winEndoded.getBytes("windows-1252"), "iso-8859-1");
          
            
        }
        catch (Exception ex)
        {
             // Any failure, including NullPointerException on a null input, is printed and the
             // input is returned unchanged.
             System.err.println(ex.toString());
             
             sResult=sString;
        }
        
        return sResult;
    }
    
    
    /**
     * Unlike getInWhere, builds only the parenthesised list with no field name or spaces, uses
     * each element's string form, and returns null for a null or empty array.
     */
    public static StringBuffer buildINWhereString(Object[] ids) {
        
        StringBuffer                            sbWhere = null;
        
        if(ids!=null && ids.length>0) {
            sbWhere = new StringBuffer();
            sbWhere.append("(");
            for(int iCount=0;iCount<ids.length;iCount++) {
                sbWhere.append(ids[iCount]+",");
            }
            // Drops the comma left after the last element, so [4, 9] gives (4,9).
            sbWhere.deleteCharAt(sbWhere.length()-1);
            sbWhere.append(")");
        } 
        
        return sbWhere;
        
    }
    
	/**
	 * Both slash kinds become the platform separator, so a/b\c turns into a\b\c on Windows and
	 * a/b/c elsewhere.
	 */
	public static String normalizePath(String path) 
	{
		String sNormalizedPath = path;
		sNormalizedPath = path.replace('/',File.separatorChar).replace('\\',File.separatorChar);
		return sNormalizedPath;
	}
    
    
    /**
     * Reads the number after the last assetid=, or failing that the last ASSET_ID=, up to the next
     * &; "x?assetid=42&y=1" gives 42, and text that is not a valid long gives 0.
     */
    public static long retrieveIdFromAssetString(String sMatch) {
        
        long                            lId = 0;
        int                             iIndex=0;
        String                          sId = null;
        iIndex = sMatch.lastIndexOf("assetid=");
        if(iIndex==-1) {
            iIndex = sMatch.lastIndexOf("ASSET_ID=");
            // The offsets 9 and 8 are the lengths of the two markers, so iIndex lands on the first
            // character after the marker.
            iIndex+=9;
        } else {
            iIndex+=8;
        }
        sId = sMatch.substring(iIndex,sMatch.length());
        iIndex = sId.indexOf("&");
        if(iIndex!=-1)  sId = sId.substring(0,iIndex);
        try {
            lId = Long.parseLong( sId );
        } catch(NumberFormatException ex) {
            lId = 0;
        }
        return lId;
    }
    
    public static String replaceAssetId(String sHtml,
        long lOldId,
        long lNewId)
    {
        
        // Three spellings of the marker are rewritten in turn, and the (?!\d) lookahead keeps a
        // longer id from matching: replacing 12 by 99 changes assetid=12& but leaves assetid=123
        // alone.
        String sSearch = "assetid="+lOldId+"(?!\\d)";
        String sReplace = "assetid="+lNewId;
        sHtml = sHtml.replaceAll(sSearch, sReplace);
        
        sSearch = "asset_id=\""+lOldId+"(?!\\d)";
        sReplace = "asset_id=\""+lNewId;
        sHtml = sHtml.replaceAll(sSearch, sReplace);
        
        sSearch = "ASSET_ID="+lOldId+"(?!\\d)";
        sReplace = "ASSET_ID="+lNewId;
        sHtml = sHtml.replaceAll(sSearch, sReplace);
        
        return sHtml;
    }
}
