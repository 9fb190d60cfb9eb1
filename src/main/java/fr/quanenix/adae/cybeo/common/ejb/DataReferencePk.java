/*
 * Composite key of a DataReference made of an int fieldId and a String field, built either empty
 * and filled through setters or in one constructor call. DataReferenceValue keeps one instance in
 * step with its own two key fields.
 */
package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Primary key for DataReference. Inspect DataReferenceValue to see what fields belong to it.
 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceValue
 */
public class DataReferencePk extends SqlHelperPK 
	implements java.io.Serializable
{
    public int fieldId;

    public String field;

    public DataReferencePk()
    {
    }

    public DataReferencePk(int pfieldId, String pfield)
    {
		fieldId = pfieldId;

		field = pfield;

    }

    public int getFieldId()
    {
        return fieldId;
    }

    public String getField()
    {
        return field;
    }

    public void setFieldId(int pfieldId)
    {
		fieldId = pfieldId;
    }

    public void setField(String pfield)
    {
		field = pfield;
    }


    /**
     * Sum of fieldId and the field's hash, with a null field adding nothing; for fieldId 3 and
     * field "a" the result is 3 + 97 = 100, and int overflow wraps.
     */
    public int hashCode()
    {
        int _hashCode = 0;
        _hashCode += fieldId;

        if (field != null) 
        {
            _hashCode += field.hashCode();

        }

        return _hashCode;
    }

    public boolean equals(Object obj)
    {

        if (!(obj instanceof DataReferencePk)) return false;

        DataReferencePk pk = (DataReferencePk) obj;

        boolean eq = true;

        if (obj == null) eq = false;

        else
        {

			eq = eq && (fieldId == pk.fieldId);

			// A null field matches only a null field.
			if (field != null) eq = eq && field.equals(pk.getField());
			else eq = eq && pk.getField() == null;

        }

        return eq;
    }

    /**
     * For fieldId 3 and field "a" this yields "[.3.a.]"; a null field prints as null.
     */
    public String toString()
    {

        StringBuffer toStringValue = new StringBuffer("[");


		toStringValue.append(".");
		toStringValue.append(fieldId);
		toStringValue.append(".");
		toStringValue.append(field);
		toStringValue.append(".");
        toStringValue.append("]");
        return toStringValue.toString();
    }


}
