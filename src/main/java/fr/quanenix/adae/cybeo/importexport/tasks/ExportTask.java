package fr.quanenix.adae.cybeo.importexport.tasks;

import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.importexport.manager.Cybeo2Export;
import fr.quanenix.adae.cybeo.importexport.manager.ExportManagerAbs;
import fr.quanenix.adae.cybeo.importexport.manager.ScormExport;
import fr.quanenix.adae.cybeo.scheduler.tasks.SchedulableTask;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.util.Locale;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * classe de tache de sauvegarde
 */
public class ExportTask
	extends SchedulableTask
{
	/**
	 * logger de la classe ExportTask
	 */
	/* package */ final static Logger m_oLogger= new Logger(ExportTask.class);

	/**
	 * traite l'export decrit par les userdata
	 * (type 1 : export Scorm, type 2 : export Cybeo)
	 *
	 * @param userdata : liste des taches renseignee au format xml
	 * @return les userdata mis a jour (statut et resultat de l'export)
	 */
	public synchronized Object executeNextItem(String userdata)
	{
		ExportUserData oExportUserData = null;
		try
		{
			// Parses the XML userdata; if this throws, oExportUserData stays null and the catch
			// returns the input untouched.
			oExportUserData = new ExportUserData(userdata);

			oExportUserData.getTasklist().setStatus("Processing");

			//pr recup le type de l'export
			int exporttype = oExportUserData.getExporttype();
			String sZipLocation = "";

			// Returns null for any exporttype other than 1 or 2, or if construction fails; the
			// next steps then do nothing or fail with a NullPointerException caught below.
			ExportManagerAbs oExportManagerAbs = cTor(oExportUserData);

			// Order matters: the items are exported first, then the manifest is written over them,
			// then everything is zipped.
			if(!exportCaFromList(oExportManagerAbs, oExportUserData))
			{
				throw new Exception("echec de l'export des elements");
			}

			if(!dumpManifest(oExportManagerAbs, oExportUserData))
			{
				throw new Exception("echec de l'ecriture du manifest");
			}

			if(!zipAll(oExportManagerAbs, oExportUserData))
			{
				throw new Exception("echec de la creation du zip");
			}

			/**
			 * on recupre le path du zip, pr l'afficher dans le status Notifiable
			 */
			if(exporttype == 1)
			{
				ScormExport oScormExport =
					(ScormExport)oExportManagerAbs;

				sZipLocation = oScormExport.getZipLocation();
			}
			else
				if(exporttype == 2)
				{
					Cybeo2Export oCybeo2Export =
						(Cybeo2Export)oExportManagerAbs;

					sZipLocation = oCybeo2Export.getZipLocation();
				}

			m_oLogger.debug("sZipLocation :=" + sZipLocation);

			oExportUserData.getTasklist().setResults(sZipLocation );

			//puis ajout ds la result de l'item "executeNextItem"
			oExportUserData.getTasklist().setStatus("Done");
			// Looks up the item by method name; if the userdata has no such item this may fail and
			// fall into the catch.
			oExportUserData.getItem("executeNextItem").setResult("done");

			userdata = oExportUserData.getUserData();
			m_oLogger.info("executeNextItem :: userdata :=" + userdata );

			return userdata;
		}
		catch(Exception ex)
		{
			// No parsed userdata means there is no task list to mark as failed, so the original
			// XML goes back unchanged.
			if(oExportUserData == null)
			{
				m_oLogger.error("executeNextItem ::", ex);
				return userdata;
			}

			//pour faire savoir que la tache a foire, et afficher ds les
			//notifcations le msg d'erreur
			oExportUserData.getTasklist().setResults(ex.getMessage());
			oExportUserData.getTasklist().setStatus("failed");
			m_oLogger.error("executeNextItem ::", ex);

			try
			{
				// If re-serialising fails, the original input XML is returned without the "failed"
				// status.
				userdata = oExportUserData.getUserData();
			}
			catch (MarshalException ex1) {}
			catch (ValidationException ex1) {}
			return userdata;
		}
	}

	/**
	 * cree le manager d'export correspondant au type d'export
	 * @param oExportUserData : UserData de l'export
	 * @return ExportManagerAbs : classe de manager exportante
	 */
	public static ExportManagerAbs cTor(ExportUserData oExportUserData)
	{
		ExportManagerAbs oExportManagerAbs = null;

		//on recupere les informations necesaires :
		//- langueenciso
		//- champ exportlocation
		//- importpath
		//- le path de l'appli
		long lUserId = oExportUserData.getUserId();
		int  iType = oExportUserData.getType();
		int iExportType = oExportUserData.getExporttype();
		String sExportLocation = oExportUserData.getExportLocation();
		String sImportLocation = oExportUserData.getImportLocation();
		String sWebAppPath = oExportUserData.getWebAppPath();
		String sLocale = oExportUserData.getLocale();
		// Instance created only to reach the static call; it has no other effect.
		new StringUtils();
		Locale oLocale = StringUtils.getLocaleFromString(sLocale);
		try
		{
			//on recupere la classe et on appelle la methode d'export par list
			if(1 == iExportType)
			{
				oExportManagerAbs = new ScormExport(
					sWebAppPath,
					lUserId,
					iType,
					sExportLocation,
					sImportLocation,
					oLocale,
					1
				);
			}else  if(2 == iExportType)
			{
				oExportManagerAbs = new Cybeo2Export(
				sWebAppPath,
				lUserId,
				iType,
				sExportLocation,
				sImportLocation,
				oLocale,
				iExportType
			);
			}


			// Stays null when the export type is neither 1 nor 2.
			return oExportManagerAbs;
		}
		catch(Exception ex)
		{
			m_oLogger.error(ex);
			return null;
		}
	}

	/**
	 * exporter cas de la liste specifiee
	 * @param oExportManagerAbs : classe de manager exportante
	 * @param oExportUserData : UserData de l'export
	 */
	/*package*/ static boolean exportCaFromList(
		ExportManagerAbs oExportManagerAbs, ExportUserData oExportUserData)
	{

//		 -- Quick n dirty
		long[] caList = {oExportUserData.getCaid()};

		boolean bSuccess = true;

		try
		{
			//on recupere la classe et on appelle la methode d'export par list
			if(oExportUserData.getExporttype()  == 1)
			{
				ScormExport oScormExport =
					(ScormExport)oExportManagerAbs;

				oScormExport.exportCaFromList(caList);

			}else if(oExportUserData.getExporttype()== 2)
			{
				Cybeo2Export oCybeo2Export =
					(Cybeo2Export)oExportManagerAbs;

				oCybeo2Export.exportCaFromList(caList);

			}
		}
		catch(Exception ex)
		{
			// Errors are logged and reported through a false return.
			m_oLogger.error(ex);
			bSuccess = false;
		}

		return bSuccess;
	}

	/**
	 * Zippe tout !!!!
	 * @param oExportManagerAbs : classe de manager exportante
	 * @param oExportUserData : UserData de l'export
	 */
	/*package*/ static boolean zipAll(ExportManagerAbs oExportManagerAbs, ExportUserData oExportUserData)
	{
		m_oLogger.optiStart("zipAll");

		try
		{
			//on recupere la classe et on appelle la methode de zip
			if(oExportUserData.getExporttype()  == 1)
			{
				ScormExport oScormExport =
					(ScormExport)oExportManagerAbs;

				oScormExport.zipAll();

				m_oLogger.optiEnd("zipAll");

				return true;
			}else if(oExportUserData.getExporttype()== 2)
			{
				Cybeo2Export oCybeo2Export =
					(Cybeo2Export)oExportManagerAbs;

				oCybeo2Export.zipAll();

				m_oLogger.optiEnd("zipAll");

				return true;
			}
			// Reached for an unknown export type; no zip is made.
			return false;
		}
		catch(IOException ex)
		{
			m_oLogger.error(ex);
			return false;
		}
	}

	/**
	 * create and write the manifest file,
	 * ecrit le fichier manifest
	 * @param oExportManagerAbs : classe de manager exportante
	 * @param oExportUserData : UserData de l'export
	 * @return faux en cas d'erreur, vrai sinon
	 */
	/*package*/ static boolean dumpManifest(
		ExportManagerAbs oExportManagerAbs,ExportUserData oExportUserData)
	{

		try
		{
			// The cast must match the type chosen in cTor; a mismatch throws, and the catch turns
			// it into a false return.
			if(oExportUserData.getExporttype()== 1)
			{
				ScormExport oScormExport =	(ScormExport)oExportManagerAbs;
				oScormExport.dumpManifest();

			}else if(oExportUserData.getExporttype()== 2)
			{
				Cybeo2Export oCybeo2Export =(Cybeo2Export)oExportManagerAbs;
				oCybeo2Export.dumpManifest();

			}

			return true;
		}
		catch(Exception ex)
		{
			m_oLogger.error(ex);
			return false;
		}
	}
}
