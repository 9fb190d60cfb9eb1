package host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.stream.Stream;

/**
 * Starts the host stand-in for tests: database lms_test (made anew once per test JVM from schema.sql and
 * seed.sql, its webmail database lms_test_webmail from webmail.sql), SMTP on a free port, the EJBs and MBeans; start(0) adds Tomcat on a free port.
 */
public class HostTestSupport
{
    /**
     * Makes the databases get rebuilt only once per JVM. The synchronized methods keep two threads
     * from resetting both.
     */
    private static boolean s_bReset = false;

    public static synchronized void deploy() throws Exception
    {
        // Set only when absent, so a -D on the command line wins.
        if (System.getProperty("cybeo.db") == null)
            System.setProperty("cybeo.db", "lms_test");
        // 0 asks for a free SMTP port.
        if (System.getProperty("cybeo.smtp.port") == null)
            System.setProperty("cybeo.smtp.port", "0");
        if (!s_bReset)
        {
            Database.reset(System.getProperty("cybeo.db"));
            Database.reset(System.getProperty("cybeo.db") + "_webmail", "sql/webmail.sql");
            s_bReset = true;
        }
        Server.deploy();
    }

    /** sSql prepared on oConn, its ? taking aoValues in turn */
    public static PreparedStatement sql(Connection oConn, String sSql, Object... aoValues) throws SQLException
    {
        PreparedStatement oStmt = oConn.prepareStatement(sSql);
        // JDBC parameter indexes start at 1.
        for (int i = 0; i < aoValues.length; i++)
            oStmt.setObject(i + 1, aoValues[i]);
        return oStmt;
    }

    /** deploy() and Tomcat; returns the HTTP port */
    public static synchronized int start() throws Exception
    {
        deploy();
        // 0 makes Tomcat take a free port; the one actually bound is returned.
        return Server.start(0);
    }

    /** oHome made a copy of host.Server's installation (src/main/jboss), as the domain tools expect a JBoss home; returns oHome */
    public static File copyJboss(File oHome) throws IOException
    {
        Path oModel = new File("src/main/jboss").toPath();
        try (Stream<Path> oFiles = Files.walk(oModel))
        {
            // Files.walk gives each directory before its contents, and copying a directory creates
            // it empty. So a file's parent always exists when the file is copied.
            for (Path oFile : (Iterable<Path>) oFiles::iterator)
                Files.copy(oFile, oHome.toPath().resolve(oModel.relativize(oFile).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        return oHome;
    }
}
