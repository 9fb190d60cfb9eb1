package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersValue;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * this class is used in each account page to display information related to the subscriptions made by the user.
 */
public class SubscriptionDetailsObject implements Serializable {

	/** the last name */
	protected transient String sLastName = "";

	/** the first name */
	protected transient String sFirstName = "";

	/** the name of the cursus that has been post/presubscribed */
	protected transient String sCursusName = "";

	/** the date created string */
	protected transient String sDateCreated = "";

	/** the date modified string */
	protected transient String sDateModified = "";

	/** the status string */
	protected transient String sStatus = "";

	/** the subscription id */
	protected transient long lSubscriptionId = 0;

	/** the procedure id */
	protected transient long lProcedureId = 0;

	/** the object id */
	protected transient long lCursusId = 0;

	/** the creation date of the item */
	private transient long lDateCreated = 0;

	/** the modification date of the item */
	private transient long lDateModified = 0;

	/** The status in int value */
	private transient int iStatus = 0;

	/**
	 * The Boolean that allows us to know if the collected object that we are defining requires a double
	 * validation after the list of acceptation/rejection will have been defined.
	 */
	private transient boolean bValidate = false;

	/** The cursuspartners that link the cursus and the structs together */
	private transient CursusPartnersValue[] aCursusPartners = null;

	/**
	 * @param sLastname
	 * @param sFirstname
	 * @param sCursusname
	 * @param datecreated
	 * @param datemodified
	 * @param status
	 */
	public SubscriptionDetailsObject(String sLastname, String sFirstname, String sCursusname, long datecreated, long datemodified, int status, Locale oLocale, long subscriptionid, long procedureid, long cursusid, boolean bPreInsc) {
		// Every field is transient, so a serialized copy comes back holding null, 0 and false. It
		// does not get these initial values, because deserialization never runs this constructor
		// or the field initializers.
		sLastName = sLastname;
		sFirstName = sFirstname;
		sCursusName = sCursusname;
		lDateCreated = datecreated;
		lDateModified = datemodified;
		iStatus = status;
		// new Date takes milliseconds since the epoch, so a value of 0 displays the epoch date
		// rather than an empty string.
		sDateCreated = DateUtils.displayDate(new Date(lDateCreated), oLocale);
		sDateModified = DateUtils.displayDate(new Date(lDateModified), oLocale);
		// status() only maps the code to a message key. When no constant matches, sStatus stays at
		// "".
		status(iStatus);
		lSubscriptionId = subscriptionid;
		lProcedureId = procedureid;
		lCursusId = cursusid;
		if(bPreInsc){
			//the subscription is a presubscription:
			//we must know if a double validation is needed or not
			CatalogueUtilityBean oBean = new CatalogueUtilityBean();
			// This lookup reads lProcedureId, so the id assignments above must stay before this
			// block. For a subscription that is not a presubscription, bValidate keeps false.
			bValidate = oBean.isDoubleValidation(lProcedureId);
		}
	}

	/**
	 * Accesseur du last name du gestionnaire
	 *
	 * @return
	 */
	public String getLastName() {
		return sLastName;
	}

	/**
	 * Modifieur du last name du gestionnaire
	 *
	 * @param newValue
	 */
	public void setLastName(String newValue) {
		sLastName = newValue;
	}

	/**
	 * Accesseur du first name du gestionnaire
	 *
	 * @return
	 */
	public String getFirstName() {
		return sFirstName;
	}

	/**
	 * Modifieur du first name du gestionnaire
	 *
	 * @param newValue
	 */
	public void setFirstName(String newValue) {
		sFirstName = newValue;
	}

	/**
	 * Accesseur du cursus name
	 *
	 * @return
	 */
	public String getCursusName() {
		return sCursusName;
	}

	/**
	 * Modifieur du cursus name
	 *
	 * @param newValue
	 */
	public void setCursusName(String newValue) {
		sCursusName = newValue;
	}

	/**
	 * Accesseur du datemodified traite
	 *
	 * @return
	 */
	public String getDateModified() {
		return sDateModified;
	}

	/**
	 * Modifieur du datemodified traite
	 *
	 * @param newValue
	 */
	public void setDateModified(String newValue) {
		sDateModified = newValue;
	}

	/**
	 * Accesseur du datecreated traite
	 *
	 * @return
	 */
	public String getDateCreated() {
		return sDateCreated;
	}

	/**
	 * Modifieur du datecreated traite
	 *
	 * @param newValue
	 */
	public void setDateCreated(String newValue) {
		sDateCreated = newValue;
	}

	/**
	 * Accesseur du status traite
	 *
	 * @return
	 */
	public String getStatus() {
		return sStatus;
	}

	/**
	 * Modifieur du status traite
	 *
	 * @param newValue
	 */
	public void setStatus(String newValue) {
		sStatus = newValue;
	}

	/**
	 * Accesseur du status in int value
	 *
	 * @return
	 */
	public int getStatusInInt() {
		// The raw status code; getStatus returns the message key derived from it.
		return iStatus;
	}

	/**
	 * Accesseur du lsubscriptionid
	 *
	 * @return
	 */
	public long getSubscriptionId() {
		return lSubscriptionId;
	}

	/**
	 * Modifieur du lsubscriptionid
	 *
	 * @param newValue
	 */
	public void setSubscriptionId(long newValue) {
		lSubscriptionId = newValue;
	}

	/**
	 * Accesseur du procedureid
	 *
	 * @return
	 */
	public long getProcedureId() {
		return lProcedureId;
	}

	/**
	 * Modifieur du procedureid
	 *
	 * @param newValue
	 */
	public void setProcedureId(long newValue) {
		lProcedureId = newValue;
	}

	/**
	 * Accesseur du getobjectid()
	 *
	 * @return
	 */
	public long getObjectId() {
		// Returns the cursus id given to the constructor. No setter exists, so it changes only
		// through construction.
		return lCursusId;
	}

	/**
	 * Allows us to know the message key that corresponds to the subscription status
	 *
	 * @param iStatus
	 *                the status value
	 */
	private void status(int iStatus) {

		// ------------------------- PROCEDURE PREINSCRIPTION etats-------------------------------------------------//
		if (ConstantSubscription.SUBSCRIPTION_PRE_NOT_PROCESSED == iStatus) {
			// Each test is a separate if, not else-if. If two constants ever held the same value,
			// the key of the last matching test would win.
			sStatus = "presubscription.not.processed";
		}

		if (ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED_RES == iStatus) {
			sStatus = "presubscription.accepted.partly";
		}

		if (ConstantSubscription.SUBSCRIPTION_PRE_REFUSED == iStatus) {
			sStatus = "presubscription.refused";
		}

		if (ConstantSubscription.SUBSCRIPTION_PRE_POSTPONED == iStatus) {
			sStatus = "presubscription.postponed";
		}

		if (ConstantSubscription.SUBSCRIPTION_PRE_DEBATE_NEEDED == iStatus) {
			sStatus = "presubscription.debate.needed";
		}

		if (ConstantSubscription.SUBSCRIPTION_PRE_IN_PROCESS == iStatus) {
			sStatus = "presubscription.in.process";
		}

		if (ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED == iStatus) {
			sStatus = "presubscription.accepted";
		}

		// ------------------------- PROCEDURE INSCRIPTION etats-------------------------------------------------//

		if (ConstantSubscription.SUBSCRIPTION_IN_PROCESS == iStatus) {
			sStatus = "subscription.in.process";
		}

		if (ConstantSubscription.SUBSCRIPTION_ACCEPTED_RES == iStatus) {
			sStatus = "subscription.accepted.partly";
		}

		if (ConstantSubscription.SUBSCRIPTION_REFUSED == iStatus) {
			sStatus = "subscription.refused";
		}

		if (ConstantSubscription.SUBSCRIPTION_ACCEPTED == iStatus) {
			sStatus = "subscription.accepted";
		}

		if (ConstantSubscription.SUBSCRIPTION_ACTIVATED == iStatus) {
			sStatus = "subscription.activated";
		}

		if (ConstantSubscription.SUBSCRIPTION_REJECTED == iStatus) {
			sStatus = "subscription.rejected";
		}

	}

	/**
	 * Allows us to know if a double validation is requested for a presubscription
	 * @return
	 */
	public boolean getDoubleValidation() {
		// True only when the object was built as a presubscription and the procedure asks for
		// double validation.
		return bValidate;
	}

}
