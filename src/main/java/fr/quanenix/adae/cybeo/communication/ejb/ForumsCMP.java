package fr.quanenix.adae.cybeo.communication.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
			 * @ejb.bean name="FORUM"
			 *           display-name="Entity Bean representing a the table FORUMS for
			 *           Business Domain BN_COMMUNICATION in application Cybeo"
			 *           type="CMP"
			 *           cmp-version="2.x"
			 *           local-jndi-name="fr.quanenix.adae.cybeo.communication.ejb.forumsLocalHome"
			 *
			 *           
			 * @ejb.persistence table-name="X_FORUMS"
			 *
			 * @jboss.entity-command name="hsqldb-fetch-key"
			 * 
			 * @ejb.transaction type="Required"
			 *
			 * @ejb.finder signature="java.util.Collection findBySQL(java.lang.String where, java.lang.String orderBy, int first, int count)"
			 *             strategy="on-find"
			 *             view-type="both"
			 *             transaction-type="Supports"
			 *             ejb-ql="SELECT OBJECT(o) FROM ForumsLocal o WHERE $5 ORDER BY $6 LIMIT $7"
			 *             result-type-mapping="Local"
			 *
			 * @ejb.finder signature="java.util.Collection findBySQL(java.lang.String where, java.lang.String orderBy, int first, int count, boolean withRef)"
			 *             strategy="on-find"
			 *             view-type="both"
			 *             transaction-type="Supports"
			 *             ejb-ql="SELECT DISTINCT OBJECT(o) FROM ForumsLocal o WHERE $5 ORDER BY $6 LIMIT $7"
			 *             result-type-mapping="Local"
			 *
			 * @ejb.finder signature="java.util.Collection findByDirectSQL(java.lang.String where, int first, int count)"
			 *             strategy="on-find"
			 *             view-type="both"
			 *             transaction-type="Supports"
			 *             ejb-ql="SELECT OBJECT(o) FROM ForumsLocal o $5 LIMIT $6"
			 *             result-type-mapping="Local"
			 */
			public abstract class ForumsCMP
			    extends ForumEJB
			    implements EntityBean {

		        /**
			     * @ejb.interface-method view-type="both"
			     * @jboss.entity-command name="hsqldb-fetch-key"
			     * @ejb.pk-field
			     * @ejb.persistence column-name="ID"
			     * @ejb.interface-method view-type="both"
			     * @ejb.transaction type="Required"
			     */
			    public abstract Long getId();

	            /**
				 * @ejb.interface-method view-type="both"
				 * @ejb.interface-method view-type="both"
				 * @ejb.transaction type="Required"
				 */
	            public abstract void setId(Long id);
	            
			    /**
			     * @ejb.interface-method view-type="both"
			     * @ejb.persistence column-name="FORUMID"
			     * @ejb.interface-method view-type="both"
				 * @ejb.transaction type="Required"
			     */
			    public abstract long getForumid();

			    /**
			     * @ejb.interface-method view-type="both"
			     * @ejb.interface-method view-type="both"
				 * @ejb.transaction type="Required"
			     */
			    public abstract void setForumid(long forumid);
			    
			     /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="FORUMTITLE"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract String getForumtitle();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setForumtitle(String forumtitle);
				    
				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="FORUMDESCRIPTION"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract String getForumdescription();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setForumdescription(String forumdescription);

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="ASSOCIATIONID"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getAssociationid();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setAssociationid(long associationid);


				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="ASSOCIATIONTYPE"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract int getAssociationtype();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setAssociationtype(int associationtype);

				    
				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="ASSOCIATIONTITLE"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract String getAssociationtitle();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setAssociationtitle(String associationtitle);

				    
				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="MODERATORID"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getModeratorid();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setModeratorid(long moderatorid);

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="IDCREATEDBY"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getCreatedBy();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setCreatedBy(long createdBy);

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="STARTDATE"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getStartDateInMilli();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setStartDateInMilli(long startDateInMilli);

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="ENDDATE"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getEndDateInMilli();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setEndDateInMilli(long endDateInMilli);

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="IDMODIFIEDBY"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getModifiedBy();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setModifiedBy(long modifiedBy);

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="PARENTFORUMID"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getParentforumid();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setParentforumid(long parentforumid);

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="SESSIONID"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getSessionId();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setSessionId(long sessionId);

				    
				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.persistence column-name="DOMAINID"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract long getDomainId();

				    /**
				     * @ejb.interface-method view-type="both"
				     * @ejb.interface-method view-type="both"
					 * @ejb.transaction type="Required"
				     */
				    public abstract void setDomainId(long domainId);



			    //						   Callback methods
			    //------------------------------------------------------------
			    //------------------------------------------------------------

			    /**
			     * required by the container.
			     */
			    public void ejbLoad() {
			        /* fetch data from the database; don't change the code */
			    }

			    /**
			     * required by the container.
			     */
			    public void ejbStore() {
			        /* store data in the database; don't change the code */
			    }

			    /**
			     * required by the container.
			     */
			    public void ejbActivate() {
			        // The container calls this before the instance takes on an entity identity.
			        // Persistent fields are not loaded yet, so nothing here may read them. The
			        // override only forwards to ForumEJB.
			        super.ejbActivate();
			    }

			    /**
			     * required by the container.
			     */
			    public void ejbPassivate() {
			        // Called before the instance goes back to the pool. Afterwards it may serve
			        // another primary key, so no per-row state may outlive this call.
			        super.ejbPassivate();
			    }

			    /**
			     * The container supplies the context once, before any other callback. The super
			     * call is what hands it to ForumEJB.
			     */
			    public void setEntityContext(EntityContext ctx) {
			        super.setEntityContext(ctx);
			    }

			    /**
			     * The last callback before the container discards the instance.
			     */
			    public void unsetEntityContext() {
			        super.unsetEntityContext();
			    }

			    /**
			     * Runs before the container deletes the row. A RemoveException from ForumEJB stops
			     * the removal and reaches the caller.
			     */
			    public void ejbRemove() throws RemoveException {
			        super.ejbRemove();
			    }

			}
