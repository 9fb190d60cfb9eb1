package fr.quanenix.adae.cybeo.common.util;

/**
 * Hold the base information of a user.
 * 
 */
public class LoginWrapper implements LoginModel {

    /**
     * These fields are set only by the constructors and nothing here changes them afterwards.
     */
    private long m_luserid;
    private String m_slabel;
    private long m_ldomainid;
    private java.util.Locale m_olocale;
    private int m_iroleType;
    private String m_sEmail; 
    private boolean	bAnonymous;

    /**
     * Constructor of the loginwrapper.
     * @param luserid the code of the user.
     * @param iroleType the role of the user
     * @param slabel the label of the user.
     * @param ldomainId the domain name of the user.
     * @param ouserlocale the user locale.
     * @param sEmail the user's email
     */
    public LoginWrapper(long luserid, int iroleType, String slabel, long ldomainId, java.util.Locale ouserlocale, String sEmail) {

        m_luserid = luserid;
        m_slabel = slabel;
        m_ldomainid = ldomainId;
        m_olocale = ouserlocale;
        m_iroleType = iroleType;
        m_sEmail = sEmail;
        bAnonymous = false;
    }

    /**
     * Anonymous login: ids stay 0 and label, locale and email stay null, so callers check
     * isAnonymous() before trusting them.
     */
    public LoginWrapper() {
    	bAnonymous = true;
    }
    
    /**
     * @see fr.quanenix.adae.cybeo.common.util.LoginModel#getDomainId()
     */
    public long getDomainId() {
    
        return m_ldomainid;
    }

    /**
    * @see fr.quanenix.adae.cybeo.common.util.LoginModel#getRoleType()
    */
    public int getRoleType() {

        return m_iroleType;
    }
    /**
    * @see fr.quanenix.adae.cybeo.common.util.LoginModel#getUserId()
    */
    public long getUserId() {

        return m_luserid;
    }

    /**
    * @see fr.quanenix.adae.cybeo.common.util.LoginModel#getLabel()
    */
    public String getLabel() {

        return m_slabel;
    }

    /**
     * Gets the locale of user.
     * @return the locale of user.
     */
    public java.util.Locale getLocale() {

        // May be null, always so for an anonymous login.
        return m_olocale;
    }

    /**
     * @see fr.quanenix.adae.cybeo.common.util.LoginModel#getEmail()
     */
    public String getEmail() {

        return m_sEmail;
    }

	/**
	 * True if the user logged in anonymously.
	 * @return true for an anonymous user.
	 */
	public boolean isAnonymous() {
		// Only the no-argument constructor yields true.
		return bAnonymous;
	}
}
