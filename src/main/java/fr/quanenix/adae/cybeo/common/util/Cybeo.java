/*
 * Shared constants: codes and labels for the three content types, flags for whether locales are
 * used, status codes returned by database operations, numeric ids paired with dotted metadata
 * keys, and action codes for temporary cache data.
 */
package fr.quanenix.adae.cybeo.common.util;

/**
 * Fields of an interface are implicitly public, static and final, so a class can implement it to
 * use these names without qualifying them.
 */
public interface Cybeo
{
  // default Locale
  public static final String DEFAULT_LOCALE = "x_NONE";

  //
  // The different Cybeo supported types
  //
  public static final int CA_TYPE                       = 1;
  /**
   * Each type has an int code and a label string: 1 pairs with "CA", 2 with "SCO" and 3 with
   * "ASSET", so the two forms must be changed together.
   */
  public static final String sCA_TYPE                   = "CA";

  public static final int SCO_TYPE                      = 2;
  public static final String sSCO_TYPE                  = "SCO";

  public static final int ASSET_TYPE                    = 3;
  public static final String sASSET_TYPE                = "ASSET";

  //
  // 2 Supported Locales in Cybeo
  //
  public static final int LOCALES_USED                  = 1;
  /**
   * Only these two flag values are defined: 1 when locales are used and 0 when they are not.
   */
  public static final int LOCALES_NOTUSED               = 0;
  
  //
  // SQL returned codes in Cybeo
  //
  public static final int SUCCESS                       = 0;
  public static final int DUPLICATE_KEY                 = 1;
  public static final int DUPLICATE_LOGIN               = 12;
  public static final int INVALID_KEY                   = 2;
  /**
   * Codes 3 to 7 name the separate outcomes of a user check, from a user who cannot log in to an
   * unknown user.
   */
  public static final int CHECKUSER_CANNOTLOG           = 3;
  public static final int CHECKUSER_NOROLE              = 4;
  public static final int CHECKUSER_NOTALLOWED          = 5;
  public static final int CHECKUSER_INVALIDPASSWORD     = 6;
  public static final int CHECKUSER_INVALIDUSER         = 7;
  /**
   * Role assignment outcomes use 8 to 10, and a role removal that finds nothing uses 11.
   */
  public static final int ASSIGNROLE_DUPLICATE          = 8;
  public static final int ASSIGNROLE_NOROLE             = 9;
  public static final int ASSIGNROLE_NOUSER             = 10;
  public static final int UNASSIGNROLE_NOTFOUND         = 11;
  public static final int USER_INACTIVE                = 12;
  /**
   * Codes from 100 up describe general failures (any error, SQL, RMI, null value) rather than the
   * outcome of a particular check.
   */
  public static final int ERROR                         = 100;
  public static final int SQL_ERROR                     = 101;
  public static final int RMI_ERROR                     = 102;
  public static final int NULLVALUE                     = 103;

  //
  // The known cybeo custom elements
  //
  public static final long GEN_TITLE                    = 1020000L;
  /**
   * Each long id is followed by the dotted key it pairs with. Its leading digit matches the key's
   * first segment: 1 for general, 2 lifecycle, 3 metametadata, 4 technical, 5 educational, 6
   * rights, 9 classification.
   */
  public static final String sGEN_TITLE                 = "general.title";

  public static final long GEN_CATENT_CAT               = 1030100L;
  /**
   * Keys nested under the same element differ only in the third pair of digits: 1030100 is the
   * catalog and 1030200 the entry, both under prefix 103.
   */
  public static final String sGEN_CATENT_CAT            = "general.catalogentry.catalog";

  public static final long GEN_CATENT_ENT               = 1030200L;
  public static final String sGEN_CATENT_ENT            = "general.catalogentry.entry";

  public static final long GEN_DESC                     = 1050000L;
  public static final String sGEN_DESC                  = "general.description";

  public static final long GEN_KEYW                     = 1060000L;
  public static final String sGEN_KEYW                  = "general.keyword";

  public static final long GEN_AGG                      = 1090000L;
  public static final String sGEN_AGG                   = "general.aggregationlevel";

  /**
   * The three lifecycle.contribute ids follow the same rule, with 01, 02 and 03 for role, entity
   * and date under prefix 203.
   */
  public static final long LIF_CON_ROL                  = 2030100L;
  public static final String sLIF_CON_ROL               = "lifecycle.contribute.role";

  public static final long LIF_CON_ENT                  = 2030200L;
  public static final String sLIF_CON_ENT               = "lifecycle.contribute.centity";

  public static final long LIF_CON_DATE                 = 2030300L;
  public static final String sLIF_CON_DATE              = "lifecycle.contribute.date";

  public static final long META_SCHE                    = 3040000L;
  public static final String sMETA_SCHE                 = "metametadata.metadatascheme";

  public static final long TECH_FMT                     = 4010000L;
  public static final String sTECH_FMT                  = "technical.format";

  public static final long TECH_SIZE					= 4020000L;
  public static final String sTECH_SIZE					= "technical.size"; 

  public static final long TECH_LOC                     = 4030000L;
  public static final String sTECH_LOC                  = "technical.location";
 
  public static final long EDU_RES                      = 5020000L;
  public static final String sEDU_RES                   = "educational.learningresourcetype";

  public static final long EDU_TIME                     = 5090000L;
  public static final String sEDU_TIME                  = "educational.typicallearningtime";

  public static final long RIG_COST                     = 6010000L;
  public static final String sRIG_COST                  = "rights.cost";

  public static final long RIG_COPY                     = 6020000L;
  public static final String sRIG_COPY                  = "rights.copyrightandotherrestrictions";

  public static final long CLAS_PURP                    = 9010000L;
  public static final String sCLAS_PURP                 = "classification.purpose";

  public static final long CLAS_DESC                    = 9030000L;
  public static final String sCLAS_DESC                 = "classification.description";

  public static final long CLAS_KEYW                    = 9040000L;
  public static final String sCLAS_KEYW                 = "classification.keyword";

  // Actions for temp cache data management
  public static final int ACT_DELETE = -1;
  /**
   * Delete is negative, do-nothing is zero, and create and update are positive, so the sign alone
   * separates removal from writing.
   */
  public static final int ACT_DO_NOTHING = 0;
  public static final int ACT_CREATE = 1;
  public static final int ACT_UPDATE = 2;
}
