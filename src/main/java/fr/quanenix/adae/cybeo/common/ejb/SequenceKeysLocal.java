/*
 * Local view of a sequence row, exposing its name and Integer value to SequenceManagerEJB.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface SequenceKeysLocal extends javax.ejb.EJBLocalObject
{

    //	Datawindows getter/setter

    void setName( java.lang.String  name );
    void setValue( java.lang.Integer  value );

    java.lang.String getName();
    java.lang.Integer getValue();

}
