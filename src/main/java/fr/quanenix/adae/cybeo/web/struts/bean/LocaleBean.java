package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.ejb.LocalesManager;
import fr.quanenix.adae.cybeo.common.ejb.LocalesManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.LocalesValue;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

/**
 * <p>
 * Description: LocaleBean is a form bean which captures the values of text fields
 * and radio buttons in the jsp pages that are concerned with locales search.
 * </p>
 */
public class LocaleBean extends ActionForm
{
    // ----------------------------------------------------------- Instance Variables
    private transient LocalesManager m_oLocalesManager = null;
    private static transient Logger m_oLogger = null;

    // ----------------------------------------------------------- Params
    // the usage status values of a locale
    public static final int LOCALE_UNUSED = 0;
    public static final int LOCALE_USED = 1;

    // the current locale in session
    private Locale m_oLocaleInSession = Locale.FRANCE;

    // the locale domain
    private long m_lDomainId = -1L;

    // the locale beeing displayed
    private Locale m_oLocale = null;

    // the new desired status for the current locale
    private int m_iStatus = -1;

    // the locale search input
    private String m_sLocaleSearch = null;

    // the locale status input look for
    private String m_sStatusSearch = null;

    // the logical operator to choose between the two search conditions
    private String m_sAndor = "and";

    // an indicator to browse all the records
    private String m_sAllRecords = null;

    // the table which will be stored in the request
    private Hashtable m_oParamTable = new Hashtable();

    // the name of the model tag from which the search is to be done
    private String m_sSearchName = null;

    // ----------------------------------------------------------- Methods
    /**
     * ------------- set the value of the current locale
     * 
     * @param values
     *            the current locale value string
     */
    public void setLocale(String values)
    {
        // The raw string is converted here. A value that cannot be parsed leaves whatever
        // StringUtils returns for it, possibly null, which changeLocaleUsage then dereferences.
        m_oLocale = StringUtils.getLocaleFromString(values);
    }

    /**
     * ------------- get the value of the current locale
     * 
     * @return the current locale value
     */
    public Locale getMLDataLocale()
    {
        return m_oLocale;
    }

    /**
     * ------------- set the value of the searched string in locale
     * 
     * @param values
     *            string in locale
     */
    public void setLocaleSearch(String values)
    {
        m_sLocaleSearch = values;
    }

    /**
     * ------------- get the value of the searched string input in locale
     * 
     * @return the value of the searched string
     */
    public String getLocaleSearch()
    {
        return m_sLocaleSearch;
    }

    /**
     * ------------- set the status of the searched locale ( used or not used)
     * 
     * @param values
     */
    public void setStatusSearch(String values)
    {
        m_sStatusSearch = values;
    }

    /**
     * ------------- get the status in which to search the locale ( used or not used)
     * 
     * @return the status
     */
    public String getStatusSearch()
    {
        return m_sStatusSearch;
    }

    /**
     * ------------- set the value of the current locale status
     * 
     * @param values
     *            the status value
     */
    public void setStatus(int values)
    {
        m_iStatus = values;
    }

    /**
     * ------------- set the value of the logical operator to use between the two
     * possible search conditions
     * 
     * @param values
     *            (and, or)
     */
    public void setAndOr(String values)
    {
        m_sAndor = values;
    }

    /**
     * ------------- get the logical operator to use between the two possible search
     * conditions (and or or query operators)
     * 
     * @return the logical operator
     */
    public String getAndOr()
    {
        return m_sAndor;
    }

    /**
     * ------------- set the value representing the desire to browse all the records
     * 
     * @param newvalue
     *            non-empty if yes
     */
    public void setAllRecords(String newvalue)
    {
        m_sAllRecords = newvalue;
    }

    /**
     * ------------- get the value representing the desire to browse all the records
     * 
     * @return non-empty if yes
     */
    public String getAllRecords()
    {
        return m_sAllRecords;
    }

    /**
     * ------------- set the table containing the search parameters
     * 
     * @param object
     *            the search parameters table
     */
    public void setParamTable(Hashtable object)
    {
        m_oParamTable = object;
    }

    /**
     * ------------- get the table containing the search parameters
     * 
     * @return the search parameters table
     */
    public Hashtable getParamTable()
    {
        return m_oParamTable;
    }

    /**
     * ------------- set the searched name of the key object used in the search
     * 
     * @param value
     *            the value of the key object
     */
    public void setSearchName(String value)
    {
        m_sSearchName = value;
    }

    /**
     * ------------- get the searched name of the key object used in the search
     * 
     * @return the value of the key object
     */
    public String getSearchName()
    {
        return m_sSearchName;
    }

    /**
     * ------------- LocaleBean default constructor
     */
    public LocaleBean()
    {
        super();
        // The logger is a static field but is assigned again by every constructor call, so all
        // instances share the latest one.
        m_oLogger = new Logger(classForName("fr.quanenix.adae.cybeo.web.struts.bean.LocaleBean"));
    }

    /**
     * ------------- LocaleBean initialization method
     */
    public void init()
    {
        loadHomes();
    }

    /**
     * ------------- LocaleBean initialization method
     * 
     * @param oLocale
     *            the locale value
     * @param lDomainId
     *            the current domain id
     */
    public void init(Locale oLocale, long lDomainId)
    {
        // A null locale keeps the previous session locale, which starts as Locale.FRANCE, while
        // the domain id is always replaced.
        if (oLocale != null)
        {
            m_oLocaleInSession = oLocale;
        }
        m_lDomainId = lDomainId;

        init();
    }

    /**
     * ------------- does nothing; the locales manager is obtained lazily in
     * getLocalesManager()
     */
    private void loadHomes()
    {
    }

    /**
     * ------------- build the where clause string for the language table ------------
     * 
     * @param lDomainId the id of the current domain
     * @param oSession the user session
     * @param oTable the table containing the HTTP request parameters
     * @return the where clause
     */
    public String getWhereString(long lDomainId, HttpSession oSession, Hashtable oTable)
    {
        String sFirstChar = null;
        String sRest = null;
        String sSearchStringUpper = null;
        String sSearchStringLower = null;
        // The domain id is a long and is concatenated directly. Every branch either keeps this
        // clause or replaces it with a complete clause.
        String sWhere = "domainid = " + lDomainId;
        String sSearchCondition = null;
        boolean bStatusSearch = false;
        boolean bLocaleSearch = false;

        // search case
        if (m_sSearchName != null && m_sSearchName.length() > 0)
        {
            // put the search name in the table
            m_oParamTable.put("searchName", m_sSearchName);

            // put the logical operator to use in the table
            if (m_sAndor != null && m_sAndor.length() > 0)
            {
                sSearchCondition = (m_sAndor.equalsIgnoreCase("or")) ? " OR" : " AND";
            }
            else
            {
                sSearchCondition = " AND";
                // An empty operator is normalised to "and" so the value stored for the page
                // matches the condition actually used.
                m_sAndor = "and";
            }
            m_oParamTable.put("andOr", m_sAndor);

            // status condition case
            if (m_sStatusSearch != null && m_sStatusSearch.length() > 0)
            {
                // Trimmed values are written back into the bean, so the form shows the trimmed
                // input when it is displayed again.
                m_sStatusSearch = m_sStatusSearch.trim();
                // the status is inserted unquoted, so only integers are accepted
                if (m_sStatusSearch.length() > 0 && m_sStatusSearch.matches("-?\\d+"))
                {
                    sWhere += " AND ((used =" + m_sStatusSearch + ")";
                    m_oParamTable.put("statusSearch", m_sStatusSearch);
                    bStatusSearch = true;
                }
            }

            // locale condition case
            if (m_sLocaleSearch != null && m_sLocaleSearch.length() > 0)
            {
                m_sLocaleSearch = m_sLocaleSearch.trim();
                if (m_sLocaleSearch.length() > 0)
                {
                    // The chosen AND/OR applies only when a status condition comes before it. The
                    // first condition is always joined to the domain clause with AND.
                    sWhere += (bStatusSearch) ? sSearchCondition : " AND (";

                    // quotes are doubled so the input stays inside the SQL literal
                    sWhere += " (locale like '%" + m_sLocaleSearch.replace("'", "''") + "%' )";
                    m_oParamTable.put("localeSearch", m_sLocaleSearch);
                    bLocaleSearch = true;
                }
            }
            // the status and locale conditions are grouped, so an OR between them keeps the domain
            if (bStatusSearch || bLocaleSearch)
            {
                sWhere += ")";
            }

            // The search form was submitted without a usable criterion. An impossible domain id
            // makes the query return no rows rather than the whole domain.
            if (!bStatusSearch && !bLocaleSearch)
            {
                // This value is also stored in the session table below, so a later page shows the
                // same empty result.
                sWhere = "domainid = -1"; // no condition specified: match nothing
            }

            oTable.put("languages", m_oParamTable);
            oTable.put("languageswhere", sWhere);
            // The same oTable instance is stored in the session. Later changes to the table made
            // by the caller are visible there too.
            oSession.setAttribute("searchtable", oTable);
        }
        // case where all records are desired
        if (m_sAllRecords != null && m_sAllRecords.length() > 0)
        {
            m_oParamTable.put("allRecords", m_sAllRecords);

            sWhere = "domainid = " + lDomainId;
            oTable.put("languages", m_oParamTable);
            oTable.put("languageswhere", sWhere);
            oSession.setAttribute("searchtable", oTable);
        }

        return sWhere;
    }

    /**
     * ------------- get the number of locales subordinated to the where clause ------------
     * 
     * @param sWhere
     *            the where clause
     * @return the count of locales
     * 
     * @throws Exception
     */
    public long getLocalesCount(String sWhere) throws Exception
    {
        // -1 is returned when the manager cannot be obtained, which tells that case apart from a
        // real count of zero.
        long lLocalesCount = -1L;

        // Get the local manager.
        m_oLocalesManager = getLocalesManager();

        if (m_oLocalesManager != null)
        {
            // Count the local matching the specified where clause.
            lLocalesCount = m_oLocalesManager.getLocalesCount(sWhere);
        }
        else
        {
            m_oLogger.error("Error creating instance of LocalesManager");
        }

        return lLocalesCount;
    }

    /**
     * ------------- get an array of all the locales in the domain
     * meeting the criteria of the search and in the specified order ------------
     * 
     * @param sWhere the where clause
     * @param sOrderBy the order by clause
     * @param iFrom the from clause
     * @param iNb the number of locales
     * 
     * @return an array of all the languages in the domain
     * 
     * @throws Exception
     */
    public LocalesValue[] getLocales(String sWhere, String sOrderBy, int iFrom, int iNb) throws Exception
    {
        // null is returned when the manager cannot be obtained. Exceptions from the manager call
        // itself propagate to the caller.
        LocalesValue[] aoLocalesValue = null;

        m_oLocalesManager = getLocalesManager();
        if (m_oLocalesManager != null)
        {
            aoLocalesValue = m_oLocalesManager.getLocales(sWhere, sOrderBy, iFrom, iNb);
        }
        else
        {
            m_oLogger.error("Error creating instance of LocalesManager");
        }

        return aoLocalesValue;
    }

    /**
     * ------------- change the usage of the language ------------
     */
    public boolean changeLocaleUsage()
    {
        boolean bUsageChanged = false;

        // -1 is the initial value, meaning no status was posted, so nothing is changed and false
        // is returned.
        if (m_iStatus != -1)
        {
            try
            {
                m_oLocalesManager = getLocalesManager();
                if (m_oLocalesManager != null)
                {
                    // m_iStatus is read as the locale's current usage, and the opposite value is
                    // stored: 1 (LOCALE_USED) writes 0, and any other value writes 1.
                    bUsageChanged = m_oLocalesManager.setUsed(m_oLocale.toString(), (m_iStatus == LOCALE_USED) ? LOCALE_UNUSED : LOCALE_USED);
                }
                else
                {
                    m_oLogger.error("Error creating instance of LocalesManager");
                }
            }
            catch (Exception ex)
            {
                // Failures are only logged, and false is returned just as when the status was left
                // unchanged.
                m_oLogger.error("Error changing language activation status");
            }
        }

        return bUsageChanged;
    }

    /**
     * ------------- get the collection of all languages and countries available ------------
     * 
     * @param iMaxWidth the maximum width for a label
     * @return a collection of language/country pairs
     */
    public Collection getAllLocales(int iMaxWidth)
    {
        return getLocalesCollection(false, iMaxWidth);
    }

    /**
     * ------------- get the collection of all activated languages and countries ------------
     * 
     * @param iMaxWidth the maximum width for a label
     * @return a collection of language/country pairs
     */
    public Collection getActivatedLocales(int iMaxWidth)
    {
        return getLocalesCollection(true, iMaxWidth);
    }

    /**
     * ------------- get a collection of languages and countries according to
     * a boolean indicating if all languages or only used languages must be returned ------------
     * 
     * @param bUsedOnly indicates if all locales or only used locales must be returned
     * @param iMaxWidth the maximum width for a label
     * @return a collection of language/country pairs
     */
    private Collection getLocalesCollection(boolean bUsedOnly, int iMaxWidth)
    {
        Vector vLocales = null;
        Locale oLocaleValue = null;
        String sValue = null;
        String sLabel = null;

        // Labels are never cut below 15 characters, which also keeps iMaxWidth - 3 positive for
        // the truncation below.
        if (iMaxWidth < 15)
        {
            iMaxWidth = 15;
        }

        try
        {
            DeskUtility oDeskUtility = new DeskUtility(null);
            LocalesValue[] aoLocalesValue = oDeskUtility.getLocales(bUsedOnly);

            // A null or empty result leaves the Vector null, so callers get null rather than an
            // empty collection. An exception has the same result.
            if (aoLocalesValue != null && aoLocalesValue.length > 0)
            {
                vLocales = new Vector(aoLocalesValue.length);

                for (int iLocaleCount = 0; iLocaleCount < aoLocalesValue.length; iLocaleCount++)
                {
                    oLocaleValue = StringUtils.getLocaleFromString(aoLocalesValue[iLocaleCount].getLocale());
                    // Entries whose string does not give a Locale are skipped, so the result can
                    // be shorter than the array.
                    if (oLocaleValue != null)
                    {
                        sValue = oLocaleValue.toString();
                        // Names are shown in the session language only when Java has translations
                        // for it. Otherwise English names are used so labels are never mixed
                        // across languages.
                        sLabel = new StringBuffer().append(
                                oLocaleValue.getDisplayLanguage(JavaIsoTranslated(m_oLocaleInSession.getLanguage()) ? m_oLocaleInSession : Locale.ENGLISH))
                                .append(" (").append(
                                        oLocaleValue.getDisplayCountry(JavaIsoTranslated(m_oLocaleInSession.getLanguage()) ? m_oLocaleInSession
                                                : Locale.ENGLISH)).append(")").toString();

                        if (sLabel.length() > iMaxWidth)
                        {
                            // The cut label keeps the full width: with iMaxWidth 15, 12 characters
                            // plus "..." gives 15.
                            sLabel = new StringBuffer().append(sLabel.substring(0, iMaxWidth - 3)).append("...").toString();
                        }

                        vLocales.add(new LabelValueBean(sLabel, sValue));
                    }
                }
            }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error retrieving locales");
        }

        return vLocales;
    }

    /**
     * ------------- get a collection of languages available
     * in the Cybeo system ------------
     * 
     * @param iMaxWidth the maximum width for a label
     * @return a collection of language label/value pairs
     */
    public Collection getLanguageCollection(int iMaxWidth)
    {
        Vector vLanguages = null;
        Vector vTemporary = null;
        Locale oLocaleValue = null;
        String sValue = null;
        String sLabel = null;

        if (iMaxWidth < 15)
        {
            iMaxWidth = 15;
        }

        try
        {
            DeskUtility oDeskUtility = new DeskUtility(null);
            LocalesValue[] aoLocalesValue = oDeskUtility.getLocales();

            if (aoLocalesValue != null && aoLocalesValue.length > 0)
            {
                vTemporary = new Vector();
                vLanguages = new Vector();

                for (int iLocaleCount = 0; iLocaleCount < aoLocalesValue.length; iLocaleCount++)
                {
                    oLocaleValue = StringUtils.getLocaleFromString(aoLocalesValue[iLocaleCount].getLocale());
                    if (oLocaleValue != null)
                    {
                        // The value is the bare language code, not the full locale string returned
                        // by getLocalesCollection.
                        sValue = oLocaleValue.getLanguage();

                        // Several locales can share one language code, such as fr_FR and fr_CA.
                        // Only the first one met adds an entry, so its display name is the label.
                        if (!vTemporary.contains(sValue))
                        {
                            sLabel = oLocaleValue.getDisplayLanguage(JavaIsoTranslated(m_oLocaleInSession.getLanguage()) ? m_oLocaleInSession
                                    : Locale.ENGLISH);
                            if (sLabel.length() > iMaxWidth)
                            {
                                sLabel = new StringBuffer().append(sLabel.substring(0, iMaxWidth - 3)).append("...").toString();
                            }

                            vLanguages.add(new LabelValueBean(sLabel, sValue));
                            vTemporary.add(sValue);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error retrieving languages");
        }

        return vLanguages;
    }

    /**
     * ------------- check if the locale passed as a parameter is available,
     * if not get the last available locale ------------
     * 
     * @param oLocale the locale value to check
     * @return the locale if available, otherwise the last available locale
     */
    public Locale checkLocaleAvailable(Locale oLocale)
    {
        if (oLocale != null)
        {
            try
            {
                DeskUtility oDeskUtility = new DeskUtility(null);
                LocalesValue[] aoLocalesValue = oDeskUtility.getLocales(true);

                if (aoLocalesValue != null && aoLocalesValue.length > 0)
                {
                    String sLocale = null;

                    // check if the locale passed as a parameter is available
                    for (int iLocaleCount = 0; iLocaleCount < aoLocalesValue.length; iLocaleCount++)
                    {
                        sLocale = aoLocalesValue[iLocaleCount].getLocale();
                        // On a match the loop stops with sLocale holding that entry. Otherwise it
                        // runs to the end and sLocale holds the last entry of the array.
                        if (oLocale.toString().equals(sLocale))
                        {
                            break;
                        }
                    }

                    // if the locale is not available
                    if (!oLocale.toString().equals(sLocale))
                    {
                        oLocale = StringUtils.getLocaleFromString(sLocale);
                    }
                }
            }
            catch (Exception ex)
            {
                m_oLogger.error("Error retrieving locales");
            }
        }

        return oLocale;
    }

    /**
     * ------------- tell whether Java provides display names in the given language
     * 
     * @param sLanguage the language code
     * @return true if display names are translated in this language
     */
    public static boolean JavaIsoTranslated(String sLanguage)
    {
        boolean bTranslated = false;
        // The list is rebuilt on every call. It has seven entries, which matches the initial
        // capacity.
        Vector vLanguagesTranslated = new Vector(7);
        vLanguagesTranslated.add("en");
        vLanguagesTranslated.add("fr");
        vLanguagesTranslated.add("es");
        vLanguagesTranslated.add("it");
        vLanguagesTranslated.add("de");
        vLanguagesTranslated.add("sv");
        vLanguagesTranslated.add("ca");

        // Only the bare language code matches: "fr" returns true, while "fr_FR" or null returns
        // false.
        if (sLanguage != null && sLanguage.length() > 0 && vLanguagesTranslated.contains(sLanguage))
        {
            bTranslated = true;
        }

        return bTranslated;
    }

    // ----------------------------------------------------------- Methods : ejb
    // methods
    /**
     * ------------- get an instance of the local manager ------------
     * 
     * @return an instance of the local manager
     */
    protected LocalesManager getLocalesManager()
    {
        // The manager is cached in the bean. After a failed lookup the field stays null, so the
        // next call tries again.
        if (m_oLocalesManager == null)
        {
            try
            {
                // The JNDI name must match the EJB reference declared for this web module.
                LocalesManagerHome oLocalesManagerHome = null;

                // load the bussiness tier
                oLocalesManagerHome = (LocalesManagerHome) EJBUtils.getHome("java:comp/env/ejb/LocalesManager",
                        classForName("fr.quanenix.adae.cybeo.common.ejb.LocalesManagerHome"));

                // create the instance
                if (oLocalesManagerHome != null)
                {
                    m_oLocalesManager = oLocalesManagerHome.create();
                }
            }
            catch (Throwable ex)
            {
                m_oLogger.error(new StringBuffer().append("Couldn't create LocalesManager : ").append(ex.toString()).toString());
            }
        }

        return m_oLocalesManager;
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is turned into an unchecked error, so callers such as the
            // constructor need no checked-exception handling.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
