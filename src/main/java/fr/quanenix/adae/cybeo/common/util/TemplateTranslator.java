package fr.quanenix.adae.cybeo.common.util;

import com.oroinc.text.perl.Perl5Util;
import com.oroinc.text.regex.Perl5StreamInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.StringSubstitution;
import org.apache.oro.text.regex.Util;

import java.io.StringReader;
import java.util.Hashtable;

/**
 * Replaces "<%=name%>" tags in a template with the value looked up under that name.
 */
public class TemplateTranslator
{
	public TemplateTranslator()
	{
	}

	/**
	 * Translate the template string by replacing "hashtags" within the
	 * template with the corresponding tag value.
	 * The tag value of a hashtag is given by the position of the string
	 * within the string array. The hashtage has the following form:
	 * "<%=<tagnr>%>", e.g. "<%=3%>" or "<%=7 %>".
	 * @param str the template string
	 * @param strings the string array containing the tag values to replace the hashtags.
	 * @return the translated string
	 * @throws Exception
	 */
	public static String translate( String str, String strings[] )
		throws Exception
	{
		if ( str == null || str.length() == 0 )
			return "";

		Hashtable vars = null;

		if ( strings != null && strings.length > 0 )
		{
			vars = new Hashtable( strings.length );

			for ( int i = 0 ; i < strings.length ; i++ )
			{
				// Keys are the array indexes as strings, so with {"a","b"} the tag "<%=1%>"
				// becomes "b".
				vars.put( Integer.toString( i ), strings[ i ] );
			}
		}

		return translate( str, vars );
	}

	/**
	 * Translate the template string by replacing "hashtags" within the
	 * template with the corresponding tag value.
	 * The tag names are given by the key names of the hashtable elements.
	 * Each element consists of a String key (tag name) and a String value
	 * (tag value).
	 * The hashtage has the following form:
	 * "<%=<tagname>%>", e.g. "<%=Firstname%>" or "<%=Lastname %>".
	 *
	 * @param str the template string
	 * @param vars the hashtable containing the tag value pairs
	 * @return the translated string
	 * @throws Exception
	 */
	public static String translate( String str, Hashtable vars )
		throws Exception
	{
		if ( str == null || str.length() == 0 )
			return "";

		String sSource = new String( str );
		String text = new String( str );
		Perl5Util util = new Perl5Util();
		Perl5StreamInput psi = new Perl5StreamInput(
			new StringReader( sSource ) );
		String pat = "/<%=\\s*(\\S+?)\\s*%>/si";

		try
		{
			// Tags are scanned in the untouched source, so inserted values are never scanned for
			// new tags by this loop.
			while ( util.match( pat, psi ) )
			{
				Object o;
				String tagname = util.group( 1 );

				if ( tagname == null ) continue;

				String tagvalue = null;

				if ( vars != null && !vars.isEmpty() )
				{
					o = vars.get( tagname );

					// A tag with no String value is left unchanged in the output.
					if ( o != null && o instanceof String )
					{
						tagvalue = (String)vars.get( tagname );
					}
				}

				if ( tagvalue != null )
				{
					// Replaces every occurrence, matched case-insensitively with the name quoted.
					// The lookup above is case-sensitive, so "<%=NAME%>" also gets the value of
					// "Name" once "<%=Name%>" is found.
					text = Util.substitute( new Perl5Matcher(),
						new Perl5Compiler().compile(
							"<%=\\s*" + Perl5Compiler.quotemeta( tagname ) + "\\s*%>",
							Perl5Compiler.CASE_INSENSITIVE_MASK | Perl5Compiler.SINGLELINE_MASK ),
						new StringSubstitution( tagvalue ), text, Util.SUBSTITUTE_ALL );
				}
			}
		}
		catch ( Exception e )
		{
			// Only the message is kept; the type and stack trace of the cause are lost.
			throw new Exception( "TemplateTranslator " + e.getMessage() );
		}

		return text;
	}
}
