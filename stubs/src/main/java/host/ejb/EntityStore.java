// Part of the EJB container stand-in (JBoss CMP 2.x persistence): the SQL of one CMP entity bean.
// Table = jbosscmp-jdbc.xml table-name, else env-entry tableName, else the ejb-name lower-cased;
// column = jbosscmp-jdbc.xml column-name, else the cmp-field name lower-cased.
package host.ejb;

import host.naming.HostContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.sql.DataSource;

/**
 * Builds and runs the SQL for one CMP table. Field types come from the bean's getter return types,
 * and key columns come from prim-key-field or else the public instance fields of the key class.
 * Each of load, exists, query and execute opens its own connection for a single statement.
 */
public class EntityStore
{
    /**
     * Only a single-variable SELECT OBJECT with an optional WHERE and ORDER BY is accepted, and
     * any other EJB-QL makes translate throw FinderException. JBoss CMP compiles the full EJB-QL
     * grammar, including paths across relations.
     */
    private static final Pattern EJB_QL = Pattern.compile(
            "\\s*SELECT\\s+(?:DISTINCT\\s+)?OBJECT\\s*\\(\\s*(\\w+)\\s*\\)\\s+FROM\\s+\\w+\\s+(?:AS\\s+)?\\w+"
            + "(?:\\s+WHERE\\s+(.*?))?(?:\\s+ORDER\\s+BY\\s+(.*?))?\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final Pattern PARAMETER = Pattern.compile("\\?(\\d+)");

    private final BeanInfo m_oInfo;
    private final String m_sTable;
    private final String m_sDataSource;
    private final Class m_oPkClass;
    /** cmp-field to Java type, in descriptor order */
    private final Map<String, Class> m_oTypes = new LinkedHashMap<String, Class>();
    /** accessor suffix ("DomainId") to cmp-field */
    private final Map<String, String> m_oAccessors = new HashMap<String, String>();
    private final List<String> m_oPkFields = new ArrayList<String>();
    /** EJB-QL to SQL and the parameter numbers it uses */
    private final Map<String, Object[]> m_oQueries = new HashMap<String, Object[]>();

    EntityStore(BeanInfo oInfo, Class oBeanClass, Class oPkClass) throws NoSuchMethodException
    {
        m_oInfo = oInfo;
        m_oPkClass = oPkClass;
        String sTable = oInfo.m_sTable != null ? oInfo.m_sTable : oInfo.env("tableName");
        m_sTable = sTable != null ? sTable : oInfo.m_sEjbName.toLowerCase();
        String sDataSource = oInfo.env("DataSourceRef");
        // A DataSourceRef entry that is missing, empty or still an unexpanded ${...} falls back to
        // one fixed name under java:/.
        m_sDataSource = sDataSource == null || sDataSource.length() == 0 || sDataSource.startsWith("${") ? "Cybeo2DS" : sDataSource;
        for (String sField : oInfo.m_oCmpFields)
        {
            String sSuffix = Character.toUpperCase(sField.charAt(0)) + sField.substring(1);
            m_oAccessors.put(sSuffix, sField);
            m_oTypes.put(sField, oBeanClass.getMethod("get" + sSuffix).getReturnType());
        }
        if (oInfo.m_sPrimKeyField != null)
            m_oPkFields.add(oInfo.m_sPrimKeyField);
        else
        {
            for (Field oField : oPkClass.getFields())
            {
                if (!Modifier.isStatic(oField.getModifiers()))
                    m_oPkFields.add(oField.getName());
            }
        }
    }

    String table()
    {
        return m_sTable;
    }

    String fieldOfAccessor(String sSuffix)
    {
        return m_oAccessors.get(sSuffix);
    }

    Map<String, Class> types()
    {
        return m_oTypes;
    }

    private String columnName(String sField)
    {
        String sColumn = m_oInfo.m_oColumns.get(sField);
        return sColumn != null ? sColumn : sField.toLowerCase();
    }

    private String column(String sField)
    {
        return "`" + columnName(sField) + "`";
    }

    private Connection connect() throws Exception
    {
        return ((DataSource) new HostContext(null, "").lookup("java:/" + m_sDataSource)).getConnection();
    }

    /** the primary key of the field values */
    Object pkOf(Map<String, Object> oValues) throws Exception
    {
        if (m_oInfo.m_sPrimKeyField != null)
            return oValues.get(m_oInfo.m_sPrimKeyField);
        Object oPk = m_oPkClass.getConstructor().newInstance();
        for (String sField : m_oPkFields)
            m_oPkClass.getField(sField).set(oPk, oValues.get(sField));
        return oPk;
    }

    private List<Object> pkValues(Object oPk) throws Exception
    {
        List<Object> oValues = new ArrayList<Object>();
        for (String sField : m_oPkFields)
            oValues.add(m_oInfo.m_sPrimKeyField != null ? oPk : m_oPkClass.getField(sField).get(oPk));
        return oValues;
    }

    private String pkWhere()
    {
        StringBuilder oSb = new StringBuilder();
        for (String sField : m_oPkFields)
            oSb.append(oSb.length() > 0 ? " AND " : "").append(column(sField)).append("=?");
        return oSb.toString();
    }

    private String pkColumns()
    {
        StringBuilder oSb = new StringBuilder();
        for (String sField : m_oPkFields)
            oSb.append(oSb.length() > 0 ? "," : "").append(column(sField));
        return oSb.toString();
    }

    void insert(Map<String, Object> oValues) throws Exception
    {
        StringBuilder oColumns = new StringBuilder();
        StringBuilder oMarks = new StringBuilder();
        List<Object> oParams = new ArrayList<Object>();
        for (String sField : m_oTypes.keySet())
        {
            oColumns.append(oParams.isEmpty() ? "" : ",").append(column(sField));
            oMarks.append(oParams.isEmpty() ? "?" : ",?");
            oParams.add(oValues.get(sField));
        }
        try
        {
            execute("INSERT INTO `" + m_sTable + "` (" + oColumns + ") VALUES (" + oMarks + ")", oParams);
        }
        catch (SQLException e)
        {
            if ("23000".equals(e.getSQLState()))
                throw new DuplicateKeyException(m_oInfo.m_sEjbName + ": " + e.getMessage());
            throw (CreateException) new CreateException(m_oInfo.m_sEjbName + ": " + e.getMessage()).initCause(e);
        }
    }

    /** reads the row of oPk into oValues */
    void load(Object oPk, Map<String, Object> oValues) throws Exception
    {
        try (Connection oConn = connect();
             PreparedStatement oStmt = prepare(oConn, "SELECT * FROM `" + m_sTable + "` WHERE " + pkWhere(), pkValues(oPk));
             ResultSet oRs = oStmt.executeQuery())
        {
            if (!oRs.next())
                throw new NoSuchObjectLocalException(m_oInfo.m_sEjbName + " " + oPk + " does not exist");
            for (Map.Entry<String, Class> oField : m_oTypes.entrySet())
                oValues.put(oField.getKey(), convert(oRs.getObject(columnName(oField.getKey())), oField.getValue()));
        }
    }

    boolean exists(Object oPk) throws Exception
    {
        if (oPk == null)
            return false;
        try (Connection oConn = connect();
             PreparedStatement oStmt = prepare(oConn, "SELECT 1 FROM `" + m_sTable + "` WHERE " + pkWhere(), pkValues(oPk));
             ResultSet oRs = oStmt.executeQuery())
        {
            return oRs.next();
        }
    }

    void update(Object oPk, String sField, Object oValue) throws Exception
    {
        List<Object> oParams = new ArrayList<Object>();
        oParams.add(oValue);
        oParams.addAll(pkValues(oPk));
        execute("UPDATE `" + m_sTable + "` SET " + column(sField) + "=? WHERE " + pkWhere(), oParams);
    }

    void delete(Object oPk) throws Exception
    {
        if (execute("DELETE FROM `" + m_sTable + "` WHERE " + pkWhere(), pkValues(oPk)) == 0)
            throw new RemoveException(m_oInfo.m_sEjbName + " " + oPk + " does not exist");
    }

    /** the primary keys an EJB-QL finder selects */
    List<Object> query(String sEjbQl, Object[] aoArgs) throws Exception
    {
        Object[] aoSql = translate(sEjbQl);
        List<Object> oParams = new ArrayList<Object>();
        for (Integer iNumber : (List<Integer>) aoSql[1])
            oParams.add(aoArgs[iNumber.intValue() - 1]);
        List<Object> oKeys = new ArrayList<Object>();
        try (Connection oConn = connect();
             PreparedStatement oStmt = prepare(oConn, (String) aoSql[0], oParams);
             ResultSet oRs = oStmt.executeQuery())
        {
            while (oRs.next())
            {
                Map<String, Object> oValues = new HashMap<String, Object>();
                for (int i = 0; i < m_oPkFields.size(); i++)
                {
                    String sField = m_oPkFields.get(i);
                    oValues.put(sField, convert(oRs.getObject(i + 1), m_oTypes.get(sField)));
                }
                oKeys.add(pkOf(oValues));
            }
        }
        return oKeys;
    }

    /** SELECT OBJECT(o) FROM Schema o [WHERE o.field = ?1 ...] [ORDER BY o.field] to SQL on the primary key columns */
    private synchronized Object[] translate(String sEjbQl) throws FinderException
    {
        Object[] aoSql = m_oQueries.get(sEjbQl);
        if (aoSql != null)
            return aoSql;
        Matcher oMatcher = EJB_QL.matcher(sEjbQl);
        if (!oMatcher.matches())
            throw new FinderException(m_oInfo.m_sEjbName + ": EJB-QL not understood: " + sEjbQl);
        String sVariable = oMatcher.group(1);
        List<Integer> oNumbers = new ArrayList<Integer>();
        StringBuilder oSql = new StringBuilder("SELECT " + pkColumns() + " FROM `" + m_sTable + "`");
        if (oMatcher.group(2) != null)
            oSql.append(" WHERE ").append(paths(sVariable, oMatcher.group(2), oNumbers));
        if (oMatcher.group(3) != null)
            oSql.append(" ORDER BY ").append(paths(sVariable, oMatcher.group(3), oNumbers));
        aoSql = new Object[] {oSql.toString(), oNumbers};
        m_oQueries.put(sEjbQl, aoSql);
        return aoSql;
    }

    /** o.field becomes its column, ?n becomes ? (n kept in oNumbers) */
    private String paths(String sVariable, String sText, List<Integer> oNumbers)
    {
        Matcher oPath = Pattern.compile("\\b" + sVariable + "\\.(\\w+)").matcher(sText);
        StringBuffer oSb = new StringBuffer();
        while (oPath.find())
            oPath.appendReplacement(oSb, Matcher.quoteReplacement(column(oPath.group(1))));
        oPath.appendTail(oSb);
        Matcher oParam = PARAMETER.matcher(oSb.toString());
        oSb = new StringBuffer();
        while (oParam.find())
        {
            oNumbers.add(Integer.valueOf(oParam.group(1)));
            oParam.appendReplacement(oSb, "?");
        }
        oParam.appendTail(oSb);
        return oSb.toString();
    }

    private int execute(String sSql, List<Object> oParams) throws Exception
    {
        try (Connection oConn = connect(); PreparedStatement oStmt = prepare(oConn, sSql, oParams))
        {
            return oStmt.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection oConn, String sSql, List<Object> oParams) throws SQLException
    {
        PreparedStatement oStmt = oConn.prepareStatement(sSql);
        for (int i = 0; i < oParams.size(); i++)
        {
            Object oValue = oParams.get(i);
            if (oValue instanceof java.util.Date && !(oValue instanceof Timestamp))
                oValue = new Timestamp(((java.util.Date) oValue).getTime());
            else if (oValue instanceof Character)
                oValue = oValue.toString();
            oStmt.setObject(i + 1, oValue);
        }
        return oStmt;
    }

    /** a column value as the cmp-field's type */
    static Object convert(Object oValue, Class oType) throws SQLException
    {
        if (oValue == null)
            return oType.isPrimitive() ? defaultValue(oType) : null;
        if (oValue instanceof Blob)
            oValue = ((Blob) oValue).getBytes(1, (int) ((Blob) oValue).length());
        if (oType.isInstance(oValue))
            return oValue;
        if (oValue instanceof Number)
        {
            Number oNumber = (Number) oValue;
            if (oType == Long.class || oType == long.class)
                return Long.valueOf(oNumber.longValue());
            if (oType == Integer.class || oType == int.class)
                return Integer.valueOf(oNumber.intValue());
            if (oType == Short.class || oType == short.class)
                return Short.valueOf(oNumber.shortValue());
            if (oType == Byte.class || oType == byte.class)
                return Byte.valueOf(oNumber.byteValue());
            if (oType == Double.class || oType == double.class)
                return Double.valueOf(oNumber.doubleValue());
            if (oType == Float.class || oType == float.class)
                return Float.valueOf(oNumber.floatValue());
            if (oType == BigDecimal.class)
                return new BigDecimal(oNumber.toString());
            if (oType == Boolean.class || oType == boolean.class)
                return Boolean.valueOf(oNumber.intValue() != 0);
        }
        if (oType == String.class)
            return oValue instanceof byte[] ? new String((byte[]) oValue) : oValue.toString();
        if (oValue instanceof Boolean && (oType == boolean.class))
            return oValue;
        return oValue;
    }

    static Object defaultValue(Class oType)
    {
        if (oType == boolean.class)
            return Boolean.FALSE;
        if (oType == char.class)
            return Character.valueOf((char) 0);
        if (oType == long.class)
            return Long.valueOf(0);
        if (oType == double.class)
            return Double.valueOf(0);
        if (oType == float.class)
            return Float.valueOf(0);
        if (oType == short.class)
            return Short.valueOf((short) 0);
        if (oType == byte.class)
            return Byte.valueOf((byte) 0);
        return Integer.valueOf(0);
    }
}
