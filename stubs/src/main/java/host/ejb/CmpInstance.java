// Part of the EJB container stand-in (JBoss CMP 2.x): implemented by the generated concrete bean classes.
package host.ejb;

public interface CmpInstance
{
    CmpState getHostState();

    void setHostState(CmpState oState);
}
