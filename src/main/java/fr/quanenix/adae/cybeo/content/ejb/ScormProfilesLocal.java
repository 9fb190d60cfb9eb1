/*
 * Local component view of a profile bean, built on SqlHelperLocal. It exposes get/set pairs for
 * profileId, domainId and profile that match the abstract accessors in ScormProfilesEJB. It also
 * declares removal, a SQL where-clause finder with from/nb paging, and getAutoIncNextValue.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ScormProfilesLocal
    extends SqlHelperLocal
{

    public java.lang.Integer getProfileId( );
    public void setProfileId( java.lang.Integer profileid );

    public long getDomainId( );
    public void setDomainId( long domainid );

    public java.lang.String getProfile( );
    public void setProfile( java.lang.String profile );

    /**
     * Removes the ScormProfilesLocal
     *
     * @throws javax.ejb.RemoveException
     */
    public void ejbRemove()
    	throws RemoveException;

    /**
     * @param swhere
     * @param orderBy
     * @param from
     * @param nb
     * @return Collection
     * @throws javax.ejb.FinderException
     */
    public java.util.Collection ejbFindBySQL(
        java.lang.String swhere,
        java.lang.String orderBy,
        int from,
        int nb
    ) 
    throws FinderException;

    public long getAutoIncNextValue();

}
