/*
 * Supplies the shared behaviour of the preliminary-answer entity bean on top of SqlHelperEJB. The
 * persistent fields are abstract accessors. The date is stored only as milliseconds, and the Date
 * accessors convert to and from that value. ejbCreate takes a new id from getAutoIncNextValue and
 * copies every field from a PreliminaryAnswerValue. The home and finder methods pass their SQL
 * fragments straight to the inherited SqlHelperEJB helpers.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class PreliminaryAnswerEJB
    extends SqlHelperEJB
{
    // Methodes d'acces abstraites du bean EJB derivees


	 public abstract Long getId() ;
	 public abstract void setId(Long id) ;
	 public abstract long getExerciseAnswerId() ;
	 public abstract void setExerciseAnswerId(long exerciseanswerid) ;
	 public abstract long getUserId() ;
	 public abstract void setUserId(long userid) ;
	 public abstract long getExerciseId() ;
	 public abstract void setExerciseId(long exerciseid) ;
	 public abstract long getActivityId() ;
	 public abstract void setActivityId(long activityid) ;
	 public abstract long getContentId() ;
	 public abstract void setContentId(long contentid) ;
	 public abstract int getContentType() ;
	 public abstract void setContentType(int contenttype) ;
	 public abstract int getStatus() ;
	 public abstract void setStatus(int status) ;
	 public abstract String getXMLData() ;
	 public abstract void setXMLData(java.lang.String xmldata) ;
	 public abstract String getResult() ;
	 public abstract void setResult(java.lang.String result) ;
	 public abstract int getResultType() ;
	 public abstract void setResultType(int resulttype) ;
	 public abstract long getDateRealizedInMilli() ;
	 public abstract void setDateRealizedInMilli(long daterealizedinmilli) ;
	 /**
	  * Builds a new Date on each call, so a stored 0 gives a Date at the epoch rather than null. A
	  * null passed to setDateRealized therefore reads back as that epoch Date.
	  */
	 public Date getDateRealized()
	 {
		return new Date( getDateRealizedInMilli() );
	 }
	
	 public void setDateRealized(Date daterealized)
	 {
		long lTime = 0;
		// A null Date is stored as 0 milliseconds.
		if (daterealized != null)
			lTime = daterealized.getTime(); 
		setDateRealizedInMilli( lTime );
	 }
	 
	 public abstract long getDomainId() ;
	 public abstract void setDomainId(long domainid) ;


    /**
     * A null argument is ignored. The id is never copied, and the date goes through
     * setDateRealized, so a null Date stores 0.
     */
    public void setPreliminaryAnswerValue( PreliminaryAnswerValue oPreliminaryAnswerValue )
    {
        if( oPreliminaryAnswerValue!=null )
        {
            setActivityId( oPreliminaryAnswerValue.getActivityId() );
            setContentId( oPreliminaryAnswerValue.getContentId() );
            setContentType( oPreliminaryAnswerValue.getContentType() );
            setDateRealized( oPreliminaryAnswerValue.getDateRealized() );
            setDomainId( oPreliminaryAnswerValue.getDomainId() );
            setExerciseAnswerId( oPreliminaryAnswerValue.getExerciseAnswerId() );
            setExerciseId( oPreliminaryAnswerValue.getExerciseId() );
            setResult( oPreliminaryAnswerValue.getResult() );
            setResultType( oPreliminaryAnswerValue.getResultType() );
            setStatus( oPreliminaryAnswerValue.getStatus() );
            setUserId( oPreliminaryAnswerValue.getUserId() );
            setXMLData( oPreliminaryAnswerValue.getXMLData() );
        }
    }



    /**
     * The id is not put into the returned object. PreliminaryAnswerCMP overrides this method and
     * also copies the id and the millisecond date.
     */
    public PreliminaryAnswerValue getPreliminaryAnswerValue()
    {
        PreliminaryAnswerValue oQuizValue = new PreliminaryAnswerValue();
        oQuizValue.setActivityId( getActivityId() );
        oQuizValue.setContentId( getContentId() );
        oQuizValue.setContentType( getContentType() );
        oQuizValue.setDateRealized( getDateRealized() );
        oQuizValue.setDomainId( getDomainId() );
        oQuizValue.setExerciseAnswerId( getExerciseAnswerId() );
        oQuizValue.setExerciseId( getExerciseId() );
        oQuizValue.setResult( getResult() );
        oQuizValue.setResultType( getResultType() );
        oQuizValue.setStatus( getStatus() );
        oQuizValue.setUserId( getUserId() );
        oQuizValue.setXMLData( getXMLData() );

        return oQuizValue;
    }


	 /**
	  * Shared by all instances and filled on the first call to getPrimaryKeyClass.
	  */
	 static Class longClass = null;

    // Classe de la clé primaire, chargée une seule fois
	 protected Class getPrimaryKeyClass()
	 {
		  // The first call loads java.lang.Long by name and caches it; later calls return the
		  // cached class.
		  if( longClass==null )
		  {
              return (longClass=classForName("java.lang.Long"));
          }
          else
          {
              return longClass;
          }
	 }


	 public Long ejbCreate( PreliminaryAnswerValue oPreliminaryAnswerValue )
		  throws CreateException
	 {
        // The key is taken from the inherited auto-increment helper and set before any other
        // field. A null argument then fails at the first getter, after the id has already been
        // assigned.
        long lPkey = getAutoIncNextValue();

        Long oPkey = new Long( lPkey );
        setId( oPkey );

		setActivityId( oPreliminaryAnswerValue.getActivityId() );
		setContentId( oPreliminaryAnswerValue.getContentId() );
		setContentType( oPreliminaryAnswerValue.getContentType() );
		setDateRealized( oPreliminaryAnswerValue.getDateRealized() );
		setDomainId( oPreliminaryAnswerValue.getDomainId() );
		setExerciseAnswerId( oPreliminaryAnswerValue.getExerciseAnswerId() );
		setExerciseId( oPreliminaryAnswerValue.getExerciseId() );
		setResult( oPreliminaryAnswerValue.getResult() );
		setResultType( oPreliminaryAnswerValue.getResultType() );
		setStatus( oPreliminaryAnswerValue.getStatus() );
		setUserId( oPreliminaryAnswerValue.getUserId() );
		setXMLData( oPreliminaryAnswerValue.getXMLData() );
		
		// Returns the same Long that was just given to setId.
		return oPkey;
	 }

	 /**
	  * Nothing is needed after creation, because ejbCreate has already set every field.
	  */
	 public void ejbPostCreate( PreliminaryAnswerValue oPreliminaryAnswerValue)
		  throws CreateException
	 {
	 }
	 
	 /**
	  * Empty; PreliminaryAnswerCMP.ejbRemove calls this through super.
	  */
	 public void ejbRemove()
	 throws javax.ejb.RemoveException

	 {
	 }


	/**
	 * Home methods follow the ejbHome prefix convention, so the local home's deleteItems,
	 * countByDirectSQL, getSqlFunction and findDistinctId land here. The where clause is passed to
	 * SqlHelperEJB as is.
	 */
	public boolean ejbHomeDeleteItems(String swhere)
		throws RemoveException,
			   FinderException
	{
        return deleteItems(swhere);
	}

	 public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb )
		  throws FinderException
	 {
        return findBySQL(swhere, orderBy,from,nb);
	 }


	 public Collection ejbFindByDirectSQL( String sQuery, int from, int nb )
		  throws FinderException
	 {
        return findByDirectSQL( sQuery, from, nb );
	 }


	public Long ejbHomeCountByDirectSQL(String sQuery)
		throws Exception
	{
        return countByDirectSQL(sQuery);
	}


	public Long ejbHomeGetSqlFunction(String sColumn,String sFunction,String sWhere)
		throws Exception
	{
		// Adds the fixed name "PreliminaryAnswer" as the fourth argument of the inherited helper,
		// which the three-argument home signature does not carry.
		return getSqlFunction(sColumn, sFunction,sWhere,"PreliminaryAnswer");
	}


	public Collection ejbHomeFindDistinctId(String swhere,int from, int nb)
        throws FinderException
	{
		Collection  oCols  = null;
		oCols= findDistinctId(swhere,from,nb);
		return oCols;
	}

    
    static Class classForName(String className)
    {
        // Turns the checked ClassNotFoundException into a NoClassDefFoundError, so
        // getPrimaryKeyClass needs no throws clause.
        try             { return Class.forName(className); }
        catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
