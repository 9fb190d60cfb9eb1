package fr.quanenix.adae.cybeo.importexport.tasks;

import fr.quanenix.adae.cybeo.scheduler.tasks.UserData;
import fr.quanenix.adae.cybeo.scheduler.xml.Attribute;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;

/**
 * this is the UserData's object for the task ImportTask
 *
 * c'est l'objet retourne par la methode getUserData()
 * (voir SchedulableTask)
 *
 * il recoit en entree un xml, ou est contenu la liste
 * des batchs à jouer
 *
 */
public final class ImportUserData extends UserData
{
	/**
	 * liste des taches
	 */
	Taskslist oTaskList;

	Item m_oTaskItem;

	/**
	 * Chemin du fichier contenant les résultats de la requete (xml + zip)
	 */
	String m_ImportPath;

	long m_lUserId;

	int m_iUserType;

	long m_lDomainId;

	long m_lParentId;


	String m_sZipPath;

	long m_lSessionId;

	String m_result;

	/**
	 * cTor
	 * @param the userdata (xml)
	 * @throws Exception
	 */
	ImportUserData(String sUserData)
		throws Exception
	{
		super(sUserData);
		// Only the first item's attributes are read.
		this.getAttributesForItem(0);

		// Any missing attribute or unexpected wrapper type makes construction throw; nothing is
		// caught here.
		m_ImportPath = (String)getAttributeFromName("importpath");
		m_lUserId = ((Long)getAttributeFromName("userid")).longValue();
		m_iUserType = ((Integer)getAttributeFromName("usertype")).intValue();
		m_lDomainId = ((Long)getAttributeFromName("domainid")).longValue();
		m_lParentId = ((Long)getAttributeFromName("parentid")).longValue();
		m_sZipPath = (String)getAttributeFromName("zippath");
		m_lSessionId = ((Long)getAttributeFromName("sessionid")).longValue();
		m_sLocale = (String)getAttributeFromName("locale");
	}

	/**
	 * creation de la liste d'attribut et de la liste d'item a ajouter a la liste de taches.
     */
	public void populateTasklist()
	{
		Item oItem = null;
		Taskslist oTaskslist = new Taskslist();

		oItem = new Item();
		// Keeps the existing method name when one is set; otherwise the item targets
		// "executeNextItem".
		String methodName = this.getMethodName();
		String mN = null;
		if( methodName == null)
		{
			mN = "executeNextItem";
		}
		else
		{
			mN = methodName;
		}
		oItem.setMethodname( mN );

		oItem.setResult(m_result);

		Attribute[] attributes =
				new Attribute[]
		{
			createNewAttribute("importpath", String.valueOf(m_ImportPath), "String"),
			createNewAttribute("userid", String.valueOf(m_lUserId), "long"),
			createNewAttribute("usertype", String.valueOf(m_iUserType), "int"),
			createNewAttribute("domainid", String.valueOf(m_lDomainId), "long"),
			createNewAttribute("parentid", String.valueOf(m_lParentId), "long"),
			createNewAttribute("zippath", String.valueOf(m_sZipPath), "String"),
			createNewAttribute("sessionid", String.valueOf(m_lSessionId), "long"),
			createNewAttribute("locale", String.valueOf(m_sLocale), "String")
		};

		oItem.setAttribute(attributes);

		// Unlike the export and user-import data, no MBean, status or results are set here.
		oTaskslist.addItem(oItem);

		this.setTasksList(oTaskslist);
	}

	public String getImportPath(){return m_ImportPath;}

	public long getUserId(){return m_lUserId;}

	public int getUserType(){return m_iUserType;}

	public long getDomainId(){return m_lDomainId;}

	public long getSessionId(){return m_lSessionId;}

	public String getZipPath(){return m_sZipPath;}

	public long getParentId(){return m_lParentId;}

	public String getLocale(){return m_sLocale;}
}
