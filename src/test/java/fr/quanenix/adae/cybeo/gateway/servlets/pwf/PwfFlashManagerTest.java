package fr.quanenix.adae.cybeo.gateway.servlets.pwf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.util.zip.ZipInputStream;

import org.junit.Test;

import fr.quanenix.adae.cybeo.web.WebSession;

/**
 * Work folder saved as a zip (PwfFlashManager request_save, data read through the DATA_SOURCE of web.xml): the Flash
 * client uploads a file (upload.cyb, pwf=1), adds a folder, files the upload in it (request_upload), saves the folder
 * and gets the zip from the resource servlet. The folder is the logged-in user's, whatever user id the client sends; a
 * folder of another user is not saved.
 */
public class PwfFlashManagerTest
{
    @Test
    public void workFolderSavedAsZip() throws Exception
    {
        WebSession oBrowser = new WebSession(host.HostTestSupport.start()).login("Administrator", "admin");
        String sName = "carnet" + System.currentTimeMillis();
        oBrowser.submitFile("/upload.cyb", "pwf=1", "file", sName + ".txt", "notes");
        String sRtp = "<RTP userid=\"1\" role=\"trainee\"><action type=";
        oBrowser.post("/pwf.genericgateway", sRtp + "\"request_add\"><FILE TYPE=\"0\" name=\"" + sName + "\" size=\"0\" parentid=\"0\" filelocid=\"\"/></action></RTP>");
        String sFolder = oBrowser.post("/pwf.genericgateway", sRtp + "\"request_load\"/></RTP>").replaceAll("(?s).*name=\"" + sName + "\" id=\"(\\d+)\".*", "$1");
        String sFile = oBrowser.post("/pwf.genericgateway", sRtp + "\"request_load\"/></RTP>")
            .replaceAll("(?s).*name=\"" + sName + ".txt\" id=\"(\\d+)\".*", "$1");
        oBrowser.post("/pwf.genericgateway", sRtp + "\"request_upload\"><FILE id=\"" + sFile + "\" tutorid=\"\" parentid=\"" + sFolder + "\" oldid=\"\"/></action></RTP>");
        // the folder listed is the logged-in user's, whatever user id the client sends
        assertTrue(oBrowser.post("/pwf.genericgateway", "<RTP userid=\"2\" role=\"trainee\"><action type=\"request_load\"/></RTP>")
            .contains("name=\"" + sName + "\""));

        String sSaved = oBrowser.post("/pwf.genericgateway", sRtp + "\"request_save\" idfolder=\"" + sFolder + "\"/></RTP>");
        assertTrue(sSaved, sSaved.contains("type=\"response_save\" status=\"OK\""));
        oBrowser.get("/resourceservlet?pwf=1&id=" + sSaved.replaceAll("(?s).*zipid=\"(\\d+)\".*", "$1"));
        URL oZip = new URL(oBrowser.m_sLocation);
        try (ZipInputStream oIn = new ZipInputStream(oZip.openStream()))
        {
            assertEquals(sName + "/" + sName + ".txt", oIn.getNextEntry().getName());
        }
        finally
        {
            new File("src/main/webapp" + oZip.getPath()).delete();
        }
        // a folder of another user is not saved
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection())
        {
            sql(oConn, "UPDATE pwf SET userid = 2 WHERE id = ?", sFolder).executeUpdate();
        }
        sSaved = oBrowser.post("/pwf.genericgateway", sRtp + "\"request_save\" idfolder=\"" + sFolder + "\"/></RTP>");
        assertTrue(sSaved, sSaved.contains("status=\"NOK\""));
        oBrowser.get("/login.do?logout=yes");
    }
}
