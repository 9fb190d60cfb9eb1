package fr.quanenix.adae.cybeo.importexport.tasks;

import fr.quanenix.adae.cybeo.scheduler.tasks.UserData;
import fr.quanenix.adae.cybeo.scheduler.xml.Attribute;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Mbean;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.util.Logger;

/**
 * this is the UserData's object for the task ExportTask
 *
 * c'est l'objet retourne par la methode getUserData()
 * (voir SchedulableTask)
 *
 * il recoit en entree un xml, ou est contenu la liste
 * des batchs  a jouer
 *
 */
public class ExportUserData	extends UserData
{
	/**
	* name of the logger of this class
	*/
	/*package */final static Logger m_oLogger =
		new Logger(ExportUserData.class);

	/**
	 * information needed to the export, treated by the ExportTask
	 */
	long 	caid;
	/**
	 * Directory where the export is built before it is zipped.
	 */
	String 	exportLocation;	//le path absolu de l'enplacement on l'export
							//temporaire et sera zippe
	String 	importLocation;	//le path absolu de du import, ou se trovu les zip
							//a importe
	int		type;			//type de media correspondant
	int		exporttype; 	//type d'export
							//type = 1 export Scorm
							//type = 2 export Cybeo
	long 	userId;			//l'id de l'user pour lequel on recherche la fiche
	String 	webapppath;
	String	locale;
	/**
	 * JMX object name written into the task list so the scheduler can route the task to
	 * ExportTask.
	 */
	String	sMBeanName = "cybeo:type=schedulable,name=ExportTask";

	/**
	 * cTor
	 * @param the userdata (xml)
	 * @throws Exception
	 */
	public ExportUserData(String sUserData) throws Exception
	{
		super(sUserData);
		// Only the first item's attributes are read; later items are ignored.
		this.getAttributesForItem(0);

		try
		{
			// Each cast assumes the attribute was decoded to that exact wrapper type; a missing
			// attribute gives a NullPointerException.
			userId 			= ((Long)getAttributeFromName("userid")).longValue();
			type          	= ((Integer)getAttributeFromName("type")).intValue();
			exportLocation 	= (String)getAttributeFromName("exportlocation");
			importLocation 	= (String)getAttributeFromName("importlocation");
			caid 			= ((Long)getAttributeFromName("caid")).longValue();
			webapppath 		= (String)getAttributeFromName("webapppath");
			locale     		= (String)getAttributeFromName("locale");
			exporttype 		= ((Integer)getAttributeFromName("exporttype")).intValue();
		}
		catch (RuntimeException ex)
		{
			// A failed field read is logged and rethrown, so no export runs on defaults (0 or
			// null).
			m_oLogger.error("cTor", ex);
			throw ex;
		}
	}

	/**
	 * cTor
	 *
	 * @param caid : id de la ca a exporter
	 * @param exportlocation : repertoire d'exportation )temporaire)
	 * @param importlocation : repertoire d'impoortation (temporaire)
	 * @param type - type de media (~~IMG ?VID ....)
	 * @param userid : id de l'utilisqteur
	 * @param webapppath : path de l'appli
	 * @param locale : langue
	 * @param exporttype : type d'export
	 *
	 * @throws Exception
	 */
	public ExportUserData(long caid,
						  String exportlocation,
						  String importlocation,
						  int    type,
						  long   userid,
						  String webapppath,
						  String locale,
						  int    exporttype)
		throws Exception
	{
		// Overwritten by the assignment of userid below; has no effect.
		userId = this.userId;
		exportLocation = exportlocation;
		importLocation = importlocation;
		this.type = type;
		userId = userid;
		this.caid = caid;
		this.webapppath = webapppath;
		this.locale = locale;
		this.exporttype = exporttype;

		// Needed so a task built from values also has a task list to serialise.
		populateTasklist();
	}

	/**
	 * retourne vrai si l'export des donnees est fini
	 * @return true if the export is finished
	 * 		false if not.
	 *
	 * s'il n'a pas debute ou s'il est a est encours, il est pas fini !!
	 */
	public boolean isExportCaFromListFinish()
	{
		Item oItem = this.getItem("exportCaFromList");
		String sResult = oItem.getResult();

		// Missing or "false" means not finished; any other text, including "failed", counts as
		// finished.
		if ((null == sResult) || (sResult.equals("false")))
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the the long userId
	 */
	public long getUserId(){return userId;}

	/**
	 * @return the media type
	 */
	public int getType(){return type;}

	/**
	 * @return the String webapppath
	 */
	public String getWebAppPath(){return webapppath;}

	/**
	 * @return the String locale
	 */
	public String getLocale(){return locale;}

	/**
	 * @return the the int exporttype (type de l'export CYBEO2 ?? ou SCORM)
	 */
	public int getExporttype(){return exporttype;}

	/**
	 * @return the the String with the path war export
	 */
	public String getExportLocation(){return exportLocation;}

	/**
	 * @return the the String with the path war   import
	 */
	public String getImportLocation(){return importLocation;}

	/**
	 * @return the the long caid -> id de la ca a exporter
	 */
	public long getCaid(){return caid;}

	/**
	 * set the long caid -> id de la ca a exporter
	 */
	public void setCaid(long caid){this.caid = caid;}

	/**
	 * set the String exportLocation
	 */
	public void setExportLocation(String exportLocation)
	{
		this.exportLocation = exportLocation;
	}

	/**
	 * set the String importLocation
	 */
	public void setImportLocation(String importLocation)
	{
		this.importLocation = importLocation;
	}

	/**
	 * set the the int type
	 */
	public void setType(int type){this.type = type;}

	/**
	 * set the the long userId
	 */
	public void setUserId(long userId){this.userId = userId;}

	/**
	 * set the the int exporttype
	 */
	public void setExporttype(int exporttype){this.exporttype = exporttype;}


	/**
	 * creation de la liste d'attribut et de la liste d'item
	 * a ajouter a la liste de taches
	 * peut etre fait lors de la creationde la tache ou
     * lors de la comande de repartition
	 *
     */
    public void populateTasklist()
    {
		Item    oItem = null;
		Taskslist oTaskslist = new Taskslist();

		Mbean mbean = new Mbean();
		mbean.setObjectname(sMBeanName);
		oTaskslist.setMbean(mbean);

		oItem = new Item();

		oItem.setMethodname("executeNextItem");

		// Copies the current results as the item's result before the task list is set.
		oItem.setResult(this.getResults());

		Attribute[] attributes =
				new Attribute[]
		{
			createNewAttribute("userid", String.valueOf(userId), "long"               ),
			createNewAttribute("caid", String.valueOf(caid), "long"               ),
			createNewAttribute("importlocation", String.valueOf(importLocation), "String"),
			createNewAttribute("exportlocation", String.valueOf(exportLocation), "String"),
			createNewAttribute("type", String.valueOf(type), "int"               ),
			createNewAttribute("webapppath", webapppath, "String"),
			createNewAttribute("locale", locale, "String"),
			createNewAttribute("exporttype", String.valueOf(exporttype), "int"               )
		};

		oItem.setAttribute(attributes);

		// A new task list always starts as "Not Started", with results "Not Started".
		oTaskslist.setStatus("Not Started");
		oTaskslist.setResults("Not Started");

		// The item is added as the only item, which is item 0 that the XML constructor reads.
		oTaskslist.addItem(oItem);

		this.setTasksList(oTaskslist);
    }

}
