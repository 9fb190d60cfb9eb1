package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * This class is a base class to handle the persitence into a database.
 * It extends the abstract class "SqlHelperEJB".
 *
 * SCORM element types are the leaf elements. They can ben "simple" (ioe. "String", "Long", etc.)
 * or constrained through a "Vocabulary".
 *
 */
public abstract class ScormElementTypesEJB extends SqlHelperEJB {

	static Class integerClass;
	/**
	 * Primary keys of this bean are Integer. The class is looked up once and then kept in the
	 * static field.
	 */
	protected Class getPrimaryKeyClass(){
		return integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass;
	}

	public abstract Integer getElementTypeId();
		public abstract void setElementTypeId(Integer elementTypeId);

	public abstract long getDomainId();
		public abstract void setDomainId(long domainId);

	public abstract String getElementType();
		public abstract void setElementType(String elementType);

	/**
	 * The caller must supply the key; no id is generated here and the given elementtypeid is
	 * returned as the key.
	 */
	public Integer ejbCreate(Integer elementtypeid,
			long domainid,
			String elementtype)
			throws CreateException{
		setElementTypeId(elementtypeid);
		setDomainId(domainid);
		setElementType(elementtype);
		return elementtypeid;
	}

	public void ejbPostCreate(Integer elementtypeid,
			long domainid,
			String elementtype) throws CreateException{
	}
	
	public void ejbRemove()throws RemoveException{}
	
	
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException{
		Collection oCols = findBySQL(swhere, orderBy, from, nb);
		return oCols;
	}

	/**
	 * Returns false, rather than throwing, when deleteItems fails with a RemoveException or
	 * FinderException.
	 */
	public boolean ejbHomeDeleteItems(String swhere){
		boolean bResult = false;
		try {
			bResult = deleteItems(swhere);
		} catch (RemoveException ex) {
		} catch (FinderException ex) {
		}
		return bResult;
	}


	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying it as cause,
	 * so callers need not declare it.
	 */
	static Class classForName(String className){
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
	}

}
