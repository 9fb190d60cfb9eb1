/*
 * Field-less base of DataReferencePk and EmailTemplatesPk: its hashCode is always 0, equals
 * accepts any SqlHelperPK instance, and toString yields "[.]"; both subclasses override all three.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public class SqlHelperPK 
	implements java.io.Serializable
{
    public int hashCode()
    {
        int _hashCode = 0;

        return _hashCode;
    }

    public boolean equals(Object obj)
    {

        if (!(obj instanceof SqlHelperPK)) return false;

        SqlHelperPK pk = (SqlHelperPK) obj;

        boolean eq = true;

        if (obj == null) eq = false;

        return eq;
    }

    public String toString()
    {

        StringBuffer toStringValue = new StringBuffer("[");


		toStringValue.append(".");
        toStringValue.append("]");
        return toStringValue.toString();
    }


}
