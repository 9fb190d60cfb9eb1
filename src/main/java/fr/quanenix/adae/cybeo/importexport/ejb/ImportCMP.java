package fr.quanenix.adae.cybeo.importexport.ejb;

import javax.ejb.EntityBean;

/**
 * CMP entity for one import record. Field access goes through the container-generated
 * accessors; ejbLoad and ejbStore add nothing.
 */
public abstract class ImportCMP extends ImportEJB implements EntityBean
{
    /**
     * Empty callbacks; the container loads and stores the CMP fields on its own.
     */
    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }
}
