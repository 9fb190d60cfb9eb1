package fr.quanenix.adae.cybeo.importexport.manager;

import static host.HostTestSupport.sql;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.management.ManagementFactory;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.ObjectName;

import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.importexport.tasks.ExportUserData;

/** the steps the import and export tests share: counts, zips of given entries, an export through the scheduler, a SCO shown by DisplaySCO, cleanup of the import folders */
final class ImportTestSupport
{
    private ImportTestSupport()
    {
    }

    /** the first column of the single row sQuery gives */
    static int count(Statement oStmt, String sQuery) throws Exception
    {
        // Only the first row is read, so the query must return at least one row, as COUNT(*)
        // always does.
        try (ResultSet oRs = oStmt.executeQuery(sQuery))
        {
            oRs.next();
            return oRs.getInt(1);
        }
    }

    /** DisplaySCO on port iPort for the newest SCO labelled sLabel (the connection follows its redirect to the page) */
    static HttpURLConnection displaySco(Statement oStmt, int iPort, String sLabel) throws Exception
    {
        // MAX(id) is the newest SCO with that label. With no match it is NULL, which getLong turns
        // into 0.
        try (ResultSet oRs = sql(oStmt.getConnection(), "SELECT MAX(id) FROM contentobjects WHERE label = ?", sLabel).executeQuery())
        {
            oRs.next();
            // The request is sent only when the caller reads the connection. HttpURLConnection
            // follows redirects by default.
            return (HttpURLConnection) new URL("http://localhost:" + iPort + "/DisplaySCO?scoid=" + oRs.getLong(1)).openConnection();
        }
    }

    /** a zip sName in oTmp of the entries given as name, content, name, content... */
    static File zip(TemporaryFolder oTmp, String sName, String... asEntries) throws Exception
    {
        File oFile = oTmp.newFile(sName);
        try (ZipOutputStream oOut = new ZipOutputStream(new FileOutputStream(oFile)))
        {
            // Entries come in name/content pairs. An odd count runs past the array on the last
            // name.
            for (int i = 0; i < asEntries.length; i += 2)
            {
                oOut.putNextEntry(new ZipEntry(asEntries[i]));
                oOut.write(asEntries[i + 1].getBytes("UTF-8"));
                oOut.closeEntry();
            }
        }
        return oFile;
    }

    /** the course lCaId exported (party 99, type 2) into oExportDir by the scheduled ExportTask; returns the user data of the finished run, or null */
    static String export(Statement oStmt, long lCaId, File oExportDir, int iExportType) throws Exception
    {
        // Party 99 and type 2 are fixed. Only the export type varies. The import folder is the one
        // deleteImports cleans.
        String sUserData = new ExportUserData(lCaId, oExportDir.getAbsolutePath(), new File("src/main/webapp/import").getAbsolutePath(), 2, 99,
            new File("src/main/webapp").getAbsolutePath(), "fr_FR", iExportType).getUserData();
        // The operation is invoked through JMX by name. The signature strings must match its
        // parameter types exactly, including the primitives long and int.
        long lPk = ((Long) ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName("cybeo:service=DBScheduleProvider"),
            "addDynamicSchedule", new Object[] { "cybeo:type=schedulable,name=ExportTask", "executeNextItem", "USER_DATA",
                "NOW", new Long(0), new Integer(1), sUserData, new Long(1) }, new String[] { "java.lang.String",
                "java.lang.String", "java.lang.String", "java.lang.String", "long", "int", "java.lang.String", "long" })).longValue();
        String sResult = null;
        // Polls at most 300 times, 100 ms apart, so about 30 s. A status of 1 or more means the
        // run has ended. If it never ends, null is returned.
        for (int i = 0; i < 300 && sResult == null; i++)
        {
            Thread.sleep(100);
            ResultSet oRun = sql(oStmt.getConnection(), "SELECT status, user_data FROM schedulers WHERE id = ?", lPk).executeQuery();
            if (oRun.next() && oRun.getInt(1) >= 1)
                sResult = oRun.getString(2);
        }
        return sResult;
    }

    /** the folders src/main/webapp/import/<id> of the imports sQuery (its ? taking aoValues) lists, then the import folder if empty */
    static void deleteImports(Statement oStmt, String sQuery, Object... aoValues) throws Exception
    {
        try (ResultSet oRs = sql(oStmt.getConnection(), sQuery, aoValues).executeQuery())
        {
            while (oRs.next())
                deleteTree(new File("src/main/webapp/import/" + oRs.getLong(1)));
        }
        // File.delete removes a directory only when it is empty, so the folder stays while other
        // imports remain in it.
        new File("src/main/webapp/import").delete();
    }

    static void deleteTree(File oFile)
    {
        // listFiles gives null for a plain file or a missing path. The recursion ends there and
        // the file itself is deleted.
        File[] aoChildren = oFile.listFiles();
        for (int i = 0; aoChildren != null && i < aoChildren.length; i++)
            deleteTree(aoChildren[i]);
        oFile.delete();
    }
}
