/*
 * Turns a dotted key into a generic pattern by replacing each segment that parses as an int with
 * "n". For example, "cmi.objectives.0.id" becomes "cmi.objectives.n.id".
 */
package fr.quanenix.adae.cybeo.scorm.api.common;

import java.util.StringTokenizer;

public class UtilProtocole {

	 public static String computeGenericKey(String sKey){
		 String sResult = sKey ;
		 StringBuffer sbResult = new StringBuffer() ;
                 StringTokenizer stBloc  = new StringTokenizer(sKey, ".") ;
		 
		 String sBloc = null ;
		 
		 while (stBloc.hasMoreTokens()) {
                	sBloc = stBloc.nextToken();
			
			// Signed segments such as "-1" are also replaced. Values outside the int range throw
			// and are kept unchanged. Empty segments are dropped by the tokenizer, so "a..b"
			// becomes "a.b".
			try {
			// numeric segments are replaced by the generic index "n"
		        	 Integer.valueOf(sBloc).toString() ;
                 
			 sBloc = "n" ;
			} catch(NumberFormatException ex) {}
			
			sbResult.append(sBloc) ;
			
			if (stBloc.hasMoreTokens())
				sbResult.append(".") ;
                }

		sResult = sbResult.toString() ;
		
		return sResult ;
	 }	 
}
