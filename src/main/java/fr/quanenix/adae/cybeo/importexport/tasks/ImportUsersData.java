package fr.quanenix.adae.cybeo.importexport.tasks;

import fr.quanenix.adae.cybeo.scheduler.tasks.UserData;
import fr.quanenix.adae.cybeo.scheduler.xml.Attribute;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Mbean;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;

/**
 * this is the UserData's object for the task ImportUsersTask
 *
 * c'est l'objet retourne par la methode getUserData()
 * (voir SchedulableTask)
 *
 * il recoit en entree un xml, ou est contenu la liste des batchs à jouer
 */
public final class ImportUsersData extends UserData
{
	/**
	 * Nom mannee du Mbean gérant l'import des utilisateurs
	 */
	String sMBeanName = "cybeo:type=schedulable,name=ImportUsersTask";

	/**
	 * UserId CYBEO de l'utilisateur effectuant l'import des utilisateurs
	 */
	long m_lUserId;

	/**
	 * Id sur 8 chiffres du domaine où sont importés les utilisateurs
	 */
	long m_lDomainId;

	/**
	 * skinId par defaut lranla création d'un utilisateur
	 */
	long m_lSkinId;

	/**
	 * Langue par défaut lors de la création d'un utilisateur
	 */
	String m_sLanguageId;

	/**
	 * Timezone par défaut lorsde la création d'utilisateur
	 */
	String m_sTimezone;

	/**
	 * Chemin du fichier contenant les données utilisateurs à importer
	 */
	String m_sCsvFilePath;

	/**
	 * Construction à partir d'un Xml UserData
	 *
	 * @param the userdata (xml)
	 *
	 * @throws Exception
	 */
	public ImportUsersData( String sUserData )
		throws Exception
	{
		// Parses the XML; the getters below read only the first item.
		super( sUserData );
		this.getAttributesForItem( 0 );

		// Casts assume the attributes were decoded as Long and String; a missing attribute throws
		// NullPointerException and aborts construction.
		m_lUserId = ((Long)getAttributeFromName( "userid" )).longValue();
		m_lDomainId = ((Long)getAttributeFromName( "domainid" )).longValue();
		m_lSkinId = ((Long)getAttributeFromName( "skinid" )).longValue();
		m_sLanguageId = (String)getAttributeFromName( "languageid" );
		m_sTimezone = (String)getAttributeFromName( "timezone" );
		m_sCsvFilePath = (String)getAttributeFromName( "csvfilepath" );
	}

	/**
	 * Construction à partir de variables d'instances
	 *
	 *  @param lUserId Id CYBEO de l'utilisateur initiateur de l'import
	 *  @param lDomainId Id Cybeo (8 chiffres) du domaine où importer les utilisateurs
	 *  @param lSkinId id de la skin à utiliser par défaut
	 *  @param sLanguageId Langue par défaut de l'utilisateur (Voir la table Language)
	 *  @param sTimezone Décalage horaire par défaut de l'utilisateur
	 *  @param sCsvFilePath Chemin du fichier contenant les données des utilisateurs à importer
	 */
	public ImportUsersData(
		long lUserId, long lDomainId, long lSkinId, String sLanguageId,
		String sTimezone, String sCsvFilePath )
	{
		m_sCsvFilePath = sCsvFilePath;
		m_sTimezone = sTimezone;
		m_sLanguageId = sLanguageId;
		m_lDomainId = lDomainId;
		m_lUserId = lUserId;
		m_lSkinId = lSkinId;

		// Needed so a task built from values also has a task list to serialise.
		populateTasklist();
	}

	/**
	 * creation de la liste d'attribut et de la liste d'item a ajouter a la liste de taches.
     */
	public void populateTasklist()
	{
		Item oItem = null;
		Taskslist oTaskslist = new Taskslist();
		Mbean mbean = new Mbean();

		// JMX object name that routes this task to ImportUsersTask.
		mbean.setObjectname( sMBeanName );
		oTaskslist.setMbean( mbean );

		oItem = new Item();

		oItem.setMethodname( "executeNextItem" );

		// Copies the current results as the item's result.
		oItem.setResult( this.getResults() );

		Attribute[] attributes =
				new Attribute[]
		{
			createNewAttribute( "csvfilepath", String.valueOf( m_sCsvFilePath ), "String" ),
			createNewAttribute( "timezone", String.valueOf( m_sTimezone ), "String" ),
			createNewAttribute( "languageid", String.valueOf( m_sLanguageId ), "String" ),
			createNewAttribute( "userid", String.valueOf( m_lUserId ), "long" ),
			createNewAttribute( "domainid", String.valueOf( m_lDomainId ), "long" ),
			createNewAttribute( "skinid", String.valueOf( m_lSkinId ), "long" )
		};

		oItem.setAttribute( attributes );
		oTaskslist.setStatus( "Not Started" );
		// The CSV path is shown as the task's result while the task is pending.
		oTaskslist.setResults( m_sCsvFilePath );

		oTaskslist.addItem( oItem );
		setTasksList( oTaskslist );
	}

	/**
	 * Retourne l'Id CYBEO de l'utilisateur l'initiateur de l'import
	 */
	public long getUserId()
	{
		return m_lUserId;
	}

	/**
	 * Retourne l'Id Cybeo (8 chiffres) du domaine où importer les utilisateurs
	 */
	public long getDomainId()
	{
		return m_lDomainId;
	}

	/**
	 * Retourne l'id de la skin de l'utilisateur à importer
	 */
	public long getSkinId()
	{
		return m_lSkinId;
	}

	/**
	 * Retourne le chemin du fichier contenant les données des utilisateurs à importer
	 */
	public String getCsvFilePath()
	{
		return m_sCsvFilePath;
	}

	/**
	 * Retourne la langue par défaut de l'utilisateur (Voir la table Language)
	 */
	public String getLanguageId()
	{
		return m_sLanguageId;
	}

	/**
	 * Retourne le décalage horaire par défaut de l'utilisateur
	 */
	public String getTimezone()
	{
		return m_sTimezone;
	}
}
