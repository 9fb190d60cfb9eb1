/*
 * Sends user creation and deletion on to a fixed list of ThirdPartyAbs implementations, each
 * loaded by class name. The superclass constructor runs init first, which sets the logger here, so
 * the logger already exists when the list is built and a load fails.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.util.Logger;

public class ThirdPartyManager extends ThirdPartyAbs
{
	/** Les objets ThirdPartyAbs. */
	private ThirdPartyAbs[] m_aThirdPartyAbs = null;

	/**
	 * Constructeur par défaut.
	 */
	public ThirdPartyManager()
	{
		createThirdParties();
	}

	@Override
	protected void createLogger()
	{
		m_oLogger = new Logger(ThirdPartyManager.class);
	}
	
	@Override
	protected String getDataSourceName() { return null; }
	
	private void createThirdParties()
	{
		m_aThirdPartyAbs = new ThirdPartyAbs[1];
		m_aThirdPartyAbs[0] = getThirdPartyAbs("fr.quanenix.adae.cybeo.jive.JiveManager");
	}

	/**
	 * Instancie la classe demandée par réflexion.
	 * @param sClassName
	 * @return l'instance, ou null en cas d'erreur
	 */
	private ThirdPartyAbs getThirdPartyAbs( String sClassName )
	{
		ThirdPartyAbs oResult = null;
		try
		{
			// The named class needs an accessible no-argument constructor. Any failure, including
			// a failed cast, is logged and leaves this entry null.
			oResult = (ThirdPartyAbs)Class.forName(sClassName).newInstance();
		}
		catch(Exception ex)
		{
			m_oLogger.error("getThirdPartyAbs :",ex);
		}
		return oResult;
	}

	public void createUser( long idUser, String sNom, String sPrenom, String sLogin, String sPassword, String sEmail )
	{
		for(int i=0;i<m_aThirdPartyAbs.length;i++)
			m_aThirdPartyAbs[i].createUser(idUser, sNom, sPrenom, sLogin, sPassword, sEmail);
	}

	@Override
	public void deleteUser( long idUser )
	{
		for(int i=0;i<m_aThirdPartyAbs.length;i++)
			m_aThirdPartyAbs[i].deleteUser(idUser);
	}
}
