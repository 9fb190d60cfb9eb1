/*
 * Rewrites and scans HTML held in StringBuffers for links of the form resourceservlet.cyb?id=N and
 * for idicon= values, with small file read and write helpers. export turns each link into a
 * relative resources/ path. The static grab methods collect the matched ids as strings, in
 * document order.
 */
package fr.quanenix.adae.cybeo.webeditor.util;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularExpressionSR
{
	String sUrlPath;
    
	/**
	 * Lit un fichier en memoire.
	 * 
	 * @param sFilename nom du fichier
	 * @return String contenu du fichier
	 * @throws FileNotFoundException 
	 * @throws IOException 
	 */
	String readFile(String sFilename) throws FileNotFoundException, IOException {
        FileInputStream fis = new FileInputStream(sFilename);
        BufferedInputStream bos = new BufferedInputStream(fis);
        try {
            // The buffer is sized from what the stream reports as available at this moment, and
            // the bytes are decoded with the platform default charset.
            byte[] buf = new byte[bos.available()];
            bos.read(buf, 0, bos.available());
            return new String(buf);
        } finally {
            bos.close();
        }
    }
    
	public RegularExpressionSR(String sUrlPath) {
		super();
		this.sUrlPath = sUrlPath;
	}

	/**
	 * Remplace les liens vers resourceservlet.cyb?id= par resources/
	 * 
	 * @param htmlDoc document html
	 */
	StringBuffer export(StringBuffer htmlDoc) {
		Pattern p = Pattern.compile(
				"(resourceservlet\\.cyb\\?id=)",
				Pattern.MULTILINE);
		Matcher m = p.matcher(htmlDoc.toString());
		StringBuffer sb = new StringBuffer();
		// Each match becomes the literal text resources/, so resourceservlet.cyb?id=42 becomes
		// resources/42.
		while (m.find()) {
			m.appendReplacement(sb, "resources/");
		}
		m.appendTail(sb);
		return sb;
	}

	/**
	 * Dump en mémoire vers un fichier
	 * 
	 * @param sFilename
	 *            nom du fichier
	 * @param result
	 *            contenu en mémoire
	 */
	void dumpToFile(String sFilename, String result) {
		try {
			// Create file
			BufferedWriter out = new BufferedWriter(new FileWriter(sFilename));
			out.write(result);
			// Close the output stream
			out.close();
		} catch (IOException ex) {
		}

	}
	
	/**
	 * Deletes every occurrence of replaceThis in place, searching again from the start after each
	 * removal.
	 */
	public static void replace(String replaceThis, StringBuffer htmlDoc)
    {
      int idx = 0;
      while ((idx = htmlDoc.indexOf(replaceThis)) != -1) {
          htmlDoc.replace(idx, idx + replaceThis.length(),"");
      }
    }
	
	public static ArrayList grapAllResourceIds(StringBuffer htmlDoc) {
		ArrayList resourceIds = new ArrayList();
		
		// (\d*\d) needs at least one digit, so a bare id= is skipped; id=0071 adds the string
		// "0071".
		Pattern p = Pattern.compile(
				"(resourceservlet\\.cyb\\?id=)(\\d*\\d)",
				Pattern.MULTILINE);
		
		Matcher m = p.matcher(htmlDoc.toString());

		
			while (m.find()) {
				resourceIds.add(m.group(2));
			}
		
		return resourceIds;
	}
	
	public static ArrayList grapAllIconsIds(StringBuffer htmlDoc) {
		ArrayList resourceIds = new ArrayList();
		
		// Group 2 takes at least one letter, digit, underscore, dot or hyphen, so idicon=a.b-c&x=1
		// yields "a.b-c".
		Pattern p = Pattern.compile(
				"(idicon=)([\\p{Alnum}_.-]*[\\p{Alnum}_.-])"
				);
		
		Matcher m = p.matcher(htmlDoc.toString());

		
			while (m.find()) {
				resourceIds.add(m.group(2));
			}
		
		return resourceIds;
	}
	
	private static String parseForSlash(String sWindowHref,boolean last)  throws MalformedURLException {

		StringBuffer sHostNContext = new StringBuffer();

		URL oURL = new URL( sWindowHref);
		String sPath = oURL.getPath();
		
		if(!last)
			return sHostNContext.
			append(oURL.getProtocol()).																								append("://").
			append(oURL.getAuthority()).
			append('/').
			append(sPath.substring(1,sPath.indexOf('/',1))).
			toString();
		
		
		int lastIndex = sPath.lastIndexOf('/');
		String  sContext = null;
		if(lastIndex > -1)
		{
			sContext = sPath.substring(1,lastIndex);
			sHostNContext.
			append(oURL.getProtocol()).
			append("://").
			append(oURL.getAuthority()).
			append('/').
			append(sContext).
			append('/');
		}
		
		return sHostNContext.toString(); 
		
	}
}
