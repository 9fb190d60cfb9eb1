package com.oroinc.text.perl;

import com.oroinc.text.regex.Perl5StreamInput;

/**
 * Stands in for OROMatcher's com.oroinc.text.perl.Perl5Util (not served). Hands every call on to
 * Apache ORO's org.apache.oro.text.perl.Perl5Util (oro:oro:2.0.8), which has the same Perl5
 * expression syntax ("/pattern/flags", "s/pattern/replacement/flags").
 */
public final class Perl5Util
{
    private org.apache.oro.text.perl.Perl5Util m_oUtil = new org.apache.oro.text.perl.Perl5Util();

    public Perl5Util()
    {
    }

    /** cherche la prochaine occurrence du motif dans le flux, a partir de la precedente */
    public synchronized boolean match(String sPattern, Perl5StreamInput oInput)
    {
        return m_oUtil.match(sPattern, oInput.getPatternMatcherInput());
    }

    public synchronized String group(int iGroup)
    {
        return m_oUtil.group(iGroup);
    }

    public synchronized String substitute(String sExpression, String sInput)
    {
        return m_oUtil.substitute(sExpression, sInput);
    }
}
