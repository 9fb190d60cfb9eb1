// Stands in for the JBoss data source deployments: Cybeo2DS, the MariaDB database of the program, made
// from sql/schema.sql and sql/seed.sql when it is absent; webmailDS, the webmail tables (sql/webmail.sql). The
// database of a domain's server is the one its data source descriptor names (connectionUrl).
// Settings: cybeo.db.url (default jdbc:mariadb://127.0.0.1:3306/), cybeo.db.user (root), cybeo.db.password ("").
package host;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.mariadb.jdbc.MariaDbDataSource;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import host.ejb.Xml;

public class Database
{
    private static String url(String sDatabase)
    {
        return System.getProperty("cybeo.db.url", "jdbc:mariadb://127.0.0.1:3306/") + sDatabase;
    }

    private static Connection connect(String sDatabase) throws SQLException
    {
        return DriverManager.getConnection(url(sDatabase), System.getProperty("cybeo.db.user", "root"),
                System.getProperty("cybeo.db.password", ""));
    }

    public static DataSource dataSource(String sDatabase) throws SQLException
    {
        // This data source is not pooled, so each getConnection opens a new connection; JBoss data
        // sources pool theirs.
        MariaDbDataSource oDataSource = new MariaDbDataSource(url(sDatabase));
        oDataSource.setUser(System.getProperty("cybeo.db.user", "root"));
        oDataSource.setPassword(System.getProperty("cybeo.db.password", ""));
        return oDataSource;
    }

    public static boolean exists(String sDatabase) throws SQLException
    {
        try (Connection oConn = connect(""); ResultSet oRs = oConn.getMetaData().getCatalogs())
        {
            while (oRs.next())
            {
                if (sDatabase.equals(oRs.getString(1)))
                    return true;
            }
        }
        return false;
    }

    /** the ConnectionURL of a JBoss data source descriptor (a deploy/*-service.xml), null if there is no such file */
    public static String connectionUrl(File oDescriptor) throws Exception
    {
        if (!oDescriptor.isFile())
            return null;
        try (InputStream oIn = new FileInputStream(oDescriptor))
        {
            NodeList oProperties = Xml.parse(oIn).getElementsByTagName("config-property");
            for (int i = 0; i < oProperties.getLength(); i++)
            {
                if ("ConnectionURL".equals(((Element) oProperties.item(i)).getAttribute("name")))
                    return oProperties.item(i).getTextContent().trim();
            }
        }
        return null;
    }

    /** creates sDatabase if absent, drops its tables and fills it again from schema.sql and seed.sql */
    public static void reset(String sDatabase) throws Exception
    {
        reset(sDatabase, "sql/schema.sql", "sql/seed.sql");
    }

    /** creates sDatabase if absent, drops its tables and runs the SQL resources asResources */
    public static void reset(String sDatabase, String... asResources) throws Exception
    {
        try (Connection oConn = connect(""); Statement oStmt = oConn.createStatement())
        {
            oStmt.execute("CREATE DATABASE IF NOT EXISTS `" + sDatabase + "` CHARACTER SET utf8mb4");
        }
        try (Connection oConn = connect(sDatabase); Statement oStmt = oConn.createStatement())
        {
            List<String> oTables = new ArrayList<String>();
            try (ResultSet oRs = oStmt.executeQuery("SHOW TABLES"))
            {
                while (oRs.next())
                    oTables.add(oRs.getString(1));
            }
            oStmt.execute("SET FOREIGN_KEY_CHECKS=0");
            for (String sTable : oTables)
                oStmt.execute("DROP TABLE `" + sTable + "`");
            oStmt.execute("SET FOREIGN_KEY_CHECKS=1");
            for (String sResource : asResources)
                run(oStmt, sResource);
        }
    }

    /** runs the statements of a class path resource; each one ends with ; at the end of a line */
    private static void run(Statement oStmt, String sResource) throws Exception
    {
        String sText;
        try (InputStream oIn = Database.class.getClassLoader().getResourceAsStream(sResource))
        {
            sText = new String(oIn.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder oStatement = new StringBuilder();
        for (String sLine : sText.split("\r?\n"))
        {
            if (sLine.trim().startsWith("--"))
                continue;
            oStatement.append(sLine).append('\n');
            if (sLine.trim().endsWith(";"))
            {
                String sSql = oStatement.toString().trim();
                oStmt.execute(sSql.substring(0, sSql.length() - 1));
                oStatement.setLength(0);
            }
        }
    }
}
