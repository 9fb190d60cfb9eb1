package fr.quanenix.adae.cybeo.content.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;

import java.io.Serializable;

/**
 * Helper looking up SCORM content (CA and SCO) through the ContentManager EJB
 */
public class ScormHelperBean implements Serializable
{
	/**
	 * Key under which an instance of this bean is stored in the session; it implements
	 * Serializable for that reason.
	 */
	public static final String SESSION_OBJECT_NAME = "scoHelperBean";
	/**
	 * Refreshed by initScormHelper at the start of every public lookup.
	 */
	private ContentManagerHome	m_oContentManagerHome	= null;
	
	
	/**
	 * Use this method to check if the SCO is of type quiz
	 * @param lSCOId
	 * @return
	 * @throws Exception
	 */
	public boolean isSCOQuiz( long lSCOId ) throws Exception
	{
		boolean bIsSCOQuiz = false;
		
		// Each call repeats the JNDI lookup and creates a new ContentManager; nothing is cached
		// between calls.
		initScormHelper();
		ContentManager oContentManager = m_oContentManagerHome.create();
		if ( oContentManager != null )
		{
			ContentObjectsObject oContentObjectsObject = oContentManager.getSCO( lSCOId );
			if ( oContentObjectsObject != null )
			{
				// Stays false when the SCO is not found, so an unknown id reads the same as a
				// non-quiz SCO.
				bIsSCOQuiz = oContentObjectsObject.contenttypeid == ConstantsContent.CONTENTTYPE_QUIZ;
			}
		}
		
		return bIsSCOQuiz;
	}
	
	/**
	 * Returns the label of the CA or SCO with the given id, or an empty string if not found
	 * @param lContentId
	 * @param iContentType
	 * @return
	 * @throws Exception
	 */
	public String getContent( long lContentId, int iContentType ) throws Exception
	{
		// An empty string, not null, is returned when the id matches nothing.
		String	sContent = "";

		initScormHelper();
		ContentManager oContentManager = m_oContentManagerHome.create();
		if ( oContentManager != null )
		{
			// Any type other than CA_TYPE, including an unrecognised value, is looked up as a SCO.
			if ( iContentType == ConstantsContent.CA_TYPE )
			{
				ContentAggregationsObject	oValue = oContentManager.getCA( lContentId );

				if ( oValue != null )
				{
					sContent = oValue.getLabel();
				}
			}
			else
			{
				ContentObjectsObject		oValue = oContentManager.getSCO( lContentId );

				if ( oValue != null )
				{
					sContent = oValue.getLabel();
				}
			}
		}
		
		return sContent;
	}
	
	public void initScormHelper() throws Exception
	{
		m_oContentManagerHome = (ContentManagerHome) EJBUtils.getHome( "java:comp/env/ejb/ContentManager", ContentManagerHome.class );
	}
}
