/*
 * Declares the local view of the forum entity bean defined in ForumsCMP: a getter and setter for
 * each persisted column, conversion to and from ForumObject, and finder and key methods. Several
 * names differ in case from ForumObject, such as getCreatedBy, getModifiedBy, getSessionId and
 * getDomainId, so code copying between the two must pair them by hand.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ForumsLocal
    extends SqlHelperLocal {

    /**
     * @jboss.entity-command name="hsqldb-fetch-key"
     */
    public Long getId();

    //-- Contrôleur d'accès
    public void setId(Long id);

    public long getForumid();

    //-- Contrôleur d'accès
    public void setForumid(long forumid);

    public String getForumtitle();

    //-- Contrôleur d'accès
    public void setForumtitle(String forumtitle);

    public String getForumdescription();

    //-- Contrôleur d'accès
    public void setForumdescription(String forumdescription);

    public long getAssociationid();

    //-- Contrôleur d'accès
    public void setAssociationid(long associationid);

    public int getAssociationtype();

    //-- Contrôleur d'accès
    public void setAssociationtype(int associationtype);

    public String getAssociationtitle();

    //-- Contrôleur d'accès
    public void setAssociationtitle(String associationtitle);

    public long getModeratorid();

    //-- Contrôleur d'accès
    public void setModeratorid(long moderatorid);

    public long getCreatedBy();

    //-- Contrôleur d'accès
    public void setCreatedBy(long createdBy);

    /**
     * Dates are held as long milliseconds in the STARTDATE and ENDDATE columns, matching the
     * InMilli fields of ForumObject.
     */
    public long getStartDateInMilli();

    //-- Contrôleur d'accès
    public void setStartDateInMilli(long startDateInMilli);

    public long getEndDateInMilli();

    //-- Contrôleur d'accès
    public void setEndDateInMilli(long endDateInMilli);

    public long getModifiedBy();

    //-- Contrôleur d'accès
    public void setModifiedBy(long modifiedBy);

    public long getParentforumid();

    //-- Contrôleur d'accès
    public void setParentforumid(long parentforumid);

    public long getSessionId();

    //-- Contrôleur d'accès
    public void setSessionId(long sessionId);

    public long getDomainId();

    //-- Contrôleur d'accès
    public void setDomainId(long domainId);

    /**
     * getValueObject and setForum return and accept the forum as a ForumObject, and setForum
     * reports its outcome as a boolean.
     */
    public ForumObject getValueObject();

    public boolean setForum(ForumObject forumVO);

    public void ejbRemove() throws RemoveException;

    /**
     * ForumsCMP declares the matching finder with a query template holding WHERE, ORDER BY and
     * LIMIT clauses; the where and orderBy strings fill the WHERE and ORDER BY positions.
     */
    public java.util.Collection ejbFindBySQL(java.lang.String where, java.lang.String orderBy, int first, int count) throws FinderException;

    public java.util.Collection ejbFindBySQL(java.lang.String where, java.lang.String orderBy, int first, int count, boolean withRef) throws FinderException;

    /**
     * This variant's template places the where string straight after the entity alias, so the
     * caller must supply the WHERE keyword itself.
     */
    public Collection ejbFindByDirectSQL(java.lang.String where, int first, int count) throws FinderException;

    public long getAutoIncNextValue();
}
