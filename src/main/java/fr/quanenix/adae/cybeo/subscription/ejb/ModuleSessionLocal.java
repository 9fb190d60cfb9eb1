/*
 * Local view of a ModuleSession entity: getters and setters for id, moduleid, sessionid and
 * domainid, and whole-record access through ModuleSessionValue snapshots.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

/**
 * Local interface for Enterprise Bean: ModuleSession
 */
public interface ModuleSessionLocal extends SqlHelperLocal
{
   public Long getId();
   public void setId(Long id);
   public Long getModuleid();
   public void setModuleid(Long moduleid);
   public Long getSessionid();
   public void setSessionid(Long sessionid);

   public Long getDomainid();
   public void setDomainid(Long domainid);

   /**
    * Copies moduleid, sessionid and domainid from the holder; the stored id is not touched.
    */
   public void setModuleSessionValue(fr.quanenix.adae.cybeo.subscription.ejb.ModuleSessionValue dto);
   public ModuleSessionValue getModuleSessionValue();

    public void ejbRemove() throws javax.ejb.RemoveException;

    public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int begin, int count) throws javax.ejb.FinderException;

    public long getAutoIncNextValue();

}
