/*
 * Gives the preliminary-answer entity bean its container-managed form. It redeclares the
 * persistent accessors as abstract for the container to implement. Lifecycle callbacks pass
 * through to PreliminaryAnswerEJB, apart from the empty load and store. It overrides the
 * value-object copy methods so that the copy also carries the id and both date forms. The private
 * field PreliminaryAnswerValue keeps the last copy built, and passivation clears it.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import javax.ejb.EJBException;

public abstract class PreliminaryAnswerCMP
    extends PreliminaryAnswerEJB
    implements javax.ejb.EntityBean
{
    public PreliminaryAnswerCMP()
    {
		super();
	}


    // Methodes de base du bean derivees

	 public void ejbLoad()
	 {
	 }


	 /**
	  * Empty, like ejbLoad above: the persistent state lives behind the abstract accessors, which
	  * the container implements, so nothing is synchronised by hand.
	  */
	 public void ejbStore()
	 {
	 }


	 public void ejbActivate()
	 {
		  super.ejbActivate();
	 }


	 public void ejbPassivate()
	 {
		  super.ejbPassivate();
		  // Drops the cached value object so a passivated instance holds no answer data from its
		  // last use.
		  PreliminaryAnswerValue = null;
	 }


	 public void setEntityContext(javax.ejb.EntityContext ctx)
	 {
		  super.setEntityContext(ctx);
	 }


	 public void unsetEntityContext()
	 {
		  super.unsetEntityContext();
	 }


	 /**
	  * The inherited ejbRemove has an empty body, so removal needs no cleanup beyond what the
	  * container does.
	  */
	 public void ejbRemove()
		  throws javax.ejb.RemoveException
	 {
	    super.ejbRemove();
	 }


    // ValueObject management

    private PreliminaryAnswerValue PreliminaryAnswerValue = null;


    /**
     * Renvoie la valeur de l'ojet PreliminaryAnswerValue
     */
	 public PreliminaryAnswerValue getPreliminaryAnswerValue()
	 {
		  // A new object is built on every call and stored in the field, so callers never share a
		  // copy with an earlier call.
		  PreliminaryAnswerValue = new PreliminaryAnswerValue();

        try
        {
			  // Unlike the superclass version, this copy includes the id.
			  PreliminaryAnswerValue.setId(getId());
			  PreliminaryAnswerValue.setExerciseAnswerId(getExerciseAnswerId());
			  PreliminaryAnswerValue.setUserId(getUserId());
			  PreliminaryAnswerValue.setExerciseId(getExerciseId());
			  PreliminaryAnswerValue.setActivityId(getActivityId());
			  PreliminaryAnswerValue.setContentId(getContentId());
			  PreliminaryAnswerValue.setContentType(getContentType());
			  PreliminaryAnswerValue.setStatus(getStatus());
			  PreliminaryAnswerValue.setXMLData(getXMLData());
			  PreliminaryAnswerValue.setResult(getResult());
			  PreliminaryAnswerValue.setResultType(getResultType());
        	  // Both date forms are copied. The Date comes from the superclass, which builds it
        	  // from the same millisecond value.
        	  PreliminaryAnswerValue.setDateRealizedInMilli(getDateRealizedInMilli());
			  PreliminaryAnswerValue.setDateRealized(getDateRealized());
			  PreliminaryAnswerValue.setDomainId(getDomainId());
		  }
		  catch( Exception e )
		  {
				// Any failure in an accessor reaches the caller as an unchecked EJBException.
				throw new EJBException(e);
		  }

		  return PreliminaryAnswerValue;
	 }


    /**
     * Positionne la valeur de l'objet PreliminaryAnswerValue
     * @param valueHolder
     */
	 public void setPreliminaryAnswerValue( PreliminaryAnswerValue valueHolder )
	 {
        // A null valueHolder throws NullPointerException on the first call. The catch below turns
        // it into an EJBException, whereas the superclass version ignores null.
        try
        {
			  // The id is not copied, so the entity's primary key never changes through this
			  // method.
			  setExerciseAnswerId(valueHolder.getExerciseAnswerId());
			  setUserId(valueHolder.getUserId());
			  setExerciseId(valueHolder.getExerciseId());
			  setActivityId(valueHolder.getActivityId());
			  setContentId(valueHolder.getContentId());
			  setContentType(valueHolder.getContentType());
			  setStatus(valueHolder.getStatus());
			  setXMLData(valueHolder.getXMLData());
			  setResult(valueHolder.getResult());
			  setResultType(valueHolder.getResultType());
        	  setDateRealizedInMilli(valueHolder.getDateRealizedInMilli());
			  // This runs after setDateRealizedInMilli and, through the inherited setDateRealized,
			  // writes the millisecond value again from the Date. The Date therefore decides what
			  // is stored: a null Date stores 0 even if the milliseconds were 5000.
			  setDateRealized(valueHolder.getDateRealized());
			  setDomainId(valueHolder.getDomainId());
		  }
		  catch( Exception e )
		  {
				throw new EJBException(e);
		  }
	 }


    // Methodes d'acces abstraits du bean EJB derivees


	 public abstract java.lang.Long getId() ;
	 /**
	  * The Long id is the primary key, matching the class returned by getPrimaryKeyClass in the
	  * superclass.
	  */
	 public abstract void setId(java.lang.Long id) ;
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
	 public abstract java.lang.String getXMLData() ;
	 public abstract void setXMLData(java.lang.String xmldata) ;
	 public abstract java.lang.String getResult() ;
	 public abstract void setResult(java.lang.String result) ;
	 public abstract int getResultType() ;
	 public abstract void setResultType(int resulttype) ;
	 public abstract long getDateRealizedInMilli() ;
	 public abstract void setDateRealizedInMilli(long daterealizedinmilli) ;
	 public abstract long getDomainId() ;
	 public abstract void setDomainId(long domainid) ;


}
