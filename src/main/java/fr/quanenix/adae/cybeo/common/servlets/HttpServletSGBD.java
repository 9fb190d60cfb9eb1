/*
 * Servlet base that hands out JDBC connections from a DataSource found by name in the naming
 * context. init reads that name from the DATA_SOURCE context value, the first getConnection looks
 * the DataSource up and keeps it, and freeConnection closes a connection when the caller is done.
 * init must run before getConnection, since until then the name is still null.
 */
package fr.quanenix.adae.cybeo.common.servlets;

import fr.quanenix.adae.cybeo.common.util.ContextManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.sql.DataSource;

public class HttpServletSGBD extends HttpServlet
{
    private DataSource m_DataSource = null;
    private String DATA_SOURCE = null;

    public HttpServletSGBD()
    {
    }

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        DATA_SOURCE = ContextManager.getStringValue("DATA_SOURCE");
    }

    /**
     * A null connection is accepted and does nothing, and a failure while closing is ignored.
     */
    protected void freeConnection(Connection con)
    {
        try
        {
            if(con != null)
                con.close();
        }
        catch (SQLException ex)
        {
            con = null;
        }
    }

    /**
     * Returns null instead of throwing when either the naming lookup or opening the connection
     * fails, so callers must check the result for null.
     */
    protected Connection getConnection()
    {
        Connection con = null;
        try
        {
            con = getConnectionPrivate();
        }
        catch (NamingException ex)
        {
        }
        catch (SQLException ex)
        {
        }
        return con;
    }

    private DataSource getDataSource() throws NamingException,
                                              InvalidNameException
    {
        return (DataSource) (ContextManager.getNamingContext().lookup(
            DATA_SOURCE));
    }

    private Connection getConnectionPrivate() throws SQLException,
                                                     NamingException
    {
        // The DataSource is looked up only once and then reused; if the lookup throws, the field
        // stays null and the next call tries again.
        if (null == m_DataSource)
            m_DataSource = getDataSource();
        return m_DataSource.getConnection();
    }
}
