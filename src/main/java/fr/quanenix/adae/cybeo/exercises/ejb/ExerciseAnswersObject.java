/*
 * Holds one learner's answer to an exercise as a serializable value object with public fields, so
 * it can be passed between beans and callers. The three constructors chain from the widest to the
 * narrowest: the 13-argument form calls the 10-argument form, which calls the 9-argument form that
 * assigns the core fields. Each layer then adds its own fields. Getters and setters cover only
 * some fields, so the rest are read and written directly.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import java.io.Serializable;
import java.util.Date;

public class ExerciseAnswersObject
    implements Serializable                          
{                                 
    /**
     * No constructor assigns id, so it stays 0 until a caller writes the public field; getId then
     * returns that value.
     */
    public long     id         = 0;
	public long  	userid     = 0;
	public long  	exerciseid = 0;
	public long  	activityid = 0;
	public String 	xmldata    = "";
	public int   	trialnumber= 0;
	public String 	result     = "";
	public int   	resulttype = 0;
	public int   	corrected  = 0;
	/**
	 * Stays null unless the 10- or 13-argument constructor receives a non-null date.
	 */
	public Date 	daterealized = null;
	public long       domainid   = 0;
	public long       nbattempts = 0;

	/**
	 * These two have no initializer, so Java sets them to 0; only the 13-argument constructor
	 * assigns them.
	 */
	public long    contentid    ;
	public int     contenttype   ;
	public String  contentlabel  = "";
	public String  xmldatalabel  = "";

	/**
	 * Both start at 1, unlike the other numeric fields, and no constructor changes them.
	 */
	public int attempted = 1 ;		
	public int sendtotutor = 1 ;
	public long exercisetype = 0 ;


    /**
     * Constructeur par défaut
     */
    public ExerciseAnswersObject()
    {
        super();
    }


    /**
     * Constructeur complet INCLUANT daterealized
     */
    public ExerciseAnswersObject(long lUserId, long lExerciseId, long lActivityId,
                                 String sXmldata, int iTrialNumber,String sResult,
                                 int iResultType, int iCorrected,
                                 Date oDateRealized, long lDomainId)
    {
        // Runs the 9-argument constructor first and then sets the date, so a null oDateRealized
        // leaves the field null.
        this( lUserId, lExerciseId, lActivityId, sXmldata, iTrialNumber,
              sResult, iResultType, iCorrected, lDomainId);
        this.daterealized = oDateRealized;
    }


    /**
     * Constructeur complet INCLUANT daterealized et le contenu associé
     */
    public ExerciseAnswersObject(long lUserId, long lExerciseId, long lActivityId,
                                 String sXmldata, int iTrialNumber, String sResult,
                                 int iResultType, int iCorrected,
                                 Date oDateRealized, long lDomainId,
                                 long lContentId, int iContentType, String sContentLabel)
    {
        // With the chain 13 → 10 → 9, the content fields are assigned after every other field.
        this( lUserId, lExerciseId, lActivityId, sXmldata, iTrialNumber,
              sResult, iResultType, iCorrected, oDateRealized, lDomainId);

        this.contentid    = lContentId;
        this.contenttype  = iContentType;
        this.contentlabel = sContentLabel;
    }


    /**
     * Constructeur complet EXCLUANT daterealized
     */
    public ExerciseAnswersObject (long lUserId, long lExerciseId, long lActivityId,
                                 String sXmldata, int iTrialNumber,String sResult,
                                 int iResultType, int iCorrected, long lDomainId)
    {
        // id, nbattempts, the content fields, xmldatalabel and exercisetype keep their defaults
        // here. Passing null for sXmldata or sResult replaces the "" default with null.
        super();
        this.userid     = lUserId;
        this.exerciseid = lExerciseId;
        this.activityid = lActivityId;
        this.xmldata    = sXmldata;
        this.trialnumber= iTrialNumber;
        this.result     = sResult;
        this.resulttype = iResultType;
        this.corrected  = iCorrected;
        this.domainid = lDomainId;
    }
    
 
    public long getId()
    {
        return this.id;
    }
    
    public long getDomainId()
    {
        return this.domainid;
    }
    
    
    public String getXMLData()
    {
        return this.xmldata;
    }
    
    
    public void setResult( String value )
    {
        this.result = value;            
    }
    
    
    public String getResult()
    {
        return this.result;
    }
    
      
    public void setResultType( int value )
    {
        this.resulttype = value;
    }
    
    
    public int getResultType()
    {
        return this.resulttype;
    }
    
    
    public void setCorrected( int value )
    {
        this.corrected = value;
    }
    
    
    public int getCorrected()
    {
        return this.corrected;
    }   
    
    
    /**
     * No constructor sets nbattempts, so this setter or a direct field write is the only way to
     * change it from 0.
     */
    public void setNbattempts( long value )
    {
        this.nbattempts = value;
    }


    public long getNbattempts()
    {
        return this.nbattempts;
    }   
}
