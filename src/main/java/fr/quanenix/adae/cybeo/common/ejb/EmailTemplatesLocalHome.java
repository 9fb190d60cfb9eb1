/*
 * Local home for email template entities, found through COMP_NAME. Creation takes a whole
 * EmailTemplatesObject, and key lookup takes an EmailTemplatesPk made of template id and locale
 * string.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface EmailTemplatesLocalHome
	extends SqlHelperLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/EmailTemplatesLocal";
	public static final String JNDI_NAME =
		"fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocalHome";

    public EmailTemplatesLocal create(EmailTemplatesObject oEmailTemplatesObject) throws CreateException;
    public Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
    public Collection findAll() throws FinderException;
    public EmailTemplatesLocal findByPrimaryKey(EmailTemplatesPk oPk) throws FinderException;
    /**
     * Served by the bean's ejbHomeGetSqlFunction, which runs the aggregate against the
     * emailtemplates table.
     */
    public Long getSqlFunction(String sColumn,String sFunction,String sWhere)throws Exception;
	public boolean deleteItems(String swhere) throws RemoveException, FinderException;
}
