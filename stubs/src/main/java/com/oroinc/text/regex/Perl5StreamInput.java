package com.oroinc.text.regex;

import java.io.IOException;
import java.io.Reader;

import org.apache.oro.text.regex.PatternMatcherInput;

/**
 * Stands in for OROMatcher's com.oroinc.text.regex.Perl5StreamInput (not served; Apache ORO 2.0.8
 * dropped it). Reads the whole stream once and hands the text on to an Apache ORO
 * PatternMatcherInput, so successive matches go through the stream as before.
 */
public final class Perl5StreamInput
{
    private PatternMatcherInput m_oInput;

    public Perl5StreamInput(Reader oReader) throws IOException
    {
        StringBuffer oText = new StringBuffer();
        char[] acBuffer = new char[4096];
        int iRead;
        while ((iRead = oReader.read(acBuffer)) != -1)
        {
            oText.append(acBuffer, 0, iRead);
        }
        m_oInput = new PatternMatcherInput(oText.toString());
    }

    /** entree Apache ORO sur laquelle Perl5Util fait ses recherches successives */
    public PatternMatcherInput getPatternMatcherInput()
    {
        return m_oInput;
    }
}
