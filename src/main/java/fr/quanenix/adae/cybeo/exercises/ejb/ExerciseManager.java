package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.exercises.asset.Asset;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Cette interface gère la manipulation des exercices, des réponses
 * d'un apprenant et aux xmldatas associées.
 */
public interface ExerciseManager extends EJBObject
{
    /**
     * Méthode de création.
     * @param xmlData
     * @return le XmlDataObject créé
     */
    public XmlDataObject createXmlData(XmlDataObject xmlData)
        throws RemoteException;


	/**
     * Méthode de création.
     * @param exerciseanswer
     * @return un ExerciseAnswersObject via un bean ejb
     */
	public fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject createExerciseAnswer(fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject exerciseanswer)
        throws RemoteException;


	/**
     * Méthode de la création d'une reponse d'un quiz préliminaire
     * @param preliminaryanswer
     * @return un PreliminaryAnswerValue via un bean ejb
     */
	public PreliminaryAnswerValue createPreliminaryAnswer(PreliminaryAnswerValue preliminaryanswer)
        throws RemoteException;


	/**
     * Methode public permettant d'avoir les reponses préliminaires associées à un exercice 
     * @param swhere
     * @param sOrder
     * @param from,nb
     * @return une PreliminaryAnswerValue[]      
     */
	public PreliminaryAnswerValue[] getPreliminaryAnswers(String swhere, String sOrder,int from, int nb  ) 
		   throws RemoteException;


    /**
     * Méthode de recherche.
     * @param id
     * @return un XmlDataObject qui correspond à la recherche
     */
    public XmlDataObject getXmlData(long id)
        throws RemoteException;


    /**
     * Mise à jour de l'id de contenu dans la table xmldatas
     * @param lObjectId, iObjectType, vXmlIds
     */
	public void updateContentIdInXmlDatas(long lObjectId, int iObjectType, Vector vXmlIds)
	   throws RemoteException;
        


    /**
     * Méthode de recherche.
     * @param swhere
     * @param sOrder
     * @param from
     * @param nb
     * @return un tableau de XmlDataObject
     */
    public XmlDataObject[] getXmlDatas(String swhere, String sOrder, int from, int nb)
        throws RemoteException;


    /**
     * Compte le nombre d'éléments.
     * @param swhere
     * @return le nombre d'éléments trouvés
     */

    public long getXmlDatasCount(String swhere)
        throws RemoteException;

    /**
     *  Permet de récupérer une ExerciseAnswers à partir de l'id donné
     * @param id
     * @return un ExerciseAnswersObject
     */
	public ExerciseAnswersObject getExerciseAnswer(long id)
        throws RemoteException;


    /**
     * Permet de récupérer une ExerciseAnswers par id,exercice,activité
     * @param sWhere, sOrder, from, nb
     * @return un tableau de ExerciseAnswersObject
     */
	public ExerciseAnswersObject[] getExerciseAnswers(String swhere, String sOrder, int from, int nb)
        throws RemoteException;


   /**
    * Permet de récupérer une ExerciseAnswers à partir de l'id donné
    * @param id
    * @return un tableau de ExerciseAnswersObject
    */
	public ExerciseAnswersObject[] getExerciseAnswers(long id)
        throws RemoteException;


   /**
    * Permet de récupérer la dernière ExerciseAnswers
    * d'un apprenant pour un exercice et une activité
    * @param userid,exerciceid,activityid
    * @return un ExerciseAnswersObject
    */
	public ExerciseAnswersObject getLastExerciseAnswers(long userid,long exerciseid, long activityid)
        throws RemoteException;


   /**
    * Pemet de récupérer un exercice effectué par un élève
    * @param liste d'id traínees, exerciseId, activityId
    * @return une liste d'id traínees
    */
	public long[]  getTraineesDoneExercise(long[] traineeId, long exerciseId, long activityId)
        throws RemoteException;


    /**
     * Méthode de suppression.
     * @param xmlData
     * @return true
     */
    public boolean deleteXmlData(XmlDataObject xmlData)
        throws RemoteException;


    /**
     * Méthode de suppression.
     * @param sWhere
     * @return true
     */
    public boolean deleteXmlDatas(String sWhere)
        throws RemoteException;


	/**
     * Méthode de suppression.
     * @param exerciseanswer
     * @return boolen
     */
	public boolean deleteExerciseAnswer(ExerciseAnswersObject exerciseanswer)
        throws RemoteException;


   /**
    * Permet de récuperer des informations sur les activités liées à un exercice
    * @param swhere
    * @param sOrder
    * @param from,nb
    * @return un tableau de ExerciseActivityObject
    */
	public ExerciseActivityObject[] getExerciseActivities(String swhere, String sOrder,int from, int nb) 
		   throws RemoteException;


   /**
    * Permet de créer une ExerciseActivities
    * @param exerciseActivity
    * @return ExerciseActivityObject
    */
	public ExerciseActivityObject createExerciseActivity(fr.quanenix.adae.cybeo.exercises.ejb.ExerciseActivityObject exerciseActivity)
        throws RemoteException;


   /**
    * Permet de créer des ExerciseActivities
    * @param exerciseActivities
    */
	public void createExerciseActivity(Vector exerciseActivities) 
		throws RemoteException;


    /**
     * Méthode de suppression.
     * @param swhere
     * @return true
     */
	public boolean deleteExerciseActivities(String swhere)
        throws RemoteException;


	/**
     * Méthode de suppression.
     * @param swhere
     * @return true
     */
	public boolean deleteExerciseAnswers(String swhere)
        throws RemoteException;


	/**
     * Méthode de suppression.
     * @param swhere
     * @return true
     */
	public boolean deletePreliminaryAnswers(String swhere)
        throws RemoteException;


	/**
     * Met à jour les données du xml.
     * @param xmlData
     * @return un boolean
     */
    public boolean updateXmlData(XmlDataObject xmlData)
        throws RemoteException;


	/**
     * Méthode de mise à jour des données du xml.
     * @param exerciseanswer
     * @return boolean
     */
	public boolean updateExerciseAnswer(ExerciseAnswersObject exerciseanswer)
        throws RemoteException;


	/**
     * Méthode de mise à jour des données du xml d'un quiz préliminaire
     * @param preliminaryAnswer
     * @return boolean
     */
    public boolean updatePreliminaryAnswer(PreliminaryAnswerValue preliminaryAnswer)
        throws RemoteException;


	/**
     * Permet de compter les réponses aux exercices en fonction d'une requête sql
     * @param sQuery
     * @return le nombre de ExerciseAnswers
     */
	public long getExerciseAnswersCountDirectSQL(String sQuery)
        throws RemoteException;


	/**
     * Permet de récupérer le prochain numéro d'essai d'ExerciseAnswers.
     * @param userid,exerciceid,activityid
     * @return le numéro d'essai
     */
	public long getNextTrial(long userid,long exerciseid, long activityid)
        throws RemoteException;


	/**
     * Permet de récupérer une requête ExerciseAnswers sql.
     * @param squery
     * @return un tableau de ExerciseAnswersObject
     */
	public ExerciseAnswersObject[] getExerciseAnswersByDirectSQL(String sQuery)
        throws RemoteException;


	/**
     * Permet de récupérer une requête ExerciseAnswers sql.
     * @param squery
     * @param from
     * @param nb
     * @return un tableau de ExerciseAnswersObject
     */
    public ExerciseAnswersObject[] getExerciseAnswersByDirectSQL(String sQuery, int from, int nb)
        throws RemoteException;


	/**
     * Permet de récupérer le nombre d'exerciseAnswers
     * @param swhere
     * @return un long 
     */
	public long getExerciseAnswersCount(String swhere)
        throws RemoteException;


    /**
     * Méthode de recherche.
     * @param swhere
     * @param from
     * @param nb
     * @return un tableau de ExerciseAnswersObject
     */
    public ExerciseAnswersObject[] getExerciseAnswersDistinctId(String swhere, int from, int nb)
        throws RemoteException;


     /**
     * Modifie le status (succes ou échec) de l'exercice pour des élèves ou des
     * groupes d'élèves d'une session, sur une activité et un module donnés.
     * Met à jour les résultats des exercice d'un quizz.
     *
     * @param lContentId       identifiant du contenu
     * @param assetIds         identifiants (Long) des exercices dont le status ne change pas
     * @param bStatus          succès ou échec de l'exercice
     */
    public void setStatus(long lContentId, Vector assetIds, boolean bStatus)
        throws RemoteException;


    /**
     * Retourne le résultat des exercice répondus à un exercice.
     * @param alContentId      identifiants des SCO
     * @param lDomainId        identifiant du domaine
     * @param iContentType     type du conteneur
     * @param lActivityId      identifiant de l'activité
     * @param lUserId          identifiant de l'apprenant
     * @return ExerciseAnswersObject[]
     */
    public ExerciseAnswersObject[] getResult( long[] alContentId, int iContentType,
                                          long lUserId, long lActivityId,
                                          long lDomainId )
        throws RemoteException;


    /**
     * Recuperation des SCO ayant des exercices
     * @return les identifiants des SCO
     */
    public long[] getAllScoWithExercisesId(long[] alContentId, int iContentType, long lDomainId)
        throws RemoteException;

    /**
     * Retourne le résultat des exercice répondus à un exercice
     * avec le identifiant de l'activité.
     * @param alContentId      identifiants des SCO
     * @param lDomainId        identifiant du domaine
     * @param iContentType     type du conteneur
     * @param lActivityId      identifiant de l'activité
     * @param lUserId          identifiant de l'apprenant
     * @return ExerciseAnswersObject[]
     */
    public ExerciseAnswersObject[] getAllExerciseAnswers( long[] alContentId, int iContentType,
                                                            long lUserId, long lActivityId,
                                                            long lDomainId )
        throws RemoteException;


    /**
    * Permet de récuperer le nombre d'exercices associés à un utilisateur
    * et donné en fonction d'une requête
    * @param swhere
    * @return un long 
    */
	public long getExerciseActivitiesCount(String swhere) 
		   throws RemoteException;


   /**
    * Permet de supprimer des informations sur les activités liées
    * à un exercice en fonction d'une requête donnée
    * @param swhere
    */
	public void clearExerciseActivities(String swhere) 
		   throws RemoteException;


   /**
    * Permet de récuperer,pour chaque trainee, le résultat d'un quiz
    * @param aContentObjectsId,lUserId,lActivityId,lDomainId
    * @return un Vector des résultats
    */
   public Vector getAllQuizResults(long[] aContentObjectsId, long lUserId,long lActivityId, long lDomainId) 
	 throws RemoteException;


  /**
   * Permet de récuperer,pour chaque trainee, le résultat d'un quiz
   * @param vContentObjectsObject,lUserId,lActivityId,lDomainId
   * @return un Vector des résultats
   */
  public Vector getAllQuizResults(Vector vContentObjectsObject, long lUserId,long lActivityId, long lDomainId) 
	 throws RemoteException;


  /**
   * Permet de récuperer le résultat d'un quiz pour un apprenant
   * @param lContentId,iContentType,lUserId,lActivityId,lDomainId
   * @return un Vector des résultats
   */
  public Vector getQuizResult(long lContentId, int iContentType, long lUserId, long lActivityId, long lDomainId) 
	 throws RemoteException;


   /**
    * Permet de remplir la table Quiz de la table principale associée
    * @param oUserSession,vSco,domainid,tutorid
    */
	public void fillTable(UserSessionObject oUserSession, Vector vSco, long domainid, long tutorid)
	throws RemoteException;


   /**
    * Permet de remplir la table Quiz de la table principale associée
    * @param oUserSession,laTraineeId,aScoId,domainid,tutorid
    */
	public void fillTable(UserSessionObject oUserSession, long[] laTraineeId, long[] aScoId, long domainid, long tutorid)
	throws RemoteException;


	/**
    * Permet de déterminer s' il y des nouveaux résultat pour le quiz-test
    * pour une liste d'apprenants et d'une session donnés.
    * @param vContentObjectsObject,lUserId
    * @return un boolean 
    */
	public boolean isNewResultAll(Vector vContentObjectsObject, long lUserId, long lActivityId, long lDomainId, boolean bTutor) 
		   throws RemoteException;


	/**
    * Permet de déterminer s' il y des nouveaux résultat pour le quiz-test
    * pour un apprenant donné.
    * @param lSCOid,lUserId
    * @return un boolean 
    */
	public boolean isNewResult(long lSCOid, long lUserId, long lActivityId, long lDomainId, boolean bTutor) 
		   throws RemoteException;

	/**
     * Compte le nombre d'éléments non lu pour une session donnée.
     * @param lUserId identifiant de l'utilisateur
     * @param lSessionId identifiant de la session
     * @param lDomainId identifiant du domaine
     * @param bTutor true si l'utilisateur est le tuteur
     * @return le nombre d'éléments trouvés
     */
    public long getNewExerciseAnswersCountsForSession(long lUserId, long lSessionId, long lDomainId, boolean bTutor)
    	throws RemoteException;


    /**
     * Compte le nombre d'éléments non lu pour une liste de sessions donnée.
     * @param lUserId identifiant de l'utilisateur
     * @param lSessionIds identifiants des sessions
     * @param lDomainId identifiant du domaine
     * @param bTutor true si l'utilisateur est le tuteur
     * @return le tableau des nombre d'éléments trouvés par session
     */
    public long[] getNewExerciseAnswersCountsBySessions(long lUserId, long[] lSessionIds, long lDomainId, boolean bTutor)
    	throws RemoteException;

	/**
     * Retoune le nombre de contenus non lus par cette activité
     * @param oActivity activite à tester
     * @param lUserId id de l'utilisateur
     * @param lDomainId id du domaine
     * @param bTutor true si l'utilisateur est le tuteur
     * @param lSessionId id de la session
     * @return nombre de contenus non lus
     * @throws RemoteException
     */
    public long getNewExerciseAnswersCountByActivity(ActivityObject oActivity, long lUserId, long lDomainId, boolean bTutor, long lSessionId)
        throws RemoteException;


	/**
     * Permet de générer l'asset principal du quiz préliminaire associé à un exercice
     * @param lRootCAId
     * @param bLoadExsitingAnswer
     * @return l'Asset généré
     */
    public Asset generateMainPreliminaryQuizAsset(long lRootCAId, boolean bLoadExsitingAnswer)
        throws RemoteException;


	/**
     * Methode public permettant d'effacer les reponses préliminaires associées à un exercice
     * @param lCAId id du chapitre
     * @return boolen 
     */
    public boolean deletePreliminaryQuizs(long lCAId)
        throws RemoteException;

	   
	/**
     * Récupère les informations du quiz préliminaire associé à un exercice
     * et a un module.
     * @param lActivityId      identifiant de l'activité
     * @param lUserId          identifiant de l'apprenant
     * @return les informations du quiz préliminaire
     */
	public Hashtable getPrelQuizInfo( long lActivityId, long lUserId )
		throws RemoteException;

	   
	/**
     * Récupère l'identifiant du contenu du quiz préliminaire associé à un exercice
     * @param lActivityId id de l'activité
     * @return l'identifiant du contenu
     */
	public Long prelQuizContentId(long lActivityId)
	   throws RemoteException;

	   
	/**
     * Méthode récursive pour remplir la table document.
     * @param id id du module
     * @param userid id de l'utilisateur
     * @param usertype type de l'utilisateur
     * @param parent noeud parent
     * @return la table remplie
     */
	public Object getChildrenTree(long id, long userid, int usertype, Object parent)
	   throws RemoteException;


	/**
     * Methode public permettant d'effacer le quiz préliminaire associé à un exercice
     * @param lXmlDataId id du quiz préliminaire
     * @param lRootCAId id du module racine
     * @return boolen
     */
	public boolean deletePrelQuiz(long lXmlDataId, long lRootCAId)
	   throws RemoteException;


   /**
     * Création d'une activité-exercice avec les modes préliminaire et principal
     * @param oExerciseAnswersObject
     * @param bUpdate
     * @return un ExerciseAnswersObject
     */
	public ExerciseAnswersObject createPreliminaryQuizAnswer(ExerciseAnswersObject oExerciseAnswersObject, boolean bUpdate)
        throws RemoteException;


	/**
     * Création d'un smallquiz
     * @param SmallPreliminaryQuiz
     * @return un XmlDataObject
     */
	public XmlDataObject createSmallPrelQuiz( XmlDataObject xmlData, long lRootCAId )
	   throws RemoteException;

	/**
     * Mettre à jour d'un smallquiz
     * @param SmallPreliminaryQuiz
     * @return un boolean
     */
	public boolean updateSmallPrelQuiz( XmlDataObject xmlData, long lRootCAId )
	   throws RemoteException;

	   
	/**
     * Indique si un quiz préliminaire est présent pour un contenu
     * @param id du contenu
     * @param type du contenu
     * @return boolen
     */
	public boolean hasPrelQuiz(long contentid, int contenttype)
	   throws RemoteException;


	/**
     * Methode public permettant de générer puis récuperer
     * les réponses préliminaires associées à un exercice 
     * @param lExerciseAnswerId l'id de la réponse à l'exercice
     * @return une String qui contient la templateLocation
     */
	public String generateQuizAnswer( long lExerciseAnswerId )
	   throws RemoteException;


    /**
     * Déplace un quiz préliminaire (associé à un exercice) vers une nouvelle activité liée au module
     * de référence. Cette méthode recrée l'activité qui doit être supprimée par ailleurs, et déplace
     * l'exercice associé.
     * @param id identifiant du contenu déplacé
     * @param type type de ce contenu
     * @param newParentid identifiant du nouveau parent
     * @param oldParentid identifiant de l'ancien parent
     * @param newparentType type du nouveau parent
     * @param userid identifiant de l'utilisateur
     * @param usertype type de l'utilisateur
     * @param level rang dans le nouveau parent
     * @param lCARootId identifiant du module racine
     * @return <code>true</code> en cas de succès
     */
    public boolean movePrelQuizAndContent( long id,
                                           int type,
                                           long newParentid,
                                           long oldParentid,
                                           int newparentType,
                                           long userid,
                                           int usertype,
                                           int level,
                                           long lCARootId )	throws RemoteException;

	/**
	 * Methode permettant de supprimer un élément d' ExrcicePréliminaire
	 */
	public boolean deletePrelQuiz(long lContentId , int iContentType , long lRootCAId ) throws RemoteException;
	
	/**
     * Met à jour les données du smallPreliminaryQuiz
     * @param smallPreliminaryQuiz
     * @return un boolean
     */
	public boolean updateSmallPreliminaryQuiz(XmlDataObject smallPreliminaryQuiz, long agoral_id) throws RemoteException ; 

    /**
     * Copie les tests de positionnement d'un SCO et de ses activités
     * @param scoId identifiant du SCO à copier
     */
    public void copySCOXmlDatas( long scoId )
    throws RemoteException;

    /**
     * Met à jour le champ resultxmldependency de la table exercises pour
     * tous les types 1,3,5 qui ont un résultat en XML.
     */
    public void maintenance_UpdateXMLDependencies() 
	throws RemoteException;

    /**
     * Met à jour le champ estimatedtime de la table exercises pour les types
     * qui ont un Quiz associé (dans la table quiz).
     */
    public void maintenance_UpdateQuizEstimatedTime()
	throws RemoteException;

}
