// Stands in for JBoss's DB schedule provider MBean (varia scheduler): keeps the schedules in the
// SCHEDULERS table (data source DataSourceName), gives them to the schedule manager at start and when
// added, and writes back what a run of the task returned; a schedule whose row is gone stops.
package host.scheduler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.jboss.system.ServiceMBeanSupport;

import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;
import fr.quanenix.adae.cybeo.util.Logger;

public class DBScheduleProvider extends ServiceMBeanSupport implements DBScheduleProviderMBean
{
    static final Logger m_oLogger = new Logger(DBScheduleProvider.class);

    private String m_sDataSourceName = "java:/Cybeo2DS";
    /** the schedules still to run; status counts the runs done */
    private String m_sSQLStatement = "SELECT id, target_id, method_name, method_signature, start_date, period,"
        + " repetitions, user_data, userid, status FROM schedulers WHERE repetitions <= 0 OR status < repetitions";
    private String m_sSQLInsertStatement = "INSERT INTO schedulers (userid, target_id, method_name,"
        + " method_signature, start_date, period, repetitions, user_data, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0)";
    private String m_sSQLUpdateStatement = "UPDATE schedulers SET user_data = ?, status = status + 1 WHERE id = ?";
    private ObjectName m_oScheduleManagerName;
    /** the schedules of this provider: the ids (Long) of their rows, which the schedule manager numbers them by */
    private Set m_oIds = Collections.synchronizedSet(new HashSet());

    public DBScheduleProvider() throws MalformedObjectNameException
    {
        m_oScheduleManagerName = new ObjectName("cybeo:type=schedulable,service=ScheduleManager");
    }

    private Connection getConnection() throws Exception
    {
        return ((DataSource) new InitialContext().lookup(m_sDataSourceName)).getConnection();
    }

    public long addDynamicSchedule(String sTargetName, String sMethodName, String sMethodSignature,
        String sStartDate, long lPeriod, int iRepetition, String sUserData)
    {
        return addDynamicSchedule(sTargetName, sMethodName, sMethodSignature, sStartDate, lPeriod, iRepetition,
            sUserData, 0L);
    }

    public synchronized long addDynamicSchedule(String sTargetName, String sMethodName, String sMethodSignature,
        String sStartDate, long lPeriod, int iRepetition, String sUserData, long lUserid)
    {
        long lPk = -1;
        try
        {
            Connection oConn = getConnection();
            try
            {
                PreparedStatement oStmt = oConn.prepareStatement(m_sSQLInsertStatement, Statement.RETURN_GENERATED_KEYS);
                oStmt.setLong(1, lUserid);
                oStmt.setString(2, sTargetName);
                oStmt.setString(3, sMethodName);
                oStmt.setString(4, sMethodSignature);
                oStmt.setString(5, sStartDate);
                oStmt.setLong(6, lPeriod);
                oStmt.setInt(7, iRepetition);
                oStmt.setString(8, sUserData);
                oStmt.executeUpdate();
                ResultSet oRs = oStmt.getGeneratedKeys();
                oRs.next();
                lPk = oRs.getLong(1);
            }
            finally
            {
                oConn.close();
            }
            schedule(lPk, sTargetName, sMethodName, sMethodSignature, sStartDate, lPeriod, iRepetition, sUserData,
                lUserid);
        }
        catch (Exception ex)
        {
            m_oLogger.error("addDynamicSchedule " + sTargetName, ex);
        }
        return lPk;
    }

    /** hands one schedule to the schedule manager */
    private void schedule(long lPk, String sTargetName, String sMethodName, String sMethodSignature,
        String sStartDate, long lPeriod, int iRepetition, String sUserData, long lUserid) throws Exception
    {
        String[] asSignature = sMethodSignature == null || sMethodSignature.trim().length() == 0 ? new String[0]
            : sMethodSignature.trim().split("\\s*,\\s*");
        // the schedule is numbered as its row (removeScheduledTask removes it by the row's id)
        server.invoke(m_oScheduleManagerName, "addSchedule",
            new Object[] { new Integer((int) lPk), serviceName, new ObjectName(sTargetName), sMethodName, asSignature,
                getDate(sStartDate), new Long(lPeriod), new Integer(iRepetition), sUserData, new Long(lUserid) },
            new String[] { "int", ObjectName.class.getName(), ObjectName.class.getName(), String.class.getName(),
                String[].class.getName(), Date.class.getName(), "long", "int", String.class.getName(), "long" });
        m_oIds.add(new Long(lPk));
    }

    /** "NOW", milliseconds, or a date in the default format of SimpleDateFormat */
    static Date getDate(String sStartDate) throws Exception
    {
        if (sStartDate == null || sStartDate.equalsIgnoreCase("NOW"))
            return new Date();
        try
        {
            return new Date(Long.parseLong(sStartDate.trim()));
        }
        catch (NumberFormatException ex)
        {
            return new SimpleDateFormat().parse(sStartDate);
        }
    }

    public synchronized void startProviding() throws Exception
    {
        Connection oConn = getConnection();
        try
        {
            ResultSet oRs = oConn.createStatement().executeQuery(m_sSQLStatement);
            while (oRs.next())
            {
                // each row on its own: one that fails to schedule is logged, the later ones resume
                try
                {
                    int iRepetitions = oRs.getInt("repetitions");
                    schedule(oRs.getLong("id"), oRs.getString("target_id"), oRs.getString("method_name"),
                        oRs.getString("method_signature"), oRs.getString("start_date"), oRs.getLong("period"),
                        iRepetitions > 0 ? iRepetitions - oRs.getInt("status") : iRepetitions,
                        oRs.getString("user_data"), oRs.getLong("userid"));
                }
                catch (Exception ex)
                {
                    m_oLogger.error("startProviding " + oRs.getLong("id"), ex);
                }
            }
        }
        finally
        {
            oConn.close();
        }
    }

    public synchronized void stopProviding()
    {
        try
        {
            Object[] aoIds = m_oIds.toArray();
            for (int i = 0; i < aoIds.length; i++)
                server.invoke(m_oScheduleManagerName, "removeSchedule",
                    new Object[] { new Integer(((Long) aoIds[i]).intValue()) }, new String[] { "int" });
        }
        catch (Exception ex)
        {
            m_oLogger.error("stopProviding", ex);
        }
        m_oIds.clear();
    }

    /**
     * @param pkid the id the schedule manager gave the schedule, its row's id
     */
    public boolean update(long pkid, String sUserData, Object oResult) throws Exception
    {
        return update(pkid, TaskslistUtil.update(sUserData, oResult));
    }

    public synchronized boolean update(long pkid, String sUserData) throws Exception
    {
        if (!m_oIds.contains(new Long(pkid)))
            return false;
        Connection oConn = getConnection();
        try
        {
            PreparedStatement oStmt = oConn.prepareStatement(m_sSQLUpdateStatement);
            oStmt.setString(1, sUserData);
            oStmt.setLong(2, pkid);
            if (oStmt.executeUpdate() > 0)
                return true;
            // the row is gone (SchedulerSessionManager.removeScheduledTask): its schedule stops
            m_oIds.remove(new Long(pkid));
            server.invoke(m_oScheduleManagerName, "removeSchedule", new Object[] { new Integer((int) pkid) },
                new String[] { "int" });
            return false;
        }
        finally
        {
            oConn.close();
        }
    }

    public String getDataSourceName()
    {
        return m_sDataSourceName;
    }

    public void setDataSourceName(String pDataSourceName)
    {
        m_sDataSourceName = pDataSourceName;
    }

    public String getSQLStatement()
    {
        return m_sSQLStatement;
    }

    public void setSQLStatement(String pSQLStatement)
    {
        m_sSQLStatement = pSQLStatement;
    }

    public String getSQLUpdateStatement()
    {
        return m_sSQLUpdateStatement;
    }

    public void setSQLUpdateStatement(String pSQLStatement)
    {
        m_sSQLUpdateStatement = pSQLStatement;
    }

    public String getSQLInsertStatement()
    {
        return m_sSQLInsertStatement;
    }

    public void setSQLInsertStatement(String pSQLStatement)
    {
        m_sSQLInsertStatement = pSQLStatement;
    }

    public String getScheduleManagerName()
    {
        return m_oScheduleManagerName.toString();
    }

    public void setScheduleManagerName(String pSchedulerManagerName) throws MalformedObjectNameException
    {
        m_oScheduleManagerName = new ObjectName(pSchedulerManagerName);
    }

    protected void startService() throws Exception
    {
        server.invoke(m_oScheduleManagerName, "registerProvider", new Object[] { serviceName.toString() },
            new String[] { String.class.getName() });
    }

    protected void stopService() throws Exception
    {
        server.invoke(m_oScheduleManagerName, "unregisterProvider", new Object[] { serviceName.toString() },
            new String[] { String.class.getName() });
    }
}
