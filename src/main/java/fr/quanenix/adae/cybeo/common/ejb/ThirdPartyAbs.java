package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Date;

public abstract class ThirdPartyAbs
{
	/** Logger */
	protected Logger m_oLogger = null;

	/** Date de création. */
	protected Date m_dDateCreated = null;

	/** Nom de la DataSource utilisée. */
	private String m_sDataSourceName = null;

	/**
	 * Constructeur par défaut.
	 */
	public ThirdPartyAbs() 
	{
		// Runs before any subclass constructor body or field initializer. The overridden
		// createLogger and getDataSourceName calls therefore see the subclass only partly built.
		init();
		m_dDateCreated = new Date();
	}
	
	/**
	 * Crée le logger et récupère le nom de la dataSource.
	 */
	public void init()
	{
		createLogger();
		m_sDataSourceName = getDataSourceName();
	}

	/**
	 * Must assign m_oLogger, because subclasses log through it.
	 */
	protected abstract void createLogger();
	
	/**
	 * Retourne la dataSource à utiliser.
	 */
	protected abstract String getDataSourceName();

	/**
	 * 
	 * @param idUser
	 * @param sNom
	 * @param sPrenom
	 * @param sLogin
	 * @param sPassword
	 * @param sEmail
	 */
	public abstract void createUser( long idUser, String sNom, String sPrenom, String sLogin, String sPassword, String sEmail );

	public abstract void deleteUser( long idUser );
}
