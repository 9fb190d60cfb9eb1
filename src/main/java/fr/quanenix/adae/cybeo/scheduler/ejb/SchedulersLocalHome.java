/*
 * Declares the local home for scheduler entries. create takes an id, target, method name and
 * signature, start date, period, repetitions and user data. Entries are found by primary key or by
 * a SQL where clause with order and an offset/limit window, and deleted by a where clause.
 */
package fr.quanenix.adae.cybeo.scheduler.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

public interface SchedulersLocalHome extends SqlHelperLocalHome {
   /**
    * Name looked up in the component's own java:comp/env context, while JNDI_NAME is the global
    * name.
    */
   public static final String COMP_NAME="java:comp/env/ejb/SchedulersLocal";
   public static final String JNDI_NAME="fr.quanenix.adae.cybeo.scheduler.ejb.SchedulersHome";

   public SchedulersLocal create(java.lang.Long id,java.lang.String target_Id,java.lang.String method_Name,java.lang.String method_Signature,java.lang.String start_Date,
                                 int period,int repetitions,java.lang.String user_Data)
          throws javax.ejb.CreateException;

   public java.util.Collection findBySQL(java.lang.String where,java.lang.String orderby,int offset,int limit)
          throws javax.ejb.FinderException;

   public SchedulersLocal findByPrimaryKey(java.lang.Long id)
          throws javax.ejb.FinderException;

   public boolean deleteItems(java.lang.String whereClause);
   
}
