/*
 * Local home for locale entities, keyed by the locale string and found through COMP_NAME.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface LocalesLocalHome
    extends SqlHelperLocalHome
{
    public static final String COMP_NAME="java:comp/env/ejb/LocalesLocal";
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.common.ejb.LocalesLocalHome";
    
    /**
     * The created entity's primary key is the given locale string.
     */
    public LocalesLocal create(String locale, long domainId, int used) throws CreateException;
    public Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
    public Collection findAll() throws FinderException;
    public LocalesLocal findByPrimaryKey(String locale)throws FinderException;
    /**
     * Declares no exceptions because the bean's ejbHomeDeleteItems catches them and returns false
     * instead.
     */
    public boolean deleteItems(String swhere);

     public Long getSqlFunction(String sColumn,String sFunction,String sWhere) throws Exception;
}
