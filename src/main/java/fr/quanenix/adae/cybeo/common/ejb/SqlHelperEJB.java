/*
 * Base class for bean-managed entity beans whose finders run plain SQL over JDBC instead of
 * relying on the container. When the container passes in the entity context, the subclass's
 * primary key class and the table name and key column names from the environment are cached in
 * instance fields. Passivation clears these fields and activation reloads any that are still null.
 * Each finder opens a connection from the data source named in the environment, runs its query,
 * skips to a 1-based start row and turns at most a given number of rows into primary key objects.
 * It does this through a static map from Java types to ResultSet getters. The count, aggregate and
 * raw-row queries follow the same open, query and release pattern.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public abstract class SqlHelperEJB implements EntityBean
{	
	/**
	 * Stored by setEntityContext and cleared by unsetEntityContext; deleteItems reads it to reach
	 * the local home, so it must be set before that call.
	 */
	protected EntityContext m_oEntityContext = null;
	/**
	 * Decides how createPrimaryKey builds a key: a type found in rsTypes is read straight from
	 * column 1, while any other class is instantiated and its public fields are filled.
	 */
	private Class m_PrimaryKeyClass = null;
	private String m_sTableName = null;
	/**
	 * Key column names split from the "primaryKey" environment entry. When that entry is missing
	 * this stays null, and keys that are not simple types cannot be built.
	 */
	private Collection m_pKeyNames = null;    

	private static Logger m_oLogger = new Logger("fr.quanenix.adae.cybeo.common.ejb");
	/**
	 * Maps a class name, including primitive names such as "int", to the ResultSet getter that
	 * takes a column index. java.util.Date maps to getTimestamp rather than getDate, so the time
	 * of day is kept.
	 */
	private static final HashMap rsTypes = new HashMap();
	static {
		// Every getter used here takes a single int column index, so one parameter list serves
		// every lookup.
		Class[] paramTypes = {Integer.TYPE};
		try {
			rsTypes.put(java.util.Date.class.getName(), ResultSet.class.getMethod("getTimestamp",paramTypes));
			rsTypes.put(java.sql.Date.class.getName(), ResultSet.class.getMethod("getDate",paramTypes));
			rsTypes.put(Time.class.getName(), ResultSet.class.getMethod("getTime",paramTypes));
			rsTypes.put(Timestamp.class.getName(), ResultSet.class.getMethod("getTimestamp",paramTypes));
			rsTypes.put(BigDecimal.class.getName(), ResultSet.class.getMethod("getBigDecimal",paramTypes));
			rsTypes.put(Ref.class.getName(), ResultSet.class.getMethod("getRef",paramTypes));
			rsTypes.put(String.class.getName(), ResultSet.class.getMethod("getString",paramTypes));
			rsTypes.put(Boolean.class.getName(), ResultSet.class.getMethod("getBoolean",paramTypes));
			rsTypes.put(Boolean.TYPE.getName(), ResultSet.class.getMethod("getBoolean",paramTypes));
			rsTypes.put(Byte.class.getName(), ResultSet.class.getMethod("getByte",paramTypes));
			rsTypes.put(Byte.TYPE.getName(), ResultSet.class.getMethod("getByte",paramTypes));
			rsTypes.put(Double.class.getName(), ResultSet.class.getMethod("getDouble",paramTypes));
			rsTypes.put(Double.TYPE.getName(), ResultSet.class.getMethod("getDouble",paramTypes));
			rsTypes.put(Float.class.getName(), ResultSet.class.getMethod("getFloat",paramTypes));
			rsTypes.put(Float.TYPE.getName(), ResultSet.class.getMethod("getFloat",paramTypes));
			rsTypes.put(Integer.class.getName(), ResultSet.class.getMethod("getInt",paramTypes));
			rsTypes.put(Integer.TYPE.getName(), ResultSet.class.getMethod("getInt",paramTypes));
			rsTypes.put(Long.class.getName(), ResultSet.class.getMethod("getLong",paramTypes));
			rsTypes.put(Long.TYPE.getName(), ResultSet.class.getMethod("getLong",paramTypes));
			rsTypes.put(Short.class.getName(), ResultSet.class.getMethod("getShort",paramTypes));
			rsTypes.put(Short.TYPE.getName(), ResultSet.class.getMethod("getShort",paramTypes));
		} catch(NoSuchMethodException e) {
			// A failed getMethod stops filling the map at that entry, so types registered after it
			// are then treated as composite keys.
			m_oLogger.error("No such method exception in SqlHelperEJB" + e);
		}
	} 

	/**
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 */
	public void setEntityContext(EntityContext entityContext)
	{
		m_oEntityContext = entityContext;
		if (null != m_oEntityContext)
		{
			// The three lookups run in order inside one try, so a failure in the table name lookup
			// also leaves the key names unread; ejbActivate later retries any field that is still
			// null.
			try {
				m_PrimaryKeyClass = getPrimaryKeyClass();
				m_sTableName = getTableName();
				m_pKeyNames = getPkNames();
			} catch (NamingException ne) {
				m_oLogger.error("Cannot lookup Table Name", ne);
			} catch (RemoteException re) {
				m_oLogger.error("Cannot lookup Primary Key Class", re);
			}

		}
	}

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext()
	{
		m_oEntityContext = null;
		m_pKeyNames = null;
		m_PrimaryKeyClass = null;
		m_sTableName = null;
	}

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate()
	{
		// Get Primary Key Class if not in memory
		if (null == m_PrimaryKeyClass)
		{
			// getPrimaryKeyClass declares no checked exception, so it stays outside the try blocks
			// below.
			m_PrimaryKeyClass = getPrimaryKeyClass();
		}
		try {
			if (null == m_sTableName) m_sTableName = getTableName();
		} catch (RemoteException ex) {
			m_oLogger.error("Cannot lookup Table Name", ex);
		} catch (NamingException ex) {
			m_oLogger.error("Cannot lookup Table Name", ex);
		}

		try {
			if (null == m_pKeyNames) m_pKeyNames = getPkNames();
		} catch (RemoteException ex) {
			m_oLogger.error("Cannot lookup Primary Key Class", ex);
		} catch (NamingException ex) {
			m_oLogger.error("Cannot lookup Primary Key(s)", ex);
		}
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate()
	{
		// The cached values are dropped here so that ejbActivate looks them up again for whichever
		// identity the instance takes next.
		m_pKeyNames = null;
		m_PrimaryKeyClass = null;
		m_sTableName = null;
	}

	/**
	 * @return a tableName
	 */
	private String getTableName() throws NamingException, RemoteException
	{
		// Reads the "tableName" environment entry that findBySQL uses as its FROM table.
		return (String)EJBUtils.lookup("tableName", String.class);
	}

	/**
	 * Splits the comma-separated entry into a Vector, for example "id,lang" gives [id, lang]. It
	 * returns null when there is no entry and throws when the split yields nothing.
	 * createPrimaryKey compares these names against lowercased field names, so only lowercase
	 * entries can match.
	 */
	private Collection getPkNames() throws NamingException, RemoteException 
	{
		Vector vPkNames = null;

		// Comma separated primary key column names from the environment
		String sPkey = (String)EJBUtils.lookup("primaryKey",String.class);

		if (sPkey!=null)
		{
			String[] asPkNames = StringUtils.splitString(sPkey, ",");

			if (null == asPkNames || asPkNames.length <= 0) {
				throw new RemoteException("Cannot lookup primary key(s)");
			}

			vPkNames = new Vector(asPkNames.length + 1);

			for (int iIndex = 0; iIndex < asPkNames.length; ++iIndex)
			{
				vPkNames.addElement(asPkNames[iIndex]);
			}		
		}

		return vPkNames;
	}
	
	/**
	 * Looks up the sequence manager's local home, creates a bean and returns its next value. A
	 * naming or creation failure is logged and rethrown as EJBException, which the container
	 * treats as a system error.
	 */
	public long getAutoIncNextValue()
	{
		long seqval = 0;
		SequenceManagerLocalHome sequence;
		try
		{
			sequence = (SequenceManagerLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/SequenceManagerLocal", SequenceManagerLocalHome.class);
			seqval = sequence.create().getNextValue();
		}
		catch (CreateException ex)
		{
			m_oLogger.error("getAutoIncNextValue()",ex);
			throw new EJBException(ex);
		}
		catch (NamingException ex)
		{
			m_oLogger.error("getAutoIncNextValue()",ex);
			throw new EJBException(ex);
		}
	
		return seqval;	
	}
	
	/**
	 * Closes only a connection that is not already closed, then checks isClosed again and logs at
	 * error level if the close did not take effect. Every exception is logged and swallowed, so
	 * callers can run this from a finally block.
	 */
	private void releaseConnection(Connection conn)
	{
		m_oLogger.debug("releaseConnection()");	
		try {
			if ((conn != null) && !conn.isClosed()) {
				conn.close();
				m_oLogger.debug("releaseConnection() : connection is closed : " + (conn.isClosed()));
				if(!conn.isClosed()){
					m_oLogger.error("releaseConnection() : connection is closed : " + (conn.isClosed()));
				}
			}
		} catch(Exception e){
			m_oLogger.error("Error while releasing connection" + e);
		} 
	}
	
	/**
	 * Keeps one counter row per table name in primarykeys and returns its new value. On the first
	 * call for "orders", the UPDATE touches 0 rows, the INSERT adds id 0 and the second UPDATE
	 * raises it to 1, so the SELECT returns 1; the next call returns 2. The connection passed in
	 * is released here.
	 */
	private long generatePrimaryKey(Connection oConn, String tablename) throws Exception
	{
		ResultSet oRs = null;
		Statement oStmt = null;

		if (oConn == null) m_oLogger.error("null connection ..."); 
		if (tablename == null || tablename.length()==0 ) m_oLogger.error("invalid tablename ..."); 

	    // SQL errors are rethrown as a plain Exception with the SQLException's text appended, and
	    // the statement and connection are still closed in the finally block.
	    try {
		    String sUpdate = "UPDATE primarykeys SET id=LAST_INSERT_ID(id+1) where tablename='" + tablename + "'";
		    long lCount;
		    oStmt = oConn.createStatement();
		    lCount = oStmt.executeUpdate(sUpdate);
		    if (lCount==0){
		    	// No row was updated. So, we need to initialize.
		        String sInsert = "INSERT INTO primarykeys (id, tablename) VALUES (0, '" + tablename + "')";
	    	    lCount = oStmt.executeUpdate(sInsert);
		        if (lCount>0)
		        {
		        	// Now, we can update.
				    lCount = oStmt.executeUpdate(sUpdate);
		        }
		    }
		    String sRetrieve = "SELECT id FROM primarykeys where tablename='" + tablename + "'";
		    oRs = oStmt.executeQuery(sRetrieve);
		    if (oRs.next()){
		    	long lPKey = oRs.getLong(1);
		    	oRs.close();
		    	oStmt.close();
		    	return lPKey;
		    }
		    else
		    	throw new Exception("failed to generate primary key ...");
		} catch (SQLException e) {
			throw new Exception("Nested SQL Exception" + e);
		} finally {
			try {
				if (oRs != null) oRs.close();
				if (oStmt != null) oStmt.close();
			} catch(SQLException ex) {
				m_oLogger.debug("SQL Exception in findByDirectSQL : " + ex);
			}
			if (oConn != null)
				releaseConnection(oConn);
		}
	}	
	
	/**
	 * Resolves the data source name from java:comp/env/DataSourceRef, falling back to a fixed
	 * default name when the name is null, empty or unsubstituted. It then looks up "java:/" plus
	 * that name. A failure at that step is rethrown with the data source name in the message.
	 */
	private Connection getConnection() throws Exception
	{
		m_oLogger.debug("getConnection()");	
		String sDatasourceRef = null;
		Context oContext = null;
		try {
			oContext = new InitialContext();
	    	sDatasourceRef = (String)oContext.lookup("java:comp/env/DataSourceRef");
			m_oLogger.debug("Datasource cybeo="+sDatasourceRef);
	    } catch (Exception e) {
	    	m_oLogger.error("Cannot get a connection to datasource : " + e);
	    	sDatasourceRef = null;
	    }

	    // if environment value for DatasourceRef is null, empty or the unresolved default placeholder, fall back to Cybeo2DS
		if (sDatasourceRef == null || sDatasourceRef != null && (sDatasourceRef.length()==0 || sDatasourceRef.equals("${ejbdoclet.project.datasource}")))
		{
			// Logged at error level so that a missing environment setting shows up even when debug
			// logging is off.
			m_oLogger.error("Environment Property for DatasourceRef set to: Cybeo2DS");
			sDatasourceRef = "Cybeo2DS";	
		}
		
		// Obtain our Database Connection
		try {
		    DataSource oDs =  (DataSource)oContext.lookup("java:/"+sDatasourceRef);
			m_oLogger.debug("getConnection() on DataSource");	
			return oDs.getConnection();
		} catch (Exception e) {
	    	throw new Exception("Cannot get a connection to datasource " + sDatasourceRef + " : " + e);
		}
	}
	
	/**
	 * Runs "select * from <table> where <swhere>", adding " order by <orderBy>" when one is given.
	 * It returns null, not an empty collection, when from is negative, nb is 0 or swhere is null.
	 * A negative nb means no limit.
	 */
	protected Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
	{
		Connection oConn = null;
		ResultSet oRs = null;
		Statement oStmt = null;
		Object oPrimaryKey = null;

		if ((from < 0) || (nb == 0))
			return null;
		if (swhere == null)
			return null;

		Vector vResult = new Vector(1);
		String sQuery="select * from " + m_sTableName + " where " + swhere;
		if ( (orderBy != null)&&(orderBy.length()>0))
			sQuery = sQuery + " order by " + orderBy;
		try	{
			oConn = getConnection();
			if (oConn == null) {
				m_oLogger.error("getItems() : Unable to get a connection");
				throw new FinderException("findItems() : Unable to get a connection");
			}
			oStmt = oConn.createStatement();
			oRs = oStmt.executeQuery(sQuery);
			// i numbers the rows read, starting at 1, and j counts the rows taken. With from=3 and
			// nb=2, rows 1 and 2 are skipped, rows 3 and 4 are taken, and the loop stops before
			// reading row 5. A from of 0 acts like 1.
			int i = 1, j = 0;
			while ((nb < 0 || j < nb) && oRs.next()) {
				if (i>=from) {
					oPrimaryKey = createPrimaryKey(oRs);
					if (oPrimaryKey != null)
                    {
						vResult.add(oPrimaryKey);
                    }
					// j counts the row even when its key came back null, so a row that cannot be
					// converted still uses up one of the nb slots.
					j++;
				}
				i++;
			}
			return vResult;
		} catch (SQLException e) {
			throw new FinderException("findItems failed.\nQuery string : " + sQuery);
		} catch (Exception e) {
			// Any non-SQL failure, including the FinderException thrown for a null connection,
			// ends up here and is wrapped again with its message.
			m_oLogger.error("findBySQL in SqlHelperEJB : " + e); 
			throw new FinderException("findBySQL in SqlHelperEJB : " + e);
		} finally {
			try {
				if (oRs != null) oRs.close();
				if (oStmt != null) oStmt.close();
			} catch (SQLException ex) {
				m_oLogger.debug("SQL Exception in findByDirectSQL : " + ex);
			}
			if (oConn != null) releaseConnection(oConn);
		}
	}
	/**
	 * Returns null on any reflection failure, and the finders then leave that row out of their
	 * results.
	 */
	private Object createPrimaryKey(ResultSet rs)
	{	
		Object oPKeyObject = null;

		// If the primary key is a resultset object, use it to retrieve primary key
		if (isResultSetObject(m_PrimaryKeyClass))
		{
			// For a simple key type, the key must be the first column of the query.
			oPKeyObject = getResultSetObject(rs, 1, m_PrimaryKeyClass);
		}

		// Try to create the primary key from fields
		try
		{
			// Also reached when column 1 holds SQL NULL. It is skipped when no key names were
			// configured, in which case a class missing from rsTypes always yields null.
			if (null == oPKeyObject && null != m_pKeyNames)
			{
				oPKeyObject = m_PrimaryKeyClass.newInstance();

				// getFields returns only public fields, inherited ones included. Fields whose
				// names are not in the key list keep the values set by the no-arg constructor.
				Field[] oFields = m_PrimaryKeyClass.getFields();
				Field oField = null;
				String sFieldName = null; 

				for (int i = 0; i < oFields.length; ++i)
				{
					oField = oFields[i];
					sFieldName = oField.getName().toLowerCase();
					if (m_pKeyNames.contains(sFieldName))
						oField.set(oPKeyObject, getResultSetObject(rs, sFieldName, oField.getType()));
				}
			}
			
			return oPKeyObject;
		}
		catch (IllegalAccessException e1)
		{
			m_oLogger.error("Unable to read from ResultSet: " + e1);
			return null;
		}
		catch (InstantiationException e2)
		{
			m_oLogger.error("Unable to read from ResultSet: " + e2);
			return null;
		}
		catch (Exception e4)
		{
			m_oLogger.error("Unable to read from ResultSet: " + e4);
			return null;
		}
	}

	/**
	 * True only for classes that have a getter in rsTypes, that is, keys that are read as one
	 * column.
	 */
	private static boolean isResultSetObject(Class destination)
	{
		Method method = (Method)rsTypes.get(destination.getName());
		return null != method;
	}
	
	/**
	 * Invokes the mapped getter on the column. wasNull turns SQL NULL into null, because getInt,
	 * getBoolean and the other primitive getters return 0 or false for it. A type missing from the
	 * map, or a failed invoke, also gives null.
	 */
	private static Object getResultSetObject(ResultSet rs, int idx, Class destination)
	{
		Object result = null;
		Method method = (Method)rsTypes.get(destination.getName());
		if (null != method)
		{
			try
			{
				result = method.invoke(rs, new Object[] {new Integer(idx)});

				// ResultSet handle NULL values by returning zeros
				if (rs.wasNull())
				{
					result = null;
				}
			}
			catch (IllegalAccessException e1)
			{
				result = null;
				m_oLogger.error("Unable to read from ResultSet: " + e1);
			}
			catch (InvocationTargetException e2)
			{
				result = null;
				m_oLogger.error("Unable to read from ResultSet: " + e2);
			}
			catch (Exception e4)
			{
				result = null;
				m_oLogger.error("Unable to read from ResultSet: " + e4);
			}
		}
		return result;
	}

	/**
	 * Resolves the column name with findColumn. An unknown column logs and returns null; setting
	 * that null on a primitive field then throws, and createPrimaryKey returns null for the whole
	 * key.
	 */
	private static Object getResultSetObject(ResultSet rs, String colname, Class destination)
	{
		try
		{
			return getResultSetObject(rs, rs.findColumn(colname), destination);
		}
		catch (SQLException e)
		{
			m_oLogger.error("Unable to read from ResultSet: " + e);
			return null;
		}
	}

	/**
	 * Finder entry point that the container calls for the home's findBySQL; the keys it returns
	 * become the found entities.
	 */
	public Collection ejbFindBySQL(String sWhere, String orderby, int from, int nb) throws FinderException
	{
		return findBySQL(sWhere, orderby, from, nb);
	}

	/**
	 * Finds every matching row through the local home, starting at row 1 with nb=-1 so there is no
	 * limit, and removes each entity through the container. It returns true only if at least one
	 * row matched. A RemoveException stops the loop, and rows removed before it are not restored
	 * here.
	 */
	protected boolean deleteItems(String where) throws RemoveException, FinderException
	{
		boolean bResult = false;

		SqlHelperLocalHome oHome = (SqlHelperLocalHome) m_oEntityContext.getEJBLocalHome();
		Collection oColItems = oHome.findBySQL(where, null, 1, -1);
		if (!oColItems.isEmpty())
		{
			for (Iterator iterator = oColItems.iterator(); iterator.hasNext();)
			{
				EJBLocalObject oRow = (EJBLocalObject) iterator.next();
				oRow.remove();
			}
			bResult = true;
		}

		return bResult;
	}

	/**
	 * Supplies the class that createPrimaryKey builds. It is called from setEntityContext and from
	 * ejbActivate.
	 */
	protected abstract Class getPrimaryKeyClass();

	public Collection ejbFindByDirectSQL(String sQuery, int from, int nb) throws FinderException
	{
		return findByDirectSQL(sQuery, from, nb);
	}

	public Collection ejbFindDistinctId(String sQuery, int from, int nb) throws FinderException
	{
		return findDistinctId(sQuery, from, nb);
	}

	/**
	 * Has the same null returns and paging as findBySQL, but the caller writes the whole query.
	 * The query must select column 1 or the key columns by name so that createPrimaryKey can build
	 * keys. Every failure is logged with the query and rethrown as FinderException.
	 */
	protected Collection findByDirectSQL(String sQuery, int from, int nb) throws FinderException
	{
		Connection oConn = null;
		ResultSet oRs = null;
		Statement oStmt = null;
		Object oPrimaryKey = null;
		Vector vResult = null;

		if ((from < 0) || (nb == 0))
			return null;
		if (sQuery == null)
			return null;

		try	{
			oConn = getConnection();
			if (oConn == null) {
				m_oLogger.error("getItems() : Unable to get a connection");
				throw new FinderException("findItems() : Unable to get a connection");
			}
			oStmt = oConn.createStatement();
			oRs = oStmt.executeQuery(sQuery);
			int i = 1, j = 0;
			vResult = new Vector(1);
			while ((nb < 0 || j < nb) && oRs.next()) {
				if (i>=from) {
					oPrimaryKey = createPrimaryKey(oRs);
					if(oPrimaryKey != null)
					vResult.add(oPrimaryKey);
					j++;
				}
				i++;
			}
			return vResult;
		} catch (Exception e) {
			m_oLogger.error("SQL Exception in findByDirectSQL : " + sQuery, e);
			throw new FinderException("findByDirectSQL failed : " + e);
		} finally {
			try	 {
				if (oRs != null)
					oRs.close();
				if (oStmt != null)
					oStmt.close();
			} catch(SQLException ex) {
				m_oLogger.debug("SQL Exception in findByDirectSQL : " + ex);
			}
			if (oConn != null)
				releaseConnection(oConn);
		}
	}

	/**
	 * Retourne une collection (Vector) composée de Vector de colonnes
	 * @param sQuery
	 * @param from
	 * @param nb
	 * @return Collection
	 * @throws FinderException
	 */
	protected Collection findDistinctId(String sQuery, int from, int nb) throws FinderException
	{
		// The results are not converted to keys. With from=2 and nb=1, a query returning three
		// rows of two columns gives one inner Vector holding the two values of row 2.
		if ((from < 0) || (nb == 0))
			return null;
		if (sQuery == null)
			return null;

		// Init
		Connection oConn = null;
		Vector vResult = null;
		ResultSet oRs = null;
		Statement oStmt = null;
		
		try	{
			oConn = getConnection();

			if (oConn == null) {
				m_oLogger.error("findDistinctID() : Unable to get a connection");
				throw new FinderException("findDistinctID() : Unable to get a connection");
			}
			
			oStmt = oConn.createStatement();
			oRs = oStmt.executeQuery(sQuery);
			
			// The column count is read once from the metadata, so every row Vector has the same
			// length and its values are in select-list order.
			ResultSetMetaData oResultsetMetaData = oRs.getMetaData();
			int iColCount = oResultsetMetaData.getColumnCount();
    
			int i = 1, j = 0;
			vResult = new Vector();
			while ((nb < 0 || j < nb) && oRs.next()) {
				if (i>=from) {
					Vector vRow = new Vector();
					
					for (int k = 1; k <= iColCount; ++k)
					{
						vRow.add(oRs.getObject(k));
					}
					
					vResult.add(vRow);
					j++;
				}
				i++;
			}
			
			// The result set and statement are closed only on this success path; the finally block
			// below releases just the connection.
			oRs.close();
			oStmt.close();
			
			return vResult;
		} catch (Exception e) {
			m_oLogger.error("SQL Exception in findDistinctID : " + sQuery, e);
			throw new FinderException("findDistinctID failed : " + e);
		} finally {
			if (oConn != null)
				releaseConnection(oConn);
		}
	}

	public Long ejbCountByDirectSQL(String sQuery) throws Exception
	{
		return countByDirectSQL(sQuery);
	}

	/**
	 * Counts rows by moving to the last one and reading its row number, so an empty result gives
	 * 0. A null query gives null. Any failure, including one from last(), is logged and gives 0
	 * rather than an exception.
	 */
	protected Long countByDirectSQL(String sQuery) throws Exception
	{
		Connection oConn = null;
		ResultSet oRs = null;
		Statement oStmt = null;
		// Returned only when getConnection yields null; every other path builds a new Long from
		// count.
		Long lResult = new Long(0);
		long count = 0;

		if (sQuery == null)
			return null;

		try	{
			oConn = getConnection();

			if (oConn == null) {
				return lResult;
			}
			
			oStmt = oConn.createStatement();
			oRs = oStmt.executeQuery(sQuery);
			if (oRs.last()) {
				count = oRs.getRow();
			}

		} catch (Exception e) {
			count = 0;
			m_oLogger.error("SQL Exception in SqlHelper.countByDirectSQL : " + sQuery, e);
		} finally {
			try	 {
				if (oRs != null)
					oRs.close();
				if (oStmt != null)
					oStmt.close();
			} catch(SQLException ex) {
				m_oLogger.debug("SQL Exception in findByDirectSQL : " + ex);
			}
			if (oConn != null)
				releaseConnection(oConn);
		}

		return new Long(count);
	}
	/**
	 * Retourne le getSqlFunction d'un champs (e.g MIN, SUM,...) par rapport a une table.
	 * @param column Le nom du champ sur lequel appliquer la fonction (e.g PRIORITY)
	 * @param function Le nom de la fonction en sql
	 * @param where La partie where de la requetes
	 * @param sTableName Le nom de la table a utiliser lors du FROM
	 * @return Le resultat sous forme de Long
	 */
	public Long ejbGetSqlFunction(String column, String function, String where, String sTableName) throws Exception
	{
		return getSqlFunction(column, function, where, sTableName);
	}
	/**
	 * Builds "select FUNCTION(column) from table", adding " where ..." when where is not null. For
	 * example, PRIORITY, MAX and "tasks" give "select MAX(PRIORITY) from tasks". It uses the table
	 * named by the caller, not the cached one. The first column of the first row is read with
	 * getLong, so an SQL NULL result reads as 0, and failures are logged and return 0.
	 */
	public Long getSqlFunction(String column, String function, String where, String sTableName)
	{
		Connection oConn = null;
		ResultSet oRs = null;
		Statement oStmt = null;
		StringBuffer buf = new StringBuffer();

		long count = 0;

		buf.append("select ");
		buf.append(function);
		buf.append("(");
		buf.append(column);
		buf.append(") from ");
		buf.append(sTableName);
		if(where != null)
		{
			buf.append(" where ");
			buf.append(where);
		}

		try	{
			oConn = getConnection();

			if (oConn == null) {
				return new Long(count);
			}
			
			oStmt = oConn.createStatement();
			oRs = oStmt.executeQuery(buf.toString());
			if (oRs.next()) {
				count = oRs.getLong(1);
			}

		} catch (Exception e) {
			count = 0;
			m_oLogger.error("SQL Exception in SqlHelper.getSqlFunction : " + buf.toString(), e);
		} finally {
			try	 {
				if (oRs != null)
					oRs.close();
				if (oStmt != null)
					oStmt.close();
			} catch(SQLException ex) {
				m_oLogger.debug("SQL Exception in findByDirectSQL : " + ex);
			}
			if (oConn != null)
				releaseConnection(oConn);
		}

		return new Long(count);
	}
}
