/*
 * Entity bean for one asset row made of a name, a skin and a resourceid; its create method stores
 * all three values through the container-managed abstract accessors.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity bean (CMP 2.x) Assets : icone d'un skin, cle (name, skin), pointant
 * sur une ressource (resourceid).
 */
public abstract class AssetsEJB implements EntityBean {

  private EntityContext m_oEntityContext = null;

  public abstract String getName();
  public abstract void setName(String value);

  public abstract long getSkin();
  public abstract void setSkin(long value);

  public abstract long getResourceid();
  public abstract void setResourceid(long value);

  public AssetsPk ejbCreate(String name, long skin, long resourceid)
    throws CreateException {
    setName(name);
    setSkin(skin);
    setResourceid(resourceid);
    // The key is built from name and skin only, so within one skin a name is unique, while
    // resourceid can be changed without changing the row's identity.
    return new AssetsPk(name, skin);
  }

  public void ejbPostCreate(String name, long skin, long resourceid)
    throws CreateException {
  }

  public void ejbRemove()
    throws RemoveException {
  }

  /**
   * The context is kept until the container calls unsetEntityContext.
   */
  public void setEntityContext(EntityContext oEntityContext) {
    m_oEntityContext = oEntityContext;
  }

  public void unsetEntityContext() {
    m_oEntityContext = null;
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void ejbLoad() {
  }

  public void ejbStore() {
  }
}
