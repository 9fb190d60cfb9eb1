package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;

import javax.ejb.CreateException;

import org.apache.struts.action.ActionForm;

/**
 * Form bean used to search trainings (content aggregations).
 */
public class SearchTrainingBean extends ActionForm {

    protected String m_sCaName;

    /**
     * This holds the search term bound to the caDescription property. It is separate from the
     * edited description in m_sEditDescription.
     */
    protected String m_sDescription;

    protected String m_sProducerName;

    protected String m_sSearch;

    protected String m_sUpdate;

    protected Hashtable m_hFieldErrors;

    protected String m_sAppName;

    protected String m_sDomainName;

    protected Locale m_oLocale;

    protected long m_lDomainId;

    protected String m_sDomainId;

    protected String[] m_sSearchField;

    protected String[] m_sSearchValues;

    /**
     * The default is "and" so that combined label and description terms must both match unless
     * "or" is chosen. getWhere resets it to this value for "all records".
     */
    protected String m_sAndor = "and";

    protected String m_sAllRecords;

    protected String m_sSearchTrainings;

    protected String m_sTileName;

    protected String m_sLabel;

    protected String m_sMins;

    protected String m_sSecs;

    /**
     * This is bound to the description property, not caDescription, and is cleared by clearFields.
     */
    protected String m_sEditDescription;

    protected transient ContentManagerHome m_oContentManagerHome = null;

    protected transient ContentManager m_oContentManager = null;

    protected transient SecurityManagerHome m_oSecurityManagerHome = null;

    protected transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;

    /**
     * Logger.
     */
    private static transient Logger m_oLogger = new Logger(SearchTrainingBean.class);

    /**
     * Sets the search attribute.
     *
     * @param newValue The new search value
     */
    public void setSearch(String newValue) {
        m_sSearch = newValue;
    }

    /**
     * Accessor
     *
     * @return The search value
     */
    public String getSearch() {
        return m_sSearch;
    }

    /**
     * Sets the caName attribute.
     *
     * @param newValue The new caName value
     */
    public void setCaName(String newValue) {
        m_sCaName = newValue;
    }

    /**
     * Accessor
     *
     * @return The caName value
     */
    public String getCaName() {
        return m_sCaName;
    }

    /**
     * Sets the producerName attribute.
     *
     * @param newValue The new producerName value
     */
    public void setProducerName(String newValue) {
        m_sProducerName = newValue;
    }

    /**
     * Accessor
     *
     * @return The producerName value
     */
    public String getProducerName() {
        return m_sProducerName;
    }

    /**
     * Sets the appName attribute.
     *
     * @param newValue The new appName value
     */
    public void setAppName(String newValue) {
        m_sAppName = newValue;
    }

    /**
     * Accessor
     *
     * @return The appName value
     */
    public String getAppName() {
        return m_sAppName;
    }

    /**
     * Sets the domainName attribute.
     *
     * @param newValue The new domainName value
     */
    public void setDomainName(String newValue) {
        m_sDomainName = newValue;
    }

    /**
     * Accessor
     *
     * @return The domainName value
     */
    public String getDomainName() {
        return m_sDomainName;
    }

    /**
     * Sets the domainId attribute.
     *
     * @param newValue The new domainId value
     */
    public void setDomainId(String newValue) {
        m_sDomainId = newValue;
    }

    /**
     * Accessor
     *
     * @return The domainid value
     */
    public String getDomainId() {
        return m_sDomainId;
    }

    /**
     * Sets the search fields
     *
     * @param fields The new searchFields value
     */
    public void setSearchFields(String[] fields) {
        m_sSearchField = fields;
    }

    /**
     * Accessor
     *
     * @return The array of the selected search fields
     */
    public String[] getSearchFields() {
        return m_sSearchField;
    }

    /**
     * Sets the search values to find.
     *
     * @param values The new searchValues value
     */
    public void setSearchValues(String[] values) {
        m_sSearchValues = values;
    }

    /**
     * Accessor
     *
     * @return The array of search values
     */
    public String[] getSearchValues() {
        return m_sSearchValues;
    }

    /**
     * Sets the andor attribute.
     *
     * @param values The new andOr value
     */
    public void setAndOr(String values) {
        m_sAndor = values;
    }

    /**
     * Accessor
     *
     * @return The String value. Either 'and' or 'or'
     */
    public String getAndOr() {
        return m_sAndor;
    }

    /**
     * Sets the allRecords attribute.
     *
     * @param newvalue The new allRecords value
     */
    public void setAllRecords(String newvalue) {
        m_sAllRecords = newvalue;
    }

    /**
     * Gets the allRecords attribute.
     *
     * @return The allRecords value
     */
    public String getAllRecords() {
        return m_sAllRecords;
    }

    /**
     * Sets the searchTrainings attribute.
     *
     * @param newvalue The new searchTrainings value
     */
    public void setSearchTrainings(String newvalue) {
        m_sSearchTrainings = newvalue;
    }

    /**
     * Gets the searchTrainings attribute.
     *
     * @return The searchTrainings value
     */
    public String getSearchTrainings() {
        return m_sSearchTrainings;
    }

    /**
     * Sets the tilename attribute.
     *
     * @param newValue The new tilename value
     */
    public void setTilename(String newValue) {
        m_sTileName = newValue;
    }

    /**
     * Gets the tilename attribute.
     *
     * @return The tilename value
     */
    public String getTilename() {
        return m_sTileName;
    }

    /**
     * Sets the caDescription attribute.
     *
     * @param newValue The new caDescription value
     */
    public void setCaDescription(String newValue) {
        m_sDescription = newValue;
    }

    /**
     * Gets the caDescription attribute.
     *
     * @return The caDescription value
     */
    public String getCaDescription() {
        return m_sDescription;
    }

    /**
     * Sets the description attribute.
     *
     * @param newValue The new description value
     */
    public void setDescription(String newValue) {
        m_sEditDescription = newValue;
    }

    /**
     * Gets the description attribute.
     *
     * @return The description value
     */
    public String getDescription() {
        return m_sEditDescription;
    }

    /**
     * Sets the label attribute.
     *
     * @param newValue The new label value
     */
    public void setLabel(String newValue) {
        m_sLabel = newValue;
    }

    /**
     * Gets the label attribute.
     *
     * @return The label value
     */
    public String getLabel() {
        return m_sLabel;
    }

    /**
     * Method setMins
     *
     * @param newValue newValue.
     */
    public void setMins(String newValue) {
        m_sMins = newValue;
    }

    /**
     * Method getMins
     *
     * @return {@link String}
     */
    public String getMins() {
        return m_sMins;
    }

    /**
     * Method setSecs
     *
     * @param newValue newValue.
     */
    public void setSecs(String newValue) {
        m_sSecs = newValue;
    }

    /**
     * Method getSecs
     *
     * @return {@link String}
     */
    public String getSecs() {
        return m_sSecs;
    }

    /**
     * Loads the Home Interface from the ejbs.
     */
    public void loadHome() {
        // get the home
        try {
            // Both lookups share one try block, so if the first fails the second is never
            // attempted and both homes stay null.
            m_oContentManagerHome = (ContentManagerHome) EJBUtils.getHome(
                    "java:comp/env/ejb/ContentManager", ContentManagerHome.class);
            m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils
                    .getHome("java:comp/env/ejb/SecurityManager",
                            SecurityManagerHome.class);
        } catch (Exception ex) {
            m_oLogger.error("Unable to get home in TrainingBean ", ex);
        }

        // get the remote interface
        if (m_oContentManagerHome != null) {
            try {
                m_oContentManager = m_oContentManagerHome.create();
            } catch (CreateException ex) {
                m_oLogger.error("Unable to create in TrainingBean ", ex);
            } catch (RemoteException ex) {
                m_oLogger.error("Unable to create in TrainingBean ", ex);
            }
        }
        if (m_oSecurityManagerHome != null) {
            try {
                m_oSecurityManager = m_oSecurityManagerHome.create();
            } catch (CreateException ex) {
                m_oLogger.error("Unable to create in TrainingBean ", ex);
            } catch (RemoteException ex) {
                m_oLogger.error("Unable to create in TrainingBean ", ex);
            }
        }
    }

    /**
     * Method unloadHome
     */
    public void unloadHome() {
        m_oContentManagerHome = null;
        m_oContentManager = null;
        m_oSecurityManagerHome = null;
        m_oSecurityManager = null;
    }

    /**
     * Method getCAsDetails
     *
     * @param sWhere sWhere.
     * @return {@link ContentAggregationsObject}
     */
    public ContentAggregationsObject[] getCAsDetails(String sWhere) {
        // Homes and remote interfaces are created for each call and dropped afterwards, so the
        // form keeps no EJB references between requests.
        loadHome();

        ContentAggregationsObject[] aCAObj = null;
        try {
            // On any failure, including a missing ContentManager after a failed loadHome, the
            // error and the clause are logged and null is returned. Callers must handle null.
            aCAObj = m_oContentManager.getCAs(sWhere);
        } catch (Exception ex) {
            m_oLogger.error("Error in TrainingBean.getCOsDetail ", ex);
            m_oLogger.error(sWhere);
        }
        unloadHome();
        return aCAObj;
    }

    /**
     * Method clearFields
     */
    public void clearFields() {
        m_sLabel = "";
        m_sMins = "";
        m_sSecs = "";
        m_sEditDescription = "";
    }

    /**
     * Method getWhere
     *
     * @param lDomainId    lDomainId.
     * @param sRoleId      sRoleId.
     * @param lUserId      lUserId.
     * @return {@link String}
     */
    public String getWhere(long lDomainId, String sRoleId, long lUserId) {

        // The clause is built by appending, so its parentheses must stay balanced. With caName
        // "java", description "intro", andOr "or" and domain 7 the result is "domainid = 7 AND
        // ((lower(label) like '%java%') OR (lower(description) like '%intro%'))".
        String sWhere = "domainid = " + lDomainId;
        String sSearchCondition = null;
        boolean bSearchTrainings = false;
        boolean bSearchDescription = false;
        String sLabelField = null;
        String sDescField = null;

        // organise the fields to search on
        if ((m_sSearchTrainings != null && m_sSearchTrainings.length() > 0)
                || (m_sTileName != null && m_sTileName.length() > 0)) {

            // extract and/or - to do only if more than one field searched on
            if (m_sAndor != null && m_sAndor.length() > 0) {
                // Only "or" in any letter case selects OR. Any other non-empty value falls back to
                // AND.
                sSearchCondition = (m_sAndor.equalsIgnoreCase("or")) ? " OR"
                        : " AND";

            } else
                sSearchCondition = " AND";
            
            if (m_sCaName != null && m_sCaName.length() > 0) {
                // Trimming happens after encoding, so a term that is blank once encoded and
                // trimmed adds no clause at all. The search text is lowercased to match
                // lower(label).
                sLabelField = StringUtils.encodeField(m_sCaName);
                sLabelField = sLabelField.trim();
                if (sLabelField.length() > 0) {
                    // This opens two parentheses but closes only one. The outer one stays open so
                    // that a description clause can join the label clause inside the same group,
                    // and it is closed further down.
                    sWhere += " AND ((lower(label) like '%"
                            + sLabelField.toLowerCase() + "%')";
                    bSearchTrainings = true;
                }
            }
            if (m_sDescription != null && m_sDescription.length() > 0) {
                sDescField = StringUtils.encodeField(m_sDescription);
                sDescField = sDescField.trim();
                if (sDescField.length() > 0) {
                    // Without a label clause there is no open group to join, so the description is
                    // always ANDed onto the domain filter. The and/or choice applies only between
                    // label and description.
                    sWhere += (!bSearchTrainings) ? " AND" : sSearchCondition;
                    sWhere += " (lower(description) like '%"
                            + sDescField.toLowerCase() + "%')";
                    bSearchDescription = true;
                }
            }
            // This closes the group opened with the label clause. It must be added after any
            // description clause and only when a label clause exists, or the parentheses would not
            // balance.
            if (bSearchTrainings) {
                sWhere += ")";
            }

            // If a search was asked for but every term was blank after trimming, the query returns
            // no rows rather than the whole domain.
            if (!bSearchTrainings && !bSearchDescription) {
                sWhere = "domainid = -1"; // select no training
            }

        }

        // "All records" overrides any search built above and resets the search criteria on the
        // form, so they do not carry over into the next request.
        if (m_sAllRecords != null && m_sAllRecords.length() > 0) {
            sWhere = "domainid = " + lDomainId;
            m_sDescription = "";
            m_sCaName = "";
            m_sAndor = "and";
        }

        // Both flags are cleared on every call, so each request must set them again for them to
        // take effect.
        m_sAllRecords = "";
        m_sSearch = "";

        // check current user right: role type 5, or an undetermined role, only sees its own trainings
        if (sRoleId != null && sRoleId.length() > 0) {
            int iRoleType = getRoleType(sRoleId);
            // getRoleType returns -1 when the role cannot be read. A failed lookup therefore
            // narrows the result to the user's own trainings instead of widening it.
            if (iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER || iRoleType == -1) {
                if (sWhere != null && sWhere.length() > 0)
                    sWhere += " AND createdby = " + lUserId;
                else
                    sWhere = "createdby = " + lUserId;
            }
        }

        return sWhere;
    }

    /**
     * Method getRoleType
     *
     * @param sRoleId sRoleId.
     * @return the role type, or -1 if it cannot be determined
     */
    public int getRoleType(String sRoleId) {
        int iRoleType = -1;
        loadHome();
        try {

            // A role id that is not numeric is caught below, and -1 is returned.
            RoleValue oRoleValue = m_oSecurityManager.getRole(new Long(sRoleId));
            if (oRoleValue != null) {
                iRoleType = oRoleValue.getType();
            }
        } catch (RemoteException ex) {
            m_oLogger.error("Unable to get role in TrainingBean ", ex);
        } catch (NumberFormatException ex) {
            m_oLogger.error("Invalid role id in TrainingBean ", ex);
        }
        unloadHome();
        return iRoleType;
    }
}
