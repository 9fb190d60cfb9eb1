/*
 * Container-managed persistence layer for one e-mail template row. The container supplies the
 * bodies of the abstract getters and setters declared here and keeps them in step with storage, so
 * ejbLoad and ejbStore are left empty. Every other lifecycle callback only passes control to the
 * matching method of EmailTemplatesEJB, so any setup or cleanup for an instance belongs there. The
 * persistent state mixes string fields such as subject and message with int fields such as system,
 * html and modified, plus a long domainId.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The class stays abstract because the container generates the concrete subclass that implements
 * these accessors.
 */
public abstract class EmailTemplatesCMP extends EmailTemplatesEJB implements EntityBean {

    /* (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() {

    }

    /* (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() {

    }

    /* (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() {
       // Passes the callback on to EmailTemplatesEJB unchanged; passivation and the context
       // methods below work the same way.
       super.ejbActivate();
    }

    /* (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
       super.ejbPassivate();
    }

    /* (non-Javadoc)
     * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
     */
    public void setEntityContext(EntityContext ctx) {
        // The context is passed up unchanged; this class keeps no copy of it.
        super.setEntityContext(ctx);
    }

    /* (non-Javadoc)
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }


    /* (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException {
        // Once this returns, the container deletes the stored row; a RemoveException thrown by the
        // superclass stops the removal.
        super.ejbRemove();

    }
    

    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getTemplateid()
     */
    public abstract String getTemplateid();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setTemplateid(String)
     */
    public abstract void setTemplateid(String sTemplateid);
    
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getLocale()
     */
    public abstract String getLocale();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setLocale(String)
     */
    public abstract void setLocale(String sLocale);
    
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getSubject()
     */
    public abstract String getSubject();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setSubject(String)
     */
    public abstract void setSubject(String sSubject);
    
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getMessage()
     */
    public abstract String getMessage();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setMessage(String)
     */
    public abstract void setMessage(String sMessage);
    
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getComments()
     */
    public abstract String getComments();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setComments(String)
     */
    public abstract void setComments(String sComments);
    
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getSystem()
     */
    public abstract int getSystem();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setSystem(int)
     */
    public abstract void setSystem(int iSystem);
    
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getHtml()
     */
    public abstract int getHtml();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setHtml(int)
     */
    public abstract void setHtml(int iHtml);
    
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getDomainId()
     */
    public abstract long getDomainId();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setDomainId(long)
     */
    public abstract void setDomainId(long iDomainId);
    
    
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getModified()
     */
    public abstract int getModified();
  
    /**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setModified(int)
     */
    public abstract void setModified(int iModified);

	/**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#getAppId()
     */
    public abstract String getAppId();

	/**
     * @see fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocal#setAppId(String)
     */
    public abstract void setAppId(String appId);

}
