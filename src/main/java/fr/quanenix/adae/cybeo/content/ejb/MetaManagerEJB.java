/*
 * Session bean that stores learning-object metadata as flat scormmetadata rows, one row per
 * element value, keyed by object id, object type, domain, element id, locale and the 1-based
 * multiple and parentmultiple positions. All persistence goes through the ScormMetadata local
 * entity home, which is looked up at creation and activation and dropped at passivation and
 * removal. Every method that reaches that home checks for it first. Read paths build SQL text,
 * either from a caller's where clause or from a Meta query tree that buildSQL turns into a
 * self-join, and convert the matches into value arrays, id-only Linearloms, fully loaded
 * Linearloms or a nested Lom tree. Write paths run the other way: importXML flattens a Lom into
 * rows, single rows are created, updated or deleted, and modifyMetadata applies per-element
 * insert, modify or delete states. Caught finder, parse and creation failures are logged and
 * returned as null, false or zero.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.utils.DateParser;
import fr.quanenix.adae.cybeo.content.utils.InvalidDateException;
import fr.quanenix.adae.cybeo.content.utils.MetaUtil;
import fr.quanenix.adae.cybeo.gateway.meta.And;
import fr.quanenix.adae.cybeo.gateway.meta.Datecreated;
import fr.quanenix.adae.cybeo.gateway.meta.Datemodified;
import fr.quanenix.adae.cybeo.gateway.meta.Datevalue;
import fr.quanenix.adae.cybeo.gateway.meta.Element;
import fr.quanenix.adae.cybeo.gateway.meta.ElementTypeChoice;
import fr.quanenix.adae.cybeo.gateway.meta.Infilter;
import fr.quanenix.adae.cybeo.gateway.meta.Linearlom;
import fr.quanenix.adae.cybeo.gateway.meta.Linearloms;
import fr.quanenix.adae.cybeo.gateway.meta.Meta;
import fr.quanenix.adae.cybeo.gateway.meta.MetaTypeChoice;
import fr.quanenix.adae.cybeo.gateway.meta.Numbervalue;
import fr.quanenix.adae.cybeo.gateway.meta.Or;
import fr.quanenix.adae.cybeo.gateway.meta.Outfilter;
import fr.quanenix.adae.cybeo.gateway.meta.Stringvalue;
import fr.quanenix.adae.cybeo.gateway.meta.Where;
import fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType;
import fr.quanenix.adae.cybeo.gateway.meta.types.StateType;
import fr.quanenix.adae.cybeo.gateway.meta.types.StringOperatorType;
import fr.quanenix.adae.cybeo.meta.lom.Aggregationlevel;
import fr.quanenix.adae.cybeo.meta.lom.Catalogentry;
import fr.quanenix.adae.cybeo.meta.lom.Centity;
import fr.quanenix.adae.cybeo.meta.lom.Classification;
import fr.quanenix.adae.cybeo.meta.lom.Contribute;
import fr.quanenix.adae.cybeo.meta.lom.Copyrightandotherrestrictions;
import fr.quanenix.adae.cybeo.meta.lom.Cost;
import fr.quanenix.adae.cybeo.meta.lom.Date;
import fr.quanenix.adae.cybeo.meta.lom.Description;
import fr.quanenix.adae.cybeo.meta.lom.Educational;
import fr.quanenix.adae.cybeo.meta.lom.Entry;
import fr.quanenix.adae.cybeo.meta.lom.General;
import fr.quanenix.adae.cybeo.meta.lom.Keyword;
import fr.quanenix.adae.cybeo.meta.lom.Langstring;
import fr.quanenix.adae.cybeo.meta.lom.Learningresourcetype;
import fr.quanenix.adae.cybeo.meta.lom.Lifecycle;
import fr.quanenix.adae.cybeo.meta.lom.Location;
import fr.quanenix.adae.cybeo.meta.lom.Lom;
import fr.quanenix.adae.cybeo.meta.lom.Metametadata;
import fr.quanenix.adae.cybeo.meta.lom.Purpose;
import fr.quanenix.adae.cybeo.meta.lom.Rights;
import fr.quanenix.adae.cybeo.meta.lom.Role;
import fr.quanenix.adae.cybeo.meta.lom.Source;
import fr.quanenix.adae.cybeo.meta.lom.Technical;
import fr.quanenix.adae.cybeo.meta.lom.Title;
import fr.quanenix.adae.cybeo.meta.lom.Typicallearningtime;
import fr.quanenix.adae.cybeo.meta.lom.Value;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Apart from the logger and the container context, the cached entity home is the only field, so
 * each query, conversion and import builds its SQL and results from its own arguments and calls do
 * not depend on each other's order once the home is loaded.
 */
public class MetaManagerEJB implements SessionBean {

	private Logger log = new Logger(MetaManagerEJB.class);

	private SessionContext sessionContext = null;

	/**
	 * Local home of the entity bean that owns the scormmetadata rows; it is null until loadHomes
	 * succeeds and again after ejbPassivate or ejbRemove, and callers check it through
	 * isScormMetadataLocalHomeAvailable so a missing home yields null, false or zero instead of an
	 * exception.
	 */
	private ScormMetadataLocalHome m_oScormMetadataLocalHome;

	/**
	 * Creation is refused when the home lookup fails, so a freshly created instance always starts
	 * with a usable home.
	 */
	public void ejbCreate() throws CreateException {
		if (!loadHomes()) {
			throw new CreateException("MetaManagerEJB: Unable to lookup homes");
		}
	}

	public void ejbRemove() {
		unloadHomes();
	}

	/**
	 * Reacquires the home dropped on passivation; the lookup result is ignored here, so if it
	 * fails the instance stays live with a null home and data methods fall back to their empty
	 * results.
	 */
	public void ejbActivate() {
		loadHomes();
	}

	/**
	 * The home is cleared before passivation and looked up again in ejbActivate.
	 */
	public void ejbPassivate() {
		unloadHomes();
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/*
	 * Initialization
	 */

	private boolean loadHomes() {

		// False is the result both when the lookup throws and when it returns null.
		boolean bResult = false;

		// The home is resolved through the component environment name, so the deployment must map
		// ejb/ScormMetadataLocal to the entity bean.
		try {

			// Load the EntityBean Home

			m_oScormMetadataLocalHome = (ScormMetadataLocalHome) EJBUtils
					.getLocalHome(
							"java:comp/env/ejb/ScormMetadataLocal",
							ScormMetadataLocalHome.class);

			bResult = m_oScormMetadataLocalHome != null;

		} catch (Exception ex) {

			// Lookup errors are only logged at debug level; the caller decides whether a false
			// result is fatal, as ejbCreate does.
			log.debug("MetaManagerEJB.loadHomes: Unable to lookup homes" + ex);

		}
		return bResult;

	}

	/*
	 * Unload EntityBean Home
	 */

	private void unloadHomes() {

		m_oScormMetadataLocalHome = null;

	}

	/**
	 * Guard run before each home access; sFunction only labels the debug message written when the
	 * home is missing.
	 */
	private boolean isScormMetadataLocalHomeAvailable(String sFunction) {

		boolean bHomeAvailable = m_oScormMetadataLocalHome != null;

		if (!bHomeAvailable) {
			log.debug("MetaManagerEJB." + sFunction
					+ ": ScormMetadata localhome is not available");
		}

		return bHomeAvailable;
	}

	/*
	 * Doubles single quotes so a value can be put inside an SQL string literal
	 */

	private static String escapeSql(String sValue) {
		// Each single quote becomes two so the value stays inside one SQL literal, e.g. O'Neil
		// becomes O''Neil; a null input stays null, and appending that null to a StringBuffer
		// writes the four letters null.
		return sValue == null ? null : sValue.replace("'", "''");
	}

	/**
	 * Same defaults as the other direct finders: start position 1, count -1 and no ordering.
	 */
	public ScormMetadataValue[] findValuesByWhere(String sWhere, long lDomainId) {

		return findValuesByWhere(sWhere, null, 1, -1, lDomainId);
	}

	/*
	 * Find by sql query of form " where ....."
	 */

	public ScormMetadataValue[] findValuesByWhere(String sWhere,
			String sOrderBy, int iFrom, int iCount, long lDomainId) {

		StringTokenizer sToken = null;
		StringBuffer sQuery = null;

		sQuery = new StringBuffer();
		// sWhere is inserted verbatim after the keyword where, so it must be a complete condition
		// such as elementid = 1020000 without the keyword itself.
		sQuery.append("select * from scormmetadata where ");
		sQuery.append(sWhere);
		// The domain filter is joined with and, binding every result to one domain whatever sWhere
		// selects; an empty sWhere would leave the text where and domainid=... behind.
		sQuery.append(" and domainid=").append(lDomainId);
		if (sOrderBy != null) {
			// Each comma-separated token becomes one order-by column followed by a comma:
			// elementid,metadataid gives order by  elementid, metadataid, and the trailing comma
			// is removed next.
			sToken = new StringTokenizer(sOrderBy, ",");
			sQuery.append(" order by ");
			while (sToken.hasMoreTokens()) {
				sQuery.append(" ").append(sToken.nextToken()).append(",");
			}
			// Removes the comma after the last token; an sOrderBy with no tokens would instead
			// lose the space after order by.
			sQuery.setLength(sQuery.length() - 1);
		}

		return findValuesBySQL(sQuery.toString(), iFrom, iCount);
	}

	/*
	 * Finder by sql returning an array of values
	 */

	private ScormMetadataValue[] findValuesBySQL(String sSQL, int iFrom,
			int iCount) {
		// Runs a complete select through the home and copies each returned entity into a detached
		// ScormMetadataValue in collection order. The result is null when the home is missing,
		// when the finder returns null or when it throws FinderException; a query with no matches
		// gives an empty array.
		ScormMetadataValue[] oScormMetadataValue = null;
		ScormMetadataLocal oScormMetadataLocal = null;
		Collection oCollection = null;
		Iterator oIterator = null;
		int iIndex = 0;

		log.debug("findValuesBySQL : " + sSQL);

		boolean bCheckService = isScormMetadataLocalHomeAvailable("findValuesBySQL");
		if (bCheckService) {

			try {
				// iFrom and iCount are passed through unchanged; how they page the rows is decided
				// by the home's findByDirectSQL.
				oCollection = m_oScormMetadataLocalHome.findByDirectSQL(sSQL,
						iFrom, iCount);
				if (oCollection != null) {
					// The array is sized from the collection before iterating, so iIndex stays
					// within bounds.
					oScormMetadataValue = new ScormMetadataValue[oCollection
							.size()];
					oIterator = oCollection.iterator();
					while (oIterator.hasNext()) {
						oScormMetadataLocal = (ScormMetadataLocal) oIterator
								.next();

						// Every persistent field, including both millisecond timestamps, is copied
						// so callers hold plain values and not the entity.
						oScormMetadataValue[iIndex] = new ScormMetadataValue();
						oScormMetadataValue[iIndex].setMetadataId(oScormMetadataLocal
								.getMetadataId());
						oScormMetadataValue[iIndex].setDomainId(oScormMetadataLocal
								.getDomainId());
						oScormMetadataValue[iIndex].setObjectId(oScormMetadataLocal
								.getObjectId());
						oScormMetadataValue[iIndex].setObjectType(oScormMetadataLocal
								.getObjectType());
						oScormMetadataValue[iIndex].setElementId(oScormMetadataLocal
								.getElementId());
						oScormMetadataValue[iIndex].setMultiple(oScormMetadataLocal
								.getMultiple());
						oScormMetadataValue[iIndex]
								.setParentMultiple(oScormMetadataLocal
										.getParentMultiple());
						oScormMetadataValue[iIndex].setLocale(oScormMetadataLocal
								.getLocale());
						oScormMetadataValue[iIndex]
								.setStringValue(oScormMetadataLocal
										.getStringValue());
						oScormMetadataValue[iIndex]
								.setNumberValue(oScormMetadataLocal
										.getNumberValue());
						oScormMetadataValue[iIndex]
								.setDateCreatedInMilli(oScormMetadataLocal
										.getDateCreatedInMilli());
						oScormMetadataValue[iIndex]
								.setDateModifiedInMilli(oScormMetadataLocal
										.getDateModifiedInMilli());

						iIndex++;
					}
				}
			} catch (FinderException ex) {
				// Rows already copied are discarded; a finder failure is reported only as a null
				// result.
				oScormMetadataValue = null;
				log.debug("findSCOIdsBySQL:FinderException", ex);
			}

		}

		return oScormMetadataValue;
	}

	/*
	 * Finder by sql returning an array of values
	 */

	private ScormMetadataValue[] findDistinctValuesBySQL(String sSQL,
			int iFrom, int iCount) {
		// Same query and copying as findValuesBySQL, but only the first row returned for each
		// object id is kept; if the SQL orders by elementid, that is the object's lowest element
		// id.
		ScormMetadataValue oScormMetadataValue = null;
		ScormMetadataLocal oScormMetadataLocal = null;
		Collection oCollection = null;
		Iterator oIterator = null;
		int iIndex = 0;
		// Object ids already seen; Vector.contains makes each check linear in the number of
		// distinct objects found so far.
		Vector oObjectId = new Vector();
		Vector vScormMetadataValue = new Vector();
		Long LObjectId = null;

		log.debug("findValuesBySQL : " + sSQL);

		boolean bCheckService = isScormMetadataLocalHomeAvailable("findValuesBySQL");
		if (bCheckService) {

			try {
				oCollection = m_oScormMetadataLocalHome.findByDirectSQL(sSQL,
						iFrom, iCount);
				if (oCollection != null) {
					oIterator = oCollection.iterator();
					while (oIterator.hasNext()) {
						oScormMetadataLocal = (ScormMetadataLocal) oIterator
								.next();
						LObjectId = new Long(oScormMetadataLocal.getObjectId());
						// Long equality compares values, so two rows with the same object id are
						// recognised as duplicates even though each gets its own Long.
						if (!oObjectId.contains(LObjectId)) {
							oObjectId.add(LObjectId);
							oScormMetadataValue = new ScormMetadataValue();
							oScormMetadataValue
									.setMetadataId(oScormMetadataLocal
											.getMetadataId());
							oScormMetadataValue
									.setDomainId(oScormMetadataLocal
											.getDomainId());
							oScormMetadataValue
									.setObjectId(oScormMetadataLocal
											.getObjectId());
							oScormMetadataValue
									.setObjectType(oScormMetadataLocal
											.getObjectType());
							oScormMetadataValue
									.setElementId(oScormMetadataLocal
											.getElementId());
							oScormMetadataValue.setMultiple(oScormMetadataLocal
									.getMultiple());
							oScormMetadataValue
									.setParentMultiple(oScormMetadataLocal
											.getParentMultiple());
							oScormMetadataValue.setLocale(oScormMetadataLocal
									.getLocale());
							oScormMetadataValue
									.setStringValue(oScormMetadataLocal
											.getStringValue());
							oScormMetadataValue
									.setNumberValue(oScormMetadataLocal
											.getNumberValue());
							oScormMetadataValue
									.setDateCreatedInMilli(oScormMetadataLocal
											.getDateCreatedInMilli());
							oScormMetadataValue
									.setDateModifiedInMilli(oScormMetadataLocal
											.getDateModifiedInMilli());

							vScormMetadataValue.add(oScormMetadataValue);
							iIndex++;
						}
					}
				}
			} catch (FinderException ex) {
				oScormMetadataValue = null;
				log.debug("findSCOIdsBySQL:FinderException", ex);
			}

		}
		// Unlike findValuesBySQL this always returns an array, empty when the home is missing or
		// the finder fails, never null.
		ScormMetadataValue[] _oScormMetadataValue = new ScormMetadataValue[vScormMetadataValue
				.size()];
		vScormMetadataValue.copyInto(_oScormMetadataValue);
		return _oScormMetadataValue;
	}

	/**
	 * No ordering; paging comes from the Where's own from and count attributes.
	 */
	public ScormMetadataValue[] findValuesByWhere(Meta oMetaWhere, long lDomainId) {

		return findValuesByWhere(oMetaWhere, null, lDomainId);

	}

	/*
	 * Find by Meta structure
	 */

	public ScormMetadataValue[] findValuesByWhere(Meta oMetaWhere,
			String sOrderBy, long lDomainId) {

		MetaTypeChoice oMetaTypeChoice = null;
		Where oWhere = null;
		StringTokenizer sToken = null;
		ScormMetadataValue[] oScormMetadataValue = null;

		// Returns null unless the Meta carries a Where choice; a Meta holding Linearloms instead
		// is not a query here.
		if (oMetaWhere != null) {

			oMetaTypeChoice = oMetaWhere.getMetaTypeChoice();
			if (oMetaTypeChoice != null) {

				oWhere = oMetaTypeChoice.getWhere();
				if (oWhere != null) {

					// Defaults match the direct finders; the Where's from and count replace them
					// only when present.
					int iFrom = 1;
					int iCount = -1;
					if (oWhere.hasFrom()) {
						iFrom = oWhere.getFrom();
					}
					if (oWhere.hasCount()) {
						iCount = oWhere.getCount();
					}

					// buildSQL selects distinct s1.objectid over aliased copies of scormmetadata;
					// the domain filter and ordering below refer to alias s1, which buildSQL
					// declares when the Where holds at least one element.
					String sSQL = buildSQL(oMetaWhere);

					StringBuffer sQuery = new StringBuffer();

					sQuery.append(sSQL).append(" and s1.domainid=").append(
							lDomainId);

					if (sOrderBy != null) {
						// Order-by tokens get the s1. prefix to match the alias, e.g.
						// objectid,elementid becomes order by  s1.objectid, s1.elementid.
						sToken = new StringTokenizer(sOrderBy, ",");
						sQuery.append(" order by ");
						while (sToken.hasMoreTokens()) {
							sQuery.append(" s1.").append(sToken.nextToken())
									.append(",");
						}
						sQuery.setLength(sQuery.length() - 1);
					}

					oScormMetadataValue = findValuesBySQL(sQuery.toString(),
							iFrom, iCount);

				}

			}

		}

		return oScormMetadataValue;

	}

	/*
	 * Find by raw ByteArray XML compatible with Meta structure
	 */

	public ScormMetadataValue[] findValuesByWhere(byte[] bytesMetaWhereXML,

	long lDomainId) {

		// The XML is parsed first; unparsable input gives a null Meta and therefore a null result.
		return findValuesByWhere(bytesMetaWhereXML, null, lDomainId);

	}

	public ScormMetadataValue[] findValuesByWhere(byte[] bytesMetaWhereXML,

	String sOrderBy, long lDomainId) {

		Meta oMeta = null;

		oMeta = getMetaObject(bytesMetaWhereXML);

		return findValuesByWhere(oMeta, sOrderBy, lDomainId);

	}

	/*
	 * Find values by element id and string value and locale
	 */

	public ScormMetadataValue[] findValuesByElementStringValue(long lElementId,
			String sLocale, String sStringValue, long lDomainId) {

		ScormMetadataValue[] oScormMetadataValue = null;
		StringBuffer sSQL = null;

		sSQL = new StringBuffer();

		// A null value is rejected before any SQL is built, returning null instead of searching
		// for rows with a null stringvalue.
		if (null == sStringValue) {
			return oScormMetadataValue;
		}

		sSQL.append("select * from scormmetadata where");
		sSQL.append(" elementid = ").append(lElementId).append(
				" and stringvalue = '").append(escapeSql(sStringValue)).append("'");
		// Without a locale, rows of the element in every locale match.
		if (sLocale != null) {
			sSQL.append(" and locale = '").append(escapeSql(sLocale)).append(
					"'");
		}
		sSQL.append(" and domainid=").append(lDomainId);

		// Always the full result set: position 1, count -1.
		oScormMetadataValue = findValuesBySQL(sSQL.toString(), 1, -1);

		return oScormMetadataValue;

	}

	/*
	 * Find values by element id and numbervalue and locale
	 */

	public ScormMetadataValue[] findValuesByElementNumberValue(long lElementId,
			String sLocale, long lNumberValue, long lDomainId) {

		ScormMetadataValue[] oScormMetadataValue = null;
		StringBuffer sSQL = null;

		sSQL = new StringBuffer();
		sSQL.append("select * from scormmetadata where");
		// The number goes in as a bare long literal, so no quoting or escaping is involved.
		sSQL.append(" elementid = ").append(lElementId).append(
				" and numbervalue = ").append(lNumberValue);
		if (sLocale != null) {
			sSQL.append(" and locale = '").append(escapeSql(sLocale)).append("'");
		}
		sSQL.append(" and domainid=").append(lDomainId);

		oScormMetadataValue = findValuesBySQL(sSQL.toString(), 1, -1);

		return oScormMetadataValue;

	}

	/*
	 * Find by sql query of form " where ....."
	 */

	public Meta findMetaByWhere(String sWhere, long lDomainId) {

		return findMetaByWhere(sWhere, null, 1, -1, lDomainId);

	}

	public Meta findMetaByWhere(String sWhere, String sOrderBy, int iFrom,
			int iCount, long lDomainId) {

		StringBuffer sQuery = null;
		StringTokenizer sToken = null;

		sQuery = new StringBuffer();
		// Only distinct object ids are selected because findMetaBySQL reads nothing but the first
		// column of each row.
		sQuery.append("select distinct(objectid) from scormmetadata where ")
				.append(sWhere);
		sQuery.append(" and domainid=").append(lDomainId);

		if (sOrderBy != null) {
			sToken = new StringTokenizer(sOrderBy, ",");
			sQuery.append(" order by ");
			while (sToken.hasMoreTokens()) {
				sQuery.append(" ").append(sToken.nextToken()).append(",");
			}
			sQuery.setLength(sQuery.length() - 1);
		}

		return findMetaBySQL(sQuery.toString(), iFrom, iCount);
	}

	/**
	 * Returns 0 when the home is missing or the count throws anything, so a zero here may also
	 * mean the count could not run.
	 */
	private Long countByDirectSQL(String sSQL) {

		Long lCount = new Long(0);

		boolean bCheckService = isScormMetadataLocalHomeAvailable("countByDirectSQL");
		if (bCheckService) {

			try {
				lCount = m_oScormMetadataLocalHome.countByDirectSQL(sSQL);
			} catch (Exception ex) {
				log.debug("countByDirectSQL:Exception", ex);
			}
		}

		return lCount;
	}

	/**
	 * Turns an object-id query into a Meta whose Linearloms hold one Linearlom per returned id,
	 * each carrying only its objectid; findLinearLom fills in elements later. The result is null
	 * when the home is missing, the finder returns null or it throws FinderException.
	 */
	private Meta findMetaBySQL(String sSQL, int iFrom, int iCount) {
		Meta oMeta = null;
		Linearlom[] oaLinearlom = null;
		ScormMetadataLocal oScormMetadataLocal = null;
		Iterator oIterator = null;
		MetaTypeChoice oMetaTypeChoice = null;
		Linearloms oLinearloms = null;

		Long LObjectId = null;
		int iIndex = 0;
		Vector vRow = null;

		log.debug("findMetaBySQL : " + sSQL);

		boolean bCheckService = isScormMetadataLocalHomeAvailable("findMetaBySQL");
		if (bCheckService) {

			try {

				Collection oCollection = m_oScormMetadataLocalHome
						.findDistinctId(sSQL, iFrom, iCount);
				if (oCollection != null) {
					oaLinearlom = new Linearlom[oCollection.size()];
					oIterator = oCollection.iterator();
					while (oIterator.hasNext()) {
						// findDistinctId yields each row as a Vector of column values and column 0
						// is cast to Long, so the first selected column must be the object id, as
						// in every query this class sends here.
						vRow = (Vector) oIterator.next();
						LObjectId = ((Long) vRow.get(0));
						oaLinearlom[iIndex] = new Linearlom();
						oaLinearlom[iIndex].setObjectid(LObjectId.longValue());

						iIndex++;
					}
					// A result is built even for an empty collection, giving a Meta with an empty
					// Linearlom array rather than null.
					oMeta = new Meta();
					oMetaTypeChoice = new MetaTypeChoice();
					oLinearloms = new Linearloms();
					oLinearloms.setLinearlom(oaLinearlom);
					oMetaTypeChoice.setLinearloms(oLinearloms);
					oMeta.setMetaTypeChoice(oMetaTypeChoice);
				}
			} catch (FinderException ex) {

				log.debug("findMetaBySQL:FinderException", ex);
			}
		}

		return oMeta;
	}

	public Meta findMetaByWhere(Meta oMetaWhere, long lDomainId) {

		return findMetaByWhere(oMetaWhere, null, lDomainId);

	}

	/**
	 * Runs a Meta query and shapes the reply from the Infilter's return criteria: id gives id-only
	 * Linearloms, meta also loads each object's elements through findLinearLom, and count stores
	 * the number of matches in Linearloms.count. Criteria combine; with none of them the result
	 * stays null.
	 */
	public Meta findMetaByWhere(Meta oMetaWhere, String sOrderBy, long lDomainId) {

		Meta oResult = null;
		Linearloms oLinearloms = null;
		MetaTypeChoice oMetaTypeChoice = null;
		Where oWhere = null;
		StringBuffer sQuery = null;
		StringTokenizer sToken = null;
		Infilter oInfilter = null;

		boolean bCount = false, bId = false, bMeta = false;
		String sCriteriaName = null, sCriteria = null;
		int iCount = -1;

		if (null != oMetaWhere) {

			oMetaTypeChoice = oMetaWhere.getMetaTypeChoice();
			if (oMetaTypeChoice != null) {
				oWhere = oMetaTypeChoice.getWhere();

				if (oWhere != null) {
					oInfilter = oMetaWhere.getInfilter();
					if (oInfilter != null) {
						// Only string criteria named return, in any case, are read; their values
						// id, meta and count set the three flags and other names or values are
						// ignored. Number criteria of the same Infilter are used by buildSQL
						// instead.
						for (int i = 0; i < oInfilter.getStringcriteriaCount(); i++) {
							sCriteriaName = oInfilter.getStringcriteria(i)
									.getName().toString();
							if (sCriteriaName.equalsIgnoreCase("return")) {
								sCriteria = oInfilter.getStringcriteria(i)
										.getStringcriteria();
								if (sCriteria.equalsIgnoreCase("id")) {
									bId = true;
								} else if (sCriteria.equalsIgnoreCase("meta")) {
									bMeta = true;
								} else if (sCriteria.equalsIgnoreCase("count")) {
									bCount = true;
								}

							}
						}
					}

					// The domain restriction is appended before any branch, so id, meta and count
					// all use the same condition.
					String sSQL = buildSQL(oMetaWhere);

					sQuery = new StringBuffer();

					sQuery.append(sSQL).append(" and s1.domainid=").append(
							lDomainId);

					// meta also needs the id query, because findLinearLom expands the Linearlom
					// list that findMetaBySQL produces.
					if (bId || bMeta) {

						// Paging applies only to the id and meta results; the count below is not
						// paged.
						int iFrom = 1;
						if (oWhere.hasFrom()) {
							iFrom = oWhere.getFrom();
						}

						if (oWhere.hasCount()) {
							iCount = oWhere.getCount();
						}

						if (sOrderBy != null) {
							sToken = new StringTokenizer(sOrderBy, ",");
							sQuery.append(" order by ");
							while (sToken.hasMoreTokens()) {
								sQuery.append(" s1.").append(
										sToken.nextToken()).append(",");
							}
							sQuery.setLength(sQuery.length() - 1);
						}

						oResult = findMetaBySQL(sQuery.toString(), iFrom, iCount);
					}

					if (bMeta) {

						// The Outfilter is attached only while findLinearLom runs, which reads it
						// to choose and sort elements, and is removed afterwards so the reply does
						// not carry it.
						oResult.setOutfilter(oMetaWhere.getOutfilter());
						oResult = findLinearLom(oResult);
						oResult.setOutfilter(null);

					}

					if (bCount) {
						// The count reuses sQuery, which already holds the order-by text when id
						// or meta was also requested.
						iCount = countByDirectSQL(sQuery.toString()).intValue();
						if (oResult == null) {
							// With only count requested there is no id result yet, so an empty
							// Meta, choice and Linearloms are made just to hold the number;
							// return=count with 42 matches gives Linearloms with count 42 and no
							// Linearlom entries.
							oResult = new Meta();
						}
						oMetaTypeChoice = oResult.getMetaTypeChoice();
						if (oMetaTypeChoice == null) {
							oMetaTypeChoice = new MetaTypeChoice();
							oResult.setMetaTypeChoice(oMetaTypeChoice);
						}
						oLinearloms = oResult.getMetaTypeChoice()
								.getLinearloms();
						if (oLinearloms == null) {
							oLinearloms = new Linearloms();
							oResult.getMetaTypeChoice()
									.setLinearloms(oLinearloms);
						}
						oResult.getMetaTypeChoice().getLinearloms().setCount(
								iCount);
					}

				}

			}

		}

		return oResult;
	}

	/*
	 * Find by raw ByteArray XML compatible with Meta structure
	 */

	public Meta findMetaByWhere(byte[] bytesMetaWhereXML, long lDomainId) {

		return findMetaByWhere(bytesMetaWhereXML, null, lDomainId);
	}

	public Meta findMetaByWhere(byte[] bytesMetaWhereXML, String sOrderBy, long lDomainId) {

		Meta oMeta = null;

		// Parses and delegates; malformed XML yields a null Meta and so a null result.
		oMeta = getMetaObject(bytesMetaWhereXML);

		return findMetaByWhere(oMeta, sOrderBy, lDomainId);

	}

	/**
	 * Parses raw XML bytes into a Meta with Castor; null bytes, validation errors and marshalling
	 * errors all give null, the errors after being logged.
	 */
	private Meta getMetaObject(byte[] bbytes) {
		Meta oMeta = null;
		if (null != bbytes) {
			InputStream sStream = null;
			sStream = new ByteArrayInputStream(bbytes);

			if (null != sStream) {
				Reader rXML = null;
				// InputStreamReader without a charset decodes with the platform default charset,
				// so the bytes must be in that encoding.
				rXML = new InputStreamReader(sStream);

				if (null != rXML) {

					try {
						oMeta = Meta.unmarshal(rXML);
					} catch (ValidationException ex) {
						log.error("ValidationException:", ex);
					} catch (MarshalException ex) {
						log.error("MarshalException", ex);
					}
				}
			}
		}
		return oMeta;
	}

	/*
	 * Find meta objects by element id and string value and locale
	 */

	public Meta findMetaByElementStringValue(long lElementId, String sLocale,
			String sStringValue, long lDomainId) {

		Meta oResult = null;
		StringBuffer sSQL = null;

		sSQL = new StringBuffer();

		// A null value returns null without querying.
		if (null == sStringValue) {
			return oResult;
		}

		// Distinct object ids only, since findMetaBySQL reads nothing else.
		sSQL.append("select distinct(objectid) from scormmetadata where");

		sSQL.append(" elementid = ").append(lElementId).append(
				" and stringvalue = '").append(escapeSql(sStringValue)).append("'");
		if (null != sLocale) {
			sSQL.append(" and locale = '").append(escapeSql(sLocale)).append(
					"'");
		}
		sSQL.append(" and domainid=").append(lDomainId);

		oResult = findMetaBySQL(sSQL.toString(), 1, -1);

		return oResult;

	}

	/*
	 * Find meta objects by element id and numbervalue and locale
	 */

	public Meta findMetaByElementNumberValue(long lElementId, String sLocale,
			long lNumberValue, long lDomainId) {

		Meta oResult = null;
		StringBuffer sSQL = null;

		sSQL = new StringBuffer();
		// Same shape as the string finder with an unquoted numeric comparison.
		sSQL.append("select distinct(objectid) from scormmetadata where");
		sSQL.append(" elementid = ").append(lElementId).append(
				" and numbervalue = ").append(lNumberValue);
		if (null != sLocale) {
			sSQL.append(" and locale = '").append(escapeSql(sLocale)).append("'");
		}
		sSQL.append(" and domainid=").append(lDomainId);

		oResult = findMetaBySQL(sSQL.toString(), 1, -1);

		return oResult;

	}

	/*
	 * Find a linear lom array
	 */

	public Meta findLinearLom(Meta oMeta) {

		// Expands a Meta of id-only Linearloms in place: each entry is replaced by the loaded
		// Linearlom for its object id, filtered by the Meta's Outfilter, then optionally reordered
		// by its orderbyelementidasc or orderbyelementiddesc criteria. The same Meta is returned;
		// a null Meta or one without Linearloms comes back unchanged.
		Linearlom[] oLinearlom = null;
		MetaTypeChoice oMetaTypeChoice = null;
		Linearloms oLinearloms = null;
		Outfilter oOutfilter = null;
		Long[] aElementId = null;

		if (oMeta != null) {

			oOutfilter = oMeta.getOutfilter();

			oMetaTypeChoice = oMeta.getMetaTypeChoice();

			if (oMetaTypeChoice != null) {

				oLinearloms = oMetaTypeChoice.getLinearloms();

				if (oLinearloms != null) {

					oLinearlom = oLinearloms.getLinearlom();
					if (oLinearlom != null) {

						for (int i = 0; i < oLinearlom.length; i++) {

							long lObjectId = oLinearlom[i].getObjectid();
							// findLinearlom returns null for an object with no rows, and that null
							// takes the entry's place.
							oLinearlom[i] = findLinearlom(lObjectId, oOutfilter);

						}
						// Sort criteria are applied in the order they appear; bubble sort never
						// moves equal entries past each other, so after an ascending sort an
						// earlier criterion's order survives among ties, while the descending case
						// reverses the whole array, ties included.
						if (oOutfilter != null) {
							for (int i = 0; i < oOutfilter
									.getNumbercriteriaCount(); i++) {

								if (oOutfilter
										.getNumbercriteria(i)
										.getName()
										.toString()
										.equalsIgnoreCase(
												"orderbyelementidasc")) {
									// For the sort criteria the number is the element id whose
									// values are compared; the same number and operator also act
									// as an element filter inside findLinearlom.
									long lElementId = oOutfilter
											.getNumbercriteria(i)
											.getNumbercriteria();
									oLinearlom = BubbleSortLinearLom(oLinearlom,
											lElementId);

								} else if (oOutfilter
										.getNumbercriteria(i)
										.getName()
										.toString()
										.equalsIgnoreCase(
												"orderbyelementiddesc")) {

									long lElementId = oOutfilter
											.getNumbercriteria(i)
											.getNumbercriteria();
									oLinearlom = BubbleSortLinearLom(oLinearlom,
											lElementId);
									// Descending order is the ascending result reversed through a
									// list view backed by the array; toArray then copies it into a
									// new array.
									List list = null;
									list = Arrays.asList(oLinearlom);
									Collections.reverse(list);
									oLinearlom = (Linearlom[]) list.toArray(new Linearlom[0]);

								}
							}
						}
						// The array is written back because reversal produced a new array object.
						oMeta.getMetaTypeChoice().getLinearloms().setLinearlom(
								oLinearlom);
					}
				}
			}

		}
		return oMeta;
	}

	/**
	 * Ascending bubble sort of the Linearloms by the value of element lElementId, compared
	 * case-insensitively as text, so numeric values 9 and 10 sort as 10 before 9. Swaps happen
	 * only when the left value is strictly greater, keeping equal values in order, and the loop
	 * stops after a pass without swaps.
	 */
	private Linearlom[] BubbleSortLinearLom(Linearlom[] oLinearlom,
			long lElementId) {
		int i, j;
		Linearlom oneLinearlom = null;
		// i marks the last unsorted position; each pass carries the largest remaining value up to
		// index i.
		i = oLinearlom.length; // initialise i to the size of the array
		while (--i >= 0) {
			boolean flipped = false; // hasn't flipped
			for (j = 0; j < i; j++) {
				// Both neighbours' values are looked up again on every comparison; an object
				// lacking the element yields an empty string and moves ahead of every non-empty
				// value.
				if (findStringValue(oLinearlom[j].getElement(), lElementId)
						.compareToIgnoreCase(
								findStringValue(oLinearlom[j + 1].getElement(),
										lElementId)) > 0) {
					oneLinearlom = oLinearlom[j];
					oLinearlom[j] = oLinearlom[j + 1];
					oLinearlom[j + 1] = oneLinearlom;
					flipped = true;
				}
			}
			if (!flipped)
				return oLinearlom; // hasn't flipped => quit
		}
		return oLinearlom;
	}

	/**
	 * Returns the value of the first element whose id equals lElementId: its string value if
	 * present, else its number rendered by String.valueOf, else an empty string; when no element
	 * matches the result is also empty.
	 */
	private String findStringValue(Element[] aElement, long lElementId) {
		String sStringValue = "";
		ElementTypeChoice oElementTypeChoice = null;
		Stringvalue oStringvalue = null;
		Numbervalue oNumbervalue = null;

		for (int i = 0; i < aElement.length; i++) {
			if (aElement[i].getElementid() == lElementId) {
				oElementTypeChoice = aElement[i].getElementTypeChoice();
				if (oElementTypeChoice != null) {
					oStringvalue = oElementTypeChoice.getStringvalue();
					if (oStringvalue != null) {
						sStringValue = oStringvalue.getStringvalue();
						break;
					} else {
						oNumbervalue = oElementTypeChoice.getNumbervalue();
						if (oNumbervalue != null) {
							sStringValue = String.valueOf(oNumbervalue
									.getNumbervalue());
							break;
						}
					}
				}
				// The search stops at the first element with a matching id even when it has
				// neither value, so later elements with that id are never consulted.
				break;
			}
		}
		return sStringValue;
	}

	/**
	 * Evaluates the comparison named by the operator's text; a null operator or any text other
	 * than the six listed gives false, so such a criterion matches nothing.
	 */
	private boolean compareNumber(long lFirstNum, NumberOperatorType oOp,
			long lSecondNum) {
		boolean bResult = false;
		String sOp = null;

		if (oOp != null) {
			sOp = oOp.toString();

			if (sOp.equals("=")) {
				return lFirstNum == lSecondNum;
			} else if (sOp.equals("!=")) {
				return lFirstNum != lSecondNum;
			} else if (sOp.equals("<=")) {
				return lFirstNum <= lSecondNum;
			} else if (sOp.equals(">=")) {
				return lFirstNum >= lSecondNum;
			} else if (sOp.equals("<")) {
				return lFirstNum < lSecondNum;
			} else if (sOp.equals(">")) {
				return lFirstNum > lSecondNum;
			}
		}

		return bResult;
	}

	/*
	 * Find a lom object and returns a LinearLom structure
	 */

	private Linearlom findLinearlom(long lObjectId) {
		// Loads every element of the object without filtering.
		return findLinearlom(lObjectId, null);
	}

	/**
	 * Reads all rows of one object ordered by element id then metadata id and turns those the
	 * Outfilter accepts into Elements of a new Linearlom. Returns null when the object has no rows
	 * or the lookup fails.
	 */
	private Linearlom findLinearlom(long lObjectId, Outfilter oOutfilter) {
		long lReqElement = 0;
		boolean bReq = false;
		StringBuffer sSQL = null;

		ScormMetadataValue[] oScormMetadataValue = null;
		Linearlom oLinearlom = null;
		Element oElement = null;
		Datecreated oDatecreated = null;
		Datemodified oDatemodified = null;
		String sStringvalue = null;
		ElementTypeChoice oElementTypeChoice = null;
		Numbervalue oNumbervalue = null;
		Stringvalue oStringvalue = null;
		sSQL = new StringBuffer();

		// The lookup uses the object id alone, with no domain or object type condition, so rows
		// with this id in any domain are included.
		sSQL.append("select * from scormmetadata where");
		sSQL.append(" objectid=").append(lObjectId).append(
				" order by elementid,metadataid");

		oScormMetadataValue = findValuesBySQL(sSQL.toString(), 1, -1);
		if (null != oScormMetadataValue && oScormMetadataValue.length > 0) {

			oLinearlom = new Linearlom();
			oLinearlom.setObjectid(lObjectId);

			for (int j = 0; j < oScormMetadataValue.length; j++) {
				lReqElement = oScormMetadataValue[j].getElementId();
				bReq = false;
				// A row is kept when any criterion named elementid, orderbyelementidasc or
				// orderbyelementiddesc accepts its element id; elementid >= 5000000 keeps 5020000
				// and 5090000 but drops 1020000. An Outfilter with none of these names keeps no
				// row, leaving a Linearlom with an id but no elements.
				if (oOutfilter != null) {
					for (int i = 0; i < oOutfilter.getNumbercriteriaCount(); i++) {

						if ((oOutfilter.getNumbercriteria(i).getName()
								.toString().equalsIgnoreCase("elementid") || oOutfilter
								.getNumbercriteria(i).getName().toString()
								.equalsIgnoreCase("orderbyelementidasc"))
								|| oOutfilter.getNumbercriteria(i).getName()
										.toString().equalsIgnoreCase(
												"orderbyelementiddesc")) {

							if (compareNumber(lReqElement, oOutfilter
									.getNumbercriteria(i).getOperator(),
									oOutfilter.getNumbercriteria(i)
											.getNumbercriteria())) {
								bReq = true;
								break;
							}

						}

					}
				} else {
					// Without an Outfilter every row becomes an element.
					bReq = true;
				}

				if (bReq) {

					oElement = new Element();

					// Timestamps and values are wrapped with the operator =, in the same
					// structures buildElement reads as criteria.
					oDatecreated = new Datecreated();
					oDatecreated
							.setOperator(NumberOperatorType.valueOf("="));
					oDatecreated.setNumbervalue(oScormMetadataValue[j]
							.getDateCreatedInMilli());
					oElement.setDatecreated(oDatecreated);

					oDatemodified = new Datemodified();
					oDatemodified
							.setOperator(NumberOperatorType.valueOf("="));
					oDatemodified.setNumbervalue(oScormMetadataValue[j]
							.getDateModifiedInMilli());
					oElement.setDatemodified(oDatemodified);

					oElement.setElementid(oScormMetadataValue[j].getElementId());
					oElement.setLocale(oScormMetadataValue[j].getLocale());
					oElement.setMetadataid(oScormMetadataValue[j]
							.getMetadataId());
					oElement.setMultiple(oScormMetadataValue[j].getMultiple());
					oElement.setParentmultiple(oScormMetadataValue[j]
							.getParentMultiple());

					oElementTypeChoice = new ElementTypeChoice();

					sStringvalue = oScormMetadataValue[j].getStringValue();
					// A non-empty string value is reported as a Stringvalue; otherwise the row
					// appears as a Numbervalue, even when its number is 0.
					if (sStringvalue != null && !sStringvalue.equals("")) {
						oStringvalue = new Stringvalue();
						oStringvalue
								.setOperator(StringOperatorType
										.valueOf("="));
						oStringvalue.setStringvalue(sStringvalue);
						oElementTypeChoice.setStringvalue(oStringvalue);
						oElement.setElementTypeChoice(oElementTypeChoice);
					} else {
						oNumbervalue = new Numbervalue();
						oNumbervalue
								.setOperator(NumberOperatorType
										.valueOf("="));
						oNumbervalue.setNumbervalue(oScormMetadataValue[j]
								.getNumberValue());
						oElementTypeChoice.setNumbervalue(oNumbervalue);
						oElement.setElementTypeChoice(oElementTypeChoice);
					}
					oLinearlom.addElement(oElement);
					// Domain id and object type are taken from each kept row, so the last kept row
					// sets them; when no row is kept they stay unset.
					oLinearlom.setDomainid(oScormMetadataValue[j].getDomainId());
					oLinearlom.setObjecttype(oScormMetadataValue[j]
							.getObjectType());

				}
			}

		}

		return oLinearlom;
	}

	/**
	 * Rebuilds a nested Lom from the flat rows of one object, type and domain. Rows are read in
	 * elementid, metadataid order and each recognised element id is written into its place in the
	 * tree, creating parent nodes on first use; rows with other ids are skipped. Returns null when
	 * no row exists or the lookup fails.
	 */
	public Lom findLom(long lObjectId, int iObjectType, long lDomainId) {
		Lom ResultLom = null;
		StringBuffer sSQL = null;
		ScormMetadataValue[] oScormMetadataValue = null;
		String sLocale = null;

		sSQL = new StringBuffer();

		sSQL.append("select * from scormmetadata where");
		sSQL.append(" objectid=").append(lObjectId).append(" and objecttype=")
				.append(iObjectType);
		sSQL.append(" and domainid=").append(lDomainId);
		sSQL.append(" order by elementid,metadataid");
				
		oScormMetadataValue = findValuesBySQL(sSQL.toString(), 1, -1);

		if (oScormMetadataValue != null && oScormMetadataValue.length > 0) {
			ResultLom = new Lom();

			for (int i = 0; i < oScormMetadataValue.length; i++) {
				long lElementId = oScormMetadataValue[i].getElementId();
				
				sLocale = oScormMetadataValue[i].getLocale();
				// Locales stored from java.util.Locale use underscores while the Lom uses hyphens,
				// so fr_FR becomes fr-FR; the import default x_NONE becomes x-NONE, which the
				// case-insensitive x-none tests below treat as no language. Every row needs a
				// locale, since replace is called on it unconditionally.
				sLocale = sLocale.replace('_','-');

				// Element 1020000: each row adds one langstring to the single general title.
				if (lElementId == 1020000) {
					if (ResultLom.getGeneral() == null){
						General general = new General();
						ResultLom.setGeneral (general);
					}
					if (ResultLom.getGeneral().getTitle() == null) {
						Title title = new Title();
						ResultLom.getGeneral().setTitle(title);
					}
					Langstring langstring = new Langstring();
					if (!sLocale.equalsIgnoreCase("x-none")) {
						langstring.setLang(sLocale);
					}
					langstring.setContent(oScormMetadataValue[i]
							.getStringValue());
					ResultLom.getGeneral().getTitle().addLangstring(langstring);
					
				} else if (lElementId == 1030100) {
					if (ResultLom.getGeneral() == null){
						General general = new General();
						ResultLom.setGeneral(general);
					}
					int iCatalogentryCount = ResultLom.getGeneral()
							.getCatalogentryCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					// multiple is a 1-based position among repeated catalog entries and missing
					// entries are appended first: a row with multiple 3 on a general holding one
					// entry adds two empty entries, then sets the catalog of index 2. multiple
					// must be at least 1.
					while (iCatalogentryCount < iMultiple) {
						Catalogentry catalogentry = new Catalogentry();
						ResultLom.getGeneral()
								.addCatalogentry(catalogentry);
						iCatalogentryCount = ResultLom.getGeneral()
								.getCatalogentryCount();
					}
					ResultLom.getGeneral().getCatalogentry(iMultiple - 1)
							.setCatalog(oScormMetadataValue[i]
									.getStringValue());
					
				} else if (lElementId == 1030200) {
					if (null == ResultLom.getGeneral()){
						General general = new General();
						ResultLom.setGeneral (general);
					}
					int iCatalogentryCount = ResultLom.getGeneral()
							.getCatalogentryCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					while (iCatalogentryCount < iMultiple) {
						Catalogentry catalogentry = new Catalogentry();
						ResultLom.getGeneral()
								.addCatalogentry(catalogentry);
						iCatalogentryCount = ResultLom.getGeneral()
								.getCatalogentryCount();
					}
					Langstring langstring = new Langstring();
					if (!sLocale.equalsIgnoreCase("x-none")) {
						langstring.setLang(sLocale);
					}
					langstring.setContent(oScormMetadataValue[i]
							.getStringValue());
					// The entry is created on first use, so several 1030200 langstrings with the
					// same multiple collect in one entry.
					if (null == ResultLom.getGeneral().getCatalogentry(
							iMultiple - 1).getEntry()) {
						Entry entry = new Entry();
						ResultLom.getGeneral().getCatalogentry(
								iMultiple - 1).setEntry(entry);
					}
					ResultLom.getGeneral().getCatalogentry(iMultiple - 1)
							.getEntry().addLangstring(langstring);
					
				} else if (lElementId == 1050000) {
					if (null == ResultLom.getGeneral()){
						General general = new General();
						ResultLom.setGeneral (general);
					}
					int iDescriptionCount = ResultLom.getGeneral()
							.getDescriptionCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					// Descriptions and, below, keywords follow the same padding rule, each row
					// adding a langstring to the item at position multiple.
					while (iDescriptionCount < iMultiple) {
						Description description = new Description();
						ResultLom.getGeneral()
								.addDescription(description);
						iDescriptionCount = ResultLom.getGeneral()
								.getDescriptionCount();
					}
					Langstring langstring = new Langstring();
					if (!sLocale.equalsIgnoreCase("x-none")) {
						langstring.setLang(sLocale);
					}
					langstring.setContent(oScormMetadataValue[i]
							.getStringValue());
					ResultLom.getGeneral()
							.getDescription(iMultiple - 1).addLangstring(
									langstring);
					
				} else if (lElementId == 1060000) {
					if (null == ResultLom.getGeneral()){
						General general = new General();
						ResultLom.setGeneral (general);
					}
					int iKeywordCount = ResultLom.getGeneral()
							.getKeywordCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					while (iKeywordCount < iMultiple) {
						Keyword keyword = new Keyword();
						ResultLom.getGeneral().addKeyword(keyword);
						iKeywordCount = ResultLom.getGeneral()
								.getKeywordCount();
					}
					Langstring langstring = new Langstring();
					if (!sLocale.equalsIgnoreCase("x-none")) {
						langstring.setLang(sLocale);
					}
					langstring.setContent(oScormMetadataValue[i]
							.getStringValue());
					ResultLom.getGeneral().getKeyword(iMultiple - 1)
							.addLangstring(langstring);
					
				} else if (lElementId == 1090000) {
					if ( null == ResultLom.getGeneral()){
						General general = new General();
						ResultLom.setGeneral (general);
					}
					if ( null == ResultLom.getGeneral().getAggregationlevel()) {
						Aggregationlevel aggregationlevel = new Aggregationlevel();
						ResultLom.getGeneral().setAggregationlevel(aggregationlevel);
					}
					// Source LOMv1.0 and an empty value are created once; the value langstring set
					// below replaces any earlier one, so with several 1090000 rows the last one
					// read wins.
					if ( null == ResultLom.getGeneral().getAggregationlevel().getValue()){
						Value value = new Value();
						Source source = new Source();
						Langstring langstring = new Langstring();
						langstring.setContent("LOMv1.0");
						if (!sLocale.equalsIgnoreCase("x-none")) {
							langstring.setLang(sLocale);
						}
						ResultLom.getGeneral().getAggregationlevel().setSource(source);
						ResultLom.getGeneral().getAggregationlevel().getSource().setLangstring(langstring);
						ResultLom.getGeneral().getAggregationlevel().setValue(value);
					}
					Langstring langstring = new Langstring();
					if (!sLocale.equalsIgnoreCase("x-none")) {
						langstring.setLang(sLocale);
					}
					langstring.setContent(oScormMetadataValue[i].getStringValue());
					ResultLom.getGeneral().getAggregationlevel().getValue().setLangstring(langstring);
					
				} else if (lElementId == 2030100) {
					if (null == ResultLom.getLifecycle()){
						Lifecycle lifecycle = new Lifecycle();
						ResultLom.setLifecycle(lifecycle);
					}
					int iContributeCount = ResultLom.getLifecycle().getContributeCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					while (iContributeCount < iMultiple) {
						Contribute contribute = new Contribute();
						ResultLom.getLifecycle().addContribute(contribute);
						iContributeCount = ResultLom.getLifecycle().getContributeCount();
					}
					// Element 2030100 builds a fresh role with a value and a LOMv1.0 source,
					// replacing any role already on the contribute at position multiple.
					Role role = new Role();
					Value value = new Value();
					Source source = new Source();
					Langstring langstring = new Langstring();
					langstring.setContent(oScormMetadataValue[i].getStringValue());
					if (!sLocale.equalsIgnoreCase("x-none")){
						langstring.setLang(sLocale);
					}
					value.setLangstring(langstring);
					Langstring langstringsource = new Langstring();
					langstringsource.setContent("LOMv1.0");
					if (!sLocale.equalsIgnoreCase("x-none")){
						langstringsource.setLang(sLocale);
					}
					source.setLangstring(langstringsource);
					role.setValue(value);
					role.setSource(source);
					ResultLom.getLifecycle().getContribute(iMultiple - 1).setRole(role);
										
				} else if (lElementId == 2030200) {
					if (null == ResultLom.getLifecycle()){
						Lifecycle lifecycle = new Lifecycle();
						ResultLom.setLifecycle(lifecycle);
					}
					int iContributeCount = ResultLom.getLifecycle().getContributeCount();
					// For vcards the contribute is chosen by parentmultiple and the entity within
					// it by multiple, both 1-based and padded; parentmultiple 2 with multiple 1
					// sets the first entity of the second contribute.
					int iParentMultiple = oScormMetadataValue[i].getParentMultiple();
					while (iContributeCount < iParentMultiple) {
						Contribute contribute = new Contribute();
						ResultLom.getLifecycle().addContribute(contribute);
						iContributeCount = ResultLom.getLifecycle().getContributeCount();
					}
					int iCentityCount = ResultLom.getLifecycle().getContribute(iParentMultiple - 1).getCentityCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					while (iCentityCount < iMultiple) {
						Centity centity = new Centity();
						ResultLom.getLifecycle().getContribute(iParentMultiple - 1).addCentity(centity);
						iCentityCount = ResultLom.getLifecycle().getContribute(iParentMultiple - 1).getCentityCount();
					}
					ResultLom.getLifecycle().getContribute(iParentMultiple - 1).getCentity(iMultiple - 1).setVcard(oScormMetadataValue[i].getStringValue());
										
				} else if (lElementId == 2030300) {
					if (null == ResultLom.getLifecycle()){
						Lifecycle lifecycle = new Lifecycle();
						ResultLom.setLifecycle(lifecycle);
					}
					int iContributeCount = ResultLom.getLifecycle().getContributeCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					while (iContributeCount < iMultiple) {
						Contribute contribute = new Contribute();
						ResultLom.getLifecycle().addContribute(contribute);
						iContributeCount = ResultLom.getLifecycle().getContributeCount();
					}
					// The date keeps the stored string; the millisecond number saved beside it at
					// import is not read here.
					fr.quanenix.adae.cybeo.meta.lom.Date date = new Date();
					date.setDatetime(oScormMetadataValue[i].getStringValue());
					ResultLom.getLifecycle().getContribute(iMultiple - 1).setDate(date);
										
				} else if (lElementId == 3040000) {
					if (null == ResultLom.getMetametadata()){
						Metametadata metametadata = new Metametadata();
						ResultLom.setMetametadata(metametadata);
					}
					// Metadata schemes, formats and locations are appended in row order, ignoring
					// multiple.
					ResultLom.getMetametadata().addMetadatascheme (oScormMetadataValue[i].getStringValue());
										
				} else if (lElementId == 4010000) {
					if (null == ResultLom.getTechnical()){
						Technical technical = new Technical();
						ResultLom.setTechnical (technical);
					}
					ResultLom.getTechnical().addFormat(oScormMetadataValue[i].getStringValue());
										
				} else if (lElementId == 4020000) {
					if (null == ResultLom.getTechnical()){
						Technical technical = new Technical();
						ResultLom.setTechnical (technical);
					}
					// Size comes from the number value narrowed to int, so values above
					// Integer.MAX_VALUE wrap.
					int iSize = (int) oScormMetadataValue[i].getNumberValue();
					ResultLom.getTechnical().setSize(iSize);					
					
				} else if (lElementId == 4030000) {
					if (null == ResultLom.getTechnical()){
						Technical technical = new Technical();
						ResultLom.setTechnical (technical);
					}
					Location location = new Location();
					location.setContent(oScormMetadataValue[i].getStringValue());
					ResultLom.getTechnical().addLocation(location);										
					
				} else if (lElementId == 5020000) {
					if (null == ResultLom.getEducational()){
						Educational educational = new Educational();
						ResultLom.setEducational(educational);
					}
					Langstring langstring = new Langstring();
					if (!sLocale.equalsIgnoreCase("x-none")){
						langstring.setLang(sLocale);
					}
					langstring.setContent(oScormMetadataValue[i].getStringValue());
					int iLearningresourcetypeCount = ResultLom.getEducational().getLearningresourcetypeCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					while (iLearningresourcetypeCount < iMultiple) {
						Learningresourcetype learningresourcetype = new Learningresourcetype();
						ResultLom.getEducational().addLearningresourcetype(learningresourcetype);
						iLearningresourcetypeCount = ResultLom.getEducational().getLearningresourcetypeCount();
					}
					// Each learning resource type at position multiple gets its LOMv1.0 source and
					// empty value once; its value langstring is then replaced by each row for that
					// position.
					if ( null == ResultLom.getEducational().getLearningresourcetype(iMultiple - 1).getValue()) {
						Value value = new Value();
						Source source = new Source();
						Langstring slangstring = new Langstring();
						if (!sLocale.equalsIgnoreCase("x-none")){
							slangstring.setLang(sLocale);
						}
						slangstring.setContent("LOMv1.0");						
						ResultLom.getEducational().getLearningresourcetype(iMultiple - 1).setSource(source);
						ResultLom.getEducational().getLearningresourcetype(iMultiple - 1).getSource().setLangstring(slangstring);
						ResultLom.getEducational().getLearningresourcetype(iMultiple - 1).setValue(value);
					}
					ResultLom.getEducational().getLearningresourcetype(iMultiple - 1).getValue().setLangstring(langstring);
										
				} else if (lElementId == 5090000) {
					if (null == ResultLom.getEducational()){
						Educational educational = new Educational();
						ResultLom.setEducational(educational);
					}
					if (null == ResultLom.getEducational().getTypicallearningtime()){
						Typicallearningtime typicallearningtime = new Typicallearningtime();
						ResultLom.getEducational().setTypicallearningtime(typicallearningtime);
					}
					// Typical learning time keeps the raw string; a later 5090000 row replaces an
					// earlier one.
					ResultLom.getEducational().getTypicallearningtime().setDatetime(oScormMetadataValue[i].getStringValue());
					
				} else if (lElementId == 6010000) {
					if (null == ResultLom.getRights()){
						Rights rights = new Rights();
						ResultLom.setRights(rights);
					}
					if (null == ResultLom.getRights().getCost()){
						Cost cost = new Cost();
						ResultLom.getRights().setCost(cost);
					}
					if (null == ResultLom.getRights().getCost().getValue()){
						Value value = new Value();
						Source source = new Source();
						Langstring langstring = new Langstring();
						if (!sLocale.equalsIgnoreCase("x-none")){
							langstring.setLang(sLocale);
						}
						langstring.setContent("LOMv1.0");						
						ResultLom.getRights().getCost().setSource(source);
						ResultLom.getRights().getCost().getSource().setLangstring(langstring);
						ResultLom.getRights().getCost().setValue(value);
					}
					Langstring langstring = new Langstring();
					langstring.setContent(oScormMetadataValue[i].getStringValue());
					if (!sLocale.equalsIgnoreCase("x-none")){
						langstring.setLang(sLocale);
					}
					ResultLom.getRights().getCost().getValue().setLangstring(langstring);										
					
				} else if (lElementId == 6020000) {
					if (null == ResultLom.getRights()){
						Rights rights = new Rights();
						ResultLom.setRights(rights);
					}
					if (null == ResultLom.getRights().getCopyrightandotherrestrictions()){
						Copyrightandotherrestrictions copyrightandotherrestrictions = new Copyrightandotherrestrictions();
						ResultLom.getRights().setCopyrightandotherrestrictions(copyrightandotherrestrictions);
					}
					if (null == ResultLom.getRights().getCopyrightandotherrestrictions().getValue()){
						Value value = new Value();
						Source source = new Source();
						Langstring langstring = new Langstring();
						langstring.setContent("LOMv1.0");
						if (!sLocale.equalsIgnoreCase("x-none")){
							langstring.setLang(sLocale);
						}
						ResultLom.getRights().getCopyrightandotherrestrictions().setSource(source);
						ResultLom.getRights().getCopyrightandotherrestrictions().getSource().setLangstring(langstring);
						ResultLom.getRights().getCopyrightandotherrestrictions().setValue(value);
					}
					Langstring langstring = new Langstring();
					langstring.setContent(oScormMetadataValue[i].getStringValue());
					if (!sLocale.equalsIgnoreCase("x-none")){
						langstring.setLang(sLocale);
					}
					ResultLom.getRights().getCopyrightandotherrestrictions().getValue().setLangstring(langstring);													
										
				} else if (lElementId == 9010000) {
					// Classification purpose and description pick the classification by
					// parentmultiple, padding the list as needed; multiple is not used for them.
					int iClassificationCount = ResultLom.getClassificationCount();
					int iParentMultiple = oScormMetadataValue[i].getParentMultiple();
					while (iClassificationCount < iParentMultiple) {
						Classification classification = new Classification();
						ResultLom.addClassification(classification);
						iClassificationCount = ResultLom.getClassificationCount();
					}
					if (null == ResultLom.getClassification(iParentMultiple - 1).getPurpose()){
						Purpose purpose = new Purpose();
						ResultLom.getClassification(iParentMultiple - 1).setPurpose(purpose);
					}
					if (null == ResultLom.getClassification(iParentMultiple - 1).getPurpose().getValue()){
						Value value = new Value();
						Source source = new Source();
						Langstring langstring = new Langstring();
						langstring.setContent("LOMv1.0");
						if (!sLocale.equalsIgnoreCase("x-none")){
							langstring.setLang(sLocale);
						}
						ResultLom.getClassification(iParentMultiple - 1).getPurpose().setSource(source);
						ResultLom.getClassification(iParentMultiple - 1).getPurpose().getSource().setLangstring(langstring);
						ResultLom.getClassification(iParentMultiple - 1).getPurpose().setValue(value);
					}
					Langstring langstring = new Langstring();
					langstring.setContent(oScormMetadataValue[i].getStringValue());
					if (!sLocale.equalsIgnoreCase("x-none")){
						langstring.setLang(sLocale);
					}
					ResultLom.getClassification(iParentMultiple - 1).getPurpose().getValue().setLangstring(langstring);
					
				} else if (lElementId == 9030000) {
					int iClassificationCount = ResultLom.getClassificationCount();
					int iParentMultiple = oScormMetadataValue[i].getParentMultiple();
					while (iClassificationCount < iParentMultiple) {
						Classification classification = new Classification();
						ResultLom.addClassification(classification);
						iClassificationCount = ResultLom.getClassificationCount();
					}
					if (null == ResultLom.getClassification(iParentMultiple - 1).getDescription()){
						Description description = new Description();
						ResultLom.getClassification(iParentMultiple - 1).setDescription(description);
					}
					Langstring langstring = new Langstring();
					langstring.setContent(oScormMetadataValue[i].getStringValue());
					if (!sLocale.equalsIgnoreCase("x-none")){
						langstring.setLang(sLocale);
					}
					ResultLom.getClassification(iParentMultiple - 1).getDescription().addLangstring(langstring);
										
				} else if (lElementId == 9040000) {
					int iClassificationCount = ResultLom.getClassificationCount();
					int iMultiple = oScormMetadataValue[i].getMultiple();
					int iParentMultiple = oScormMetadataValue[i].getParentMultiple();
					// Classification keywords use both positions: parentmultiple selects the
					// classification and multiple the keyword inside it, each padded, then the
					// row's langstring is added to that keyword.
					while (iClassificationCount < iParentMultiple) {
						Classification classification = new Classification();
						ResultLom.addClassification(classification);
						iClassificationCount = ResultLom.getClassificationCount();
					}
					int iKeywordCount = ResultLom.getClassification(iParentMultiple - 1).getKeywordCount(); 		
					while (iKeywordCount < iMultiple) {
						Keyword keyword = new Keyword();
						ResultLom.getClassification(iParentMultiple - 1).addKeyword(keyword);
						iKeywordCount = ResultLom.getClassification(iParentMultiple - 1).getKeywordCount();
					}
					Langstring langstring = new Langstring();
					langstring.setContent(oScormMetadataValue[i].getStringValue());
					if (!sLocale.equalsIgnoreCase("x-none")){
						langstring.setLang(sLocale);
					}
					ResultLom.getClassification(iParentMultiple - 1).getKeyword(iMultiple - 1).addLangstring(langstring);									
					
				}

			}

		}

		return ResultLom;
	}

	/*
	 * Modify an existing metadata record modiying metadata value
	 */

	private boolean updateMetadata(ScormMetadataValue oldScormMetadataValue,
			ScormMetadataValue newScormMetadataValue) {

		// Finds every row matching the old value's full key (object, type, domain, element,
		// locale, multiple, parentmultiple) and overwrites all of them with the new value's
		// fields. Returns false when either value is null, has a non-positive id or position or a
		// null locale, when the home is missing, or when no row matches.
		boolean bOk = true;

		if (null == oldScormMetadataValue || null == newScormMetadataValue) {
			bOk = false;
		}
		if (bOk) {
			if (oldScormMetadataValue.getObjectId() < 1
					|| oldScormMetadataValue.getObjectType() < 1
					|| oldScormMetadataValue.getDomainId() < 1
					|| oldScormMetadataValue.getElementId() < 1
					|| oldScormMetadataValue.getLocale() == null
					|| oldScormMetadataValue.getMultiple() < 1
					|| oldScormMetadataValue.getParentMultiple() < 1
					|| newScormMetadataValue.getObjectId() < 1
					|| newScormMetadataValue.getObjectType() < 1
					|| newScormMetadataValue.getDomainId() < 1
					|| newScormMetadataValue.getElementId() < 1
					|| newScormMetadataValue.getLocale() == null
					|| newScormMetadataValue.getMultiple() < 1
					|| newScormMetadataValue.getParentMultiple() < 1) {
				bOk = false;
			}
		}
		boolean bCheckService = isScormMetadataLocalHomeAvailable("MetaManagerEJB.updateMetadata");
		if (!bCheckService) {
			bOk = false;
		}
		if (bOk) {
			Collection oCollection = null;
			Iterator oIterator = null;
			StringBuffer sWhere = new StringBuffer();

			// Only the old value's key fields drive the lookup; its metadata id and current string
			// or number are ignored.
			sWhere.append("objectid=").append(oldScormMetadataValue.getObjectId());
			sWhere.append(" and objecttype=").append(oldScormMetadataValue.getObjectType());
			sWhere.append(" and domainid=").append(oldScormMetadataValue.getDomainId());
			sWhere.append(" and elementid=").append(oldScormMetadataValue.getElementId());
			// The locale is the only quoted part and is escaped; the numbers go in as bare
			// literals.
			sWhere.append(" and locale='").append(escapeSql(oldScormMetadataValue.getLocale())).append("'");
			sWhere.append(" and multiple=").append(oldScormMetadataValue.getMultiple());
			sWhere.append(" and parentmultiple=").append(oldScormMetadataValue.getParentMultiple());
			try {
				oCollection = m_oScormMetadataLocalHome.findBySQL(sWhere.toString(), null, 1, -1);
			} catch (FinderException ex) {
				log.debug("MetaManagerEJB.updateMetadata:Could not find meta: Objectid=" + oldScormMetadataValue.getObjectId(), ex);
				bOk = false;
			}
			if (null != oCollection) {
				oIterator = oCollection.iterator();
				ScormMetadataLocal oScormMetadataLocal = null;
				while (oIterator.hasNext()) {
					oScormMetadataLocal = (ScormMetadataLocal) oIterator.next();

					// Creation time is written back unchanged; only the modification time is
					// refreshed to now.
					oScormMetadataLocal.setDateCreatedInMilli(oScormMetadataLocal.getDateCreatedInMilli());// KEEP ORIGINAL 
					oScormMetadataLocal.setDateModifiedInMilli(new java.util.Date().getTime());  // CAN CHANGE
					oScormMetadataLocal.setDomainId(newScormMetadataValue.getDomainId());
					oScormMetadataLocal.setElementId(newScormMetadataValue.getElementId());
					oScormMetadataLocal.setLocale(newScormMetadataValue.getLocale());
					oScormMetadataLocal.setMultiple(newScormMetadataValue.getMultiple());
					oScormMetadataLocal.setNumberValue(newScormMetadataValue.getNumberValue());
					oScormMetadataLocal.setObjectId(newScormMetadataValue.getObjectId());
					oScormMetadataLocal.setObjectType(newScormMetadataValue.getObjectType());
					oScormMetadataLocal.setParentMultiple(newScormMetadataValue.getParentMultiple());
					oScormMetadataLocal.setStringValue(newScormMetadataValue.getStringValue());
					log.debug("JDOE: updateMetaData = "
									+ newScormMetadataValue.getStringValue()
									+ "|" + newScormMetadataValue.getObjectId()
									+ "|"
									+ newScormMetadataValue.getElementId()
									+ "|" + newScormMetadataValue.getObjectType());
				}
				// oScormMetadataLocal stays null only when the iterator yielded nothing, which is
				// how an empty match is detected.
				if (oScormMetadataLocal == null) {
					bOk = false;
					log.debug("MetaManagerEJB.updateMetadata:Could not find meta: Objectid="
									+ oldScormMetadataValue.getObjectId());
				}
			} else {
				bOk = false;
				log.debug("MetaManagerEJB.updateMetadata:Could not find meta: Objectid="
								+ oldScormMetadataValue.getObjectId());
			}

		}

		return bOk;
	}

	/*
	 * Modify an existing metadata record modifying element value
	 */

	private boolean updateMetadata(Element oElement, long lObjectId,
			int iObjectType, long lDomainId) {

		// Converts an edited Element into a ScormMetadataValue and updates the row with the
		// Element's metadata id through updateMetadata(ScormMetadataValue). Strings and numbers
		// are taken as they are; a date is parsed as ISO and stored both as its text and as
		// milliseconds, while an unparsable date leaves both unset. A null Element passes null on
		// and so returns false.
		ScormMetadataValue newScormMetadataValue = null;
		ElementTypeChoice oElementTypeChoice = null;
		Stringvalue oStringvalue = null;
		Numbervalue oNumbervalue = null;
		Datevalue oDatevalue = null;

		if (oElement != null) {
			newScormMetadataValue = new ScormMetadataValue();

			newScormMetadataValue.setDomainId(lDomainId);

			newScormMetadataValue.setElementId(oElement.getElementid());
			newScormMetadataValue.setLocale(oElement.getLocale());
			newScormMetadataValue.setMetadataId(new Long(oElement
					.getMetadataid()));

			newScormMetadataValue.setMultiple(oElement.getMultiple());

			oElementTypeChoice = oElement.getElementTypeChoice();
			if (oElementTypeChoice != null) {
				oStringvalue = oElementTypeChoice.getStringvalue();
				if (oStringvalue != null) {
					newScormMetadataValue.setStringValue(oStringvalue
							.getStringvalue());

				} else {
					oNumbervalue = oElementTypeChoice.getNumbervalue();
					if (oNumbervalue != null) {
						newScormMetadataValue.setNumberValue(oNumbervalue
								.getNumbervalue());
					} else {

						oDatevalue = oElementTypeChoice.getDatevalue();
						if (oDatevalue != null) {
							long lDatevalue = 0;
							String sDatevalue = oDatevalue.getDatevalue();
							java.util.Date oDate = null;
							try {
								oDate = DateParser.getIsoDate(sDatevalue);
								if (oDate != null) {
									lDatevalue = oDate.getTime();
									newScormMetadataValue
											.setStringValue(sDatevalue);
									newScormMetadataValue
											.setNumberValue(lDatevalue);
								}
							} catch (InvalidDateException ex) {
								log.error("Invalid date:" + sDatevalue, ex);
							}
						}
					}
				}
			}
			// Object id and type come from the enclosing Linearlom, not from the Element.
			newScormMetadataValue.setObjectId(lObjectId);
			newScormMetadataValue.setObjectType(iObjectType);
			newScormMetadataValue.setParentMultiple(oElement.getParentmultiple());

		}

		return updateMetadata(newScormMetadataValue);

	}

	/*
	 * Modify an existing metadata record
	 */

	private boolean updateMetadata(ScormMetadataValue newScormMetadataValue) {
		// Updates the rows whose metadata id and domain match, copying every field except the
		// creation time and setting the modification time to now. The same validity rules as the
		// two-value variant apply, and false is returned when nothing matches.
		boolean bOk = true;

		if (newScormMetadataValue == null) {
			bOk = false;
		}
		if (bOk) {
			if (newScormMetadataValue.getObjectId() < 1
					|| newScormMetadataValue.getObjectType() < 1
					|| newScormMetadataValue.getDomainId() < 1
					|| newScormMetadataValue.getElementId() < 1
					|| newScormMetadataValue.getLocale() == null
					|| newScormMetadataValue.getMultiple() < 1
					|| newScormMetadataValue.getParentMultiple() < 1) {
				bOk = false;
			}
		}
		boolean bCheckService = isScormMetadataLocalHomeAvailable("MetaManagerEJB.updateMetadata");
		if (!bCheckService) {
			bOk = false;
		}
		if (bOk) {
			Collection oCollection = null;
			StringBuffer sWhere = new StringBuffer();
			// The metadata id is the key, so the other key fields of the new value may differ from
			// the stored row and overwrite it, which moves an element to another locale or
			// position.
			sWhere.append("metadataid=").append(newScormMetadataValue.getMetadataId());
			sWhere.append(" and domainid=").append(newScormMetadataValue.getDomainId());

			try {
				oCollection = m_oScormMetadataLocalHome.findBySQL(
						sWhere.toString(), null, 1, -1);
			} catch (FinderException ex) {
				log.debug("MetaManagerEJB.updateMetadata:Could not find meta: metadataid="
						+ newScormMetadataValue.getMetadataId(), ex);
				bOk = false;
			}
			if (oCollection != null) {

				Iterator oIterator = oCollection.iterator();
				ScormMetadataLocal oScormMetadataLocal = null;
				while (oIterator.hasNext()) {
					log.debug("JDOE: updateMetaData = "
							+ newScormMetadataValue.getStringValue()
							+ "|" + newScormMetadataValue.getObjectId()
							+ "|" + newScormMetadataValue.getElementId()
							+ "|" + newScormMetadataValue.getObjectType());

					oScormMetadataLocal = (ScormMetadataLocal) oIterator
							.next();
					oScormMetadataLocal.setDateModifiedInMilli((new java.util.Date()).getTime());
					oScormMetadataLocal.setDomainId(newScormMetadataValue.getDomainId());
					oScormMetadataLocal.setElementId(newScormMetadataValue.getElementId());
					oScormMetadataLocal.setLocale(newScormMetadataValue.getLocale());
					oScormMetadataLocal.setMultiple(newScormMetadataValue.getMultiple());
					oScormMetadataLocal.setNumberValue(newScormMetadataValue.getNumberValue());
					oScormMetadataLocal.setObjectId(newScormMetadataValue.getObjectId());
					oScormMetadataLocal.setObjectType(newScormMetadataValue.getObjectType());
					oScormMetadataLocal.setParentMultiple(newScormMetadataValue.getParentMultiple());
					oScormMetadataLocal.setStringValue(newScormMetadataValue.getStringValue());

				}
				if (oScormMetadataLocal == null) {
					bOk = false;
					log.debug("MetaManagerEJB.updateMetadata:Could not find meta: metadataid="
									+ newScormMetadataValue.getMetadataId());
				}
			} else {
				bOk = false;
				log.debug("MetaManagerEJB.updateMetadata:Could not find meta: metadataid="
						+ newScormMetadataValue.getMetadataId());
			}

		}

		return bOk;

	}

	/*
	 * Create some metadata records from metadata attributes setting meta-data
	 * language, author name
	 */

	public boolean createLom(String sLocale, long lDomainId, long lObjectId,
			int iObjectType, String sAuthor, String sTitle, String sDesc,
			String sFormat, String sLocation, long lSize) {

		// MetaUtil builds the rows from these fields; the result is true whenever createMetadata
		// returns an array, which it does for any non-empty input even when single rows fail and
		// hold null ids.
		boolean bResult = false;
		Long[] alMetadaId = null;
		ScormMetadataValue[] aoScormMetadataValue = MetaUtil
				.getScormMetadataValues(sLocale, lDomainId, lObjectId,
						iObjectType, sAuthor, sTitle, sDesc, sFormat,
						sLocation, lSize);
		if (aoScormMetadataValue != null) {

			alMetadaId = createMetadata(aoScormMetadataValue);

		}
		if (alMetadaId != null) {
			bResult = true;
		}

		return bResult;
	}

	/*
	 * Create some metadata records from metadata attributes setting meta-data
	 * language, author name
	 */

	public boolean createLom(String sLocale, long lDomainId, long lObjectId,
			int iObjectType, String sAuthor, String sTitle, String sFormat,
			String sLocation, long lSize) {

		// Same as the ten-argument form without a description; true means createMetadata returned
		// an id array.
		ScormMetadataValue[] aoScormMetadataValue = MetaUtil
				.getScormMetadataValues(sLocale, lDomainId, lObjectId,
						iObjectType, sAuthor, sTitle, sFormat, sLocation,
						lSize);
		if (aoScormMetadataValue != null) {

			return createMetadata(aoScormMetadataValue) != null;

		}

		return false;
	}

	/*
	 * Create some metadata records from metadata attributes setting meta-data
	 * language, author name
	 */

	public boolean createLom(String sLocale, long lDomainId, long lObjectId,
			int iObjectType, String sAuthor, String sTitle) {

		// Rows built by MetaUtil from the locale, author and title arguments only.
		ScormMetadataValue[] aoScormMetadataValue = MetaUtil
				.getScormMetadataValues(sLocale, lDomainId, lObjectId,
						iObjectType, sAuthor, sTitle);
		if (aoScormMetadataValue != null) {

			return createMetadata(aoScormMetadataValue) != null;

		}

		return false;

	}

	/*
	 * Create a metadata record from its corresponding element value. Its value
	 * must be provided in an ElementTypeChoice structure, which contains either
	 * numberValue, stringValue or dateValue
	 */

	public Long createMetadata(Element oElement, long lObjectId,
			int iObjectType, long lDomainId) {
		// Builds a new row from an Element of a Linearlom and returns its metadata id, or null
		// when the Element is null or creation fails. The Element must carry an ElementTypeChoice,
		// which is read without a null check. A number is stored with an empty string, a string
		// with number 0, and a date as both its ISO text and milliseconds.
		ScormMetadataValue oScormMetadataValue = null;

		if (oElement != null) {
			oScormMetadataValue = new ScormMetadataValue();

			ElementTypeChoice oElementTypeChoice = null;

			oElementTypeChoice = oElement.getElementTypeChoice();

			// Creation and modification times start equal; createMetadata(ScormMetadataValue)
			// replaces them with its own time anyway.
			long lDate = new java.util.Date().getTime();
			oScormMetadataValue.setDateCreatedInMilli(lDate);

			oScormMetadataValue.setDateModifiedInMilli(lDate);

			oScormMetadataValue.setDomainId(lDomainId);

			oScormMetadataValue.setElementId(oElement.getElementid());
			oScormMetadataValue.setLocale(oElement.getLocale());
			oScormMetadataValue.setMultiple(oElement.getMultiple());

			Numbervalue oNumbervalue = oElementTypeChoice.getNumbervalue();
			Stringvalue oStringvalue = oElementTypeChoice.getStringvalue();
			Datevalue oDatevalue = oElementTypeChoice.getDatevalue();

			if (oNumbervalue != null) {

				oScormMetadataValue.setNumberValue(oNumbervalue
						.getNumbervalue());
				oScormMetadataValue.setStringValue("");

			} else {

				// Non-number values start from 0 so the row always carries a defined number.
				oScormMetadataValue.setNumberValue(0);

				if (oStringvalue != null) {
					oScormMetadataValue.setStringValue(oStringvalue
							.getStringvalue());
				} else if (oDatevalue != null) {

					java.util.Date oDate = null;
					try {
						// An unparsable date is logged and leaves number 0 and, through the final
						// fallback, an empty string.
						oDate = DateParser.getIsoDate(oDatevalue
								.getDatevalue());
						if (oDate != null) {
							oScormMetadataValue.setNumberValue(oDate.getTime());
							oScormMetadataValue.setStringValue(oDatevalue
									.getDatevalue());
						}
					} catch (InvalidDateException ex) {
						log.error("Invalid Date in createmetadata", ex);
					}

				} else {
					log.error("No value to store");
				}

			}

			oScormMetadataValue.setObjectId(lObjectId);

			oScormMetadataValue.setObjectType(iObjectType);

			oScormMetadataValue.setParentMultiple(oElement.getParentmultiple());

			// The string value is applied again when present, otherwise a missing string becomes
			// empty, so rows created here never have a null string.
			if (oStringvalue != null) {
				oScormMetadataValue.setStringValue(oStringvalue.getStringvalue());
			} else if (oScormMetadataValue.getStringValue() == null) {
				oScormMetadataValue.setStringValue("");
			}

		}

		return createMetadata(oScormMetadataValue);
	}

	/*
	 * Create some ScormMetadata records
	 */

	public Long[] createMetadata(ScormMetadataValue[] aoScormMetadataValue) {

		// Creates each value in turn and returns the new ids in the same positions; a failed row
		// leaves null at its position without stopping the others. Null or empty input returns
		// null.
		Long[] aLMetadataId = null;

		if (aoScormMetadataValue != null && aoScormMetadataValue.length > 0) {

			aLMetadataId = new Long[aoScormMetadataValue.length];

			for (int i = 0; i < aoScormMetadataValue.length; i++) {
				aLMetadataId[i] = createMetadata(aoScormMetadataValue[i]);
			}
		}

		return aLMetadataId;

	}

	/*
	 * Create a ScormMetadata record
	 */

	public Long createMetadata(ScormMetadataValue oScormMetadataValue) {
		// Inserts one row through the entity home and returns its generated metadata id, or null
		// when the home is missing, the value is null, or creation throws.
		ScormMetadataLocal oScormMetadataLocal = null;

		boolean bCreated = false;

		// Both timestamps come from this one Date, so creation and modification times are equal
		// and any times set on the value are ignored.
		java.util.Date oDate = new java.util.Date();

		boolean bCheckService = isScormMetadataLocalHomeAvailable("createMetadata");
		if (!bCheckService) {
			return null;
		}
		if (oScormMetadataValue == null) {
			return null;
		}

		try {
			oScormMetadataLocal = m_oScormMetadataLocalHome.create(
					oScormMetadataValue.getDomainId(),
					oScormMetadataValue.getObjectId(),
					oScormMetadataValue.getObjectType(),
					oScormMetadataValue.getElementId(),
					oScormMetadataValue.getMultiple(),
					oScormMetadataValue.getParentMultiple(),
					oScormMetadataValue.getLocale(),
					oScormMetadataValue.getStringValue(),
					oScormMetadataValue.getNumberValue()
					,oDate
					,oDate
					);

			log.debug("JDOE: MetaManagerEJB:createMetadata = "
					+ oScormMetadataValue.getElementId() + "/"
					+ oScormMetadataValue.getStringValue() + "|"
					+ oScormMetadataValue.getObjectType());
			return oScormMetadataLocal.getMetadataId();

		} catch (Exception ex) {

			// Every exception, checked or not, is reduced to a null id after a debug log.
			log.debug("MetadataManagerEJB.createMetadata: Cannot create Metadata, ex:" + ex);
			return null;

		}

	}

	/*
	 * Delete ScormMetadata record(s) given an sql WHERE clause
	 */

	private boolean deleteMetadataBySQL(String sWhere) {
		// Deletes by a raw where clause across all domains; the boolean comes straight from the
		// home's deleteItems and is false when the home is missing.
		boolean bResult = false;

		boolean bCheckService = isScormMetadataLocalHomeAvailable("deleteMetadataBySQL");
		if (bCheckService) {
			bResult = m_oScormMetadataLocalHome.deleteItems(sWhere);
		}

		return bResult;
	}

	/*
	 * Delete ScormMetadata record(s) given an sql WHERE clause, adding a domain
	 * filter
	 */

	private boolean deleteMetadataBySQL(String sWhere, long lDomainId) {
		boolean bResult = false;

		boolean bCheckService = isScormMetadataLocalHomeAvailable("deleteMetadataBySQL");
		if (bCheckService) {
			// The domain is appended with and, so sWhere must already be a complete condition.
			sWhere = new StringBuffer().append(sWhere).append(
					" and domainid=").append(lDomainId).toString();
			bResult = m_oScormMetadataLocalHome.deleteItems(sWhere);
		}

		return bResult;
	}

	/*
	 * Delete a ScormMetadata record given its ID
	 */

	public boolean deleteMetadataByMetadataId(long lMetadataId, long lDomainId) {

		StringBuffer sWhere = null;

		sWhere = new StringBuffer();
		sWhere.append("metadataid=").append(lMetadataId);

		// Deletion is limited to the caller's domain, so an id from another domain matches no row.
		boolean bResult = deleteMetadataBySQL(sWhere.toString(), lDomainId);
		System.out
				.println("JDOE: in MetaManagerEJB:deleteMetadataByMetadataId = "
						+ lMetadataId);
		return bResult;

	}

	/*
	 * Delete a lom (all metadata records) given the object ID and object type
	 */

	public boolean deleteMetadataByObjectId(long lObjectId, int iObjectType,
			long lDomainId) {

		// Removes every row of one object and type within the domain, i.e. its whole Lom.
		StringBuffer sWhere = null;

		sWhere = new StringBuffer();

		sWhere.append("objectid=").append(lObjectId);
		sWhere.append(" and objecttype=").append(iObjectType);
		System.out
				.println("JDOE: in MetaManagerEJB:deleteMetadataByObjectId = "
						+ lObjectId);
		return deleteMetadataBySQL(sWhere.toString(), lDomainId);

	}

	public boolean deleteMetadataByObjectId(long lObjectId, int iObjectType) {

		// Same as the three-argument form but without a domain condition, so rows with this object
		// id and type are removed in every domain.
		StringBuffer sWhere = new StringBuffer();

		sWhere.append("objectid=").append(lObjectId);
		sWhere.append(" and objecttype=").append(iObjectType);

		System.out.println("JDOE: in MetaManagerEJB:deleteMetadataByObjectId = " + lObjectId);
		return deleteMetadataBySQL(sWhere.toString());

	}

	/*
	 * Replace metadata records by others record imported from a Lom XML object
	 * structure
	 */

	public boolean replaceMetadata(Lom oLom, String sLocale, long lObjectId,
			int iObjectType, long lDomainId) {

		// Old rows are deleted first so the import does not add to them; when deletion reports
		// false the import is skipped and false returned.
		boolean bResult = deleteMetadataByObjectId(lObjectId, iObjectType,
				lDomainId);
		if (bResult) {

			bResult = importXML(oLom, sLocale, lObjectId, iObjectType, lDomainId);

		}

		return bResult;
	}

	/*
	 * Modify metadata records according to the state of each element: created,
	 * deleted or modified.
	 */

	public boolean modifyMetadata(Meta oMetaLom, long lDomainId) {

		// Applies per-element edits: delete removes the row by metadata id, insert creates a row
		// for the Linearlom's object id and type, and modify updates the row by metadata id.
		// Elements without a state are left alone. Processing continues after a failure; the
		// result is true only if every applied change succeeded.
		boolean bOk = true;

		if (oMetaLom != null) {

			MetaTypeChoice oMetaTypeChoice = oMetaLom.getMetaTypeChoice();
			Linearloms oLinearloms = null;
			if (oMetaTypeChoice != null) {

				oLinearloms = oMetaTypeChoice.getLinearloms();
				if (oLinearloms != null) {

					// Linearloms run in order and their elements in enumeration order, so a delete
					// and an insert for the same element in one request run in the order given.
					for (int i = 0; i < oLinearloms.getLinearlomCount(); i++) {
						int iStateType = -1;
						Enumeration enuElement = oLinearloms.getLinearlom(i)
								.enumerateElement();
						StringBuffer sWhere = new StringBuffer();
						int iCount = 0;

						while (enuElement.hasMoreElements()) {
							Element oElement = (Element) enuElement
									.nextElement();
							iCount++;

							StateType oStateType = oElement.getState();
							if (oStateType == null) {
								continue;
							}
							iStateType = oStateType.getType();
							if (iStateType == StateType.DELETE_TYPE) { // delete

								// &= keeps false once any earlier step failed while still running
								// this step.
								bOk &= deleteMetadataByMetadataId(oElement
										.getMetadataid(), lDomainId);

							} else if (iStateType == StateType.INSERT_TYPE) { // insert

								Long lMetadataId = null;
								// An insert fails when no id comes back; the new id is not
								// reported to the caller.
								lMetadataId = createMetadata(
										oElement,
										oLinearloms.getLinearlom(i)
												.getObjectid(),
										oLinearloms.getLinearlom(i)
												.getObjecttype(), lDomainId);

								if (lMetadataId == null) {
									bOk = false;

								}

							} else if (iStateType == StateType.MODIFY_TYPE) // modify
							{

								bOk &= updateMetadata(oElement,
										oLinearloms.getLinearlom(i)
												.getObjectid(),
										oLinearloms.getLinearlom(i)
												.getObjecttype(), lDomainId);

							}

						}

					}
				}
			}
		}
		return bOk;
	}

	public boolean importXML(byte[] bytes, String sLocale, long lObjectId,
			int iObjectType, long lDomainId) {

		boolean bIsOK = false;

		if (null != bytes) {
			// Bytes are decoded with the platform default charset before Castor parses them.
			InputStream sStream = new ByteArrayInputStream(bytes);
			if (sStream != null) {
				bIsOK = importXML(new InputStreamReader(sStream), sLocale,
						lObjectId, iObjectType, lDomainId);
			}
		}
		return bIsOK;
	}

	private boolean importXML(Reader rXML, String sLocale, long lObjectId,
			int iObjectType, long lDomainId) {
		boolean bIsOK = false;

		Lom lomXML = null;

		if (null != rXML) {
			try {

				// Parse failures are logged and leave lomXML null, which makes the result false.
				lomXML = Lom.unmarshal(rXML);
			} catch (ValidationException ex) {

				log.error("ValidationException:", ex);
			} catch (MarshalException ex) {

				log.error("MarshalException", ex);
			}
			if (lomXML != null) {
				bIsOK = importXML(lomXML, sLocale, lObjectId, iObjectType,
						lDomainId);
			}
		}
		return bIsOK;
	}

	/**
	 * Flattens a Lom into rows for one object, type and domain, one section per supported element
	 * id, at the positions findLom reads back. A single ScormMetadataValue is reused for every
	 * row, so each section sets every field it depends on. Each section has its own try block:
	 * when a branch of the Lom is absent the NullPointerException is caught, the result becomes
	 * false, and later sections still run.
	 */
	public boolean importXML(Lom oLom, String sLocale, long lObjectId,
			int iObjectType, long lDomainId) {
		boolean bIsOK = true;
		Langstring tmpLang = null;

		if (oLom == null) {
			bIsOK = false;
		}
		if (bIsOK) {

			ScormMetadataValue oMetaObj = new ScormMetadataValue();
			oMetaObj.setObjectId(lObjectId);
			oMetaObj.setObjectType(iObjectType);
			oMetaObj.setDomainId(lDomainId);
			long lNow = (new java.util.Date()).getTime();

			Locale oLocale = null;
			// The caller's locale is normalised to Locale.toString form such as fr_FR; a null or
			// empty locale, or one StringUtils cannot turn into a Locale, becomes x_NONE, which
			// findLom later treats as no language.
			if (sLocale != null && sLocale.length() > 0) {
				oLocale = StringUtils.getLocaleFromString(sLocale);
			}

			if (oLocale != null) {
				sLocale = oLocale.toString();
			} else {
				sLocale = "x_NONE";
			}
			// the locale of the first language
			String sDefaultLocale = sLocale;
			// The first General language, when present, replaces the caller's locale as the
			// default for langstrings without their own lang and for sections without langstrings;
			// any exception, such as a missing General, keeps the caller's locale.
			try {

				if (oLom.getGeneral().getLanguageCount() > 0) {
					sDefaultLocale = oLom.getGeneral().getLanguage(0);
				}
			} catch (Exception ex) {
				sDefaultLocale = sLocale;
			}
			// element 1020000 title
			try {

				// Title rows all use multiple 1, since the Lom has one title whose langstrings
				// findLom appends in order.
				oMetaObj.setElementId(1020000);
				for (int i = 0; i < oLom.getGeneral().getTitle().getLangstringCount(); i++) {
					tmpLang = oLom.getGeneral().getTitle().getLangstring(i);
					oMetaObj.setDateCreatedInMilli(lNow);
					oMetaObj.setDateModifiedInMilli(lNow);
					oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
							: tmpLang.getLang());
					oMetaObj.setMultiple(1);
					oMetaObj.setParentMultiple(1);
					oMetaObj.setStringValue(tmpLang.getContent());
					// In this section the first failed insert stops the remaining title
					// langstrings.
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
						break;
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			// element 1030100 catalogentry

			try {
				// Catalog entries are numbered from 1 by position, so entry i is stored with
				// multiple i + 1, the index findLom pads to.
				oMetaObj.setElementId(1030100);
				for (int i = 0; i < oLom.getGeneral().getCatalogentryCount(); i++) {
					oMetaObj.setDateCreatedInMilli(lNow);
					oMetaObj.setDateModifiedInMilli(lNow);
					oMetaObj.setLocale(sDefaultLocale);
					oMetaObj.setMultiple(i + 1);
					oMetaObj.setParentMultiple(1);
					oMetaObj.setStringValue(oLom.getGeneral().getCatalogentry(i)
							.getCatalog());
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
						break;
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}
			// element 1030200 entry
			try {
				oMetaObj.setElementId(1030200);
				for (int i = 0; i < oLom.getGeneral().getCatalogentryCount(); i++) {
					// The inner try lets a catalog entry without an entry fail alone while later
					// catalog entries are still processed.
					try {
						for (int j = 0; j < oLom.getGeneral().getCatalogentry(i)
								.getEntry().getLangstringCount(); j++) {
							tmpLang = oLom.getGeneral().getCatalogentry(i)
									.getEntry().getLangstring(j);
							oMetaObj.setDateCreatedInMilli(lNow);
							oMetaObj.setDateModifiedInMilli(lNow);
							oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
													: tmpLang.getLang());
							oMetaObj.setMultiple(i + 1);
							oMetaObj.setParentMultiple(1);
							oMetaObj.setStringValue(tmpLang.getContent());
							if (createMetadata(oMetaObj) == null) {
								bIsOK = false;
								break;
							}
						}
					} catch (Exception ex) {
						bIsOK = false;
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			// element 1050000 description
			try {

				oMetaObj.setElementId(1050000);
				for (int i = 0; i < oLom.getGeneral().getDescriptionCount(); i++) {
					for (int j = 0; j < oLom.getGeneral().getDescription(i)
							.getLangstringCount(); j++) {
						tmpLang = oLom.getGeneral().getDescription(i)
								.getLangstring(j);
						oMetaObj.setDateCreatedInMilli(lNow);
						oMetaObj.setDateModifiedInMilli(lNow);
						oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
								: tmpLang.getLang());
						// Every langstring of description i is stored with multiple i + 1 so
						// findLom regroups them under the same description.
						oMetaObj.setMultiple(i + 1);
						oMetaObj.setParentMultiple(1);
						oMetaObj.setStringValue(tmpLang.getContent());
						if (createMetadata(oMetaObj) == null) {
							bIsOK = false;
							break;
						}
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			// element 1060000 keyword
			try {

				oMetaObj.setElementId(1060000);
				for (int i = 0; i < oLom.getGeneral().getKeywordCount(); i++) {
					for (int j = 0; j < oLom.getGeneral().getKeyword(i)
							.getLangstringCount(); j++) {
						tmpLang = oLom.getGeneral().getKeyword(i).getLangstring(
								j);
						oMetaObj.setDateCreatedInMilli(lNow);
						oMetaObj.setDateModifiedInMilli(lNow);
						oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
								: tmpLang.getLang());
						oMetaObj.setMultiple(i + 1);
						oMetaObj.setParentMultiple(1);
						oMetaObj.setStringValue(tmpLang.getContent());
						if (createMetadata(oMetaObj) == null) {
							bIsOK = false;
							break;
						}
					}

				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			// element 1090000 aggregationlevel
			try {

				// Aggregation level is a single row; its LOMv1.0 source is not stored and findLom
				// regenerates it.
				oMetaObj.setElementId(1090000);
				tmpLang = oLom.getGeneral().getAggregationlevel().getValue()
						.getLangstring();
				oMetaObj.setDateCreatedInMilli(lNow);
				oMetaObj.setDateModifiedInMilli(lNow);
				oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
						: tmpLang.getLang());
				oMetaObj.setMultiple(1);
				oMetaObj.setParentMultiple(1);
				oMetaObj.setStringValue(tmpLang.getContent());
				if (createMetadata(oMetaObj) == null) {
					bIsOK = false;
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			// element 2030100 role
			try {
				oMetaObj.setDateCreatedInMilli(lNow);
				oMetaObj.setDateModifiedInMilli(lNow);
				oMetaObj.setElementId(2030100);
				oMetaObj.setParentMultiple(1);
				// Contribute roles are numbered by position like catalog entries; a failed insert
				// marks the result false but later contributes are still written.
				Contribute[] aoContribute = oLom.getLifecycle().getContribute();
				Contribute oContribute = null;
				for (int i = 0; i < oLom.getLifecycle().getContributeCount(); i++) {
					oContribute = aoContribute[i];
					tmpLang = oContribute.getRole().getValue().getLangstring();
					oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
							: tmpLang.getLang());
					oMetaObj.setStringValue(tmpLang.getContent());
					oMetaObj.setMultiple(i + 1);
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
					}
				}

			} catch (Exception ex) {
				bIsOK = false;
			}

			// element 2030200 vcard

			try {
				// Vcards get parentmultiple = contribute position and multiple = entity position,
				// both from 1; the second entity of the first contribute is stored with
				// parentmultiple 1 and multiple 2.
				oMetaObj.setDateCreatedInMilli(lNow);
				oMetaObj.setDateModifiedInMilli(lNow);
				oMetaObj.setElementId(2030200);
				oMetaObj.setLocale(sDefaultLocale);
				for (int i = 0; i < oLom.getLifecycle().getContributeCount(); i++) {
					oMetaObj.setParentMultiple(i + 1);
					for (int j = 0; j < oLom.getLifecycle().getContribute(i)
							.getCentityCount(); j++) {
						oMetaObj.setMultiple(j + 1);
						oMetaObj.setStringValue(oLom.getLifecycle()
								.getContribute(i).getCentity(j).getVcard());
						if (createMetadata(oMetaObj) == null) {
							bIsOK = false;
						}
					}
				}

			} catch (Exception ex) {
				bIsOK = false;
			}

			// Clears what the vcard rows left so the date section starts from an empty string and
			// number 0.
			oMetaObj.setStringValue("");
			oMetaObj.setNumberValue(0);
			// element 2030300 date

			try {
				oMetaObj.setDateCreatedInMilli(lNow);
				oMetaObj.setDateModifiedInMilli(lNow);
				oMetaObj.setElementId(2030300);
				oMetaObj.setLocale(sDefaultLocale);
				// parentMultiple goes back to 1 because the vcard loop left it at the last
				// contribute position.
				oMetaObj.setParentMultiple(1);
				String sltime = null;
				java.util.Date oDate = null;
				for (int i = 0; i < oLom.getLifecycle().getContributeCount(); i++) {
					sltime = oLom.getLifecycle().getContribute(i).getDate()
							.getDatetime();
					oMetaObj.setMultiple(i + 1);
					oMetaObj.setStringValue(sltime);
					// A parsed date also stores its milliseconds as the number; an
					// InvalidDateException falls to the section's catch, marking the import false
					// and skipping the remaining contributes.
					oDate = DateParser.getIsoDate(sltime);
					if (oDate != null) {
						oMetaObj.setNumberValue(oDate.getTime());
					}
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
					}

				}

			} catch (Exception ex) {
				bIsOK = false;
			}

			// Clears the last date's milliseconds so the text-only rows that follow carry number
			// 0.
			oMetaObj.setNumberValue(0);

			try {
				// element 3040000 metadatascheme
				oMetaObj.setElementId(3040000);
				oMetaObj.setLocale(sDefaultLocale);

				// Metadata schemes, and below formats and locations, are numbered by position and
				// stop at the first failed insert.
				for (int i = 0; i < oLom.getMetametadata()
						.getMetadataschemeCount(); i++) {

					oMetaObj.setDateCreatedInMilli(lNow);
					oMetaObj.setDateModifiedInMilli(lNow);

					oMetaObj.setMultiple(i + 1);
					oMetaObj.setParentMultiple(1);
					oMetaObj.setStringValue(oLom.getMetametadata()
							.getMetadatascheme(i));
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
						break;
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			try {
				oMetaObj.setElementId(4010000);
				oMetaObj.setLocale(sDefaultLocale);
				for (int i = 0; i < oLom.getTechnical().getFormatCount(); i++) {
					oMetaObj.setDateCreatedInMilli(lNow);
					oMetaObj.setDateModifiedInMilli(lNow);
					oMetaObj.setMultiple(i + 1);
					oMetaObj.setParentMultiple(1);
					oMetaObj.setStringValue(oLom.getTechnical().getFormat(i));
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
						break;
					}
				}
			} catch (Exception ex) {
				bIsOK = false;

			}

			// element 4020000 size
			try {
				oMetaObj.setDateCreatedInMilli(lNow);
				oMetaObj.setDateModifiedInMilli(lNow);
				oMetaObj.setElementId(4020000);
				// Size is a number-only row: the string is emptied and the number holds the
				// technical size.
				oMetaObj.setStringValue("");
				oMetaObj.setLocale(sDefaultLocale);
				oMetaObj.setMultiple(1);
				oMetaObj.setParentMultiple(1);
				oMetaObj.setNumberValue(oLom.getTechnical().getSize());
				if (createMetadata(oMetaObj) == null) {
					bIsOK = false;
				}
			} catch (Exception ex) {
				bIsOK = false;
			}
			// Zero again so the size does not carry into the location rows.
			oMetaObj.setNumberValue(0);

			try {
				// element 4030000 location
				oMetaObj.setElementId(4030000);
				oMetaObj.setLocale(sDefaultLocale);

				for (int i = 0; i < oLom.getTechnical().getLocationCount(); i++) {
					oMetaObj.setDateCreatedInMilli(lNow);
					oMetaObj.setDateModifiedInMilli(lNow);
					oMetaObj.setMultiple(i + 1);
					oMetaObj.setParentMultiple(1);
					oMetaObj.setStringValue(oLom.getTechnical().getLocation(i)
							.getContent());
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
						break;
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			// element 5020000 learningresourcetype
			try {

				// Each learning resource type becomes one row numbered by position; a failed
				// insert does not stop the loop.
				oMetaObj.setElementId(5020000);
				for (int i = 0; i < oLom.getEducational()
						.getLearningresourcetypeCount(); i++) {
					tmpLang = oLom.getEducational().getLearningresourcetype(i)
							.getValue().getLangstring();
					oMetaObj.setDateCreatedInMilli(lNow);
					oMetaObj.setDateModifiedInMilli(lNow);
					oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
							: tmpLang.getLang());
					oMetaObj.setMultiple(i + 1);
					oMetaObj.setParentMultiple(1);
					oMetaObj.setStringValue(tmpLang.getContent());
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			// element 5090000 typicallearningtime
			try {
				oMetaObj.setDateCreatedInMilli(lNow);
				oMetaObj.setDateModifiedInMilli(lNow);
				oMetaObj.setElementId(5090000);
				oMetaObj.setLocale(sDefaultLocale);
				oMetaObj.setMultiple(1);
				oMetaObj.setParentMultiple(1);
				String sltime = oLom.getEducational().getTypicallearningtime()
						.getDatetime();
				oMetaObj.setStringValue(sltime);
				// Typical learning time is stored like contribute dates: raw text plus
				// milliseconds when DateParser accepts it.
				java.util.Date oDate = DateParser.getIsoDate(sltime);
				if (oDate != null) {
					oMetaObj.setNumberValue(oDate.getTime());
				}
				if (createMetadata(oMetaObj) == null) {
					bIsOK = false;
				}
			} catch (Exception ex) {
				bIsOK = false;
			}
			oMetaObj.setNumberValue(0);

			// element 6010000 cost
			try {
				oMetaObj.setDateCreatedInMilli(lNow);
				oMetaObj.setDateModifiedInMilli(lNow);
				oMetaObj.setElementId(6010000);
				tmpLang = oLom.getRights().getCost().getValue().getLangstring();
				oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
						: tmpLang.getLang());
				oMetaObj.setMultiple(1);
				oMetaObj.setParentMultiple(1);
				oMetaObj.setStringValue(tmpLang.getContent());
				if (createMetadata(oMetaObj) == null) {
					bIsOK = false;
				}
			} catch (Exception ex) {
				bIsOK = false;
			}
			// element 6020000 copyrightandotherrestrictions

			try {
				oMetaObj.setElementId(6020000);
				tmpLang = oLom.getRights().getCopyrightandotherrestrictions()
						.getValue().getLangstring();
				oMetaObj.setDateCreatedInMilli(lNow);
				oMetaObj.setDateModifiedInMilli(lNow);
				oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
						: tmpLang.getLang());
				oMetaObj.setMultiple(1);
				oMetaObj.setParentMultiple(1);
				oMetaObj.setStringValue(tmpLang.getContent());
				if (createMetadata(oMetaObj) == null) {
					bIsOK = false;
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			try {
				// element 9010000 purpose
				oMetaObj.setElementId(9010000);

				// Purpose rows use multiple 1 and parentmultiple = classification position,
				// matching findLom's use of parentmultiple for classifications.
				for (int i = 0; i < oLom.getClassificationCount(); i++) {
					tmpLang = oLom.getClassification(i).getPurpose()
							.getValue().getLangstring();
					oMetaObj.setDateCreatedInMilli(lNow);
					oMetaObj.setDateModifiedInMilli(lNow);
					oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
							: tmpLang.getLang());
					oMetaObj.setMultiple(1);
					oMetaObj.setParentMultiple(i + 1);
					oMetaObj.setStringValue(tmpLang.getContent());
					if (createMetadata(oMetaObj) == null) {
						bIsOK = false;
						break;
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			try {
				// element 9030000 description
				oMetaObj.setElementId(9030000);

				// All description langstrings of classification i share parentmultiple i + 1; the
				// break leaves only the inner loop, so later classifications are still written.
				for (int i = 0; i < oLom.getClassificationCount(); i++) {
					for (int j = 0; j < oLom.getClassification(i)
							.getDescription().getLangstringCount(); j++) {
						tmpLang = oLom.getClassification(i).getDescription()
								.getLangstring(j);
						oMetaObj.setDateCreatedInMilli(lNow);
						oMetaObj.setDateModifiedInMilli(lNow);
						oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
								: tmpLang.getLang());
						oMetaObj.setMultiple(1);
						oMetaObj.setParentMultiple(i + 1);
						oMetaObj.setStringValue(tmpLang.getContent());
						if (createMetadata(oMetaObj) == null) {
							bIsOK = false;
							break;
						}
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

			try {
				// element 9040000 keyword
				oMetaObj.setElementId(9040000);

				// Keywords carry two positions: parentmultiple is the classification and multiple
				// the keyword; a failed insert leaves only the innermost loop.
				for (int i = 0; i < oLom.getClassificationCount(); i++) {
					for (int j = 0; j < oLom.getClassification(i)
							.getKeywordCount(); j++) {
						for (int k = 0; k < oLom.getClassification(i).getKeyword(
								j).getLangstringCount(); k++) {
							tmpLang = oLom.getClassification(i).getKeyword(j)
									.getLangstring(k);
							oMetaObj.setDateCreatedInMilli(lNow);
							oMetaObj.setDateModifiedInMilli(lNow);
							oMetaObj.setLocale(tmpLang.getLang() == null ? sDefaultLocale
											: tmpLang.getLang());
							oMetaObj.setMultiple(j + 1);
							oMetaObj.setParentMultiple(i + 1);
							oMetaObj.setStringValue(tmpLang.getContent());
							if (createMetadata(oMetaObj) == null) {
								bIsOK = false;
								break;
							}
						}
					}
				}
			} catch (Exception ex) {
				bIsOK = false;
			}

		}

		return bIsOK;
	}

	/**
	 * Translates the Where of a Meta into one SQL query returning distinct object ids. Each
	 * Element in the Where tree gets its own alias s1, s2 and so on of scormmetadata, its
	 * condition is written against that alias, and the aliases are joined on objectid so an object
	 * matches when its rows satisfy the element conditions as combined by the And and Or
	 * structure. Infilter number criteria are added as an ORed group on s1. Returns an empty
	 * string when the Meta has no Where.
	 */
	public String buildSQL(Meta oMeta) {
		StringBuffer sResult = null;
		StringBuffer sSQL = null;
		Vector vResult = null;
		Integer IIndex = null;
		Where oWhere = null;
		MetaTypeChoice oMetaTypeChoice = null;

		if (oMeta != null) {

			oMetaTypeChoice = oMeta.getMetaTypeChoice();

			if (oMetaTypeChoice != null) {

				oWhere = oMeta.getMetaTypeChoice().getWhere();

				if (oWhere != null) {
					int iIndex = 0;
					And mainAnd = null;
					Or mainOr = null;
					Element mainElement = null;
					IIndex = new Integer(iIndex);
					// This two-slot Vector is passed through the recursive builders: slot 0 holds
					// the number of aliases used so far as an Integer, slot 1 the StringBuffer
					// receiving the condition text.
					vResult = new Vector();
					sSQL = new StringBuffer();
					sResult = new StringBuffer("");
					vResult.add(IIndex);
					vResult.add(sSQL);
					int iNumCount = 0;

					/*
					 * result vector[0] is Integer Index
					 */
					mainElement = oWhere.getElement();
					if (null != mainElement) {

						// A lone Element takes alias s1: the counter is raised before buildElement
						// so the alias it reads is the new one.
						IIndex = (Integer) vResult.elementAt(0);
						iIndex = IIndex.intValue() + 1;
						IIndex = new Integer(iIndex);
						vResult.setElementAt(IIndex, 0);// the counter is only
						// used with elements ...
						vResult = buildElement(mainElement, vResult);
					} else {
						mainAnd = oWhere.getAnd();
						if (null != mainAnd) {
							vResult = buildAnd(mainAnd, vResult);
						} else {
							mainOr = oWhere.getOr();
							if (null != mainOr) {
								vResult = buildOr(mainOr, vResult);
							} else {
								log.debug("where is empty!");
							}
						}
					}

					IIndex = (Integer) vResult.elementAt(0);
					iIndex = IIndex.intValue();
					sResult.append("select ");
					if (iIndex > 0) {
						sResult.append("distinct(s1.objectid) from");
					} else {
						sResult.append("distinct(objectid)  from");
					}
					// One table alias per counted element, e.g. two elements give from
					// scormmetadata as s1 , scormmetadata as s2 , and the trailing comma is
					// dropped next.
					for (int i = 1; i <= iIndex; i++) {
						sResult.append(" scormmetadata as s").append(i).append(
								" ,");
					}
					if (iIndex > 0) {
						sResult.setLength(sResult.length() - 1);
						// For an And of elements 1020000 and 1060000 the query reads select
						// distinct(s1.objectid) from scormmetadata as s1 , scormmetadata as s2
						// where (((s1.elementid = 1020000 ) and (s2.elementid = 1060000 ))) and
						// s1.objectid = s2.objectid.
						sResult.append(" where (").append(
								((StringBuffer) vResult.elementAt(1)).toString())
								.append(")");
						// Aliases are chained pairwise on objectid: three elements append and
						// s1.objectid = s2.objectid and s2.objectid = s3.objectid, so all rows
						// describe the same object.
						if (iIndex > 1) {
							for (int i = 1; i <= iIndex; i++) {
								if ((i + 1) <= iIndex) {
									sResult.append(" and s").append(i).append(
											".objectid = s").append((i + 1))
											.append(".objectid");
								}
							}
						}
					}

					// Add numbercriteria
					Infilter oInfilter = oMeta.getInfilter();

					// Number criteria apply to the first alias and are ORed: objecttype = 1 and
					// objecttype = 2 add and (s1.objecttype=1 or s1.objecttype=2). The name is
					// used as the column and the operator and value are appended without spaces.
					if (oInfilter != null) {
						iNumCount = oInfilter.getNumbercriteriaCount();
					}
					for (int i = 0; i < iNumCount; i++) {

						if (i == 0) {
							sResult.append(" and (");
						} else {
							sResult.append(" or ");
						}
						sResult.append("s1.").append(
								oInfilter.getNumbercriteria(i).getName()
										.toString());
						sResult.append(
								oInfilter.getNumbercriteria(i).getOperator()
										.toString()).append(
								oInfilter.getNumbercriteria(i)
										.getNumbercriteria());
					}
					if (iNumCount > 0) {
						sResult.append(")");
					}

				}

			}

		}
		return sResult != null ? sResult.toString() : "";
	}

	/**
	 * Appends one parenthesised condition for an Element against the alias numbered in slot 0 of
	 * vSQL, so the caller must raise that counter first. It tests the element id and optionally
	 * the locale, one string, number or date value, and the creation and modification times; an
	 * Element without an element id contributes (1=1), which is always true.
	 */
	private Vector buildElement(Element oneElement, Vector vSQL) {
		StringBuffer sResult = null;
		Integer IInteger = null;
		if (null != oneElement) {
			String sIndex = null;

			Stringvalue oStringvalue = null;
			Numbervalue oNumbervalue = null;
			java.util.Date oDate = null;
			String sDate = null;
			Datevalue oDatevalue = null;
			Datecreated oDatecreated = null;
			Datemodified oDatemodified = null;
			ElementTypeChoice oElementTypeChoice = null;

			sIndex = new StringBuffer().append("s").append(
					((Integer) vSQL.elementAt(0)).toString()).append(".")
					.toString();

			sResult = (StringBuffer) vSQL.elementAt(1);
			if (oneElement.hasElementid()) {

				long lElementId = oneElement.getElementid();

				// Element 1020000 with locale fr_FR as alias s2 starts (s2.elementid = 1020000 and
				// s2.locale = 'fr_FR'.
				sResult.append("(").append(sIndex).append("elementid = ");
				sResult.append(lElementId);

				String sLocale = oneElement.getLocale();
				if (null != sLocale) {
					sResult.append(" and ").append(sIndex).append("locale = '");
					sResult.append(escapeSql(sLocale));
					sResult.append("'");
				}

				oElementTypeChoice = oneElement.getElementTypeChoice();

				if (oElementTypeChoice != null) {
					oStringvalue = oElementTypeChoice.getStringvalue();
					if (null != oStringvalue) {
						sResult.append(" and ");
						String sOp = oStringvalue.getOperator().toString();
						// ilike and not ilike are built by lowering both the column and the
						// searched text and using like: ilike Abc becomes lower(s1.stringvalue)
						// like '%abc%'. Other operators are written as given, e.g. = x becomes
						// s1.stringvalue = 'x'.
						if ( sOp.equalsIgnoreCase("ilike") || sOp.equalsIgnoreCase("not ilike") ) {
							sResult.append("lower(").append(sIndex).append(sOp.equalsIgnoreCase("not ilike") ? "stringvalue) not like" : "stringvalue) like"); 
						} else {
							sResult.append(sIndex).append("stringvalue ");
							sResult.append(sOp);
						}
						
						sResult.append(" '");
						// All four like forms wrap the text in % on both sides, so they match
						// substrings; the text is escaped for quotes, but any % or _ inside it
						// stays a wildcard.
						if (sOp.equalsIgnoreCase("like")
								|| sOp.equalsIgnoreCase("not like")
								|| sOp.equalsIgnoreCase("ilike")
								|| sOp.equalsIgnoreCase("not ilike")) {
							sResult.append("%");
						}
						if ( sOp.equalsIgnoreCase("ilike") || sOp.equalsIgnoreCase("not ilike") ) {
							sResult.append(escapeSql(oStringvalue.getStringvalue().toLowerCase()));
						} else {
							sResult.append(escapeSql(oStringvalue.getStringvalue()));
						}
						if (sOp.equalsIgnoreCase("like")
								|| sOp.equalsIgnoreCase("not like")
								|| sOp.equalsIgnoreCase("ilike")
								|| sOp.equalsIgnoreCase("not ilike")) {
							sResult.append("%");
						}
						sResult.append("'");
					} else {
						// Numbers are compared against numbervalue with operator and value back to
						// back, e.g. s1.numbervalue >=5.
						oNumbervalue = oElementTypeChoice.getNumbervalue();

						if (null != oNumbervalue) {
							sResult.append(" and ").append(sIndex).append(
									"numbervalue ");
							sResult.append(oNumbervalue.getOperator()
									.toString());
							sResult
									.append(oNumbervalue.getNumbervalue());

						} else {

							// A date is parsed as ISO and compared as milliseconds against
							// numbervalue, where creates and imports store parsed dates; an
							// invalid date is logged and adds no value condition, so the element
							// then matches on its id and locale alone.
							oDatevalue = oElementTypeChoice.getDatevalue();
							if (null != oDatevalue) {
								try {
									sDate = oDatevalue.getDatevalue();
									oDate = DateParser.getIsoDate(sDate);
									if (oDate != null) {
										long lDatevalue = oDate.getTime();
										sResult.append(" and ").append(sIndex)
												.append("numbervalue ");
										sResult.append(oDatevalue.getOperator()
												.toString());
										sResult.append(lDatevalue);

									}
								} catch (InvalidDateException ex) {
									log
											.error(
													new StringBuffer()
															.append(
																	"Invalid date in query:")
															.append(sDate)
															.toString(), ex);
								}

							}

						}
					}
				}

				// Creation and modification bounds compare the stored millisecond columns with the
				// given numbers.
				oDatecreated = oneElement.getDatecreated();
				if (null != oDatecreated) {
					sResult.append(" and ").append(sIndex).append("datecreated ");
					sResult.append(oDatecreated.getOperator().toString());
					sResult.append(oDatecreated.getNumbervalue());
				}
				oDatemodified = oneElement.getDatemodified();
				if (null != oDatemodified) {
					sResult.append(" and ").append(sIndex).append(
							"datemodified ");
					sResult.append(oDatemodified.getOperator().toString());
					sResult.append(oDatemodified.getNumbervalue());
				}
				sResult.append(" )");
			} else {
				sResult.append("(1=1)");

			}

		}
		// The buffer was extended in place, so storing it back leaves slot 1 pointing at the same
		// text for a non-null Element.
		vSQL.setElementAt(sResult, 1);
		return vSQL;
	}

	/**
	 * Writes a parenthesised conjunction of the And's items, recursing into nested And and Or
	 * groups and giving each Element a new alias number before building it, so aliases are
	 * numbered in document order across the whole tree.
	 */
	private Vector buildAnd(And oneAnd, Vector vSQL) {
		StringBuffer sResult = null;
		Integer IIndex = null;

		if (null != oneAnd) {
			int iIndex = 0;
			And oAnd = null;
			Or oOr = null;
			Element oElement = null;
			sResult = (StringBuffer) vSQL.elementAt(1);
			sResult.append("(");
			for (int i = 0; i < oneAnd.getAndTypeItemCount(); i++) {
				oAnd = oneAnd.getAndTypeItem(i).getAnd();
				oOr = oneAnd.getAndTypeItem(i).getOr();
				oElement = oneAnd.getAndTypeItem(i).getElement();
				if (i != 0) {
					sResult.append(" and ");
				}
				if (null != oAnd) {
					vSQL = buildAnd(oAnd, vSQL);
				} else if (null != oOr) {
					vSQL = buildOr(oOr, vSQL);
				} else if (null != oElement) {
					IIndex = (Integer) vSQL.elementAt(0);
					iIndex = IIndex.intValue() + 1;
					IIndex = new Integer(iIndex);
					vSQL.setElementAt(IIndex, 0);
					vSQL = buildElement(oElement, vSQL);
				} else {
					// And[] with a And structure but empty .. remove it !
					if (i != 0) {
						// An item holding none of the three is dropped by cutting the five
						// characters of the and just written; at position 0 nothing was written,
						// so nothing is cut.
						sResult.setLength(sResult.length() - 5);
					}
				}
			}
			sResult.append(")");
		}

		vSQL.setElementAt(sResult, 1);
		return vSQL;
	}

	/**
	 * Same walk as buildAnd but joining items with or; because aliases are joined only on
	 * objectid, any branch matching some row of the object satisfies the Or.
	 */
	private Vector buildOr(Or oneOr, Vector vSQL) {
		StringBuffer sResult = null;
		Integer IIndex = null;

		if (oneOr != null) {
			int iIndex = 0;
			And oAnd = null;
			Or oOr = null;
			Element oElement = null;

			sResult = (StringBuffer) vSQL.elementAt(1);
			sResult.append("(");

			for (int i = 0; i < oneOr.getOrTypeItemCount(); i++) {
				oAnd = oneOr.getOrTypeItem(i).getAnd();
				oOr = oneOr.getOrTypeItem(i).getOr();
				oElement = oneOr.getOrTypeItem(i).getElement();
				if (i != 0) {
					sResult.append(" or ");
				}
				if (oAnd != null) {
					vSQL = buildAnd(oAnd, vSQL);
				} else if (oOr != null) {
					vSQL = buildOr(oOr, vSQL);
				} else if (oElement != null) {
					IIndex = (Integer) vSQL.elementAt(0);
					iIndex = IIndex.intValue() + 1;
					IIndex = new Integer(iIndex);
					vSQL.setElementAt(IIndex, 0);
					vSQL = buildElement(oElement, vSQL);
				} else {
					if (i != 0) {
						// Cuts the four characters of the or just written for an empty item after
						// the first.
						sResult.setLength(sResult.length() - 4);
					}
				}
			}
			sResult.append(")");
		}

		vSQL.setElementAt(sResult, 1);
		return vSQL;
	}
}
