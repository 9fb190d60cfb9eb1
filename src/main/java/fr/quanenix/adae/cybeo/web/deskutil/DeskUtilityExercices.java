/*
 * Gathers one user's exercise answers for the activities of a training session, splits them into
 * five lists by exercise type, counts them and works out per-category and overall averages on a
 * 20-point scale. process() must run first: it fills the m_ fields that the getters then return,
 * and until then they hold their initial values. Marks come back from the exercise manager out of
 * 100 and are rescaled to strings with one decimal before the averages read them. Other methods
 * rebuild and page the tutor's exercise-activity table and list forum content for a session.
 * Lookups of exercised or forum SCOs go through the application cache, keyed by the table codes
 * declared here.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseActivityObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class DeskUtilityExercices extends DeskUtilitySession implements Serializable
{
	/**
	 * Codes for the cache keys built in this class; getKeyCodeName resolves them to names before
	 * falling back to the parent, so a parent code with the same value would be shadowed here.
	 */
	protected final static int TABLE_EXERCISED_SCO_BY_CONTENT = 1401;
	protected final static int TABLE_FORUM_SCO_BY_CONTENT = 1402;
	protected final static int TABLE_FORUM_SCO_BY_SESSION = 1403;


	/**
	 * Number of non-null answers found by the last process() call, across all five lists.
	 */
	protected int m_iTotalExerciseNum = 0;
	/**
	 * Number of those answers whose result string is non-empty, so unparseable marks (blanked
	 * during rescaling) are left out.
	 */
	protected int m_iExerciseNum = 0;
	/**
	 * Averages as display strings with at most one decimal; each stays null when its category has
	 * no counted answer.
	 */
	protected String m_sTotalAverage = null;
	protected String m_sCaseStudyAverage = null;
	protected String m_sQuizAverage = null;
	protected String m_sQuizSonoreAverage = null;
	/**
	 * Answer lists filled by process(); each holds ExerciseAnswersObject entries and is replaced,
	 * not cleared, on every call.
	 */
	protected Vector m_vAllCaseStudies = new Vector<ExerciseAnswersObject>();
	protected Vector m_vQuizs = new Vector<ExerciseAnswersObject>();
	protected Vector m_vQuizSonores = new Vector<ExerciseAnswersObject>();
	protected Vector m_vScorm = new Vector<ExerciseAnswersObject>();
	protected Vector m_vOtherExs = new Vector<ExerciseAnswersObject>();

	public DeskUtilityExercices(HttpSession session)
	{
		super(session);
	}

	/**
	 * Maps this class's three cache key codes to their names and hands every other code to the
	 * parent.
	 */
	protected String getKeyCodeName(int idKeyCode)
	{
		String oKeyCode = null;

		switch(idKeyCode)
		{
			case TABLE_EXERCISED_SCO_BY_CONTENT :
				oKeyCode = "TABLE_EXERCISED_SCO_BY_CONTENT";
				break;
			case TABLE_FORUM_SCO_BY_CONTENT :
				oKeyCode = "TABLE_FORUM_SCO_BY_CONTENT";
				break;
			case TABLE_FORUM_SCO_BY_SESSION :
				oKeyCode = "TABLE_FORUM_SCO_BY_SESSION";
				break;
			default :
				oKeyCode = super.getKeyCodeName(idKeyCode);
		}

		return oKeyCode;
	}

	/**
	 * An activityId of 0 means every activity of the session; any other value restricts the work
	 * to that one activity, and an unknown activity leaves the array null, which yields no
	 * answers.
	 */
	public void process(long sessionId, long userId, long activityId) throws Exception
	{
		ActivityObject[] aActivityObject = null;

		if(activityId == 0)
		{
			aActivityObject = getActivitiesForSession(sessionId);
		}
		else
		{
			ActivityObject oActivityObject = getActivity(activityId);
			if(oActivityObject != null)
			{
				aActivityObject = new ActivityObject[1];
				aActivityObject[0] = oActivityObject;
			}
		}

		// The returned marks are already rescaled to 20, except exercise type 11, whose results
		// are kept as stored.
		ExerciseAnswersObject[] aExerciseAnswers = getAllExercicesForUser(aActivityObject, userId);

		// Lists and averages are reset so results from an earlier call on the same object cannot
		// leak into this one.
		m_vQuizs = new Vector<ExerciseAnswersObject>();
		m_vQuizSonores = new Vector<ExerciseAnswersObject>();
		m_vAllCaseStudies = new Vector<ExerciseAnswersObject>();
		m_vScorm = new Vector<ExerciseAnswersObject>();
		m_vOtherExs = new Vector<ExerciseAnswersObject>();
		m_sTotalAverage = null;
		m_sCaseStudyAverage = null;
		m_sQuizAverage = null;
		m_sQuizSonoreAverage = null;

		for(int i = 0; i < aExerciseAnswers.length; i++)
		{
			ExerciseAnswersObject oExerciseAnswersObject = aExerciseAnswers[i];
			if(oExerciseAnswersObject == null)
				continue;

			// Null entries are skipped; type 3 goes to case studies, 2 to quizzes, 57 to the
			// sonore quizzes, 11 to SCORM and any other type to the catch-all list.
			if(oExerciseAnswersObject.exercisetype == 3)
			{
				m_vAllCaseStudies.add(oExerciseAnswersObject);
			}
			else if(oExerciseAnswersObject.exercisetype == 2)
			{
				m_vQuizs.add(oExerciseAnswersObject);
			}
			else if(oExerciseAnswersObject.exercisetype == 57)
			{
				m_vQuizSonores.add(oExerciseAnswersObject);
			}
			else if(oExerciseAnswersObject.exercisetype == 11)
			{
				m_vScorm.add(oExerciseAnswersObject);
			}
			else
			{
				m_vOtherExs.add(oExerciseAnswersObject);
			}
		}

		int iQuizNum = 0;
		int iQuizSonoreNum = 0;
		int iCaseStudyNum = 0;
		int iScormNum = 0;
		int iOtherExsNum = 0;
		if(m_vQuizs != null) iQuizNum = m_vQuizs.size();
		if(m_vQuizSonores != null) iQuizSonoreNum = m_vQuizSonores.size();
		if(m_vAllCaseStudies != null) iCaseStudyNum = m_vAllCaseStudies.size();
		if(m_vScorm != null) iScormNum = m_vScorm.size();
		if(m_vOtherExs != null) iOtherExsNum = m_vOtherExs.size();
		// Total counts every classified answer, answered or not.
		m_iTotalExerciseNum = iQuizNum + iCaseStudyNum + iScormNum + iOtherExsNum + iQuizSonoreNum;

		iQuizNum = 0;
		if(m_vQuizs != null) iQuizNum = getExerciseNum(m_vQuizs);
		iQuizSonoreNum = 0;
		if(m_vQuizSonores != null) iQuizSonoreNum = getExerciseNum(m_vQuizSonores);
		iCaseStudyNum = 0;
		if(m_vAllCaseStudies != null) iCaseStudyNum = getExerciseNum(m_vAllCaseStudies);
		iScormNum = 0;
		if(m_vScorm != null) iScormNum = getExerciseNum(m_vScorm);
		iOtherExsNum = 0;
		if(m_vOtherExs != null) iOtherExsNum = getExerciseNum(m_vOtherExs);
		// Only answers with a non-empty result count here; for example 4 quizzes of which 3 carry
		// a mark give 3.
		m_iExerciseNum = iQuizNum + iCaseStudyNum + iScormNum + iOtherExsNum + iQuizSonoreNum;

		// Must come after the lists are filled, since the averages are read from m_vQuizs,
		// m_vQuizSonores and m_vAllCaseStudies.
		calculateAverages();
	}

	/**
	 * Counts the entries with a non-null, non-empty result; null entries and an empty or null
	 * vector give 0.
	 */
	private int getExerciseNum(
		Vector	vExercises)
	{
		int iExerciseNum = 0;
		ExerciseAnswersObject oObj = null;
		String sResult = "";

		if(vExercises != null && vExercises.size() > 0)
		{
			for(int i = 0; i < vExercises.size(); i++)
			{
				oObj = (ExerciseAnswersObject)vExercises.elementAt(i);
				if(oObj != null)
				{
					sResult = oObj.getResult();
					if(sResult != null && sResult.length() > 0)
					{
						iExerciseNum++;
					}
				}
			}
		}

		return iExerciseNum;
	}

	public int getTotalExerciseNum()
	{
		return m_iTotalExerciseNum;
	}

	public int getExerciseNum()
	{
		return m_iExerciseNum;
	}

	/**
	 * The average getters return the strings computed by calculateAverages during process(), null
	 * when nothing was counted.
	 */
	public String getTotalAverage()
	{
		return m_sTotalAverage;
	}

	public String getCaseStudyAverage()
	{
		return m_sCaseStudyAverage;
	}

	public String getQuizAverage()
	{
		return m_sQuizAverage;
	}

	public String getQuizSonoreAverage()
	{
		return m_sQuizSonoreAverage;
	}

	/**
	 * The list getters hand out the live vectors, so a caller that changes one changes this
	 * object's state.
	 */
	public Vector getAllCaseStudies()
	{
		return m_vAllCaseStudies;
	}

	public Vector getQuizs()
	{
		return m_vQuizs;
	}

	public Vector getQuizSonores()
	{
		return m_vQuizSonores;
	}

	public Vector getScorm()
	{
		return m_vScorm;
	}

	public Vector getOtherExs()
	{
		return m_vOtherExs;
	}

	/**
	 * Builds case-study answers for the user, rescales each mark to 20 and tags the answer with a
	 * content id, label and content type 2.
	 */
	private Vector getAllCaseStudiesForUser(ActivityObject[] aActivityObject, long userId) throws Exception
	{
		Vector vCaseStudies = new Vector<ExerciseAnswersObject>();

		ContentAggregationsObject oCAObj = null;
		ContentObjectsObject oSCOObj = null;

		// Needs a non-empty activity array and an HTTP session; otherwise an empty vector is
		// returned.
		if(	aActivityObject != null &&
			aActivityObject.length > 0 &&
			m_oHttpSession != null)
		{   
			m_oExerciseManager = getExerciseManager();

			for(int i = 0; i < aActivityObject.length; i++)
			{
				ActivityObject  oActivity = aActivityObject[i];
				long lId = oActivity.getId();
				long lActivityId = oActivity.getActivityId();
				int iType = oActivity.getType();

				// Type 1 activities are expanded to all their child SCOs; type 2 is a single SCO;
				// any other type adds nothing.
				if(iType == 1)
				{
					long[] aContentObjectId = getAllSCOChildrenForCAId(lId);
					if(	aContentObjectId != null &&
						aContentObjectId.length > 0)
					{   
						ContentObjectsObject oContentObject = null;
						// The answers are matched to aContentObjectId by index, so the manager
						// must return one slot per id in the same order.
						ExerciseAnswersObject[] aoAnswers = m_oExerciseManager.getResult(aContentObjectId, 2, userId, lActivityId, 1);
						for (int k = 0; k < aoAnswers.length; k++)
						{
							ExerciseAnswersObject oAnswer = aoAnswers[k];
							if (oAnswer != null)
							{
								String sMark = oAnswer.getResult();
								if (sMark != null && sMark.length() > 0)
								{
									try
									{
										// marks are stored out of 100, shown out of 20 with one decimal
										sMark = new Float(Float.parseFloat(oAnswer.getResult()) / 5 + 0.05).toString();
										// Adding 0.05 and then cutting the string rounds to one
										// decimal: mark 73 gives 14.65, which becomes "14.6"; mark
										// 80 gives "16.05", whose ".0" triggers the cut at the
										// point, giving "16".
										if (sMark.indexOf(".0") != -1)
											sMark = sMark.substring(0, sMark.indexOf("."));
										else
											sMark = sMark.substring(0, sMark.indexOf(".")+2);
									}
									catch (NumberFormatException nfe)
									{
										sMark = "";
									}
									oAnswer.setResult(sMark);
								}
								oContentObject = getSCO(aContentObjectId[k]);
								// The content id recorded is the aggregation's id, while the label
								// comes from the child SCO at the same index.
								oAnswer.contentid = lId;
								oAnswer.contentlabel = oContentObject.getLabel();
								oAnswer.contenttype = 2;
								vCaseStudies.add(oAnswer);
							}
						}
					}
				}
				else if(iType == 2)
				{
					oSCOObj = getSCO(lId);
					if(oSCOObj != null)
					{
						// A single SCO id is queried, so only the first slot of the answer array
						// is used.
						ExerciseAnswersObject[] aoAnswers = m_oExerciseManager.getResult(new long[]{lId}, 2, userId, lActivityId, 1);
						if(aoAnswers != null)
						{
							ExerciseAnswersObject oAnswer = aoAnswers[0];
							if (oAnswer != null)
							{
								String sMark = oAnswer.getResult();
								if (sMark != null && sMark.length() > 0)
								{
									try
									{
										sMark = new Float(Float.parseFloat(oAnswer.getResult()) / 5 + 0.05).toString();
										if (sMark.indexOf(".0") != -1)
											sMark = sMark.substring(0, sMark.indexOf("."));
										else
											sMark = sMark.substring(0, sMark.indexOf(".")+2);
									}
									catch(NumberFormatException nfe)
									{
										sMark = "";
									}
									oAnswer.setResult(sMark);
								}
								oAnswer.contentid = lId;
								oAnswer.contentlabel = oSCOObj.getLabel();
								oAnswer.contenttype = 2;
								vCaseStudies.add(oAnswer);
							}
						}
					}
				}
			}
		}

		return vCaseStudies;
	}

	/**
	 * Each category average divides the sum of marks within (0, 20] by the number of answers whose
	 * result parsed, so a parsed 0 or out-of-range mark lowers the average without adding to the
	 * sum.
	 */
	private void calculateAverages()
	{
		float fResult = 0;
		float fResultQuizSonore = 0;
		int iNumCaseStudyCorrected = 0;
		int iNumQuizAnswered = 0;
		int iNumQuizSonoreAnswered = 0;
		float fCaseStudyAverage = 0;
		float fQuizAverage = 0;
		float fQuizSonoreAverage = 0;
		ExerciseAnswersObject oExerciseAnswerObject = null;

		if(m_vQuizs != null && m_vQuizs.size() > 0)
		{
			for(int i = 0; i < m_vQuizs.size(); i++)
			{
				float fTempResult;
				oExerciseAnswerObject = (ExerciseAnswersObject)m_vQuizs.elementAt(i);
				// Quizzes are counted only when corrected or seen; case studies further down
				// accept corrected or trainee-seen instead.
				if(	oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_CORRECTED_YES ||
					oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_SEEN)
				{
					try
					{
						fTempResult = Float.parseFloat(oExerciseAnswerObject.getResult());
						// The counter is raised only after a successful parse, so a blank or
						// non-numeric result is neither summed nor counted.
						iNumQuizAnswered++;
					}
					catch(NumberFormatException nfe)
					{
						fTempResult = 0;
					}

					if(fTempResult > 0 && fTempResult <= 20)
						fResult += fTempResult;
				}

				// The average is recomputed after every element; the value left after the last
				// pass is the one for the whole list. Example: 15, 0 and 18 give 33 / 3 = 11.0,
				// then "11.05", cut to "11".
				if(iNumQuizAnswered > 0)
				{
					fQuizAverage = fResult / iNumQuizAnswered;
					m_sQuizAverage = new Float(fQuizAverage + 0.05).toString();
						if (m_sQuizAverage.indexOf(".0") != -1)
							m_sQuizAverage = m_sQuizAverage.substring(0, m_sQuizAverage.indexOf("."));
						else
							m_sQuizAverage = m_sQuizAverage.substring(0, m_sQuizAverage.indexOf(".")+2);
				}

			}
		}

		if(m_vQuizSonores != null && m_vQuizSonores.size() > 0)
		{
			for(int i = 0; i < m_vQuizSonores.size(); i++)
			{
				float fTempResult;
				oExerciseAnswerObject = (ExerciseAnswersObject)m_vQuizSonores.elementAt(i);
				if(	oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_CORRECTED_YES ||
					oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_SEEN)
				{
					try
					{
						fTempResult = Float.parseFloat(oExerciseAnswerObject.getResult());
						iNumQuizSonoreAnswered++;
					}
					catch(NumberFormatException nfe)
					{
						fTempResult = 0;
					}

					if(fTempResult > 0 && fTempResult <= 20)
						fResultQuizSonore += fTempResult;
				}

				// Same running computation as for quizzes, over the sonore quiz list.
				if(iNumQuizSonoreAnswered > 0)
				{
					fQuizSonoreAverage = fResultQuizSonore / iNumQuizSonoreAnswered;
					m_sQuizSonoreAverage = new Float(fQuizSonoreAverage + 0.05).toString();
						if (m_sQuizSonoreAverage.indexOf(".0") != -1)
							m_sQuizSonoreAverage = m_sQuizSonoreAverage.substring(0, m_sQuizSonoreAverage.indexOf("."));
						else
							m_sQuizSonoreAverage = m_sQuizSonoreAverage.substring(0, m_sQuizSonoreAverage.indexOf(".")+2);
				}

			}
		}

		float fTempCaseStudyAverage;
		if(m_vAllCaseStudies != null && m_vAllCaseStudies.size() > 0)
		{
			fTempCaseStudyAverage = 0;
			float fTempResult = 0;
			for(int i = 0; i < m_vAllCaseStudies.size(); i++)
			{
				oExerciseAnswerObject = (ExerciseAnswersObject)m_vAllCaseStudies.elementAt(i);
				if(	oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_CORRECTED_YES ||
					oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_TRAINEE_SEEN)
				{
					try
					{
						fTempResult = Float.parseFloat(oExerciseAnswerObject.getResult());
						iNumCaseStudyCorrected++;
					}
					catch(NumberFormatException nfe)
					{
						fTempResult = 0;
					}

					if(fTempResult > 0 && fTempResult <= 20)
						fTempCaseStudyAverage += fTempResult;
				}
			}

			// Case studies compute their average once, after the loop.
			if(iNumCaseStudyCorrected > 0)
			{
				fCaseStudyAverage = fTempCaseStudyAverage / iNumCaseStudyCorrected;
				m_sCaseStudyAverage = new Float(fCaseStudyAverage + 0.05).toString();
					if (m_sCaseStudyAverage.indexOf(".0") != -1)
						m_sCaseStudyAverage = m_sCaseStudyAverage.substring(0, m_sCaseStudyAverage.indexOf("."));
					else
						m_sCaseStudyAverage = m_sCaseStudyAverage.substring(0, m_sCaseStudyAverage.indexOf(".")+2);
			}
		}
		
		float fTotalAverage;

		// The overall average weights each category average by its count, which equals the sum of
		// all counted marks over all counted answers. Example: quizzes 12 over 2 and case studies
		// 15 over 1 give (24 + 15) / 3 = 13, shown as "13".
		if(iNumQuizAnswered > 0)
		{
			if(iNumCaseStudyCorrected > 0)
			{
				if(iNumQuizSonoreAnswered > 0)
				{
					fTotalAverage = (fCaseStudyAverage * iNumCaseStudyCorrected +
						fQuizAverage * iNumQuizAnswered +
						fQuizSonoreAverage * iNumQuizSonoreAnswered) /
						(iNumCaseStudyCorrected + iNumQuizAnswered + iNumQuizSonoreAnswered);
						m_sTotalAverage = new Float(fTotalAverage + 0.05).toString();
				}
				else
				{
					fTotalAverage = (fCaseStudyAverage * iNumCaseStudyCorrected +
						fQuizAverage * iNumQuizAnswered) /
						(iNumCaseStudyCorrected + iNumQuizAnswered);
						m_sTotalAverage = new Float(fTotalAverage + 0.05).toString();
				}
			}
			else
			{
				if(iNumQuizSonoreAnswered > 0)
				{
					fTotalAverage = (fQuizSonoreAverage * iNumQuizSonoreAnswered + fQuizAverage * iNumQuizAnswered) / (iNumQuizSonoreAnswered + iNumQuizAnswered);
					m_sTotalAverage = new Float(fTotalAverage + 0.05).toString();
				}
				else
				{
					m_sTotalAverage = new Float(fQuizAverage + 0.05).toString();
				}
			}
			// Formatting is shared by the quiz branches; with no counted answer in any category
			// m_sTotalAverage stays null.
			if (m_sTotalAverage.indexOf(".0") != -1)
				m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf("."));
			else
				m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf(".")+2);
		}
		else if(iNumCaseStudyCorrected > 0)
		{
			if(iNumQuizSonoreAnswered > 0)
			{
				fTotalAverage = (fCaseStudyAverage * iNumCaseStudyCorrected + fQuizSonoreAverage * iNumQuizSonoreAnswered) / (iNumQuizSonoreAnswered + iNumCaseStudyCorrected);
				m_sTotalAverage = new Float(fTotalAverage + 0.05).toString();
			}
			else
			{
				m_sTotalAverage = new Float(fCaseStudyAverage + 0.05).toString();
			}
			if (m_sTotalAverage.indexOf(".0") != -1)
				m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf("."));
			else
				m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf(".")+2);
		}
		else if(iNumQuizSonoreAnswered > 0)
		{
			m_sTotalAverage = new Float(fQuizSonoreAverage + 0.05).toString();
				if (m_sTotalAverage.indexOf(".0") != -1)
					m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf("."));
				else
					m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf(".")+2);
		}
	}

	/**
	 * Replaces m_vQuizs only when activities are given; otherwise returns whatever the field
	 * already holds.
	 */
	private Vector getAllQuizs(ActivityObject[] aActivityObject, long sessionId, long userId, long activityId) throws Exception
	{
		if(	aActivityObject != null &&
			aActivityObject.length > 0)
		{
			m_vQuizs = getAllQuizsForUser(aActivityObject, userId);
		}

		return m_vQuizs;
	}

  /**
   * Collects the user's quiz answers for each activity, dropping null entries; marks are left as
   * returned, not rescaled.
   */
  private Vector getAllQuizsForUser(ActivityObject[] aActivityObject, long userId) throws Exception
  {
      Vector vQuizs = new Vector<ExerciseAnswersObject>();

      ContentAggregationsObject oCAObj = null;
      ContentObjectsObject oSCOObj = null;
      ContentObjectsObject oContentObject   = null;
    
      if(	aActivityObject != null &&
	        aActivityObject.length > 0)
      {   
    	  m_oExerciseManager = getExerciseManager();

    	  for(int i = 0; i < aActivityObject.length; i++)
    	  {
    		  ActivityObject oActivity  = aActivityObject[i];
    		  long lId                  = oActivity.getId();
    		  int iType                 = oActivity.getType();
    		  long lActivityId          = oActivity.getActivityId();
    		  // Type 1 goes through the aggregation's child SCOs only if the aggregation itself is
    		  // found; type 2 needs its SCO to exist; other types are skipped.
    		  if(iType == 1)
    		  {
    			  oCAObj = getCA(lId);
    			  if(oCAObj != null)
    			  {
    				  long[] aContentObjectId = getAllSCOChildrenForCAId(lId);
    				  if(	aContentObjectId != null &&
    				       aContentObjectId.length > 0)
    				  {   
    					  Vector vResult = m_oExerciseManager.getAllQuizResults(aContentObjectId, userId, lActivityId, 1);
    					  if (vResult != null && vResult.size() > 0)
    					  {
    						  for (int j = 0; j < vResult.size(); j++)
    						  {
    							  ExerciseAnswersObject oAnswer = (ExerciseAnswersObject)vResult.elementAt(j);
    							  if (oAnswer != null)
    							  {
	    		  					  vQuizs.add(oAnswer);
    							  }
    						  }
    					  }
    				  }
    			  }
    		  }
    		  else if(iType == 2)
    		  {
    			  oSCOObj = getSCO(lId);
    			  if(oSCOObj != null)
    			  {   
    				  Vector vResult = new Vector<ExerciseAnswersObject>();
    				  vResult = m_oExerciseManager.getQuizResult(lId, 2, userId, lActivityId, 1);
    				  if (vResult != null && vResult.size() > 0)
    				  {
    					  for (int j = 0; j < vResult.size(); j++)
    					  {
    						  ExerciseAnswersObject oAnswer = (ExerciseAnswersObject)vResult.elementAt(j);
    						  if (oAnswer != null)
    						  {
    	    		  				  vQuizs.add(oAnswer);
    						  }
    					  }
    				  }
    			  }
    		  }
    	  }
      }
      
      return vQuizs;
  }


	/**
	 * Rebuilds the tutor's exercise-activity rows for a session: old rows are deleted first, then
	 * each user session of the session id is filled again.
	 */
	public void fillTable(HttpSession session, String sessionId, long domainId, long tutorId)
	{
		try
		{
		    // Rows whose exercisename is 'advice' are kept; a sessionId that is not a number
		    // throws here, is logged, and the refill still runs.
		    String where = "tutorid=" + tutorId + " AND sessionid=" + Long.parseLong(sessionId.trim()) + " AND domainid=" + domainId + " AND exercisename!='advice'";
			m_oExerciseManager = getExerciseManager();
	        m_oExerciseManager.clearExerciseActivities(where);
	    }
		catch (Exception e)
		{
	    	m_oLogger.error("Unable to delete exercise activities in fillTable() : ", e);
		}

	    // User sessions come from the per-HTTP-session cache in getUserSessions.
	    Vector vUserSessions = getUserSessions(sessionId, tutorId, domainId);

	    if (vUserSessions != null && vUserSessions.size() > 0)
	    {
		    ActivityObject oActivityObject = null;
	    	int iType = 0;
	    	m_oSessionManager = getSessionManager();

		    for(int i = 0; i < vUserSessions.size(); i++)
		    {
		    	UserSessionObject oUserSession = (UserSessionObject)vUserSessions.elementAt(i);

		    	if(oUserSession != null)
		    	{
		    		long lActivityId = oUserSession.getActivityId();
		    		long lUserId = oUserSession.getUserId();
		    		int iUserType = oUserSession.getUserType();

		    		oActivityObject = getActivity(lActivityId);

		    		// User sessions whose activity is missing or has a non-positive id are
		    		// skipped.
		    		if(	oActivityObject != null &&
		    			oActivityObject.getId() > 0)
		    		{
			    		long[] laContentId = null;

						iType = oActivityObject.getType();
			    		long lActId = oActivityObject.getId();

			    		try
			    		{
							long[] aScoExerciseId = getAllSCOWithExercicesId(lActivityId);

							long[] aUsersId = null;

							// a group session is expanded to the ids of its members
							if(oUserSession.getUserType() == ConstantsFoundation.GROUP_TYPE)
							{
								// A group with no members leaves aUsersId null, and that null is
								// still passed to the manager.
								UserValue[] aUsers = getUsersFromGroup(oUserSession.getUserId());
								if(aUsers != null && aUsers.length > 0)
								{
									aUsersId = new long[aUsers.length];
									for(int iUser = 0; iUser < aUsers.length; iUser++)
									{
										aUsersId[iUser] = aUsers[iUser].getId();
									}
								}
							}
							else
							{
						    	aUsersId = new long[1];
						    	aUsersId[0] = oUserSession.getUserId();
							}

							// A failure for one user session is logged and the loop moves on to
							// the next.
							m_oExerciseManager.fillTable(oUserSession, aUsersId, aScoExerciseId, domainId, tutorId);

			    		}
			    		catch (Exception e)
			    		{
			    	    	m_oLogger.error("Error in fillTable() : ", e);
			    		}
			    	}
		    	}
		    }
	    }
	}
	
	/**
	 * Pages through the tutor's exercise-activity rows, hiding 'advice' exercises and 'sentadvice'
	 * activities; any failure, including a non-numeric session id, is logged and gives null.
	 */
	public ExerciseActivityObject[] getExerciseActivities(
		String	sSort,
		long	tutorid,
		long	domainId,
		String	sessionid,
		int		iFrom, 
		int		iNb
	)
	{
		ExerciseActivityObject[] oExerciseActivities = null;
		try
		{
			String where = "tutorid=" + tutorid + " AND domainid=" + domainId + " AND sessionid=" + Long.parseLong(sessionid.trim()) + " AND exercisename!='advice'";
			where += " AND activityname!='sentadvice'";
			
			m_oExerciseManager = getExerciseManager();
			oExerciseActivities = m_oExerciseManager.getExerciseActivities(where, sSort, iFrom, iNb);
        }
		catch (Exception e)
		{
	    	m_oLogger.error("Error in getExerciseActivities() : ", e);
		}
        return oExerciseActivities;
	}

	
	/**
	 * Returns the user sessions of a session id, cached in a Hashtable stored as an HTTP session
	 * attribute and keyed by the id string.
	 */
	private Vector getUserSessions(
	    String  sessionid,
	    long    tutorid,
	    long    domainId
	)
	{
		Vector vUserSessionObject = new Vector<UserSessionObject>();
		Object object;

		Hashtable hUserSessionBySession = (Hashtable)m_oHttpSession.getAttribute("TABLE_USERSESSION_BY_SESSION");
		if(hUserSessionBySession == null) hUserSessionBySession = new Hashtable<String, Vector>(10);

		object = hUserSessionBySession.get(sessionid);
		if(object != null)
		{
			vUserSessionObject = (Vector)object;
		}
		else
		{
			m_oSessionManager = getSessionManager();
			if(m_oSessionManager != null)
			{
				try
				{
					vUserSessionObject = m_oSessionManager.getUserSessionsVector(sessionid, tutorid, domainId);
					if(vUserSessionObject != null)
					{
						// Only a non-null result is cached; on a manager failure the empty vector
						// is returned and nothing is stored.
						hUserSessionBySession.put(sessionid, vUserSessionObject);
					}
				}
				catch (Exception rex)
				{
					m_oLogger.error("Unable to get tutor sessions in SessionValuesUtilityBean ", rex);
				}
			}
		}


		// Written back on every call so a Hashtable created above becomes the session attribute.
		m_oHttpSession.setAttribute("TABLE_USERSESSION_BY_SESSION", hUserSessionBySession);
		
		return vUserSessionObject;
	}

  /**
   * Fetches every exercise answer of the user across the activities and rescales marks to 20 in
   * place with the same rounding as the case studies; an empty array comes back when there is no
   * activity or no HTTP session.
   */
  private ExerciseAnswersObject[] getAllExercicesForUser(ActivityObject[] aActivityObject, long lUserId) throws Exception
  {
      ContentAggregationsObject oCAObj = null;
      ContentObjectsObject      oSCOObj = null;
      
      ExerciseAnswersObject[] aoAnswers = new ExerciseAnswersObject[0];
      Vector vAnswers = new Vector<ExerciseAnswersObject>();
      long[] aExercisesId = null;
    
      if(	aActivityObject != null &&
          aActivityObject.length > 0 &&
	        m_oHttpSession != null)
	    {   
    	  m_oExerciseManager = getExerciseManager();

    	  for(int i = 0; i < aActivityObject.length; i++)
    	  {
    		  ActivityObject oActivity = aActivityObject[i];
    		  long lId = oActivity.getId();
    		  long lActivityId = oActivity.getActivityId();
    		  int iType = oActivity.getType();


    		  // Exercised SCO ids come from the application cache; a null result, as after a
    		  // lookup failure, skips that activity.
    		  aExercisesId = getAllSCOWithExercicesId(lActivityId);

    		  if(aExercisesId != null)
    		  {
				  aoAnswers = m_oExerciseManager.getAllExerciseAnswers(aExercisesId, 2, lUserId, lActivityId, 1);

				  if(aoAnswers != null && aoAnswers.length > 0)
				  {
					  for(int k = 0; k < aoAnswers.length; k++)
					  {
						  ExerciseAnswersObject oAnswer = aoAnswers[k];
						  // Null answers are added too; process() drops them when classifying.
						  vAnswers.add(oAnswer);
						  // Type 11 results are not rescaled, and a result that does not parse
						  // becomes an empty string.
						  if(oAnswer != null && oAnswer.exercisetype != 11)
						  {
							  String sMark = oAnswer.getResult();
							  if(sMark != null && sMark.length() > 0)
							  {
								  try
								  {
									  sMark = new Float(Float.parseFloat(oAnswer.getResult()) / 5 + 0.05).toString();
									  if(sMark.indexOf(".0") != -1)
										  sMark = sMark.substring(0, sMark.indexOf("."));
									  else
										  sMark = sMark.substring(0, sMark.indexOf(".")+2);
								  }
								  catch(NumberFormatException nfe)
								  {
									  sMark = "";
								  }
								  oAnswer.setResult(sMark);
							  }
						  }
					  }
				  }
    		  }
    	  }
      }
      
      return (ExerciseAnswersObject[]) vAnswers.toArray(new ExerciseAnswersObject[0]);
  }	

	 /**
	  * Returns the ids of SCOs under an activity's content that carry exercises, caching them per
	  * content id.
	  */
	 private long[] getAllSCOWithExercicesId(
	        long  lActivityId)
	        throws Exception
	 {
		 long[] aExercicesId = null;
		 long lContentId = -1;
		 ActivityObject oActivity = getActivity(lActivityId);
		 // The activity must exist: its id is read before the try block, so a missing activity
		 // throws to the caller.
		 lContentId = oActivity.getId();
	     
	     CacheKey oCacheKey = new CacheKey(new long[]{TABLE_EXERCISED_SCO_BY_CONTENT, lContentId});
	     try
	     {
	         aExercicesId = (long[]) getObjectFromCache(APPLICATION_CACHE, oCacheKey);
	         if(aExercicesId == null)
	         {
    			 if(oActivity != null)
    			 {
            		 m_oExerciseManager = getExerciseManager();
            		 
            		 int iType = oActivity.getType();
            		 long[] aContentObjectId = null;
            		 
            		 // Type 1 content is expanded to its child SCOs and type 2 is used alone; for
            		 // any other type a null id array reaches the manager.
            		 if(iType == 1)
            		 {
            			 aContentObjectId = getAllSCOChildrenForCAId(lContentId);             		 
            		 }
            		 else if(iType == 2)
            		 {
            			 aContentObjectId = new long[]{lContentId}; 
            		 }
            		 
	       	         aExercicesId = m_oExerciseManager.getAllScoWithExercisesId(aContentObjectId, 2, 1); 
	       	         if(aExercicesId == null)
	       	         {
	       	        	 // A miss is stored as an empty array, so the next call is answered from
	       	        	 // the cache instead of the manager.
	       	        	 aExercicesId = new long[0];
	       	         }
    			 }
	             setObjectInCache(APPLICATION_CACHE, oCacheKey, aExercicesId);
	         }
	     }
	     catch (Exception ex)
	     {
	         // On failure the caller gets null and the key is passed to cancelUpdateInCache
	         // instead of storing a value.
	         aExercicesId = null;
		     m_oLogger.error("Error in getAllSCOWithExercicesId() : ", ex);
	         cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
	     }
	     
	     return aExercicesId;
	 }

      /**
       * Lists the forum content of every activity in a session, caching the combined array per
       * session id.
       */
      public XmlDataObject[] getWimbaForumList(String sSessionId)
	 {
        XmlDataObject[] aoXmlDataObj = null;
        long lSessionId = 0;

        // An empty, null or non-numeric id becomes 0, which still reads the cache but never
        // triggers a fresh load.
        if((sSessionId != null) && (sSessionId.length() > 0))
            try
            {
                lSessionId = Long.parseLong(sSessionId);
            }
            catch (NumberFormatException ex)
            {
                lSessionId = 0;
            }
        
	    CacheKey oCacheKey = new CacheKey(new long[]{TABLE_FORUM_SCO_BY_SESSION, lSessionId});
	    try
	    {
	        aoXmlDataObj = (XmlDataObject[]) getObjectFromCache(APPLICATION_CACHE, oCacheKey);
	        if((aoXmlDataObj == null) && (lSessionId > 0))
	        {
                ActivityObject[] aoActivities = getActivitiesForSession(lSessionId);

                Vector vXmlDataObjetcs = new Vector<XmlDataObject>();
                XmlDataObject[] aoXmlDataActivity = null;

                // A session without activities stores nothing, so null is returned and the next
                // call retries.
                if(aoActivities != null && aoActivities.length > 0)
                {
                    for(int i = 0; i < aoActivities.length; i++)
                    {
                        aoXmlDataActivity = getAllSCOWithForumId(aoActivities[i].getActivityId());
                        if(aoXmlDataActivity != null && aoXmlDataActivity.length > 0)
                        {
                            for(int j = 0; j < aoXmlDataActivity.length; j++)
                                vXmlDataObjetcs.add(aoXmlDataActivity[j]);
                        }
                    }
                    aoXmlDataObj = (XmlDataObject[])vXmlDataObjetcs.toArray(new XmlDataObject[0]);
                    
                    if(aoXmlDataObj == null)
                        aoXmlDataObj = new XmlDataObject[0];
                    setObjectInCache(APPLICATION_CACHE, oCacheKey, aoXmlDataObj);
                }
	        }
	    }
	    catch (Exception ex)
	    {
            // On failure the caller gets null and the key is passed to cancelUpdateInCache.
            aoXmlDataObj = null;
	        m_oLogger.error("Error in getWimbaForumList() : ", ex);
	        cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
	    }
        
	    return aoXmlDataObj;
	 }

	 /**
	  * Returns the XML data entries of type 56 attached to an activity's content, cached per
	  * content id like the exercised SCOs.
	  */
	 private XmlDataObject[] getAllSCOWithForumId(long lActivityId)
	 {
         XmlDataObject[] aoXmlDataObj = null;
		 long lContentId = -1;
		 ActivityObject oActivity = getActivity(lActivityId);
		 // As with exercised SCOs, the activity must exist because its id is read before the try
		 // block.
		 lContentId = oActivity.getId();
	     
	     CacheKey oCacheKey = new CacheKey(new long[]{TABLE_FORUM_SCO_BY_CONTENT, lContentId});
	     try
	     {
	         aoXmlDataObj = (XmlDataObject[]) getObjectFromCache(APPLICATION_CACHE, oCacheKey);
	         if(aoXmlDataObj == null)
	         {
    			 if(oActivity != null)
    			 {
            		 m_oExerciseManager = getExerciseManager();
            		 
            		 int iType = oActivity.getType();
            		 long[] aContentObjectId = null;
            		 
            		 if(iType == 1)
            		 {
            			 aContentObjectId = getAllSCOChildrenForCAId(lContentId);             		 
            		 }
            		 else if(iType == 2)
            		 {
            			 aContentObjectId = new long[]{lContentId}; 
            		 }
				    // The content ids are turned into an IN-style condition on contentid; an empty
				    // condition skips the query and null is cached.
				    String sWhere = getWhereIn(aContentObjectId, "contentid");
				    if ((sWhere != null) && (sWhere.length() > 0))
				    {
				    	sWhere += " AND type=" + 56;
				    	if (m_oExerciseManager != null)
				        {
				            try
				            {
				            	aoXmlDataObj = m_oExerciseManager.getXmlDatas(sWhere, "label asc", 1, -1);
				                // A null answer from the manager is cached as an empty array,
				                // while a RemoteException is logged and leaves null to be cached.
				                if (aoXmlDataObj == null)
				                	aoXmlDataObj = new XmlDataObject[0];
				            }
				            catch(RemoteException ex)
				            {
				                m_oLogger.error("Could not retrieve xmldatas for request="+ sWhere, ex);
				            }
				        }
	        	    }
    			 }
	             setObjectInCache(APPLICATION_CACHE, oCacheKey, aoXmlDataObj);
	         }
	     }
	     catch(Exception ex)
	     {
	         aoXmlDataObj = null;
		     m_oLogger.error("Error in getAllSCOWithForumId() : ", ex);
	         cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
	     }
	     
	     return aoXmlDataObj;
	 }
}
