/*
 * Holds the form state for creating, editing, searching, listing and deleting users of one domain,
 * and makes the calls that move that state to and from the user, group and security manager EJBs.
 * Struts fills the fields through the setters and validate checks them through checkFieldValidity.
 * An action then calls process, deleteProcess, getWhere or getsWhere depending on which button
 * flag (isDoCreate, isDoModify, isDoDelete, isDoSearch) is set. Most operations first call
 * loadHomes, which looks up the three EJB homes and creates fresh managers into transient fields,
 * while getUsersCount and retrieveUsersToDelete use the home a previous loadHomes left behind.
 * Search filters are built as SQL WHERE text with user input passed through escapeLiteral, and
 * selections, search tables and role warnings are kept as HttpSession attributes.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.Cybeo;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts ActionForm whose string fields mirror the user edit and search forms. Numeric values stay
 * strings until setUserInfo parses them, so a non-numeric skin, gender, domain, active flag,
 * category or logged user id makes that parse throw NumberFormatException.
 */
public class ModeratorBean extends ActionForm {

	/**
	 * Id of the user doing the edit. setUserInfo parses it and records it as creator or modifier,
	 * so it must hold a decimal long before process runs.
	 */
	protected String m_sLoggedUserId;


	/**
	 * Id of the user being edited. A non-empty value makes process update that user and makes
	 * setUserInfo stamp a modification; an empty or null value means a new user.
	 */
	protected String m_sUserId;

	/**
	 * Starts as empty text, while the other profile fields start null until checkForNullParameters
	 * or a setter fills them.
	 */
	protected String m_sFirstName = "";

	protected String m_sLastName, m_sLabel, m_sLogin, m_sPwd,

			m_sEmail, m_sGender, m_sTimeZone, m_sLanguageId, m_sSkinId,

			m_sDomainId, m_sDateCreated, m_sDateModified, m_sFonction, m_sTel,

			m_sPhoto, m_sCv, m_sPageperso, m_sActif, m_sOrganisme,

			m_sDdn, m_sCategory;

	/**
	 * Birth date parts as typed. checkFieldValidity and setUserInfo rebuild m_sDdn from them, and
	 * getUserInfo fills them by splitting m_sDdn.
	 */
	protected String m_sDay = "", m_sMonth = "", m_sYear = "";

	/**
	 * Search terms. getWhere and getsWhere trim and escape them in place, so after a search these
	 * fields hold the escaped text.
	 */
	protected String m_sLastNameSearch, m_sFirstNameSearch, m_sEmailSearch,
			m_sGroupid;

	/**
	 * Numeric copy of the domain given to init, kept alongside the text in m_sDomainId.
	 */
	protected long m_lDomainid = 0L;

	protected String[] m_asRoleId = null;


	protected String m_sCancel,

	m_sChooseUser;

	protected String[] m_sSelectedItems = null;

	protected String m_sChangeusergroup = null;

	protected String m_sViewAction = null;

	protected String m_sSelectFormation = null;

	protected String m_sSelectContact = null;

	protected String m_sSelectedItem = null;

	protected String m_sAction;

	/**
	 * Button flags set from request parameters; any non-empty value counts as pressed. process
	 * resets create and modify, and deleteProcess resets delete, to empty text after running.
	 */
	protected String m_sCreateUser, m_sModifyUser, m_sModifyProfile,
			m_sDeleteUser, m_sSubmitAction, m_sCancelchoose,
			m_sSearchUserSession, m_sSearchTutorSession,
			m_sSearchFormationSession, m_sSearchForum;


	/**
	 * Error list returned by validate and getErrors. validate clears it at the start, while
	 * checkFieldValidity and process only add to it.
	 */
	protected ActionErrors m_errors = new ActionErrors();

	/**
	 * Replaced by a new empty table on every loadHomes call, so it is null until the first such
	 * call and showFieldError throws NullPointerException before that.
	 */
	protected Hashtable m_hFieldErrors;
	private final Map values = new HashMap();


	protected String m_sPage, m_sCurPage, m_sSearchName, m_sSearchMail,
			m_sSort;

	protected String m_sRange;

	protected int m_iRange;

	protected String m_sUpdate;

	/**
	 * Ids ticked in the list. setBodyCheckBox fills this field, and deleteProcess and
	 * retrieveUsersToDelete read it to build their id lists.
	 */
	protected String[] m_asUserIds;

	/**
	 * Users loaded by retrieveUsersToDelete for the confirmation step before a delete.
	 */
	protected UserValue[] m_aoUsers;

	protected String m_sAppName, m_sDomainName;

	protected Locale m_oLocale;

	protected String[] m_sSearchField, m_sSearchValues;

	/**
	 * Joins search terms. Only "or", in any case, gives OR; any other value gives AND.
	 */
	protected String m_sAndor = "and";

	protected String m_sAllRecords;

	protected Hashtable m_oSearchTable;


	/**
	 * Transient manager references are not serialized with the form. loadHomes rebuilds all of
	 * them, so code running after deserialization must call it before using them.
	 */
	protected transient UserManagerHome m_oUserManagerHome = null;

	protected transient UserManager m_oUserManager = null;

	protected transient GroupManagerHome m_oGroupManagerHome = null;

	protected transient GroupManager m_oGroupManager = null;

	protected transient SecurityManagerHome m_oSecurityManagerHome = null;

	protected transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;

	/**
	 * Shared by all instances and created by the first constructor call.
	 */
	static private transient Logger m_oLogger = null;

	public ModeratorBean() {

		// The class object comes from the cached moderatorBeanClass, which is loaded through
		// classForName on first use.
		if (m_oLogger == null)
			m_oLogger = new Logger((moderatorBeanClass == null ? (moderatorBeanClass = classForName("fr.quanenix.adae.cybeo.web.struts.bean.ModeratorBean"))
					: moderatorBeanClass));

	}

	public String getChangeusergroup() {

		return m_sChangeusergroup;

	}

	public void setChangeusergroup(String newvalue) {

		m_sChangeusergroup = newvalue;

	}

	public String[] getSelectedItems() {

		return m_sSelectedItems;

	}

	public void setSelectedItems(String[] newvalue) {

		m_sSelectedItems = newvalue;

	}

	public String getSelectedItem() {

		return m_sSelectedItem;

	}

	public void setSelectedItem(String newvalue) {

		m_sSelectedItem = newvalue;

	}

	public String getChooseUser() {

		return m_sChooseUser;

	}

	public void setChooseUser(String newvalue) {

		m_sChooseUser = newvalue;

	}

	public String getAction() {

		return m_sAction;

	}

	public void setAction(String newvalue) {

		m_sAction = newvalue;

	}

	public String getViewaction() {

		return m_sViewAction;

	}

	public void setViewaction(String newvalue) {

		m_sViewAction = newvalue;

	}

	public String getLoggeduserid() {

		return m_sLoggedUserId;

	}

	public void setLoggeduserid(String newValue) {

		m_sLoggedUserId = newValue;

	}

	public String getUserid() {

		return m_sUserId;

	}

	public void setUserid(String newValue) {

		m_sUserId = newValue;

	}

	public String getLabel() {

		return m_sLabel;

	}

	public String getFirstname() {

		return m_sFirstName;

	}

	public void setFirstname(String newValue) {

		m_sFirstName = newValue;

	}

	public String getLastname() {

		return m_sLastName;

	}

	public void setLastname(String newValue) {

		m_sLastName = newValue;

	}

	public String getLogin() {

		return m_sLogin;

	}

	public void setLogin(String newValue) {

		m_sLogin = newValue;

	}

	public String getPwd() {

		return m_sPwd;

	}

	public void setPwd(String newValue) {

		m_sPwd = newValue;

	}

	public String getEmail() {

		return m_sEmail;

	}

	public void setEmail(String newValue) {

		m_sEmail = newValue;

	}

	public String getGender() {

		return m_sGender;

	}

	public void setGender(String newValue) {

		m_sGender = newValue;

	}

	public String getTimezone() {

		return m_sTimeZone;

	}

	public void setTimezone(String newValue) {

		m_sTimeZone = newValue;

	}

	public String getLanguageid() {

		return m_sLanguageId;

	}

	public void setLanguageid(String newValue) {

		m_sLanguageId = newValue;

	}

	public String getSkinid() {

		return m_sSkinId;

	}

	public void setSkinid(String newValue) {

		m_sSkinId = newValue;

	}

	public String getDomainid() {

		return m_sDomainId;

	}

	public void setDomainid(String newValue) {

		m_sDomainId = newValue;

	}

	public String getDateCreated() {

		return m_sDateCreated;

	}

	public String getDateModified() {

		return m_sDateModified;

	}

	public void setSubmit(String newValue) {

		m_sSubmitAction = newValue;

	}

	public void setCreateUser(String newValue) {

		m_sCreateUser = newValue;

	}

	public String getCreateUser() {

		return m_sCreateUser;

	}

	public void setModifyUser(String newValue) {

		m_sModifyUser = newValue;

	}

	public String getModifyUser() {

		return m_sModifyUser;

	}

	public void setFonction(String newValue) {

		m_sFonction = newValue;

	}

	public String getFonction() {

		return m_sFonction;

	}

	public void setTel(String newValue) {

		m_sTel = newValue;

	}

	public String getTel() {

		return m_sTel;

	}

	public void setPhoto(String newValue) {

		m_sPhoto = newValue;

	}

	public String getPhoto() {

		return m_sPhoto;

	}

	public void setCv(String newValue) {

		m_sCv = newValue;

	}

	public String getCv() {

		return m_sCv;

	}

	public void setPageperso(String newValue) {

		m_sPageperso = newValue;

	}

	public String getPageperso() {

		return m_sPageperso;

	}

	public void setActif(String newValue) {

		m_sActif = newValue;

	}

	public String getActif() {

		return m_sActif;

	}

	public void setOrganisme(String newValue) {

		m_sOrganisme = newValue;

	}

	public String getOrganisme() {

		return m_sOrganisme;

	}

	public void setDdn(String newValue) {

		m_sDdn = newValue;

	}

	public String getDdn() {

		return m_sDdn;

	}

	public void setDay(String newValue) {

		m_sDay = newValue;

	}

	public String getDay() {

		return m_sDay;

	}

	public void setMonth(String newValue) {

		m_sMonth = newValue;

	}

	public String getMonth() {

		return m_sMonth;

	}

	public void setYear(String newValue) {

		m_sYear = newValue;

	}

	public String getYear() {

		return m_sYear;

	}

	public void setCategory(String newValue) {

		m_sCategory = newValue;

	}

	public String getCategory() {

		return m_sCategory;

	}

	public void setModifyProfile(String newValue) {

		m_sModifyProfile = newValue;

	}

	public void setDeleteUser(String newValue) {

		m_sDeleteUser = newValue;

	}

	public String getDeleteUser() {

		return m_sDeleteUser;

	}

	public void setPage(String newValue) {

		m_sPage = newValue;

	}

	public String getPage() {

		return m_sPage;

	}

	public void setCurPage(String newValue) {

		m_sPage = newValue;

	}

	public String getCurPage() {

		return m_sPage;

	}

	public String getSearchName() {

		return m_sSearchName;

	}

	public void setSearchName(String newValue) {

		m_sSearchName = newValue;

	}

	public String getSearchMail() {

		return m_sSearchMail;

	}

	public void setSearchMail(String newValue) {

		m_sSearchMail = newValue;

	}

	public String[] getBodyCheckBox() {

		return m_asUserIds;

	}

	public void setBodyCheckBox(String[] newValue) {

		m_asUserIds = newValue;

	}

	public String[] getRoleids() {

		return m_asRoleId;

	}

	public void setRoleids(String[] newValue) {

		m_asRoleId = newValue;

	}

	public String[] getUserIds() {

		return m_asUserIds;

	}

	public String getLastNameSearch() {

		return m_sLastNameSearch;

	}

	public void setLastNameSearch(String newValue) {

		m_sLastNameSearch = newValue;

	}

	public String getFirstNameSearch() {

		return m_sFirstNameSearch;

	}

	public void setFirstNameSearch(String newValue) {

		m_sFirstNameSearch = newValue;

	}

	public String getEmailSearch() {

		return m_sEmailSearch;

	}

	public void setEmailSearch(String newValue) {

		m_sEmailSearch = newValue;

	}

	public String getCancel() {

		return m_sCancel;

	}

	public void setCancel(String newvalue) {

		m_sCancel = newvalue;

	}

	public void setSearchusersession(String newValue) {

		m_sSearchUserSession = newValue;

	}

	public String getSearchUserSession() {

		return m_sSearchUserSession;

	}

	public void setSearchtutorsession(String value) {

		m_sSearchTutorSession = value;

	}

	public String getSearchForums() {

		return m_sSearchForum;

	}

	public void setSearchForums(String value) {

		m_sSearchForum = value;

	}

	public String getSearchtutorsession() {

		return m_sSearchTutorSession;

	}

	public void setSearcheditsession(String value) {

		m_sSearchFormationSession = value;

	}

	public String getSearcheditsession() {

		return m_sSearchFormationSession;

	}

	public String getSelectformation() {

		return m_sSelectFormation;

	}

	public void setSelectformation(String newvalue) {

		m_sSelectFormation = newvalue;

	}

	public String getSelectedcontact() {

		return m_sSelectContact;

	}

	public void setSelectedcontact(String newvalue) {

		m_sSelectContact = newvalue;

	}

	public ActionErrors getErrors() {

		return m_errors;

	}

	/**
	 * Each getUsers overload calls loadHomes first, so every query runs on a newly created user
	 * manager. sWhere is SQL text passed through unchanged.
	 */
	public UserValue[] getUsers(String sWhere) throws Exception {

		loadHomes();

		return m_oUserManager.getUsers(sWhere);

	}

	/**
	 * from and nb go to the manager as the paging start and count, with sOrderBy as the sort text.
	 */
	public UserValue[] getUsers(String sWhere, String sOrderBy, int from,
			int nb) throws Exception {

		loadHomes();

		return m_oUserManager.getUsers(sWhere, sOrderBy, from, nb);

	}

	public UserValue[] getUsers(String sWhere, String sOrderBy, int from,
			int nb, String sCategory) throws Exception {

		loadHomes();

		return m_oUserManager.getUsers(sWhere, sOrderBy, from, nb);

	}

	public UserValue getUser(Long userid) throws Exception {

		loadHomes();

		return m_oUserManager.getUser(userid);

	}

	public void setGroupid(String newvalue) {

		m_sGroupid = newvalue;

	}

	public String getGroupid() {

		return m_sGroupid;

	}

	public void setSort(String newvalue) {

		m_sSort = newvalue;

	}

	public String getSort() {

		return m_sSort;

	}

	public void setSearchFields(String[] fields) {

		m_sSearchField = fields;

	}

	public String[] getSearchFields() {

		return m_sSearchField;

	}

	public void setSearchValues(String[] values) {

		m_sSearchValues = values;

	}

	public String[] getSearchValues() {

		return m_sSearchValues;

	}

	public void setAndOr(String values) {

		m_sAndor = values;

	}

	public String getAndOr() {

		return m_sAndor;

	}

	public void setAllRecords(String newvalue) {

		m_sAllRecords = newvalue;

	}

	public String getAllRecords() {

		return m_sAllRecords;

	}

	public void setSearchTable(Hashtable oTable) {

		m_oSearchTable = oTable;

	}

	public Hashtable getSearchTable() {

		return m_oSearchTable;

	}

	/**
	 * Replaces null with the form defaults: empty text for most fields, language "fr_FR", gender
	 * "1", domain "1", active "1" and category "0". Active and category are also reset when empty.
	 * checkFieldValidity calls length() on login, password, email, names, language and skin, so
	 * these must be non-null before it runs.
	 */
	protected void checkForNullParameters() {

		if (m_sLogin == null)

			m_sLogin = "";

		if (m_sPwd == null)

			m_sPwd = "";

		if (m_sEmail == null)

			m_sEmail = "";

		if (m_sLastName == null)

			m_sLastName = "";

		if (m_sFirstName == null)

			m_sFirstName = "";

		if (m_sLanguageId == null)

			m_sLanguageId = "fr_FR";

		if (m_sSkinId == null)

			m_sSkinId = "";

		if (m_sGender == null)

			m_sGender = "1";

		if (m_sTimeZone == null)

			m_sTimeZone = "";

		if (m_sDomainId == null)

			m_sDomainId = "1";

		if (m_sFonction == null)

			m_sFonction = "";

		if (m_sTel == null)

			m_sTel = "";

		if (m_sPageperso == null)

			m_sPageperso = "";

		if (m_sOrganisme == null)

			m_sOrganisme = "";

		// Only a null m_sDdn clears the three date parts; a non-null one leaves them as they are.
		if (m_sDdn == null) {

			m_sDdn = "";

			m_sDay = "";

			m_sMonth = "";

			m_sYear = "";

		}

		if (m_sActif == null || m_sActif.length() == 0)

			m_sActif = "1";

		if (m_sCategory == null || m_sCategory.length() == 0)

			m_sCategory = "0";

	}

	/**
	 * Loads the user with id sUserId into the form fields and formats the creation and
	 * modification dates for oLocale. Returns null on success or when the id is empty, and
	 * "UserInfo.Errors.RetrieveError" when no user comes back. A non-numeric id throws
	 * NumberFormatException from the Long constructor.
	 */
	public String getUserInfo(String sUserId, Locale oLocale) throws Exception {

		String sReturnMessage = null;

		if (sUserId != null && sUserId.length() > 0) {

			loadHomes();

			UserManager oUserManager = m_oUserManagerHome.create();

			UserValue oUser = oUserManager.getUser(new Long(sUserId));

			if (oUser != null) {

				m_sUserId = "" + oUser.getId();

				m_sLabel = oUser.getLabel();

				m_sLogin = oUser.getLogin();

				// The password field receives whatever getDecryptedPassword returns for the stored
				// value, and setUserInfo writes the form's text back on save.
				m_sPwd = oUserManager.getDecryptedPassword(oUser.getPassword());

				m_sEmail = oUser.getEmail();

				m_sLastName = oUser.getLastName();

				m_sFirstName = oUser.getFirstName();

				m_sLanguageId = oUser.getLanguageId();

				m_sSkinId = "" + oUser.getSkinId();

				m_sGender = "" + oUser.getGender();

				m_sTimeZone = oUser.getTimeZone();

				m_sDomainId = String.valueOf(oUser.getDomainId());

				Date dDateCreated = oUser.getDateCreated();

				Date dDateModified = oUser.getDateModified();

				m_sFonction = oUser.getFonction();

				m_sTel = oUser.getTel();

				m_sPageperso = oUser.getPageperso();

				m_sActif = "" + oUser.getActif();

				m_sOrganisme = oUser.getOrganisme();

				m_sCategory = "" + oUser.getCategory();

				m_sDdn = oUser.getDdn();

				// date of birth is stored as day/month/year
				if (m_sDdn != null && m_sDdn.length() > 0) {

					// Example: "05/03/2001" gives iPos 2 and iPos2 5, so day "05", month "03" and
					// year "2001". A non-empty value without a slash makes iPos -1, and substring
					// throws StringIndexOutOfBoundsException.
					int iPos = m_sDdn.indexOf("/");

					m_sDay = m_sDdn.substring(0, iPos);

					int iPos2 = m_sDdn.lastIndexOf("/");

					m_sMonth = m_sDdn.substring(iPos + 1, iPos2);

					m_sYear = m_sDdn.substring(iPos2 + 1);

				} else {

					m_sDay = "";

					m_sMonth = "";

					m_sYear = "";

				}

				// A null date, or one at or before the epoch, leaves the display field unchanged,
				// so it may keep a value from an earlier call on the same form.
				if (dDateCreated != null && dDateCreated.getTime() > 0L)

					m_sDateCreated = DateUtils.displayDate(dDateCreated, oLocale);

				if (dDateModified != null && dDateModified.getTime() > 0L)

					m_sDateModified = DateUtils.displayDate(dDateModified,
							oLocale);

			} else

				sReturnMessage = "UserInfo.Errors.RetrieveError";

		}

		// Runs even when no user was found or no id was given, so the form shows defaults instead
		// of nulls.
		checkForNullParameters();

		return sReturnMessage;

	}

	/**
	 * Copies the form fields into oUser, stamps either the modification or the creation date and
	 * author, and returns the same object. Numeric fields are parsed here and throw
	 * NumberFormatException when they are not numbers.
	 */
	protected UserValue setUserInfo(UserValue oUser) throws Exception {

		oUser.setLogin(m_sLogin);

		oUser.setPassword(m_sPwd);

		oUser.setEmail(m_sEmail);

		oUser.setLastName(m_sLastName);

		oUser.setFirstName(m_sFirstName);

		oUser.setLanguageId(m_sLanguageId);

		oUser.setSkinId(Long.parseLong(m_sSkinId));

		oUser.setGender(Integer.parseInt(m_sGender));

		oUser.setTimeZone(m_sTimeZone);

		oUser.setDomainId(Long.parseLong(m_sDomainId));

		oUser.setFonction(m_sFonction);

		oUser.setTel(m_sTel);

		oUser.setPageperso(m_sPageperso);

		oUser.setOrganisme(m_sOrganisme);

		// The date is built only when day, month and year are all non-empty, and it is built
		// without zero padding: day "5", month "3" and year "2001" give "5/3/2001". A missing part
		// stores empty text.
		if (m_sDay != null && m_sDay.length() > 0 && m_sMonth != null
				&& m_sMonth.length() > 0 & m_sYear != null && m_sYear.length() > 0)

			m_sDdn = m_sDay + "/" + m_sMonth + "/" + m_sYear;

		else

			m_sDdn = "";

		oUser.setDdn(m_sDdn);

		// An empty or null active flag and category fall back to "1" and "0" here as well, so
		// saving works even if checkForNullParameters never ran.
		if (m_sActif == null || m_sActif.length() == 0)

			m_sActif = "1";

		oUser.setActif(Integer.parseInt(m_sActif));

		if (m_sCategory == null || m_sCategory.length() == 0)

			m_sCategory = "0";

		oUser.setCategory(Integer.parseInt(m_sCategory));

		// Parsed before the branch, so a missing or non-numeric logged user id throws even when
		// every other field is correct.
		long lUserId = Long.parseLong(m_sLoggedUserId);

		// an existing user id means an update, otherwise a creation
		if (m_sUserId != null && m_sUserId.length() != 0) {

			oUser.setDateModified(new Date());

			oUser.setModifiedBy(lUserId);

		}

		else {

			oUser.setDateCreated(new Date());

			oUser.setCreatedBy(lUserId);

		}

		return oUser;

	}


	/**
	 * Records an ActionError for each bad field and returns "UserInfo.Errors.ParameterError" if
	 * any check failed, otherwise null. Limits: login 1 to 128 characters; email 1 to 256 with an
	 * '@' and a '.'; last name, first name, language and skin 1 to 32; password non-empty. It
	 * reads these fields and the date parts without null checks, and it calls loadHomes, so an EJB
	 * lookup failure surfaces as an exception.
	 */
	protected String checkFieldValidity() throws Exception {

		String sReturnMessage = null;

		boolean bParametersValid = true;

		loadHomes();

		// Clears the table that loadHomes just created; the checks below report only through
		// m_errors.
		m_hFieldErrors.clear();


		if (m_sLogin.length() == 0 || m_sLogin.length() > 128) {

			bParametersValid = false;

			m_errors.add("form.user.login", new ActionError(
					"error.user.login.required"));

		}

		if (m_sPwd.length() == 0)

		{

			bParametersValid = false;

			m_errors.add("form.user.password", new ActionError(
					"error.user.password.required"));

		}


		// The email test only requires an '@' and a '.' somewhere in the text, in any order.
		if (m_sEmail.length() == 0 || m_sEmail.length() > 256


				|| (m_sEmail.indexOf('@') < 0)


				|| (m_sEmail.indexOf('.') < 0))

		{

			bParametersValid = false;

			m_errors.add("form.user.email", new ActionError(
					"error.user.email.required"));

		}


		if (m_sLastName.length() == 0 || m_sLastName.length() > 32) {

			bParametersValid = false;

			m_errors.add("form.user.lastname", new ActionError(
					"error.user.lastname.required"));

		}


		if (m_sFirstName.length() == 0 || m_sFirstName.length() > 32) {

			bParametersValid = false;

			m_errors.add("form.user.firstname", new ActionError(
					"error.user.firstname.required"));

		}


		if (m_sLanguageId.length() == 0 || m_sLanguageId.length() > 32)

		{

			bParametersValid = false;

			m_errors.add("form.user.language", new ActionError(
					"error.user.language.required"));

		}


		if (m_sSkinId.length() == 0 || m_sSkinId.length() > 32) {

			bParametersValid = false;

			m_errors.add("form.user.skin", new ActionError(
					"error.user.skin.required"));

		}


		// A single-digit day or month gets a leading zero to match dd/MM/yyyy: "5", "3" and "2001"
		// become "05/03/2001", and this padded text is left in m_sDdn.
		String sDay = m_sDay;

		String sMonth = m_sMonth;

		if (sDay.length() == 1)

			sDay = "0" + sDay;

		if (sMonth.length() == 1)

			sMonth = "0" + sMonth;

		m_sDdn = sDay + "/" + sMonth + "/" + m_sYear;

		// the date is valid only if it formats back to the same text
		Date oDate = DateUtils.strToDate(m_sDdn, "dd/MM/yyyy");

		// With all three parts empty the length sum is 0, so a null parse result raises no error
		// and the birth date stays optional.
		if (oDate == null && (m_sDay.length() + m_sMonth.length() + m_sYear.length()) > 0) {

			bParametersValid = false;

			m_errors.add("form.user.dob", new ActionError(
					"error.user.dob.invalid"));

		}

		else if (oDate != null) {

			// The comparison ignores case and uses the padded text, so a date typed as 5/3/2001 is
			// compared as 05/03/2001.
			String sDate = DateUtils.formatDate(oDate, "dd/MM/yyyy");

			if (!m_sDdn.equalsIgnoreCase(sDate)) {

				bParametersValid = false;

				m_errors.add("form.user.dob", new ActionError(
						"error.user.dob.invalid"));

			}

		}

		if (!bParametersValid)

			sReturnMessage = "UserInfo.Errors.ParameterError";

		return sReturnMessage;

	}

	/**
	 * Each flag test treats any non-empty parameter value as set, and null or empty as not set.
	 */
	public boolean isSubmit() {

		return m_sSubmitAction != null && m_sSubmitAction.length() > 0;

	}

	public boolean isDoDelete() {

		return m_sDeleteUser != null && m_sDeleteUser.length() > 0;

	}

	public boolean isDoCreate() {

		return m_sCreateUser != null && m_sCreateUser.length() > 0;

	}

	public boolean isDoModify() {

		return m_sModifyUser != null && m_sModifyUser.length() > 0;

	}

	public boolean isDoModifyProfile() {

		return m_sModifyProfile != null && m_sModifyProfile.length() > 0;

	}

	public boolean isCancel() {

		return m_sCancel != null && m_sCancel.length() > 0;

	}

	/**
	 * True when either a named search or the show-all button was submitted. getWhere and getsWhere
	 * check the same two fields in the same order.
	 */
	public boolean isDoSearch() {

		return m_sSearchName != null && m_sSearchName.length() > 0
				|| m_sAllRecords != null && m_sAllRecords.length() > 0;

	}

	/**
	 * Needs loadHomes to have run at least once, because that call creates m_hFieldErrors. Returns
	 * null for a field with no stored message.
	 */
	public String showFieldError(String sField) {

		return (String) m_hFieldErrors.get(sField);

	}

	/**
	 * Records the application, domain and locale for this form, then loads the EJB managers. The
	 * domain id is kept both as text in m_sDomainId and as a number in m_lDomainid.
	 */
	public void init(String sAppName, String sDomainName, long domainid,
			Locale oLocale) throws Exception {

		m_sAppName = sAppName;

		m_sDomainName = sDomainName;

		m_sDomainId = String.valueOf(domainid);

		m_oLocale = oLocale;

		m_lDomainid = domainid;

		loadHomes();

	}

	// looks up the EJB homes and creates the user, group and security managers
	private void loadHomes() throws Exception {

		// Every call swaps in a fresh field-error table, which drops any messages stored before.
		m_hFieldErrors = new Hashtable();

		m_oUserManagerHome = (UserManagerHome) EJBUtils.getHome(
				"java:comp/env/ejb/UserManager",
				userManagerHomeClass == null ? userManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome")
						: userManagerHomeClass);

		// Each create call makes a new manager instance, so a method that calls loadHomes does not
		// reuse the manager from an earlier request.
		m_oUserManager = m_oUserManagerHome.create();

		m_oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome(
				"java:comp/env/ejb/GroupManager",
				groupManagerHomeClass == null ? groupManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome")
						: groupManagerHomeClass);

		m_oGroupManager = m_oGroupManagerHome.create();

		m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils
				.getHome("java:comp/env/ejb/SecurityManager",

				securityManagerHomeClass == null ? securityManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome")
						: securityManagerHomeClass);

		m_oSecurityManager = m_oSecurityManagerHome.create();

	}

	/**
	 * Clearing the search and show-all flags makes isDoSearch false until the next submit.
	 */
	public void clearSubmitValues() {

		m_sSearchName = null;

		m_sAllRecords = null;

	}

	public void clearInputValues() {

		m_sLastNameSearch = "";

		m_sFirstNameSearch = "";

		m_sEmailSearch = "";

	}

	/**
	 * Saves the form as a user. With bNew false and a user id, it checks the login against the
	 * domain and updates the user; with bNew true, it checks the login and creates a user; with
	 * bNew false and no id, it does nothing. Returns null on success, or a message key or text,
	 * and any message also adds a generic processError. The create and modify flags are cleared
	 * afterwards so the same form does not run the action twice.
	 */
	public String process(boolean bNew) throws Exception {

		String sReturnMessage = null;

		int iReturnCode = -1;

		loadHomes();

		UserManager oUserManager = m_oUserManagerHome.create();

		UserValue oUser = null;

		if (m_sUserId != null && m_sUserId.length() > 0 && !bNew)

		{


			// The user id, login and parsed domain id go to the manager. Only a DUPLICATE_LOGIN
			// answer blocks the update; any other result goes on to save.
			if (oUserManager.checkDuplicateUser(m_sUserId, m_sLogin, Long
					.parseLong(m_sDomainId)) == Cybeo.DUPLICATE_LOGIN) {

				m_errors.add("form.user.login", new ActionError(
						"error.user.login.exists"));

				sReturnMessage = "Login already exists";

			} else {

				Long LUserId = Long.valueOf(m_sUserId);

				// The stored user is loaded and then overwritten field by field, so properties the
				// form does not carry keep their stored values.
				oUser = oUserManager.getUser(LUserId);

				oUser = setUserInfo(oUser);

				boolean bResult = oUserManager.updateUser(oUser, LUserId);

				// A successful save clears the search inputs through clearInputValues; the edited
				// profile fields stay filled.
				if (bResult)

					clearInputValues();

				else

					sReturnMessage = "UserInfo.Errors.UpdateError";

			}

		}

		else if (bNew) {


			if (oUserManager.checkUserByLogin(m_sLogin, Long
					.parseLong(m_sDomainId)) == Cybeo.DUPLICATE_LOGIN) {

				m_errors.add("form.user.login", new ActionError(
						"error.user.login.exists"));

				sReturnMessage = "Login already exists";

			}

			else

			{

				oUser = new UserValue();

				oUser = setUserInfo(oUser);

				iReturnCode = oUserManager.createUser(oUser);

				// DUPLICATE_KEY is tested first so it gets its own message. Any other positive
				// code is an insert error, and zero or a negative code counts as success.
				if (iReturnCode == Cybeo.DUPLICATE_KEY)

					sReturnMessage = "UserInfo.Errors.DuplicateKey";

				else if (iReturnCode > 0)

					sReturnMessage = "UserInfo.Errors.InsertError";

				else

					clearInputValues();

			}

		}

		// A non-empty message from any branch also records the generic processError entry.
		if (sReturnMessage != null && sReturnMessage.length() > 0) {

			m_errors.add("processError", new ActionError(
					"error.process.failed"));

		}

		m_sCreateUser = "";

		m_sModifyUser = "";

		return sReturnMessage;

	}


	/**
	 * Removes every occurrence of each listed character in turn: "a-b.c" with '-' and '.' becomes
	 * "abc". Null or empty input, or a null or empty character list, returns str unchanged.
	 */
	protected String removeCharacters(String str, char[] characters) {

		int iCharacterCount = 0;

		if (str != null && str.length() > 0 && characters != null
				&& characters.length > 0) {

			for (iCharacterCount = 0; iCharacterCount < characters.length; iCharacterCount++) {


				// The string is searched again after each cut, because removing one occurrence
				// shifts the rest of the text left.
				while (str.indexOf(characters[iCharacterCount]) >= 0) {

					str = str.substring(0, str.indexOf(characters[iCharacterCount]))
							+ str.substring(
									str.indexOf(characters[iCharacterCount])
											+ 1, str.length());

				}

			}

		}

		return str;

	}


	/**
	 * Builds an 8-character password. Each character is drawn independently by SecureRandom from
	 * the 62 digits and ASCII letters, so a character can repeat.
	 */
	public String generatePassword() {

		int iPasswordLength = 8;

		StringBuffer sPassword = new StringBuffer(iPasswordLength);

		StringBuffer sAllowedCharacters = new StringBuffer(
				"0123456789abcdefghijklmnopqrstuvwyxzABCDEFGHIJKLMNOPQRSTUVWXYZ");

		int iNbAllowedCharacters = sAllowedCharacters.length();


		SecureRandom oRandom = new SecureRandom();

		for (int iCharacterCount = 0; iCharacterCount < iPasswordLength; iCharacterCount++)

			sPassword.append(sAllowedCharacters.charAt(oRandom
					.nextInt(iNbAllowedCharacters)));

		return sPassword.toString();

	}

	/**
	 * Deletes in two steps. When the delete flag is set and ids are ticked, it deletes those users
	 * at once; when the flag is not set, it only loads the ticked users into m_aoUsers for a
	 * confirmation page. Returns null on success or a message key, and clears the delete flag on
	 * every path.
	 */
	public String deleteProcess() throws Exception {

		loadHomes();

		String sReturnMessage = null;

		if (isDoDelete()) {

			if (m_asUserIds != null && m_asUserIds.length > 0) {

				StringBuffer sWhereBuf = new StringBuffer();

				sWhereBuf.append("id in(");

				// Each id is escaped with escapeLiteral, wrapped in single quotes and followed by
				// a comma.
				for (int iUserCount = 0; iUserCount < m_asUserIds.length; iUserCount++)

					sWhereBuf.append("'" + escapeLiteral(m_asUserIds[iUserCount]) + "',");

				// Drops the trailing comma left by the loop: ids 12 and 15 give "id
				// in('12','15')".
				sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);

				sWhereBuf.append(")");

				UserManager oUserManager = m_oUserManagerHome.create();

				// A false answer from deleteUsers becomes the DeleteError key, and the user list
				// is not reloaded afterwards.
				if (!oUserManager.deleteUsers(sWhereBuf.toString()))

					sReturnMessage = "Users.UsersDelete.DeleteError";

			}

		}

		else

			sReturnMessage = retrieveUsersToDelete();

		m_sDeleteUser = "";

		return sReturnMessage;

	}

	/**
	 * Loads the ticked users for confirmation using the m_oUserManagerHome set by the caller's
	 * loadHomes. With a null id array it returns NoUserSelected and leaves m_aoUsers unchanged.
	 */
	protected String retrieveUsersToDelete() throws Exception {

		String sReturnMessage = null;

		StringBuffer sBuf = new StringBuffer();

		sBuf.append("userid in(");

		if (m_asUserIds != null) {

			for (int iUserCount = 0; iUserCount < m_asUserIds.length; iUserCount++)

				sBuf.append("'" + escapeLiteral(m_asUserIds[iUserCount]) + "',");

			sBuf.deleteCharAt(sBuf.length() - 1);

			sBuf.append(")");

			UserManager oUserManager = m_oUserManagerHome.create();

			m_aoUsers = oUserManager.getUsers(sBuf.toString());

		}

		else

			sReturnMessage = "Users.UsersDelete.NoUserSelected";

		return sReturnMessage;

	}

	/**
	 * Uses the user manager home left by an earlier loadHomes, init or getUsers call. On a form
	 * where none of these has run, the home is null and this throws NullPointerException.
	 */
	public long getUsersCount(String sWhere) throws Exception {

		long lValue = 0L;

		UserManager oUserManager = m_oUserManagerHome.create();

		return oUserManager.getUsersCount(sWhere);

	}

	public long getUsersCount(String sWhere, String sCategory) throws Exception {

		long lValue = 0L;

		UserManager oUserManager = m_oUserManagerHome.create();

		return oUserManager.getUsersCount(sWhere);

	}

	// replaces every occurrence of cOld in sField with sNew
	public String PrepareField(String sField, char cOld, String sNew) {

		try {

			String sStart = null;

			String sReturn = null;

			if (sField.indexOf(cOld) == -1)

				return sField;

			else

			{

				// The text before the first cOld gets sNew appended, and the rest is handled
				// recursively, one call per occurrence. For example, O'Neil with the quote
				// replaced by backslash-quote gives O\'Neil.
				sStart = sField.substring(0, sField.indexOf(cOld));

				String sRest = sField
						.substring(sField.indexOf(cOld) + 1, sField.length());

				sStart = sStart + sNew;

				sReturn = PrepareField(sRest, cOld, sNew);

				sStart = sStart + sReturn;

			}

			return sStart;

		} catch (Exception ex) {

			// Any exception, including a NullPointerException from a null sField, is logged and
			// turned into a null result.
			m_oLogger.error("Error in ModeratorBean.PrepareField", ex);

			return null;

		}

	}

	// escapes backslashes and single quotes for use inside a quoted SQL literal
	private String escapeLiteral(String sField) {

		// Backslashes are doubled before quotes get a backslash, because the reverse order would
		// double the backslashes added for the quotes. Input a'b becomes a\'b, and a\b becomes
		// a\\b.
		return PrepareField(PrepareField(sField, '\\', "\\\\"), '\'', "\\'");

	}

	// the search terms after "domainid = ... AND actif = 1" bracketed, so that an OR among them stays inside the domain
	private static String groupSearchTerms(String sWhere, long lDomainId) {

		// iBase is the length of the fixed domain prefix, 26 for domain 3. Skipping four more
		// characters drops the " AND" that joined the first term, so "domainid = 3 AND actif = 1
		// AND (a) OR (b)" becomes "domainid = 3 AND actif = 1 AND ( (a) OR (b))". sWhere must
		// begin with exactly that prefix followed by " AND".
		int iBase = ("domainid = " + lDomainId + " AND actif = " + 1).length();

		return sWhere.substring(0, iBase) + " AND (" + sWhere.substring(iBase + 4) + ")";

	}

	/**
	 * Builds the WHERE text for the moderator list in domain lDomainId. A named search ANDs the
	 * domain and active filter with case-insensitive substring tests on last name, first name and
	 * email; show-all returns the plain domain filter and resets the search inputs. Either flag
	 * stores the result in oTable under "moderators" and saves oTable as the session attribute
	 * "searchtable". With neither flag set, or with a search whose terms are all blank, the result
	 * is the domain -1 filter.
	 */
	public String getWhere(long lDomainId, HttpSession oSession,
			Hashtable oTable, String sCategory) {

		String sFirstChar = null;

		String sRest = null;

		String sSearchStringUpper = null;

		String sSearchStringLower = null;

		String sWhere = "";

		String sSearchCondition = null;

		boolean bLastNameSearch = false;

		boolean bFirstNameSearch = false;

		boolean bEmailSearch = false;

		boolean bSessionUser = false;

		boolean bSessionTutor = false;

		boolean bSessionFormation = false;

		sWhere = "domainid = -1";

		if (m_sSearchName != null && m_sSearchName.length() > 0) {

			sWhere = "domainid = " + lDomainId + " AND actif = " + 1;

			// Only the join between terms follows m_sAndor; the first term added is always joined
			// to the domain filter with AND.
			if (m_sAndor != null && m_sAndor.length() > 0) {

				sSearchCondition = ((m_sAndor.equalsIgnoreCase("or")) ? " OR"

				: " AND");

			} else

				sSearchCondition = " AND";

			if (m_sLastNameSearch != null && m_sLastNameSearch.length() > 0) {

				m_sLastNameSearch = m_sLastNameSearch.trim();

				if (m_sLastNameSearch.length() > 0) {

					// The trimmed term is escaped, stored back into the field, then lower-cased
					// inside a like '%...%' pattern, so "Du" matches any last name whose
					// lower-cased form contains "du".
					m_sLastNameSearch = escapeLiteral(m_sLastNameSearch);

					sFirstChar = m_sLastNameSearch.substring(0, 1);

					sRest = m_sLastNameSearch.substring(1);

					sSearchStringUpper = sFirstChar.toUpperCase() + sRest;

					sSearchStringLower = sFirstChar.toLowerCase() + sRest;

					sWhere = sWhere + " AND (lower(lastname) like '%"
							+ m_sLastNameSearch.toLowerCase() + "%')";

					bLastNameSearch = true;

				}

			}

			if (m_sFirstNameSearch != null && m_sFirstNameSearch.length() > 0) {

				m_sFirstNameSearch = m_sFirstNameSearch.trim();

				if (m_sFirstNameSearch.length() > 0) {

					m_sFirstNameSearch = escapeLiteral(m_sFirstNameSearch);

					sFirstChar = m_sFirstNameSearch.substring(0, 1);

					sRest = m_sFirstNameSearch.substring(1);

					sSearchStringUpper = sFirstChar.toUpperCase() + sRest;

					sSearchStringLower = sFirstChar.toLowerCase() + sRest;

					// The connector is AND when this is the first term, and the chosen AND or OR
					// otherwise.
					sWhere = sWhere + (!bLastNameSearch ? " AND"

					: sSearchCondition);

					sWhere = sWhere + " (lower(firstname) like '%"
							+ m_sFirstNameSearch.toLowerCase() + "%')";

					bFirstNameSearch = true;

				}

			}

			if (m_sEmailSearch != null && m_sEmailSearch.length() > 0) {

				m_sEmailSearch = m_sEmailSearch.trim();

				if (m_sEmailSearch.length() > 0) {

					m_sEmailSearch = escapeLiteral(m_sEmailSearch);

					sFirstChar = m_sEmailSearch.substring(0, 1);

					sRest = m_sEmailSearch.substring(1);

					sSearchStringUpper = sFirstChar.toUpperCase() + sRest;

					sSearchStringLower = sFirstChar.toLowerCase() + sRest;

					sWhere = sWhere + (!bFirstNameSearch && !bLastNameSearch

					? " AND"

					: sSearchCondition);

					sWhere = "" + sWhere + " (lower(email) like '%"

					+ m_sEmailSearch.toLowerCase() + "%')";

					bEmailSearch = true;

				}

			}

			// All-blank terms fall back to the domain -1 filter. Otherwise the terms are bracketed
			// so an OR cannot escape the domain and active conditions: last name du OR first name
			// jean in domain 3 becomes domainid = 3 AND actif = 1 AND ( (lower(lastname) like
			// '%du%') OR (lower(firstname) like '%jean%')).
			if (!bLastNameSearch && !bFirstNameSearch && !bEmailSearch) {

				sWhere = "domainid = -1";

			} else {

				sWhere = groupSearchTerms(sWhere, lDomainId);

			}

			// The session stores a reference to the table passed in, so the caller's Hashtable and
			// the session attribute are the same object.
			oTable.put("moderators", sWhere);

			oSession.setAttribute("searchtable", oTable);

		}

		else if (m_sAllRecords != null && m_sAllRecords.length() > 0) {


			// Show-all wipes the search terms, resets the connector to and, and clears its own
			// flag so the next call does not repeat it.
			m_sEmailSearch = "";

			m_sFirstNameSearch = "";

			m_sLastNameSearch = "";

			m_sAndor = "and";

			sWhere = "domainid = " + lDomainId + " AND actif = " + 1;

			oTable.put("moderators", sWhere);

			oSession.setAttribute("searchtable", oTable);

			m_sAllRecords = null;

		}

		return sWhere;

	}

	/**
	 * Follows the same filter rules as getWhere but does no session storage. It starts from the
	 * domain and active filter, so with no flag set it returns all active users of the domain
	 * instead of the -1 filter. Show-all is tested after the search block, so it overrides a
	 * search submitted at the same time, and the final clearing makes a second call return the
	 * plain domain filter.
	 */
	public String getsWhere(long lDomainId) {

		String sFirstChar = null;

		String sRest = null;

		String sSearchStringUpper = null;

		String sSearchStringLower = null;

		String sWhere = "";

		String sSearchCondition = null;

		boolean bLastNameSearch = false;

		boolean bFirstNameSearch = false;

		boolean bEmailSearch = false;

		boolean bSessionUser = false;

		boolean bSessionTutor = false;

		boolean bSessionFormation = false;

		sWhere = "domainid = " + lDomainId + " AND actif = " + 1;

		if (m_sSearchName != null && m_sSearchName.length() > 0) {

			if (m_sAndor != null && m_sAndor.length() > 0) {

				sSearchCondition = ((m_sAndor.equalsIgnoreCase("or")) ? " OR"

				: " AND");

			} else

				sSearchCondition = " AND";

			if (m_sLastNameSearch != null && m_sLastNameSearch.length() > 0) {

				m_sLastNameSearch = m_sLastNameSearch.trim();

				if (m_sLastNameSearch.length() > 0) {

					m_sLastNameSearch = escapeLiteral(m_sLastNameSearch);

					sFirstChar = m_sLastNameSearch.substring(0, 1);

					sRest = m_sLastNameSearch.substring(1);

					sSearchStringUpper = sFirstChar.toUpperCase() + sRest;

					sSearchStringLower = sFirstChar.toLowerCase() + sRest;

					sWhere = sWhere + " AND (lower(lastname) like '%"
							+ m_sLastNameSearch.toLowerCase() + "%')";

					bLastNameSearch = true;

				}

			}

			if (m_sFirstNameSearch != null && m_sFirstNameSearch.length() > 0) {

				m_sFirstNameSearch = m_sFirstNameSearch.trim();

				if (m_sFirstNameSearch.length() > 0) {

					m_sFirstNameSearch = escapeLiteral(m_sFirstNameSearch);

					sFirstChar = m_sFirstNameSearch.substring(0, 1);

					sRest = m_sFirstNameSearch.substring(1);

					sSearchStringUpper = sFirstChar.toUpperCase() + sRest;

					sSearchStringLower = sFirstChar.toLowerCase() + sRest;

					sWhere = sWhere + (!bLastNameSearch ? " AND"

					: sSearchCondition);

					sWhere = sWhere + " (lower(firstname) like '%"
							+ m_sFirstNameSearch.toLowerCase() + "%')";

					bFirstNameSearch = true;

				}

			}

			if (m_sEmailSearch != null && m_sEmailSearch.length() > 0) {

				m_sEmailSearch = m_sEmailSearch.trim();

				if (m_sEmailSearch.length() > 0) {

					m_sEmailSearch = escapeLiteral(m_sEmailSearch);

					sFirstChar = m_sEmailSearch.substring(0, 1);

					sRest = m_sEmailSearch.substring(1);

					sSearchStringUpper = sFirstChar.toUpperCase() + sRest;

					sSearchStringLower = sFirstChar.toLowerCase() + sRest;

					sWhere = sWhere + (!bFirstNameSearch && !bLastNameSearch

					? " AND"

					: sSearchCondition);

					sWhere = "" + sWhere + " (lower(email) like '%"

					+ m_sEmailSearch.toLowerCase() + "%')";

					bEmailSearch = true;

				}

			}

			if (!bLastNameSearch && !bFirstNameSearch && !bEmailSearch) {

				sWhere = "domainid = -1";

			} else {

				sWhere = groupSearchTerms(sWhere, lDomainId);

			}

		}

		if (m_sAllRecords != null && m_sAllRecords.length() > 0) {


			m_sEmailSearch = "";

			m_sFirstNameSearch = "";

			m_sLastNameSearch = "";

			m_sAndor = "and";

			sWhere = "domainid = " + lDomainId + " AND actif = " + 1;

		}

		clearInputValues();

		clearSubmitValues();

		return sWhere;

	}

	/**
	 * Struts validation hook: clears m_errors, runs checkFieldValidity and returns whatever errors
	 * that run recorded. An exception from the check, such as an EJB lookup failure, is logged and
	 * adds the generic processError.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {

		String sErrorMsg = "";

		if (m_errors != null) {

			m_errors.clear();

		}

		try {

			sErrorMsg = checkFieldValidity();

		} catch (Exception ex) {

			m_oLogger.error("ModeratorBean validate: checkfieldValidity failed: ", ex);

			m_errors.add("processError", new ActionError(
					"error.process.failed"));

		}

		return m_errors;

	}

	/**
	 * Adds each group content entry that does not already exist, matching on domain, child type,
	 * child id and group id. If the group's type from GroupBean is above zero, the child must hold
	 * a role of that type in the domain; otherwise the entry is skipped and the session attribute
	 * "hasnorole" is set to "1". Returns true when the most recent create attempt succeeded, and
	 * false when it failed or no attempt was made.
	 */
	public boolean addUsersInGroup(GroupContentValue[] GPObj,
			HttpSession oSession) throws Exception {

		try {

			// A lookup failure is ignored, and the loop goes on with whatever group manager the
			// bean already holds.
			this.loadHomes();

		} catch (Exception ex) {

		}

		boolean bCreated = false;

		if (GPObj != null && GPObj.length > 0) {

			for (int i = 0; i < GPObj.length; i++) {

				String sWhere = "domainid=" + GPObj[i].getDomainId()
						+ " and childtype=" + GPObj[i].getChildType()
						+ " and childid=" + GPObj[i].getChildId()
						+ " and groupid=" + GPObj[i].getGroupId();

				GroupContentValue[] aGPValue = null;


				try {

					// If the existence query throws RemoteException, aGPValue stays null and the
					// entry is treated as missing, so creation is still attempted.
					aGPValue = m_oGroupManager.getGroupContents(sWhere);

				} catch (RemoteException ex) {

					m_oLogger.error("ModeratorBean.addUsersInGroup", ex);

				}

				if (aGPValue == null || aGPValue.length == 0) {

					// The group type comes from a new GroupBean for each entry.
					GroupBean oGroupBean = new GroupBean();

					int iType = oGroupBean.getGroupType(GPObj[i].getGroupId());

					boolean bHasRole = true;

					// typed groups only accept users holding a role of the same type
					if (iType > 0)
						bHasRole = checkUserRole(GPObj[i].getChildId(), GPObj[i]
								.getDomainId(), iType);

					if (bHasRole) {


						try {

							m_oGroupManager.createGroupContent(GPObj[i]);

							bCreated = true;

						} catch (RemoteException ex) {

							m_oLogger.error("Could not add users in group ", ex);

							bCreated = false;

						}

					} else {


						// The attribute stays in the session once set; entries after a refused one
						// are still processed.
						oSession.setAttribute("hasnorole", "1");

					}

				}

			}

		}

		return bCreated;

	}

	/**
	 * Loads every role assignment of the user in the domain and returns true at the first role
	 * whose type equals iType. Assignments whose role cannot be loaded are skipped.
	 */
	public boolean checkUserRole(long userid, long domainid, int iType)
			throws Exception {

		boolean bHasRole = false;

		String sWhere = "userid=" + userid + " and domainid=" + domainid;

		RoleUsersBean oRoleUsersBean = new RoleUsersBean();

		RoleUserValue[] aRoleusers = oRoleUsersBean.getRoleUsers(sWhere);

		if (aRoleusers != null && aRoleusers.length > 0) {

			for (int i = 0; i < aRoleusers.length; i++) {

				long lRoleId = aRoleusers[i].getRoleId();

				RoleBean oRoleBean = new RoleBean();

				RoleValue oRoleValue = oRoleBean.getRole(String
						.valueOf(lRoleId));

				if (oRoleValue != null) {

					int iRoleType = oRoleValue.getType();

					if (iRoleType == iType) {

						// Stops at the first match, so the roles of later assignments are not
						// loaded.
						bHasRole = true;
						break;

					}

				}

			}

		}

		return bHasRole;

	}

	/**
	 * Follows the same pattern as addUsersInGroup for role assignments, matched on the domain,
	 * user and role ids carried by each entry, with no type check. The return value again reflects
	 * the most recent create attempt.
	 */
	public boolean addUsersInRole(RoleUserValue[] roleObj, long roleid,
			long domainid) {

		try {

			this.loadHomes();

		} catch (Exception ex) {

			m_oLogger.error("ModeratorBean.addUsersInRole: cannot load homes", ex);

		}

		boolean bCreated = false;

		if (roleObj != null && roleObj.length > 0) {

			for (int i = 0; i < roleObj.length; i++) {

				String sWhere = "domainid=" + roleObj[i].getDomainId()
						+ " and userid=" + roleObj[i].getUserId()
						+ " and roleid=" + roleObj[i].getRoleId();

				RoleUserValue[] aRoleUserValue = null;


				try {

					aRoleUserValue = m_oSecurityManager.getRoleUsers(sWhere);

				} catch (RemoteException ex) {

					m_oLogger.error("ModeratorBean.addUsersInRole", ex);

				}

				// Only absent assignments are created; an existing one leaves bCreated as it was.
				if (aRoleUserValue == null || aRoleUserValue.length == 0) {

					try {

						m_oSecurityManager.createRoleUser(roleObj[i]);

						bCreated = true;

					} catch (RemoteException ex) {

						m_oLogger.error("Could not add users in role ", ex);

						bCreated = false;

					}

				}

			}

		}

		return bCreated;

	}

	/**
	 * Maps each group member's id text to itself and returns an empty map when the group has no
	 * users.
	 */
	public HashMap getUserIds(long lGroupid, long domainid) {

		GroupUsersBean oGroupUserBean = new GroupUsersBean();

		HashMap ids = new HashMap();

		UserValue[] aUsers = oGroupUserBean.getUsersInGroup(lGroupid, domainid);

		if (aUsers != null && aUsers.length > 0) {

			for (int i = 0; i < aUsers.length; i++) {

				ids.put(aUsers[i].getId().toString(), aUsers[i].getId()
						.toString());

			}

		}

		return ids;

	}

	/**
	 * Returns the same members as an array of id strings, or null when the group is empty or the
	 * lookup returns null.
	 */
	public String[] getGroupUserIds(long lGroupid, long domainid) {

		GroupUsersBean oGroupUserBean = new GroupUsersBean();

		HashMap ids = new HashMap();

		UserValue[] aUsers = oGroupUserBean.getUsersInGroup(lGroupid, domainid);

		String[] aUserIds = null;

		if (aUsers != null && aUsers.length > 0) {

			aUserIds = new String[aUsers.length];

			for (int i = 0; i < aUsers.length; i++) {


				aUserIds[i] = aUsers[i].getId().toString();

			}

		}

		return aUserIds;

	}

	/**
	 * Role counterpart of getUserIds, keyed and valued by id text.
	 */
	public HashMap getUserIdInRoles(long lRoleid, long domainid) {

		RoleUsersBean oRoleUserBean = new RoleUsersBean();

		HashMap ids = new HashMap();

		UserValue[] aUsers = oRoleUserBean.getUsersInRole(lRoleid, domainid);

		if (aUsers != null && aUsers.length > 0) {

			for (int i = 0; i < aUsers.length; i++) {

				ids.put(aUsers[i].getId().toString(), aUsers[i].getId()
						.toString());

			}

		}

		return ids;

	}

	/**
	 * Role counterpart of getGroupUserIds; returns null when the role has no users.
	 */
	public String[] getRoleUserIds(long lRoleid, long domainid) {

		RoleUsersBean oRoleUserBean = new RoleUsersBean();

		HashMap ids = new HashMap();

		UserValue[] aUsers = oRoleUserBean.getUsersInRole(lRoleid, domainid);

		String[] aUserIds = null;

		if (aUsers != null && aUsers.length > 0) {

			aUserIds = new String[aUsers.length];

			for (int i = 0; i < aUsers.length; i++) {


				aUserIds[i] = aUsers[i].getId().toString();

			}

		}

		return aUserIds;

	}

	/**
	 * Finds the group content rows that match sWhere and fetches the groups by their ids. Any
	 * failure, including a null content array, is logged and yields null.
	 */
	public GroupValue[] getGroups(String sWhere) {

		GroupValue[] aUserGroups = null;

		GroupContentValue[] aGroupContents = null;

		long[] aGroupIds = null;



		try {

			this.loadHomes();

		} catch (Exception ex) {

		}

		try {

			aGroupContents = m_oGroupManager.getGroupContents(sWhere);

			GroupContentValue oGroupContentValue = null;

			GroupValue oGroupValue = null;

			// The id array has one slot per content row, in the same order; a null row leaves 0 in
			// its slot.
			long[] aGroupid = new long[aGroupContents.length];

			for (int i = 0; i < aGroupContents.length; i++)

			{

				oGroupContentValue = aGroupContents[i];

				if (oGroupContentValue != null)

				{

					long lGroupid = oGroupContentValue.getGroupId();

					aGroupid[i] = lGroupid;

				}

			}

			aUserGroups = m_oGroupManager.getGroups(aGroupid);

		} catch (Exception ex) {

			m_oLogger.error("Could not retrieve user groups ", ex);

		}

		return aUserGroups;

	}

	/**
	 * Builds groupid in ('4','9') from the matching content rows and fetches those groups sorted
	 * by sSortBy. Returns null when no rows match or either query fails.
	 */
	public GroupValue[] getGroups(String sWhere, String sSortBy) {

		GroupValue[] aUserGroups = null;

		GroupContentValue[] aGroupContents = null;

		long[] aGroupIds = null;



		try {

			this.loadHomes();

		} catch (Exception ex) {

		}

		try {

			aGroupContents = m_oGroupManager.getGroupContents(sWhere);

		} catch (Exception ex) {

			m_oLogger.error("Could not retrieve user groups ", ex);

		}

		String where = null;

		if (aGroupContents != null && aGroupContents.length > 0) {

			StringBuffer sbWhere = new StringBuffer();

			sbWhere.append("groupid in (");

			for (int i = 0; i < aGroupContents.length; i++) {

				if (i == aGroupContents.length - 1)

					sbWhere.append("'").append(aGroupContents[i].getGroupId()).append(
							"')");

				else

					sbWhere.append("'").append(aGroupContents[i].getGroupId())
							.append("',");

			}

			where = sbWhere.toString();


			try {

				aUserGroups = m_oGroupManager.getGroups(where, sSortBy);

			} catch (RemoteException ex) {

				m_oLogger.error("ModeratorBean.getGroups ", ex);

			}

		}

		return aUserGroups;

	}

	/**
	 * Returns the first and last name joined by two spaces, or null for an empty id, a missing
	 * user or a remote failure. A non-numeric id throws NumberFormatException.
	 */
	public String getUserName(String sUserid) {

		try {

			this.loadHomes();

		} catch (Exception ex) {

		}

		String sName = null;

		if (sUserid != null && sUserid.length() > 0)

		{

			try {

				UserValue oUser = m_oUserManager.getUser(new Long(sUserid));

				if (oUser != null) {

					sName = oUser.getFirstName();

					sName = sName + "  " + oUser.getLastName();

				}

			} catch (RemoteException ex) {

				m_oLogger.error("Could not get user name", ex);

			}

		}

		return sName;

	}

	/**
	 * Collects the user's roles in the domain that roleAllowed keeps for bSessionFormation.
	 * Returns null, and never an empty array, when the security manager is not loaded, when no
	 * role passes, or on any exception.
	 */
	public Object[] getRolesForUser(long lUserId, long lDomainId,
			boolean bSessionFormation) throws Exception {

		Object[] aoRoles = null;

		RoleUserValue[] aoRoleUsers = null;

		RoleUserValue oRoleUser = null;

		RoleValue oRole = null;

		boolean bTrainee = false;

		Vector vRole = new Vector();

		try {

			if (m_oSecurityManager != null) {

				// Uses m_oSecurityManager as already loaded; this method does not call loadHomes
				// itself.
				aoRoleUsers = m_oSecurityManager.getRoleUsers("userid = "

				+ lUserId + " AND domainid = " + lDomainId

				);

				if (aoRoleUsers != null && aoRoleUsers.length > 0) {

					for (int i = 0; i < aoRoleUsers.length; i++) {

						oRoleUser = aoRoleUsers[i];

						if (oRoleUser != null) {

							long lRoleId = oRoleUser.getRoleId();

							oRole = roleAllowed(lRoleId, bSessionFormation);

							if (oRole != null)

								vRole.add(oRole);

						}

					}

				}

			}

			if (vRole != null) {

				if (vRole.size() > 0) {

					aoRoles = vRole.toArray();

				}

			}

			return aoRoles;

		} catch (Exception e) {

			return null;

		}

	}

	// keeps the role only if its type is 5 for a training session, 4 otherwise
	private RoleValue roleAllowed(long lRoleId, boolean bSessionFormation)
			throws Exception {

		RoleValue oRole = m_oSecurityManager.getRole(new Long(lRoleId));

		// A missing role stays null, and getRolesForUser drops it.
		if (oRole != null) {

			int iRoleType = oRole.getType();

			if (bSessionFormation) {

				if (iRoleType != ConstantsFoundation.ROLE_TRAINING_MANAGER)

					oRole = null;

			}

			else

			{

				if (iRoleType != ConstantsFoundation.ROLE_TRAINEE)

					oRole = null;


			}

		}

		return oRole;

	}

	/**
	 * Records the items ticked on page sCurPage in the session table "hSelectedTable", creating
	 * the table on first use. A page with nothing ticked is stored as Integer -1 instead of being
	 * removed, so it still overwrites an earlier selection for that page.
	 */
	public void storeSelectedValues(String[] aItems, HttpSession oSession,
			String sCurPage) {

		Hashtable oTable = new Hashtable();

		oTable = (Hashtable) oSession.getAttribute("hSelectedTable");

		if (oTable == null)

			oTable = new Hashtable();

		if (aItems != null && aItems.length > 0)

			oTable.put(sCurPage, aItems);

		else

			oTable.put(sCurPage, new Integer(-1));

		oSession.setAttribute("hSelectedTable", oTable);

	}

	/**
	 * Returns the selected id and the user's label joined by @, such as 42@Label. Returns empty
	 * text when nothing is selected, the user is missing or the lookup fails.
	 */
	public String addSelectedFormation() {

		String sUserName = "";

		if (m_sSelectFormation != null && m_sSelectFormation.length() > 0) {

			try {

				UserValue oUserValue = this.getUser(new Long(
						m_sSelectFormation));

				if (oUserValue != null) {

					sUserName = m_sSelectFormation + "@"
							+ oUserValue.getLabel();

				}

			} catch (Exception ex) {

				m_oLogger.error("Error in ModeratorBean.addSelectedFormation", ex);

			}

		}

		return sUserName;

	}

	/**
	 * Returns a table with "name" (the user's label) and "id" for the selected contact. The table
	 * is empty when nothing is selected or the lookup fails.
	 */
	public Hashtable addSelectedContact() {

		String sContactName = "";

		Hashtable oHash = new Hashtable();

		if (m_sSelectContact != null && m_sSelectContact.length() > 0) {

			try {

				UserValue oUserValue = this.getUser(new Long(m_sSelectContact));

				if (oUserValue != null) {

					oHash.put("name", oUserValue.getLabel());

					oHash.put("id", m_sSelectContact);

				}

			} catch (Exception ex) {

				m_oLogger.error("Error in ModeratorBean.addSelectedFormation", ex);

			}

		}

		return oHash;

	}


	/**
	 * Class objects cached on first use by the conditional expressions in the constructor and
	 * loadHomes.
	 */
	static Class moderatorBeanClass;

	static Class userManagerHomeClass;

	static Class groupManagerHomeClass;

	static Class securityManagerHomeClass;

	// loads a class by name, turning a missing class into NoClassDefFoundError
	static Class classForName(String className) {

		try {

			return Class.forName(className);

		}

		catch (ClassNotFoundException e) {

			// initCause keeps the ClassNotFoundException as the cause, and the unchecked error
			// lets callers use this method without a throws clause.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);

		}

	}

}
