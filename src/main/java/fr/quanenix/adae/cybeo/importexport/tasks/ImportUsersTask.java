package fr.quanenix.adae.cybeo.importexport.tasks;

import fr.quanenix.adae.cybeo.importexport.users.ImportUsers;
import fr.quanenix.adae.cybeo.scheduler.tasks.SchedulableTask;

/**
 * classe de tache de l'importation des utilisateurs TDC
 * contenus dans le fichier "m_sCsvFilePath"
 */
public class ImportUsersTask extends SchedulableTask
{
	/**
	 * Override that only delegates to the parent and changes nothing.
	 */
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * traite l'import des utilisateurs decrit par les userdata
	 *
	 * @param userdata : liste des taches renseignee au format xml
	 * @return les userdata mis a jour (statut "Done" si l'importation s'est
	 *         bien déroulée, "failed" sinon)
	 */
	public Object executeNextItem( String userdata )
	{
		ImportUsersData oUserData = null;
		try
		{
			oUserData = new ImportUsersData( userdata );

			oUserData.getTasklist().setStatus( "Processing" );

			String sCsvFilePath = oUserData.getCsvFilePath();
			String sLanguageId = oUserData.getLanguageId();
			String sTimezone = oUserData.getTimezone();
			long lDomainId = oUserData.getDomainId();
			long lSkinId = oUserData.getSkinId();
			long lUserId = oUserData.getUserId();
			// Argument order here (domain, skin, user) differs from the ImportUsersData
			// constructor (user, domain, skin).
			ImportUsers oImportUsers =
				new ImportUsers(
					lDomainId, lSkinId, lUserId, sLanguageId, sTimezone, sCsvFilePath );

			if( true == oImportUsers.importUsers() )
			{
				oUserData.getTasklist().setStatus( "Done" );
			}
			else
			{
				oUserData.getTasklist().setStatus( "failed" );
			}
			// The new XML is written back here; userdata still holds the input if
			// serialising fails.
			userdata = oUserData.getUserData();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			// The "failed" status is set and serialised, so the caller sees the failure
			// after an error.
			if( oUserData != null )
			{
				oUserData.getTasklist().setStatus( "failed" );
				try
				{
					userdata = oUserData.getUserData();
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
		}
		return userdata;
	}
}
