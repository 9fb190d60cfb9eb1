/*
 * Composite key of an email template, made of a templateid and a locale held as a String, with the
 * same shape as DataReferencePk: public fields, setters, an additive hashCode and a null-tolerant
 * equals.
 */
package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Primary key for email templates.
 */
public class EmailTemplatesPk extends SqlHelperPK 
	implements java.io.Serializable
{
    public String templateid;

    public String locale;

    public EmailTemplatesPk()
    {
    }

    public EmailTemplatesPk(String ptemplateid, String plocale)
    {
		templateid = ptemplateid;

		locale = plocale;

    }

    public String getTemplateid()
    {
        return templateid;
    }

    public String getLocale()
    {
        return locale;
    }

    public void setTemplateid(String ptemplateid)
    {
		templateid = ptemplateid;
    }

    public void setLocale(String plocale)
    {
		locale = plocale;
    }


    /**
     * Sum of the two strings' hashes, null adding 0, so swapping the values keeps the hash:
     * ("a","b") and ("b","a") both give 97 + 98 = 195, while equals still tells them apart.
     */
    public int hashCode()
    {
        int _hashCode = 0;
        if (templateid != null) 
        {
            _hashCode += templateid.hashCode();

        }
        if (locale != null) 
        {
            _hashCode += locale.hashCode();

        }

        return _hashCode;
    }

    public boolean equals(Object obj)
    {

        if (!(obj instanceof EmailTemplatesPk)) return false;

        EmailTemplatesPk pk = (EmailTemplatesPk) obj;

        boolean eq = true;

        if (obj == null) eq = false;

        else
        {

			// Each part must match, and a null part matches only null.
			if (templateid != null) eq = eq && templateid.equals(pk.getTemplateid());
			else eq = eq && pk.getTemplateid() == null;

			if (locale != null) eq = eq && locale.equals(pk.getLocale());
			else eq = eq && pk.getLocale() == null;

        }

        return eq;
    }

    /**
     * A templateid "w" with a null locale prints "[.w.null.]".
     */
    public String toString()
    {

        StringBuffer toStringValue = new StringBuffer("[");


		toStringValue.append(".");
		toStringValue.append(templateid);
		toStringValue.append(".");
		toStringValue.append(locale);
		toStringValue.append(".");
        toStringValue.append("]");
        return toStringValue.toString();
    }


}
