/*
 * Session bean that reads, creates, updates and deletes groups, group-content rows and domains
 * through three local entity homes, and calls security, user and forum manager beans for the side
 * work those changes need. The container drives the lifecycle: setSessionContext stores the
 * context used to mark rollback, ejbCreate and ejbActivate look up the homes into instance fields,
 * and ejbRemove and ejbPassivate clear them, so business methods depend on an earlier lookup. The
 * where-clause list queries pass caller-built SQL text to finder methods, copy each entity into a
 * value object, and return null when nothing is found or on error. Deleting a group first removes
 * its security rules and group-content rows, then the entity, then its forum associations, marking
 * the transaction rollback-only at the first failure. Updates also run registered interceptors
 * and, for groups, refresh forum titles.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.InterceptorFactory;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Each instance keeps its own home and session references; the only state shared between instances
 * is the static Class cache at the end of the class.
 */
public class GroupManagerEJB
    implements SessionBean
{
    /**
     * Set by the container before ejbCreate and used only to mark the current transaction
     * rollback-only when a create, update or delete step fails.
     */
    private SessionContext sessionContext = null;

    /**
     * Local entity homes, null until loadHomes sets them and again after unloadHomes; the
     * is...Available guards test these fields before finder calls.
     */
    private GroupLocalHome                  m_oGroupLocalHome         = null;
    private GroupContentLocalHome           m_oGroupContentLocalHome  = null;
    private DomainLocalHome                 m_oDomainLocalHome        = null;

    /**
     * Homes of the collaborating session beans. Security manager and forum manager sessions are
     * created per call from these, while the user manager session is created once in loadHomes.
     */
    private SecurityManagerHome             m_oSecurityManagerHome    = null;
    private UserManagerHome                 m_oUserManagerHome        = null;
    private ForumManagerHome                m_oForumManagerHome       = null;
    /**
     * Created in loadHomes and reused by getGroupUsers and getAllUsersInGroup; unloadHomes leaves
     * it set, and the next loadHomes replaces it only if create succeeds.
     */
    private UserManager                     m_oUserManager            = null;

    /**
     * Logger keyed by this class; the conditional resolves the Class through the static cache, so
     * Class.forName runs only while groupManagerEJBClass is still null.
     */
    private Logger m_oLogger =
        new Logger( GroupManagerEJB.groupManagerEJBClass ==
                    null ? ( GroupManagerEJB.
                             groupManagerEJBClass =
                                 loadClass(
                                     "fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerEJB" ) ) :
                    GroupManagerEJB.
                    groupManagerEJBClass );

    /**
     * Fails creation when any of the five homes tested at the end of loadHomes is missing, so a
     * newly created instance has at least those homes set.
     */
    public void ejbCreate() throws javax.ejb.CreateException
    {
        if( ! this.loadHomes() )
        {
            throw new CreateException( "GroupManager: Unable to lookup homes" );
        }
    }

    public void ejbRemove()
    {
        this.unloadHomes();
    }

    /**
     * Repeats the lookups cleared by ejbPassivate; unlike ejbCreate, the boolean result is ignored
     * here, so activation goes ahead even if some homes stay null.
     */
    public void ejbActivate()
    {
        this.loadHomes();
    }

    /**
     * Drops every home reference; ejbActivate looks them up again before the instance is used.
     */
    public void ejbPassivate()
    {
        this.unloadHomes();
    }

    public void setSessionContext( SessionContext sessionContext )
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Looks up each home by its java:comp/env name and casts it to the class resolved through the
     * static cache. All six lookups share one try block, so the first failure skips the lookups
     * after it and leaves those fields null. The failure is logged, not thrown; the caller learns
     * of it only through the returned flag.
     */
    private boolean loadHomes()
    {
        boolean                  bResult = false;

            try {
            // Each second argument fills its static Class field on first use and reuses it
            // afterwards; the same pattern repeats for the five lookups below.
            m_oGroupLocalHome = (GroupLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/GroupLocal",  groupLocalHomeClass ==
                       null ? ( groupLocalHomeClass =
                                    loadClass(
                                        "fr.quanenix.adae.cybeo.foundation.ejb.GroupLocalHome" ) ) :
                       groupLocalHomeClass );


            m_oGroupContentLocalHome = (GroupContentLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/GroupContentLocal",  groupContentLocalHomeClass ==
                         null ? ( groupContentLocalHomeClass =
                                       loadClass(
                                           "fr.quanenix.adae.cybeo.foundation.ejb.GroupContentLocalHome" ) ) :
                         groupContentLocalHomeClass );

            m_oDomainLocalHome = (DomainLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/DomainLocal",  domainLocalHomeClass ==
                      null ? ( domainLocalHomeClass =
                                    loadClass(
                                        "fr.quanenix.adae.cybeo.foundation.ejb.DomainLocalHome" ) ) :
                      domainLocalHomeClass );


            m_oSecurityManagerHome = (SecurityManagerHome)EJBUtils.getLocalHome("java:comp/env/ejb/SecurityManager",  securityManagerHomeClass ==
                                     null ? ( securityManagerHomeClass =
                                                   loadClass(
                                                       "fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome" ) ) :
                                     securityManagerHomeClass );


            m_oUserManagerHome = (UserManagerHome)EJBUtils.getLocalHome("java:comp/env/ejb/UserManager", userManagerHomeClass ==
                    null ? ( userManagerHomeClass =
                                  loadClass(
                                      "fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome" ) ) :
                    userManagerHomeClass );


            m_oForumManagerHome = (ForumManagerHome)EJBUtils.getLocalHome("java:comp/env/ejb/ForumManager", forumManagerHomeClass ==
                                     null ? ( forumManagerHomeClass =
                                                   loadClass(
                                                       "fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome" ) ) :
                                     forumManagerHomeClass );


        } catch( Exception ex ) {
            m_oLogger.error(
                "GroupManager.loadHomes: Unable to lookup homes: " + ex );
        }

        // Creates the user manager session from its home; CreateException and RemoteException are
        // swallowed, leaving m_oUserManager unchanged.
        try {
            m_oUserManager = m_oUserManagerHome.create();
        } catch( CreateException ex ) {
        } catch( java.rmi.RemoteException ex ) {
        }

        // True only when the five homes named here are all non-null; the user manager home and
        // m_oUserManager are not part of this test.
        bResult = m_oGroupLocalHome != null &&
                  m_oGroupContentLocalHome != null &&
                  m_oDomainLocalHome != null &&
                  m_oSecurityManagerHome != null &&
                  m_oForumManagerHome != null;

        return bResult;

    }

    /**
     * Clears all six home references; m_oUserManager is not touched.
     */
    private void unloadHomes()
    {
        m_oGroupLocalHome = null;
        m_oGroupContentLocalHome = null;
        m_oDomainLocalHome = null;
        m_oSecurityManagerHome = null;
        m_oForumManagerHome = null;
        m_oUserManagerHome = null;

    }

    /**
     * Returns whether the group home is set, logging the caller's function name when it is not, so
     * each query method can skip its finder call and return its empty result.
     */
    private boolean isGroupLocalHomeAvailable(
        String sFunction )
    {
        boolean bLocalHomeAvailable = m_oGroupLocalHome != null;
        if( ! bLocalHomeAvailable )
        {
            m_oLogger.error(
                "UserManager." + sFunction +
                ": Group home is not available" );
        }

        return bLocalHomeAvailable;

    }

    /**
     * Same guard for the group-content home, used by deleteGroupContents, getGroupContents and
     * getGroupContentsCount.
     */
    private boolean isGroupContentLocalHomeAvailable(
        String sFunction )
    {
        boolean bGroupContentLocalHomeAvailable = m_oGroupContentLocalHome != null;
        if( ! bGroupContentLocalHomeAvailable )
        {
            m_oLogger.error(
                "UserManager." + sFunction +
                ": GroupContent home is not available" );
        }

        return bGroupContentLocalHomeAvailable;

    }

    /**
     * Same guard for the domain home, used by the domain delete, list and count methods.
     */
    private boolean isDomainLocalHomeAvailable(
        String sFunction )
    {
        boolean bLocalHomeAvailable = m_oDomainLocalHome != null;
        if( ! bLocalHomeAvailable )
        {
            m_oLogger.error(
                "UserManager." + sFunction +
                ": Domain home is not available" );
        }

        return bLocalHomeAvailable;

    }


    /**
     * Same guard for the security manager home; deleteGroups calls it only once it has at least
     * one group to delete.
     */
    private boolean isSecurityManagerHomeAvailable(
        String sFunction )
    {
        boolean bLocalHomeAvailable = m_oSecurityManagerHome != null;
        if( ! bLocalHomeAvailable )
        {
            m_oLogger.error(
                "GroupManager." + sFunction +
                ": SecurityManager home is not available" );
        }

        return bLocalHomeAvailable;

    }


   /**
    * Finds one group by primary key and copies it into a value object. A null, zero or negative id
    * skips the lookup and logs at info level; a failed find or a failed copy is logged as an
    * error. Every kind of miss returns null.
    */
   public GroupValue getGroup( Long lGroupId )
   {
        GroupValue          oGroupValue = null;
        GroupLocal        oGroupLocal = null;

        // The && short-circuit means the unboxing in lGroupId > 0 runs only for a non-null id.
        if( lGroupId != null && lGroupId > 0 )
        {
            try
            {
                oGroupLocal = this.m_oGroupLocalHome.findByPrimaryKey( lGroupId );
            }
            catch( Exception e )
            {
                this.m_oLogger.error(
                    "GroupManager.getGroup: no group corresponding to groupid '" +
                    lGroupId + "' was found: ", e );
            }
        }
        else
        {
            if( this.m_oLogger.isInfoEnabled() )
            {
                this.m_oLogger.info(
                    "GroupManager.getGroup: groupid argument is missing" );
            }
        }

        if( oGroupLocal != null )
        {
            try
            {
                oGroupValue = oGroupLocal.getGroupValue();
            }
            catch( Exception ex )
            {
                this.m_oLogger.error(
                    "GroupManager.getGroup: GroupLocal return null: ", ex );
            }
        }

        return oGroupValue;

      }

  /**
   * Calls getGroup once per id and keeps positions, so aResult[i] belongs to aGroupIds[i] and is
   * null where that group was not found. Example: ids {4, 0} give a two-slot array whose second
   * slot is null, because getGroup rejects id 0. A null or empty id array returns null, not an
   * empty array.
   */
  public GroupValue[] getGroups( long[] aGroupIds )
  {
        GroupValue[] aResult = null;
        if( ( aGroupIds != null ) && ( aGroupIds.length > 0 ) )
        {
            int iSize = aGroupIds.length;
            aResult = new GroupValue[iSize];
            GroupValue oGroup = null;

            for( int i = 0; i < aGroupIds.length; i++ )
            {
                oGroup = this.getGroup( new Long( aGroupIds[i] ) );
                aResult[i] = oGroup;

            }
        }

        return aResult;

      }

    /**
     * Creates a group entity from the value object and reports the outcome as a code: 0 on
     * success, 100 when the home throws CreateException, 1 for any other exception. Both failure
     * paths mark the transaction rollback-only, so the caller's transaction cannot commit even
     * though no exception reaches it.
     */
    public int createGroup(  GroupValue oObj )
    {
        GroupLocal oGroupLocal  = null;
        int                     iResult       = 0;

        try
        {
            oGroupLocal = this.m_oGroupLocalHome.create( oObj );
            iResult = 0;
        }
        catch( CreateException ex )
        {
            // CreateException has to be caught before Exception, since Java rejects a subclass
            // catch placed after its superclass; the general catch below takes every other
            // failure, runtime ones included.
            this.m_oLogger.error( "CreateGroupException in GroupManagerEJB :", ex );
            this.sessionContext.setRollbackOnly();
            iResult = 100;
        }
        catch( Exception e )
        {
            this.m_oLogger.error( "DuplicateException in GroupManagerEJB: ", e );
            this.sessionContext.setRollbackOnly();
            iResult = 1;
        }

        return iResult;

    }

    /**
     * Creates a group and returns the value object read back from the new entity rather than the
     * argument. On any exception it logs, marks rollback-only and returns null.
     */
    public GroupValue createGroupValue( GroupValue oObj )
    {
        GroupValue oGroupValue = null;
        try
        {
            GroupLocal oGroupLocal = this.m_oGroupLocalHome.create( oObj );
            if( oGroupLocal != null )
            {
                oGroupValue = oGroupLocal.getGroupValue();
            }
            oGroupLocal = null;
        }
        catch( Exception e )
        {
            this.m_oLogger.error(
                "Error creating group: ", e );
            this.sessionContext.setRollbackOnly();
        }

        return oGroupValue;

    }

    /**
     * Delegates with boSynchronizeTier true, so the interceptor chain runs.
     */
    public boolean updateGroup(  GroupValue oObj, Long LGroupId )
    {
        return this.updateGroup( oObj, LGroupId, true );

    }

    /**
     * Finds the group by LGroupId, overwrites it with oObj, and then does side work that cannot
     * change the result. With boSynchronizeTier true the 'updateGroup' interceptor chain runs. A
     * forum manager session is then created to update the group's forum titles from oObj's group
     * id and label, and any error there is ignored. Returns false when the find or the set fails;
     * neither case marks rollback-only.
     */
    public boolean updateGroup(  GroupValue oObj, Long LGroupId, boolean boSynchronizeTier)
    {
        boolean bResult = false;

        GroupLocal oGroupLocal = null;

        try
        {
            oGroupLocal = this.m_oGroupLocalHome.findByPrimaryKey( LGroupId );
        }
        catch( Exception e )
        {
            this.m_oLogger.error( "UpdateGroupException in GroupManagerEJB: findByPrimaryKey failed:", e );
        }


        if( oGroupLocal != null )
        {
            try
            {
                oGroupLocal.setGroupValue( oObj );
                bResult = true;

                if (bResult) {
                    try {
                        if (boSynchronizeTier) {
                            InterceptorFactory.getFactory().evaluate(new Object[] {oObj}, "updateGroup");
                        }
                    }catch (Exception ex) {
                        // If the 'updateGroup' chain throws for any reason, the same object goes
                        // through the 'createGroup' chain, and errors from that are dropped.
                        try{InterceptorFactory.getFactory().evaluate(new Object[] {oObj}, "createGroup");}
                        catch (Exception ex1){}

                    }

                    try
                    {
                        // A new forum manager session per call; if it is missing or throws,
                        // bResult stays true.
                        ForumManager m_oForumManager = m_oForumManagerHome.create();
                        if (m_oForumManager != null)
                             m_oForumManager.updateGroupTitles( oObj.getGroupId(), oObj.getLabel() );
                    }
                    catch (Exception ex){
                    }
                }

            }
            catch( Exception e )
            {
                this.m_oLogger.error( "UpdateGroupException in GroupManagerEJB: setGroupValue failed:", e );
                bResult = false;
            }
        }
        else
        {
            bResult = false;
        }

        return bResult;

    }

    /**
     * Deletes every group matching sWhere together with its dependent rows. It returns true when
     * nothing failed, which includes the case where nothing matched. For each group, in order: its
     * security rules, the group-content rows that list it as a child, the group-content rows it
     * owns, the entity, and last its forum associations. A failing step logs, marks the
     * transaction rollback-only and stops the loop; the mark covers removals already made earlier
     * in the loop.
     */
    public boolean deleteGroups(  String sWhere )
    {
        boolean                     bResult = true;

        if( ! this.isGroupLocalHomeAvailable( "deleteGroups" ) )
        {
            bResult = false;
        }
        else
        {
            try
            {
                // sWhere is used as the caller's filter only for this finder; below, the variable
                // is reused to hold each group's own clauses.
                Collection oCollection = this.m_oGroupLocalHome.findBySQL( sWhere, null, 1, -1 );

                    if( ( oCollection != null ) && ( oCollection.size() > 0 ) )
                    {
                        Iterator oIterator = oCollection.iterator();
                        GroupLocal oGroupLocal = null;
                        SecurityManager oSecurityManager = null;

                        // The security home is checked only after a match is found, so an empty
                        // match returns true even when that home is missing; a missing home
                        // returns false without marking rollback-only.
                        if( ! this.isSecurityManagerHomeAvailable( "deleteGroups" ) )
                        {
                            bResult = false;
                        }
                        else
                        {
                            // One security manager session serves the whole loop.
                            oSecurityManager = this.m_oSecurityManagerHome.create();
                            if( oSecurityManager == null )
                            {
                                bResult = false;
                                this.m_oLogger.error( "GroupManager.deleteGroups: Error in creating SecurityManager" );
                            }
                            else
                            {
                                while( oIterator.hasNext() == true )
                                {
                                    try
                                    {
                                        oGroupLocal = ( GroupLocal )oIterator.next();
                                        long lGroupId = oGroupLocal.getGroupId();

                                        // Security rules and memberships go before the group itself
                                        StringBuffer whereClause;
                                        // For group 42 this builds subjectid=42 AND subjecttype=1.
                                        whereClause = new StringBuffer( "subjectid=" );
                                        whereClause.append( lGroupId );
                                        whereClause.append( " AND subjecttype=" );
                                        whereClause.append( 1 );
                                        sWhere = whereClause.toString();

                                        if( oSecurityManager.deleteSecurityRules( sWhere ) )
                                        {

                                            // Next, the rows where this group is the child; for
                                            // group 42: childid=42 AND childtype=1.
                                            sWhere = "childid=" + lGroupId + " AND childtype=" + 1;

                                            // deleteGroupContents returns true when no row
                                            // matches, so a group with no such rows passes this
                                            // step.
                                            if( this.deleteGroupContents( sWhere ) )
                                            {
                                                    // Then the rows owned by the group, groupid=42 in
                                                    // the example; the entity is removed only after both
                                                    // content deletions succeed.
                                                    sWhere = "groupid=" +  lGroupId ;
                                                    if( this.deleteGroupContents( sWhere ) )
                                                    {
                                                        // The entity goes after its rows. The forum cleanup
                                                        // that follows runs after it, and its failures are
                                                        // ignored.
                                                        oGroupLocal.remove();

                                                        try
                                                        {
                                                             ForumManager m_oForumManager = m_oForumManagerHome.create();
                                                             if (m_oForumManager != null)
                                                                 m_oForumManager.deleteGroupAssociations(lGroupId);
                                                        }
                                                        catch (Exception ex)
                                                        {
                                                        }

                                                    }
                                                    else
                                                    {
                                                        // Owned-row deletion failed. deleteGroupContents may
                                                        // already have marked rollback-only; this path marks
                                                        // it as well, logs and stops at this group.
                                                        bResult = false;
                                                        this.sessionContext.setRollbackOnly();
                                                        this.m_oLogger.error(
                                                            "GroupManager.deleteGroups: Error deleting group with groupid = " + lGroupId );
                                                        break;
                                                    }
                                            }
                                            else
                                            {
                                                // Deleting the child rows failed; groups later in
                                                // the iteration are not visited.
                                                bResult = false;
                                                this.sessionContext.setRollbackOnly();
                                                this.m_oLogger.error(
                                                    "GroupManager.deleteGroups: Error deleting group with groupid = " + lGroupId );
                                                break;
                                            }
                                        }
                                        else
                                        {
                                            // deleteSecurityRules returned false. The loop stops
                                            // before touching this group's rows, and groups later
                                            // in the iteration are not visited.
                                            bResult = false;
                                            this.sessionContext.setRollbackOnly();
                                            this.m_oLogger.error(
                                                "GroupManager.deleteGroups: Error deleting group with groupid = " + lGroupId );
                                            break;
                                        }
                                    }
                                    catch( Exception e )
                                    {
                                        // Catches anything thrown during one group's steps, such
                                        // as getGroupId, the security manager call or remove, and
                                        // treats it like a failed step.
                                        bResult = false;
                                        this.sessionContext.setRollbackOnly();
                                        this.m_oLogger.error( "GroupManager.deleteGroups: Error deleting groups: ", e );
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                catch( Exception ex )
                {
                    // A finder failure or a failed security manager create ends up here. It
                    // returns false, but this path does not mark rollback-only.
                    bResult = false;
                    this.m_oLogger.error( "GroupManager.deleteGroups: Error deleting groups:", ex );
                }
            }

            return bResult;

        }

    /**
     * Convenience overload: no ordering, from 1 and nb -1, the same arguments deleteGroups passes
     * to the finder.
     */
    public GroupValue[] getGroups(
        String sWhere )
    {
        return this.getGroups( sWhere, null, 1, -1 );

    }

    /**
     * Same as above, with the caller's ordering.
     */
    public GroupValue[] getGroups(
        String sWhere, String sOrderby )
    {
        return this.getGroups( sWhere, sOrderby, 1, -1 );

    }


    /**
     * Runs the group finder with the caller's where clause, ordering and window, and copies each
     * entity into a value object in iteration order. Returns null when the home is missing, when
     * nothing matches, or when the finder or any copy throws.
     */
    public GroupValue[] getGroups(
        String sWhere,
        String sOrderBy,
        int from, int nb )
    {
        GroupValue[] aoGroups = null;

        GroupLocal oGroupLocal = null;

        if( this.isGroupLocalHomeAvailable( "getGroups" ) )
        {
            // A null or empty filter becomes 0=0, which is true for every row, so the finder
            // always receives a condition.
            if( sWhere == null || sWhere.length() == 0 ) sWhere = "0=0";

            try
            {
                Collection oCollection = this.m_oGroupLocalHome.findBySQL( sWhere, sOrderBy,from,nb );

                if( oCollection != null && oCollection.size() > 0 )
                {
                    // Sized from the collection before iterating; each slot is filled once, so a
                    // complete result has no null entries.
                    aoGroups = new GroupValue[oCollection.size()];
                    int iCount = 0;
                    Iterator oIterator = oCollection.iterator();

                    while( oIterator.hasNext()==true )
                    {
                        oGroupLocal = ( GroupLocal )oIterator.next();
                        aoGroups[iCount] = oGroupLocal.getGroupValue();
                        iCount++;
                    }

                }
            }
            catch( Exception ex )
            {
                // Drops a partly filled array, so callers never get a mix of values and unfilled
                // slots.
                aoGroups = null;
                this.m_oLogger.error( "GroupManager.getGroups: Error retrieving groups: ", ex );
            }
        }

        return aoGroups;

    }

   /**
    * Delegates with from 1 and nb -1.
    */
   public GroupValue[] getGroupsByDirectSQL(
       String sWhere )
   {
       return this.getGroupsByDirectSQL( sWhere, 1, -1 );

   }


   /**
    * Works like the four-argument getGroups but goes through findByDirectSQL, which takes no
    * ordering; the same 0=0 default and null results apply.
    */
   public GroupValue[] getGroupsByDirectSQL(
       String sWhere,
       int from, int nb )
   {
       GroupValue[] aoGroups = null;

       GroupLocal oGroupLocal = null;

       if( this.isGroupLocalHomeAvailable( "getGroups" ) )
       {
           if( sWhere == null || sWhere.length() == 0 ) sWhere = "0=0";

           try
           {
               Collection oCollection = this.m_oGroupLocalHome.findByDirectSQL( sWhere, from,nb );

               if( oCollection != null && oCollection.size() > 0 )
               {
                   aoGroups = new GroupValue[oCollection.size()];
                   int iCount = 0;
                   Iterator oIterator = oCollection.iterator();

                   while( oIterator.hasNext()==true )
                   {
                       oGroupLocal = ( GroupLocal )oIterator.next();
                       aoGroups[iCount] = oGroupLocal.getGroupValue();
                       iCount++;
                   }

               }
           }
           catch( Exception ex )
           {
               aoGroups = null;
               this.m_oLogger.error( "GroupManager.getGroupsByDirectSQL: Error retrieving groups: ", ex );
           }
       }

       return aoGroups;

   }

    /**
     * Asks the group home to apply count over groupid under sWhere. A missing home and an error
     * both return 0, so a zero result cannot tell an empty match from a failure. Unlike the list
     * queries, sWhere is passed as given, with no 0=0 default.
     */
    public long getGroupsCount( String sWhere )
    {
        Long LCount = new Long( 0 );

        if( this.isGroupLocalHomeAvailable( "getGroupsCount" ) )
        {
            try
            {
                LCount = Long.valueOf(
                    this.m_oGroupLocalHome.getSqlFunction( "groupid", "count", sWhere ).longValue() );
            }

            catch( Exception ex )
            {
                LCount = new Long( 0 );
                this.m_oLogger.error( "GroupManager.getGroupsCount: Error retrieving groups count", ex );
            }
        }

        return LCount.longValue();

    }



    /**
     * Same pattern as getGroup for one group-content row. A null, zero or negative id skips the
     * lookup, and every miss returns null.
     */
    public GroupContentValue getGroupContent( Long lGroupContentId )
    {
        GroupContentValue oGroupContentValue = null;

        GroupContentLocal oGroupContentLocal = null;

        if( lGroupContentId != null && lGroupContentId > 0 )
        {
            try
            {
                oGroupContentLocal = this.m_oGroupContentLocalHome.findByPrimaryKey(
                    lGroupContentId );
            }
            catch( Exception e )
            {
                this.m_oLogger.error(
                    "GroupManager.getGroupContent: no groupcontent corresponding to groupcontentid '" +
                    lGroupContentId + "' was found: ", e );
            }
        }
        else
        {
            if( this.m_oLogger.isInfoEnabled() )
            {
                this.m_oLogger.info(
                    "GroupManager.getGroupContent: groupcontentid argument is missing" );
            }
        }

        if( oGroupContentLocal != null )
        {
            try
            {
                oGroupContentValue = oGroupContentLocal.getGroupContentValue();
            }
            catch( Exception ex )
            {
                this.m_oLogger.error(
                    "GroupManager.getGroupContent: GroupContentLocal return null: ", ex );
            }
        }

        return oGroupContentValue;

    }

    /**
     * Creates a group-content row and returns the value read back from the entity. On any failure
     * it logs, marks rollback-only and returns null.
     */
    public GroupContentValue createGroupContentValue( GroupContentValue oObj )
    {
        GroupContentLocal oGroupContentLocal = null;
        GroupContentValue        oGroupContentValue = null;

        try
        {
            oGroupContentLocal = this.m_oGroupContentLocalHome.create( oObj );
            oGroupContentValue = oGroupContentLocal.getGroupContentValue();
        }
        catch( CreateException ex )
        {
            this.m_oLogger.error( "CreateGroupContentException in GroupManagerEJB :", ex );
            this.sessionContext.setRollbackOnly();
        }
        catch( Exception e )
        {
            this.m_oLogger.error( "DuplicateException in GroupManagerEJB: ", e );
            this.sessionContext.setRollbackOnly();
        }

        return oGroupContentValue;

    }

    /**
     * Return codes follow createGroup: 0 when created, 100 on CreateException, 1 for any other
     * exception, with rollback-only marked on both failure paths.
     */
    public int createGroupContent( GroupContentValue oObj )
    {
        GroupContentLocal oGroupContentLocal = null;
        int                      iReturn               = 0;

        try
        {
            oGroupContentLocal = this.m_oGroupContentLocalHome.create( oObj );
            iReturn = 0;
        }
        catch( CreateException ex )
        {
            this.m_oLogger.error( "CreateGroupContentException in GroupManagerEJB :", ex );
            this.sessionContext.setRollbackOnly();
            iReturn = 100;
        }
        catch( Exception e )
        {
            this.m_oLogger.error( "DuplicateException in GroupManagerEJB: ", e );
            this.sessionContext.setRollbackOnly();
            iReturn = 1;
        }

        return iReturn;

    }

    /**
     * Finds a group-content row by key, overwrites it with oObj, and then runs the
     * 'updateGroupContent' interceptor chain. If that chain throws, it tries 'createGroupContent'
     * instead; interceptor errors never change the result. Returns false if the find or the set
     * fails, without marking rollback-only. Unlike updateGroup, there is no flag to skip the
     * interceptors.
     */
    public boolean updateGroupContent( GroupContentValue oObj, Long LGroupContentId )
    {
        GroupContentLocal oGroupContentLocal = null;

        try
        {
            oGroupContentLocal = this.m_oGroupContentLocalHome.findByPrimaryKey(
                LGroupContentId );
        }
        catch( Exception e )
        {
            this.m_oLogger.error( "UpdateGroupContentException in GroupManagerEJB: findByPrimaryKey failed: ", e );
        }

        // Declared without a value; each branch below assigns it before the return, which the
        // compiler's definite-assignment check enforces.
        boolean bResult;
        if( oGroupContentLocal != null )
        {
            try
            {
                oGroupContentLocal.setGroupContentValue( oObj );
                bResult = true;

                if (bResult) {
                    try {
                        InterceptorFactory.getFactory().evaluate(new Object[] {oObj}, "updateGroupContent");
                    }catch (Exception ex) {
                        try{InterceptorFactory.getFactory().evaluate(new Object[] {oObj}, "createGroupContent");}
                        catch (Exception ex1){}

                    }

                }

            }
            catch( Exception e )
            {
                this.m_oLogger.error( "UpdateGroupContentException in GroupManagerEJB: setGroupContentValue failed:  ", e );
                bResult = false;
            }
        }
        else
        {
            bResult = false;
        }

        return bResult;

    }

    /**
     * Removes each group-content row matching sWhere in turn. Returns true when nothing matched or
     * when every removal succeeded. A failed removal logs, marks rollback-only and stops the loop.
     * A missing home returns false without marking rollback-only. deleteGroups calls this twice
     * per group and relies on the true result for an empty match.
     */
    public boolean deleteGroupContents( String sWhere )
    {
        boolean                     bResult = true;

        if( ! this.isGroupContentLocalHomeAvailable( "deleteGroupContents" ) )
        {
            bResult = false;
        }
        else
        {
            try
            {
                // sWhere is passed unchanged, so a null or empty clause is not replaced with 0=0
                // here.
                Collection oCollection = this.m_oGroupContentLocalHome.findBySQL( sWhere, null,1,-1 );

                if( ( oCollection != null ) && ( oCollection.size() > 0 ) )
                {
                    Iterator oIterator = oCollection.iterator();
                    GroupContentLocal oGroupContent = null;

                    while( oIterator.hasNext() == true )
                    {
                        try
                        {
                            oGroupContent = ( GroupContentLocal )oIterator.next();
                            oGroupContent.remove();
                        }
                        catch( Exception e )
                        {
                            bResult = false;
                            this.sessionContext.setRollbackOnly();
                            this.m_oLogger.error( "GroupManager.deleteGroupContents: Error deleting groupcontent: " );
                            break;
                        }
                    }
                }
            }
            catch( Exception e )
            {
                bResult = false;
                this.sessionContext.setRollbackOnly();
                this.m_oLogger.error( "GroupManager.deleteGroups: Error deleting groups: ", e );
            }
        }

        return bResult;

    }

    /**
     * Convenience overload: no ordering, from 1, nb -1.
     */
    public GroupContentValue[] getGroupContents(
        String sWhere )
    {
        return this.getGroupContents( sWhere, null , 1, -1);

    }

    /**
     * Same as above, with the caller's ordering.
     */
    public GroupContentValue[] getGroupContents(
        String sWhere, String sOrderby )
    {

         return this.getGroupContents( sWhere, sOrderby ,1,-1);

    }


    /**
     * Group-content version of the four-argument getGroups: the 0=0 default for an empty filter,
     * and null for a missing home, no match or any error.
     */
    public GroupContentValue[] getGroupContents(
        String sWhere,
        String sOrderBy,
        int from,int nb  )
    {
        GroupContentValue[] aoGroupContents   = null;
        GroupContentLocal      oGroupContentLocal = null;

        if( this.isGroupContentLocalHomeAvailable( "getGroupContents" ) )
        {
            if( sWhere == null || sWhere.length() == 0 )  sWhere = "0=0";

            try
            {
                Collection oCollection = this.m_oGroupContentLocalHome.findBySQL( sWhere,sOrderBy,from,nb );

                if( oCollection != null && oCollection.size() > 0 )
                {
                    aoGroupContents = new GroupContentValue[oCollection.size()];
                    int iCount = 0;
                    Iterator oIterator = oCollection.iterator();

                    while( oIterator.hasNext()==true )
                    {
                        oGroupContentLocal = ( GroupContentLocal )oIterator.next();
                        aoGroupContents[iCount] = oGroupContentLocal.getGroupContentValue();
                        iCount++;
                    }


                }
            }
            catch( Exception ex )
            {
                aoGroupContents = null;
                this.m_oLogger.error( "GroupManager.getGroupContents: Error retrieving groupcontents: ", ex );
            }
        }

        return aoGroupContents;

    }

    /**
     * Counts groupcontentid over sWhere through the home's SQL function; returns 0 both when
     * nothing matches and on failure.
     */
    public long getGroupContentsCount( String sWhere )
    {
        Long LCount = new Long( 0 );

        if( this.isGroupContentLocalHomeAvailable( "getGroupContentsCount" ) )
        {
            try
            {
                LCount = Long.valueOf(
                    this.m_oGroupContentLocalHome.getSqlFunction( "groupcontentid", "count", sWhere ).longValue() );
            }
            catch( Exception ex )
            {
                LCount = new Long( 0 );
                this.m_oLogger.error( "GroupManager.getGroupContentsCount: Error retrieving group contents count", ex );
            }
        }

        return LCount.longValue();

    }


    /**
     * Domain version of getGroup. A null, zero or negative id, a failed find or a failed copy all
     * return null.
     */
    public DomainValue getDomain( Long LDomainId )
    {
        DomainValue    oDomainValue = null;
        DomainLocal oDomainLocal = null;

        if( LDomainId != null && LDomainId > 0 )
        {
            try
            {
                oDomainLocal = this.m_oDomainLocalHome.findByPrimaryKey(
                    LDomainId );
            }
            catch( Exception e )
            {
                this.m_oLogger.error(
                    "GroupManager.getDomain: no domain corresponding to domainid '" +
                    LDomainId + "' was found: ", e );
            }
        }
        else
        {
            if( this.m_oLogger.isInfoEnabled() )
            {
                this.m_oLogger.info( "GroupManager.getDomain: domainid argument is missing" );
            }
        }

        if( oDomainLocal != null )
        {
            try
            {
                oDomainValue = oDomainLocal.getDomainValue();
            }
            catch( Exception ex )
            {
                oDomainValue = null;
                this.m_oLogger.error( "GroupManager.getDomain: DomainLocal return null: ", ex );
            }
        }

        return oDomainValue;

    }

    /**
     * Creates a domain from an alias and a url. Returns 0 on success, 100 on CreateException or 1
     * on any other exception, marking rollback-only on both failure paths.
     */
    public int createDomain( String sAlias, String url )
    {
        DomainLocal oDomainLocal = null;
        int                      iResult        = 0;

        try
        {
            oDomainLocal = this.m_oDomainLocalHome.create( sAlias, url );
            iResult = 0;
        }

        catch( CreateException ex )
        {
            this.m_oLogger.error( "CreateUserException in GroupManagerEJB :", ex );
            this.sessionContext.setRollbackOnly();
            iResult = 100;
        }

        catch( Exception e )
        {
            this.m_oLogger.error( "DuplicateException in GroupManagerEJB " + e );
            this.sessionContext.setRollbackOnly();
            iResult = 1;
        }

        return iResult;

    }

    /**
     * Calls only setAlias on the domain found by LDomainId. Returns false when the find or the set
     * fails, without marking rollback-only.
     */
    public boolean updateDomain( String sAlias, Long LDomainId )
    {
        boolean                  bResult = false;

        DomainLocal oDomainLocal = null;

        try
        {
            oDomainLocal = this.m_oDomainLocalHome.findByPrimaryKey( LDomainId );
        }
        catch( Exception e )
        {
            this.m_oLogger.error( "UpdateDomainException in GroupManagerEJB: findByPrimaryKey failed: ", e );
        }

        if( oDomainLocal != null )
        {
            try
            {
                oDomainLocal.setAlias( sAlias );
                bResult = true;
            }
            catch( Exception e )
            {
                this.m_oLogger.error( "UpdateDomainException in GroupManagerEJB: setAlias failed: ", e );
                bResult = false;
            }
        }
        else
        {
            bResult = false;
        }

        return bResult;

    }

    /**
     * Removes each domain matching sWhere and stops at the first failure with rollback-only
     * marked; returns true when nothing matched. Unlike deleteGroups, no dependent rows are
     * removed first.
     */
    public boolean deleteDomains( String sWhere )
    {
        boolean                     bResult = true;

        if( ! this.isDomainLocalHomeAvailable( "deleteDomains" ) )
        {
            bResult = false;
        }
        else
        {
            try
            {
                Collection oCollection = this.m_oDomainLocalHome.findBySQL( sWhere, null,1,-1 );
                if( ( oCollection != null ) && ( oCollection.size() > 0 ) )
                {
                    Iterator oIterator = oCollection.iterator();
                    DomainLocal oDomainLocal = null;

                    while( oIterator.hasNext() == true )
                    {
                        try
                        {
                            oDomainLocal = ( DomainLocal )oIterator.next();
                            oDomainLocal.remove();
                        }
                        catch( Exception e )
                        {
                            bResult = false;
                            this.sessionContext.setRollbackOnly();
                            this.m_oLogger.error( "GroupManager.deleteDomains: Error deleting domains: ", e );
                            break;
                        }
                    }
                }
            }
            catch( Exception e )
            {
                bResult = false;
                this.sessionContext.setRollbackOnly();
                this.m_oLogger.error( "GroupManager.deleteGroups: Error deleting groups: ", e );
            }
        }

        return bResult;

    }

    /**
     * Convenience overload: no ordering, from 1, nb -1.
     */
    public DomainValue[] getDomains( String sWhere )
    {
       return this.getDomains( sWhere,null ,1,-1);
    }

    /**
     * Same as above, with the caller's ordering.
     */
    public DomainValue[] getDomains( String sWhere, String sOrderby )
    {
        return this.getDomains( sWhere,sOrderby ,1,-1);
     }


    /**
     * Domain version of the four-argument getGroups, with the same 0=0 default and null results.
     */
    public DomainValue[] getDomains(
        String sWhere,
        String sOrderBy,
        int from, int nb )
    {
        DomainValue[] aoDomains   = null;
        DomainLocal        oDomainLocal = null;

        if( this.isDomainLocalHomeAvailable( "getDomains" ) )
        {
            if( sWhere == null || sWhere.length() == 0 )   sWhere = "0=0";

            try
            {
                Collection oCollection = this.m_oDomainLocalHome.findBySQL( sWhere, sOrderBy, from,nb);

                if( oCollection != null && oCollection.size() > 0 )
                {
                    aoDomains = new DomainValue[oCollection.size()];
                    int iCount = 0;
                    Iterator oIterator = oCollection.iterator();

                    while( oIterator.hasNext()==true )
                    {
                        oDomainLocal = ( DomainLocal )oIterator.next();
                        aoDomains[iCount] = oDomainLocal.getDomainValue();
                        iCount++;
                    }


                }
            }
            catch( Exception ex )
            {
                aoDomains = null;
                this.m_oLogger.error( "GroupManager.getDomains: Error retrieving domains: ", ex );
            }
        }

        return aoDomains;

    }

    /**
     * Counts domainid over sWhere as given; returns 0 both for no match and on failure.
     */
    public long getDomainsCount( String sWhere )
    {
        Long LCount = new Long( 0 );
        if( this.isDomainLocalHomeAvailable( "getDomainsCount" ) )
        {
            try
            {
                LCount = Long.valueOf(
                    this.m_oDomainLocalHome.getSqlFunction( "domainid", "count", sWhere ).longValue() );
            }
            catch( Exception ex )
            {
                LCount = new Long( 0 );
                this.m_oLogger.error( "GroupManager.getDomainsCount: Error retrieving domains count", ex );
            }
        }
        return LCount.longValue();
    }


    /**
     * Delegates with no extra filter.
     */
    public UserValue[] getGroupUsers( long lGroupId, long lDomainId, String orderby )
    {
        UserValue[] oUsers = getGroupUsers(lGroupId, lDomainId, orderby, null);
        return  oUsers;
    }


    /**
     * Runs two queries. The first finds this group's childtype 2 rows in the domain; the second
     * asks the user manager for those child ids. Example: group 5, domain 3, rows with childId 10
     * and 11 give id in ('10','11') and domainid=3. With sWhere active=1 and orderby name, the
     * text becomes active=1 AND ( id in ('10','11') and domainid=3 )  order by name. Returns null
     * when no rows match.
     */
    public UserValue[] getGroupUsers( long lGroupId, long lDomainId, String orderby, String sWhere)
    {
        GroupContentValue[] aGPValue              = null;
        UserValue[]                 aUValue               = null;

        StringBuffer sbWhere = new StringBuffer();
        sbWhere.append("groupid=").append(lGroupId).append(" and childtype=")
               .append(2).append(" and domainid=")
               .append(lDomainId);
        // Only a where clause is passed here, so the rows come back unordered, with the default
        // from 1 and nb -1.
        aGPValue = this.getGroupContents( sbWhere.toString() );

        if( aGPValue != null && aGPValue.length > 0 )
        {
            // Preallocated with one slot per row and replaced by getUsers' result on success. If
            // getUsers throws RemoteException, this array of nulls is returned.
            aUValue = new UserValue[aGPValue.length];
            sbWhere = new StringBuffer();
            sbWhere.append("id in (");
            // Each id is quoted and separated by a comma. The last one closes the list and adds
            // the domain filter, which is why the length check above must ensure at least one row.
            for( int i = 0; i < aGPValue.length; i++ ) {
                if (i == aGPValue.length - 1)
                  sbWhere.append("'").append(aGPValue[i].getChildId()).append("') and domainid=").append(lDomainId);
                else
                  sbWhere.append("'").append(aGPValue[i].getChildId()).append("',");
            }
            if (sWhere != null && sWhere.length() > 0)
            {
                sWhere = sWhere + " AND ( " + sbWhere.toString() + " ) ";
            }
            else
            {
                sWhere = sbWhere.toString();
            }
            // The order by is added inside the where string handed to getUsers; there is no
            // separate ordering argument.
            if (orderby != null && orderby.length() > 0)
              sWhere = sWhere + " order by " + orderby;
            try {
                aUValue = m_oUserManager.getUsers( sWhere );
            }
            catch( java.rmi.RemoteException ex )
            {
                this.m_oLogger.error( "GroupManager.getGroupUsers: Error retrieving users: ", ex );
            }

        }

        return aUValue;

    }


    /**
     * Counts the group's childtype 2 rows across all domains. Returns 0 when none match or the
     * query fails, since getAllUsersInGroupContent then returns null.
     */
    public int getAllUsersInGroupCount( long groupid )
    {
        int iSize = 0;
        GroupContentValue[] aGroupContentValue = this.getAllUsersInGroupContent( groupid );

        if( aGroupContentValue != null )
        {
            iSize = aGroupContentValue.length;
        }

        return iSize;
    }
    /**
     * Returns the childId of each childtype 2 row of the group, in finder order. Duplicate
     * childIds are kept, and the result is never null: an empty array means no rows or a failed
     * query.
     */
    public long[] getAllUsersInGroupIds( long groupid )
    {
        long[] aUsersIds = null;
        GroupContentValue[] aGroupContentValue = this.getAllUsersInGroupContent( groupid );

        if( aGroupContentValue != null )
        {
            int iSize = aGroupContentValue.length;
            aUsersIds = new long[iSize];

            for( int i = 0; i < iSize; i++ )
            {
                aUsersIds[i] = aGroupContentValue[i].getChildId();
            }
        }

        if( aUsersIds == null )
        {
           aUsersIds = new long[0];
        }
        return aUsersIds;

    }

   /**
    * Loads one user per childtype 2 row through m_oUserManager.getUser, one call per row. Any
    * exception stops the loop and is logged; the array built so far is returned, with null slots
    * for users not yet loaded.
    */
   public UserValue[] getAllUsersInGroup( long groupid )
   {
       UserValue[] aUsers  = null;
       try
       {
         GroupContentValue[] aGroupContentValue = this.getAllUsersInGroupContent( groupid );

         if( aGroupContentValue != null )
         {
             int iSize = aGroupContentValue.length;
             aUsers = new UserValue[iSize];

             for( int i = 0; i < iSize; i++ )
             {
                 aUsers[i] = m_oUserManager.getUser(new Long(aGroupContentValue[i].getChildId()) );
             }
          }
       }
       catch( Exception ex ) { this.m_oLogger.error("Error in getAllUsersInGroup() : " + ex ); }
       // Ensures a non-null result when no rows match or a failure happens before the array is
       // allocated.
       if( aUsers == null )   aUsers = new UserValue[0];
       return aUsers;
   }
   /**
    * Query shared by the three methods above: the group's rows with childtype 2, with no domain
    * filter and no ordering.
    */
   private GroupContentValue[] getAllUsersInGroupContent( long groupid )
   {
       String sSearch = "groupid=" + groupid + " AND childtype=" + 2 ;
       GroupContentValue[] aGroupContentValues = this.getGroupContents( sSearch );
       return aGroupContentValues;
   }

    /**
     * Collects the distinct group ids from getAllGroupsForUser as Long values, in the order first
     * seen. Vector.contains compares with equals against the Longs already added, so when
     * getGroupId yields a Long, ids 7, 9, 7 give [7, 9]. Returns an empty Vector when the user
     * belongs to no group.
     */
    public  Vector getAllDistinctGroupsForUser(long lUserid, long lDomainid )
    {
        GroupValue[] aGroups  = null;
        Vector vGroups  = new Vector();

        aGroups = this.getAllGroupsForUser(lUserid, lDomainid);

        if (aGroups != null && aGroups.length > 0)
        {
            for (int i = 0; i < aGroups.length; i++)
            {
                if (!vGroups.contains(aGroups[i].getGroupId()))
                {
                    vGroups.add(new Long(aGroups[i].getGroupId().longValue()));

                }
            }
        }


        return vGroups;

     }

    /**
     * Finds the rows that list lUserid as a childtype 2 child in the domain, then loads each
     * owning group with getGroup, one lookup per row. Positions follow the rows, so a group listed
     * twice appears twice and a group that is not found leaves null. No rows gives null.
     */
    public GroupValue[] getAllGroupsForUser(long lUserid, long lDomainid)
     {
         StringBuffer whereClause = new StringBuffer();
         whereClause.append( "childid=" );
         whereClause.append( lUserid );
         whereClause.append( " and childtype=" );
         whereClause.append( 2 );
         whereClause.append( " and domainid=" );
         whereClause.append( lDomainid );

         String sWhere = whereClause.toString();

         GroupContentValue[] aGroupContents = null;
         GroupValue[] aGroups  = null;

         try
         {
             aGroupContents = this.getGroupContents( sWhere );
         }
         catch( Exception ex )
         {
             this.m_oLogger.error( "Could  not get GroupContents in GroupManagerEJB.getAllGroupsForUser " + sWhere );
         }


         if (aGroupContents != null && aGroupContents.length > 0)
         {
             int iSize = aGroupContents.length;
             aGroups = new GroupValue[iSize];
             for (int i = 0; i < aGroupContents.length; i++)
             {
                aGroups[i] = this.getGroup(new Long(aGroupContents[i].getGroupId()));

             }
          }
         return aGroups;

      }

   /**
    * Maps each distinct user id found across the given groups to itself, calling
    * getAllUsersInGroupIds once per group. Hashtable.contains checks values, which equal the keys
    * here, so each id is stored once: groups holding {10,11} and {11,12} yield keys 10, 11 and 12.
    * Null or empty input returns null; groups with no rows add nothing.
    */
   public Hashtable getAllDistinctUserIdsInGroups( long[] aGroupIds )
   {
       Hashtable hTempUserValues = null;
       if( aGroupIds != null && aGroupIds.length > 0 )
       {
           hTempUserValues = new Hashtable();
           long[] aUserId = null;

           for( int i = 0; i < aGroupIds.length; i++ )
           {
               aUserId = this.getAllUsersInGroupIds( aGroupIds[i] );
               if( aUserId != null && aUserId.length > 0 )
               {
                   for( int j = 0; j < aUserId.length; j++ )
                   {
                       Long lUserId = new Long( aUserId[j] );
                       if( ! hTempUserValues.contains( lUserId ) )
                       {
                           hTempUserValues.put( lUserId, lUserId );
                       }
                   }
               }
           }
       }

       return hTempUserValues;

   }

   // Resolves a class by name, turning a missing class into NoClassDefFoundError
   static Class loadClass( String className )
   {
       try
       {
           // Class.forName resolves the name through this class's own loader and initialises the
           // named class when it is first resolved.
           return Class.forName( className );
       }
       catch( ClassNotFoundException e )
       {
           throw ( NoClassDefFoundError ) new NoClassDefFoundError().initCause( e );
       }
   }

   /**
    * Class cache filled on first use by the conditional expressions above and then shared by every
    * instance. A concurrent first use may call Class.forName twice, which returns the same Class
    * from the same loader.
    */
   static Class groupManagerEJBClass;
   static Class groupLocalHomeClass;
   static Class groupContentLocalHomeClass;
   static Class domainLocalHomeClass;
   static Class securityManagerHomeClass;
   static Class userManagerHomeClass;
   static Class forumManagerHomeClass;
}
