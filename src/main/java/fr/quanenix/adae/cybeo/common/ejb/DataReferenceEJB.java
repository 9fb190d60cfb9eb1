/*
 * Shared bean logic for reference-data rows, built on SqlHelperEJB's generic SQL helpers.
 * ejbCreate copies every field of a DataReferenceValue into the abstract container-managed
 * accessors and returns the composite key made of fieldId and field. The finder and home methods
 * hand their work to inherited helpers, adding only fixed arguments. The key class is resolved by
 * name once and cached in a static field. That goes through a lookupClass helper that turns a
 * missing class into an unchecked error.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Under EJB naming rules, ejbCreate, ejbFindBySQL and the ejbHome-prefixed methods serve create,
 * findBySQL, getSqlFunction and deleteItems on DataReferenceLocalHome.
 */
public abstract class DataReferenceEJB extends SqlHelperEJB {

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getFieldId()
	 */
	public abstract int getFieldId();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setFieldId(int)
	 */
	protected abstract void setFieldId(int fieldId);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getField()
	 */
	public abstract String getField();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setField(java.lang.String)
	 */
	public abstract void setField(String field);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getValue()
	 */
	public abstract String getValue();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setValue(java.lang.String)
	 */
	protected abstract void setValue(String value);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getComments()
	 */
	public abstract String getComments();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setComments(String)
	 */
	protected abstract void setComments(String comments);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getDomainId()
	 */
	public abstract long getDomainId();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setDomainId(long)
	 */
	public abstract void setDomainId(long domainId);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getAppId()
	 */
	public abstract String getAppId();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setAppId(String)
	 */
	public abstract void setAppId(String appId);
	
	/**
	 * Cached key class, filled on the first getPrimaryKeyClass call and shared by every instance.
	 */
	static Class dataReferencePkClass;

	/**
	 * Returns the primary key class of the data reference bean
	 */
	protected Class getPrimaryKeyClass() {
		// The assignment inside the conditional both stores and returns the looked-up class; once
		// the cache is set, later calls skip the lookup.
		return dataReferencePkClass == null ? dataReferencePkClass = lookupClass("fr.quanenix.adae.cybeo.common.ejb.DataReferencePk") : dataReferencePkClass;
	}
	
	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setDataReferenceValue(DataReferenceValue)
	 */
	public abstract void setDataReferenceValue(DataReferenceValue valueHolder);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getDataReferenceValue()
	 */
	public abstract DataReferenceValue getDataReferenceValue();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocalHome#create(DataReferenceValue)
	 */
	public DataReferencePk ejbCreate(DataReferenceValue value)
		throws CreateException {

		// Every field is set, key fields included, before the key is returned; in
		// container-managed persistence the key fields may only be set during ejbCreate.
		setField(value.getField());
		setFieldId(value.getFieldId());
		setValue(value.getValue());
		setComments(value.getComments());
		setDomainId(value.getDomainId());
		setAppId(value.getAppId());

		// The key is the holder's fieldId and field, the same pair the manager passes to
		// findByPrimaryKey. For example, fieldId 3 with field "country" identifies exactly that
		// row.
		return new DataReferencePk(
			value.getFieldId(),
			value.getField());
	}

	/**
	 * Called after ejbCreate(DataReferenceValue); nothing to do
	 */
	public void ejbPostCreate(DataReferenceValue value)
		throws CreateException {
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#ejbRemove()
	 */
	public void ejbRemove() throws RemoveException {
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocalHome#findBySQL(String, String, int, int)
	 */
	public Collection ejbFindBySQL(
		String swhere,
		String orderBy,
		int from,
		int nb)
		throws FinderException {
		// Passes the where clause, order, starting row and row count unchanged to the inherited
		// finder.
		return super.findBySQL(swhere, orderBy, from, nb);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocalHome#getSqlFunction(String, String, String)
	 */
	public Long ejbHomeGetSqlFunction(
		String sColumn,
		String sFunction,
		String sWhere)
		throws Exception {
		// Supplies the fixed fourth argument "datareference", so callers of the home method name
		// only the column, function and where clause. For example, the manager's count call passes
		// "field" and "count".
		return getSqlFunction(sColumn, sFunction, sWhere, "datareference");
	}

        /**
         * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocalHome#deleteItems(String)
         */
        public boolean ejbHomeDeleteItems(String where)
                throws RemoveException, FinderException {
                // Returns the inherited result unchanged, so its meaning of true or false comes
                // from SqlHelperEJB.
                return super.deleteItems(where);
        }

 /**
  * Resolves a class by name for the static cache above. A ClassNotFoundException becomes a
  * NoClassDefFoundError carrying the original as its cause. The outer catch then rethrows whatever
  * was thrown, unwrapped.
  */
 static Class lookupClass(String className)
{
    try
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError().initCause(e);
        }
    }
    catch(Throwable t)
    {
        // Written as a throw so the compiler sees that the method cannot fall through; sneakyThrow
        // itself never returns.
        throw sneakyThrow(t);
    }
}

 /**
  * The unchecked cast to the type parameter T lets any Throwable, checked or not, leave without a
  * throws clause. At run time the cast is erased and the original object is thrown.
  */
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
{
    throw (T)thrown;
}

}
