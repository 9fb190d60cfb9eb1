/*
 * Imports content as the administrator against host.Server. The test checks that the admin desk
 * links to the import form and that the form offers SCORM, then posts an empty file and expects it
 * to be refused. It then builds a minimal SCORM package in memory and uploads it. Next it follows
 * the summary link in the reply and checks that the summary shows no errors and two "Content ...
 * created" lines. Finally it deletes the summary's directory and the uploaded zip from
 * src/main/webapp.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Content import over HTTP against host.Server: the form linked from the administration desk, ExportAction
 * importscorm (an empty file is refused, a SCORM package is imported), the summary it wrote.
 */
public class ExportActionTest
{
    /**
     * One admin login is shared by the class. It is logged out before the server is stopped.
     */
    private static AdminSession s_oAdmin;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_oAdmin = new AdminSession();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        s_oAdmin.logout();
        host.Server.stop();
    }

    @Test
    public void importsScormPackageFromTheDesk() throws Exception
    {
        assertTrue(s_oAdmin.get("/jsp/default/pages/deskadmin.jsp").contains("/jsp/default/pages/import.jsp"));
        assertTrue(s_oAdmin.get("/jsp/default/pages/import.jsp").contains("<option value=\"SCORM\">"));
        // The same form fields go with both uploads, so the file part is the only thing that
        // differs.
        String sFields = "action=importscorm&domainid=1&userid=1&subjectid=1&importType=SCORM&localeSelection=fr_FR&parentid=1";
        // An empty body under a .zip name must give the required-file error.
        assertTrue(s_oAdmin.m_oBrowser.submitFile("/export.do", sFields, "zipfile", "empty.zip", "").contains("id=\"error.import.zipfile.required\""));

        ByteArrayOutputStream oZip = new ByteArrayOutputStream();
        // Try-with-resources closes the ZipOutputStream, which finishes the archive. Without that,
        // toByteArray below would return an incomplete zip.
        try (ZipOutputStream oOut = new ZipOutputStream(oZip))
        {
            oOut.putNextEntry(new ZipEntry("imsmanifest.xml"));
            // The manifest has one organization whose single item points at resource R, a SCO
            // whose href is roches.html, the next entry in the zip.
            oOut.write(("<manifest identifier=\"M\" version=\"1.2\" xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\" xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">"
                + "<organizations default=\"O\"><organization identifier=\"O\"><title>Geologie EA</title><item identifier=\"I\" identifierref=\"R\"><title>Les roches EA</title></item>"
                + "</organization></organizations><resources><resource identifier=\"R\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"roches.html\"><file href=\"roches.html\"/>"
                + "</resource></resources></manifest>").getBytes("UTF-8"));
            oOut.putNextEntry(new ZipEntry("roches.html"));
            oOut.write("<html><body><p>Le granite.</p></body></html>".getBytes("UTF-8"));
        }
        String sPage = s_oAdmin.m_oBrowser.submitFile("/export.do", sFields, "zipfile", "roches.zip", oZip.toByteArray());
        Matcher oSummary = Pattern.compile("<a id=\"importsummary\" href=\"([^\"]+)\"").matcher(sPage);
        assertTrue(sPage, oSummary.find());
        String sSummary = s_oAdmin.get(oSummary.group(1));
        // (?s) lets .* match across line breaks, so the two "Content N created in M" lines may
        // appear anywhere in the summary.
        assertTrue(sSummary, sSummary.contains("Errors : 0") && sSummary.matches("(?s).*Content \\d+ created in \\d+.*Content \\d+ created in \\d+.*"));
        // The summary link is a webapp-relative path, so its parent directory under
        // src/main/webapp is walked. Reverse order deletes files before the directories that hold
        // them.
        try (Stream<Path> oFiles = Files.walk(Paths.get("src/main/webapp" + oSummary.group(1)).getParent()))
        {
            oFiles.sorted(Comparator.reverseOrder()).forEach(oFile -> oFile.toFile().delete());
        }
        new File("src/main/webapp/import/roches.zip").delete();
    }
}
