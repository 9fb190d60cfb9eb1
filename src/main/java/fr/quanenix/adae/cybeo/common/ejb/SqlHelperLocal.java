/*
 * Local view declaring getAutoIncNextValue, which SysparamsLocal inherits and declares again.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface SqlHelperLocal extends javax.ejb.EJBLocalObject
{
    public long getAutoIncNextValue();
}
