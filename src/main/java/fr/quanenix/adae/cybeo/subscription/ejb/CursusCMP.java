/*
 * Bridges the cursus entity's persistent fields to a CursusValue transfer object: getCursusValue
 * reads every field into a new value, and setCursusValue writes every field except the key back.
 * The persistent fields are the abstract accessors, which the container implements, so load and
 * store need no code here. Lifecycle callbacks pass through to CursusEJB and its SqlHelperEJB
 * parent, and passivation drops the last value built.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * 
 * <p>Title: ECybeo</p>
 */
public abstract class CursusCMP extends CursusEJB implements EntityBean {
    /**
     * Left empty because the container keeps the abstract persistent fields in step with the
     * database around these calls.
     */
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {
        super.ejbActivate();
    }
    /**
     * Clears the cached value object after the parent has run, so a passivated instance holds no
     * reference to a value built for its previous identity.
     */
    public void ejbPassivate() {
        super.ejbPassivate();
        CursusValue = null;
    }
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }
    /**
     * CursusEJB's ejbRemove has an empty body, so removing the row itself is left to the
     * container.
     */
    public void ejbRemove() throws RemoveException {
        super.ejbRemove();
    }
    /**
     * Holds the value last built by getCursusValue; each call replaces it, and nothing else in
     * this class reads it.
     */
    private CursusValue CursusValue = null;
    /**
     * Builds a new CursusValue on every call by reading all 21 persistent fields, including the
     * cursusid key, so later setter calls on the bean do not change a value already returned. Any
     * exception raised by an accessor is wrapped in EJBException, which the container treats as a
     * system failure.
     */
    public CursusValue getCursusValue() {
        CursusValue = new CursusValue();
        try {
            CursusValue.setCursusid(getCursusid() );
            CursusValue.setCursusname(getCursusname() );
            CursusValue.setDescription(getDescription() );
            CursusValue.setPublish(getPublish());
            CursusValue.setModuleoption(getModuleoption());
            CursusValue.setDomainid(getDomainid() );
            CursusValue.setDatecreated(getDatecreated() );
            CursusValue.setDatemodified(getDatemodified() );
            CursusValue.setCreatedby(getCreatedby() );
            CursusValue.setModifiedby(getModifiedby() );
            CursusValue.setTarifid(getTarifid());
            CursusValue.setHowtoid(getHowtoid());
            CursusValue.setGuideid(getGuideid());
            CursusValue.setNbmaxrequired(getNbmaxrequired());
            CursusValue.setNbminrequired(getNbminrequired());
            CursusValue.setNbfixedrequired(getNbfixedrequired());
            CursusValue.setNbmaxoptional(getNbmaxoptional());
            CursusValue.setNbminoptional(getNbminoptional());
            CursusValue.setNbfixedoptional(getNbfixedoptional());
            CursusValue.setStartdate(getStartdate());
            CursusValue.setEnddate(getEnddate());
        } catch( Exception e ) {
            throw new EJBException( e );
        }
        return CursusValue;
    }
    /**
     * Copies 20 fields from valueHolder into the bean and skips cursusid, so the primary key
     * cannot be changed this way. Every field is written even when the value holds null, and a
     * null valueHolder fails on its first getter and surfaces as EJBException.
     */
    public void setCursusValue(CursusValue valueHolder) {
        try {
            setCursusname(valueHolder.getCursusname() );
            setDescription(valueHolder.getDescription() );
            setPublish(valueHolder.getPublish());
            setModuleoption(valueHolder.getModuleoption());
            setDomainid(valueHolder.getDomainid() );
            setDatecreated(valueHolder.getDatecreated() );
            setDatemodified(valueHolder.getDatemodified() );
            setCreatedby(valueHolder.getCreatedby() );
            setModifiedby(valueHolder.getModifiedby() );

            setTarifid(valueHolder.getTarifid());
            setHowtoid(valueHolder.getHowtoid());
            setGuideid(valueHolder.getGuideid());

            setNbmaxrequired(valueHolder.getNbmaxrequired());
            setNbminrequired(valueHolder.getNbminrequired());
            setNbfixedrequired(valueHolder.getNbfixedrequired());
            setNbmaxoptional(valueHolder.getNbmaxoptional());
            setNbminoptional(valueHolder.getNbminoptional());
            setNbfixedoptional(valueHolder.getNbfixedoptional());
            setStartdate(valueHolder.getStartdate());
            setEnddate(valueHolder.getEnddate());

        } catch( Exception e ) {
            throw new EJBException( e );
        }
    }

    /**
     *  Columns
     */
    public abstract Long getCursusid();
    /**
     * Redeclares the abstract accessors of CursusEJB one for one. The container supplies their
     * bodies, and the boxed Long and Integer types let each column hold null.
     */
    public abstract void setCursusid(Long cursusid);
    public abstract String getCursusname();
    public abstract void setCursusname(String cursusname);
    public abstract String getDescription();
    public abstract void setDescription(String description);
    public abstract Integer getPublish();
    public abstract void setPublish(Integer publish);
    public abstract Integer getModuleoption();
    public abstract void setModuleoption(Integer moduleoption);
    public abstract Long getDomainid();
    public abstract void setDomainid(Long domainid);
    public abstract Long getDatecreated();
    public abstract void setDatecreated(Long datecreated);
    public abstract Long getDatemodified();
    public abstract void setDatemodified(Long datemodified);
    public abstract Long getCreatedby();
    public abstract void setCreatedby(Long createdby);
    public abstract Long getModifiedby();
    public abstract void setModifiedby(Long modifiedby);
    public abstract Long getTarifid();
    public abstract void setTarifid(Long tarifid);
    public abstract Long getHowtoid();
    public abstract void setHowtoid(Long howtoid);
    public abstract Long getGuideid();
    public abstract void setGuideid(Long guideid);
    public abstract Integer getNbmaxrequired();
    public abstract void setNbmaxrequired(Integer nbmaxrequired);
    public abstract Integer getNbminrequired();
    public abstract void setNbminrequired(Integer nbminrequired);
    public abstract Integer getNbfixedrequired();
    public abstract void setNbfixedrequired(Integer nbfixedrequired);
    public abstract Integer getNbmaxoptional();
    public abstract void setNbmaxoptional(Integer nbmaxoptional);
    public abstract Integer getNbminoptional();
    public abstract void setNbminoptional(Integer nbminoptional);
    public abstract Integer getNbfixedoptional();
    public abstract void setNbfixedoptional(Integer nbfixedoptional);
    public abstract Long getStartdate();
    public abstract void setStartdate(Long startdate);
    public abstract Long getEnddate();
    public abstract void setEnddate(Long enddate);

}
