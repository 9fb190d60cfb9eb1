/*
 * Integer codes for the subscription module: module attributes, compulsory versus optional,
 * diploma or non-diploma training, procedure kind, pre-subscription and subscription states,
 * association type, publishing and double validation. Two arrays pair each state code with a
 * message key.
 */
package fr.quanenix.adae.cybeo.subscription;

/**
 * Constants used by the subscription module in Cybeo
 */
public class ConstantSubscription {

	public static final int MODULE_ATTRIBUTE_POLES = 1;
	public static final int MODULE_ATTRIBUTE_THEME = 2;
	public static final int MODULE_ATTRIBUTE_COMPETENCIES = 3;
	
	public static final int COMPULSORY = 1;
	public static final int OPTIONAL = 0;
	
	public static final int FORMATION_DIPLOMANT = 1;
	public static final int FORMATION_NON_DIPLOMANT = 0;
	
	public static final int PROCEDURE_PREINSCRIPTION = 1;
	public static final int PROCEDURE_INSCRIPTION = 2;
	public static final int PROCEDURE_DEMANDEINFO = 3;

	/**
	 * SUBSCRIPTION_PRE_NOT_COMPLETED, 0, is the only state code that appears in neither status
	 * array below.
	 */
	public static final int SUBSCRIPTION_PRE_NOT_COMPLETED = 0;
	public static final int SUBSCRIPTION_PRE_NOT_PROCESSED = 1;
	public static final int SUBSCRIPTION_PRE_ACCEPTED_RES = 2;
	public static final int SUBSCRIPTION_PRE_REFUSED = 3;
	public static final int SUBSCRIPTION_PRE_POSTPONED = 4;
	public static final int SUBSCRIPTION_PRE_DEBATE_NEEDED = 5;
	public static final int SUBSCRIPTION_PRE_IN_PROCESS = 6;
	public static final int SUBSCRIPTION_PRE_ACCEPTED = 7;

	public static final int SUBSCRIPTION_IN_PROCESS = 8;
	public static final int SUBSCRIPTION_ACCEPTED_RES = 9;
	public static final int SUBSCRIPTION_REFUSED = 10;
	public static final int SUBSCRIPTION_ACCEPTED = 11;
	public static final int SUBSCRIPTION_ACTIVATED = 12;
	public static final int SUBSCRIPTION_REJECTED = 13;
	
	public static final int ASSOCIATIONTYPE_CURSUS = 1;
	public static final int ASSOCIATIONTYPE_MODULE = 2;
	
	public static final int PUBLISH = 1;
	public static final int NOT_PUBLISH = 0;

	public static final int DOUBLE_VALIDATION_ACTIVE = 1;
	public static final int DOUBLE_VALIDATION_INACTIVE = 0;
	
	/**
	 * Runs parallel to PRE_SUBSCRIPTION_STATUS_DETAILS, with codes 1 to 7 at indexes 0 to 6. A
	 * code therefore maps to the key at index code minus 1; for example, 4 gives
	 * presubscription.postponed.
	 */
	public static final int[] PRE_SUBSCRIPTION_STATUS = { SUBSCRIPTION_PRE_NOT_PROCESSED,
			SUBSCRIPTION_PRE_ACCEPTED_RES, SUBSCRIPTION_PRE_REFUSED, SUBSCRIPTION_PRE_POSTPONED,
			SUBSCRIPTION_PRE_DEBATE_NEEDED, SUBSCRIPTION_PRE_IN_PROCESS, SUBSCRIPTION_PRE_ACCEPTED };
	
	
	/**
	 * Starts with SUBSCRIPTION_PRE_ACCEPTED, so code 7 belongs to both status lists. It runs
	 * parallel to SUBSCRIPTION_STATUS_DETAILS; code 9 sits at index 2 and gives
	 * subscription.accepted.partly.
	 */
	public static final int[] SUBSCRIPTION_STATUS = { SUBSCRIPTION_PRE_ACCEPTED, SUBSCRIPTION_IN_PROCESS,
			SUBSCRIPTION_ACCEPTED_RES, SUBSCRIPTION_REFUSED, SUBSCRIPTION_ACCEPTED, 
			SUBSCRIPTION_ACTIVATED, SUBSCRIPTION_REJECTED};
	

	/**
	 * The trailing comma adds no element, so each detail array keeps seven entries to match its
	 * status array. Reordering either side breaks the index pairing.
	 */
	public static final String[] SUBSCRIPTION_STATUS_DETAILS = {
			"presubscription.accepted",
			"subscription.in.process",
			"subscription.accepted.partly",
			"subscription.refused",
			"subscription.accepted",
			"subscription.activated",
			"subscription.rejected",};
	public static final String[] PRE_SUBSCRIPTION_STATUS_DETAILS = {
			"presubscription.not.processed",
			"presubscription.accepted.partly",
			"presubscription.refused",
			"presubscription.postponed",
			"presubscription.debate.needed",
			"presubscription.in.process",
			"presubscription.accepted",};
}
