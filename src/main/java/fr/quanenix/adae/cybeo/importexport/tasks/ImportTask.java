package fr.quanenix.adae.cybeo.importexport.tasks;

import fr.quanenix.adae.cybeo.scheduler.tasks.SchedulableTask;

/**
 * classe de tache de l'importation des CA'd un réertoire
 */
public class ImportTask extends SchedulableTask
{
	/**
	 * lit les donnees d'import renseignees dans les userdata
	 *
	 * @param userdata : liste des taches renseignee au format xml
	 * @return Boolean.FALSE
	 */
	public Object executeNextItem( String userdata )
	{
		// Import processing stub: reads every field and always returns Boolean.FALSE.
		ImportUserData oUserData = null;
		try {
			// If parsing fails, the stack trace is printed and oUserData stays null, so the
			// getters below throw NullPointerException.
			oUserData = new ImportUserData(userdata);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String sImportPath =  oUserData.getImportPath();
		long lUserId = oUserData.getUserId();
		int  iUserType = oUserData.getUserType();
		long lDomainId = oUserData.getDomainId();
		long lSessionId = oUserData.getSessionId();
		String sZipPath = oUserData.getZipPath();
		long lParentId = oUserData.getParentId();
		String sLocale = oUserData.getLocale();
		return Boolean.FALSE;
	}
}
