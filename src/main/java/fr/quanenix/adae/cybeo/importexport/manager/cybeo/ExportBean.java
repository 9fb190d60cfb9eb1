package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

/**
 * Wraps one bean to export together with its parameter; both are null until set.
 */
public class ExportBean extends CybeoBean
implements Serializable
{
    private ParameterBean Parameter;                                // Le paramètre pour l'export 
    /**
     * Declared as the base type, so any bean kind can be carried.
     */
    private CybeoBean LeBean;                                       // Le bean à transférer.

    public ExportBean()
    {
        Parameter = null;
        LeBean = null;
    }

    /**
     * Returns an empty wrapper; index is not used.
     */
    public static ExportBean getTest(int index)
    {
        ExportBean oExportBean = new ExportBean();
       
        return oExportBean;
    }

    /** getter de l'attribut Parameter */
    public ParameterBean getParameter()
    {
        return Parameter;
    }

    /** setter de l'attribut Parameter */
    public void setParameter(ParameterBean Parameter)
    {
        this.Parameter = Parameter;
    }

    /** getter de l'attribut LeBean */
    public CybeoBean getLeBean()
    {
        return LeBean;
    }

    /** setter de l'attribut LeBean */
    public void setLeBean(CybeoBean LeBean)
    {
        this.LeBean = LeBean;
    }

}
