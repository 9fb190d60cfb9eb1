/*
 * Entity bean for one stored SCORM data-model entry, identified by a key, a user, a SCO and a
 * domain, and holding a string value. Its persistent fields are abstract accessor pairs for the
 * container to implement. ejbCreate fills all five fields from a ScormObject and returns the
 * matching ScormPk, setScorm later changes only the value, and getValueObject copies the fields
 * back out. Finder, delete and aggregate calls are passed on to SqlHelperEJB.
 */
package fr.quanenix.adae.cybeo.scorm.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ScormEJB extends SqlHelperEJB {

	public abstract String getKey();
    public abstract void setKey(String value);

	public abstract long getUserid();
    public abstract void setUserid(long value);

	public abstract long getScoid();
    public abstract void setScoid(long value);

	public abstract long getDomainid();
    public abstract void setDomainid(long value);

	public abstract String getValue();
    public abstract void setValue(String value);

    protected Class getPrimaryKeyClass() {
        return ScormPk.class;
    }

    /**
     * Only the value is rewritten and the four key fields are left as they are; a null argument
     * changes nothing and yields false.
     */
    public boolean setScorm(ScormObject value) {

    	boolean bSetScorm = false;

    	if ( value != null ) {
    		setValue(value.value);
    		bSetScorm = true;
    	}

        return bSetScorm;
    }

    public ScormObject getValueObject() {
		ScormObject oScormObject = new ScormObject();

		oScormObject.key		= getKey();
		oScormObject.value		= getValue();
		oScormObject.userid		= getUserid();
		oScormObject.domainid	= getDomainid();
		oScormObject.scoid		= getScoid();

        return oScormObject;
    }

    public ScormPk ejbCreate(ScormObject value) throws CreateException {

        setKey(value.key);
        setValue(value.value);
        setUserid(value.userid);
        setDomainid(value.domainid);
        setScoid(value.scoid);

        return new ScormPk(value.key, value.userid, value.scoid, value.domainid);
    }

    public void ejbPostCreate(ScormObject value) throws CreateException {

        // rfu
    }

    public void ejbRemove() throws RemoveException {

        // rfu
    }

    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
	throws FinderException {

		return super.findBySQL(swhere, orderBy, from, nb);
	}

    public boolean ejbHomeDeleteItems(String sq) throws RemoveException, FinderException {

        return super.deleteItems(sq);
    }

    /**
     * Passes the fixed extra argument "scorm" to the inherited helper, alongside the caller's
     * field, function and where text.
     */
    public Long ejbHomeGetSqlFunction(String field, String function, String where)
    throws Exception {

        return getSqlFunction(field, function, where, "scorm");
    }
}
