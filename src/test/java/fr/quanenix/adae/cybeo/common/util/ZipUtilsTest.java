/*
 * Round-trips an archive through ZipUtils: zipFile writes a map of entry names to bytes,
 * readFromZip reads all entries or one by name, and expandFile writes them under a folder. A
 * second test writes an entry named with ../ and checks that neither expandFile nor unzipFile
 * creates a file outside the target folder. In that test expandFile returns without error, while
 * unzipFile throws IOException.
 */
package fr.quanenix.adae.cybeo.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Compression d'un zip puis expansion dans un repertoire. */
public class ZipUtilsTest
{
    @Rule
    public TemporaryFolder m_oFolder = new TemporaryFolder();

    @Test
    public void compressThenExpand() throws Exception
    {
        // Keys are entry paths, including a nested one, and values are the raw file bytes.
        Hashtable hFiles = new Hashtable();
        hFiles.put("index.html", "<html>cours</html>".getBytes(StandardCharsets.UTF_8));
        hFiles.put("images/logo.txt", "logo".getBytes(StandardCharsets.UTF_8));
        File oZip = new File(m_oFolder.getRoot(), "cours.zip");
        ZipUtils.zipFile(oZip.getPath(), hFiles);

        Hashtable hRead = ZipUtils.readFromZip(new FileInputStream(oZip));
        // The map read back holds exactly the two file entries.
        assertEquals(2, hRead.size());
        // The name is given in upper case, so this assertion expects the single-entry lookup to
        // match names regardless of case.
        assertArrayEquals("logo".getBytes(StandardCharsets.UTF_8),
                          ZipUtils.readFromZip(new FileInputStream(oZip), "IMAGES/LOGO.TXT"));

        File oDir = m_oFolder.newFolder("expand");
        // The nested entry is written under its subfolder, so images/ must exist inside the target
        // after expansion.
        ZipUtils.expandFile(oZip, oDir);
        assertEquals("<html>cours</html>",
                     new String(Files.readAllBytes(new File(oDir, "index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals("logo",
                     new String(Files.readAllBytes(new File(oDir, "images/logo.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void expandRefusesEntryOutsideDirectory() throws Exception
    {
        File oZip = new File(m_oFolder.getRoot(), "evil.zip");
        ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(oZip.toPath()));
        // writeToZip stores the name as given, which lets the archive carry an entry that climbs
        // out of the target folder.
        ZipUtils.writeToZip(zos, "../evil.txt", "x".getBytes(StandardCharsets.UTF_8));
        zos.close();

        File oDir = m_oFolder.newFolder("target");
        ZipUtils.expandFile(oZip, oDir);
        // The file would land in the temporary root, one level above the target, if the entry were
        // followed.
        assertFalse(new File(m_oFolder.getRoot(), "evil.txt").exists());

        File oDir2 = m_oFolder.newFolder("target2");
        try
        {
            // The same archive is read from memory this time; unzipFile is expected to throw, and
            // the catch checks that nothing was written before the failure.
            ZipUtils.unzipFile(new ByteArrayInputStream(Files.readAllBytes(oZip.toPath())), oDir2);
            fail("entry outside the directory accepted");
        }
        catch (IOException e)
        {
            assertFalse(new File(m_oFolder.getRoot(), "evil.txt").exists());
        }
    }
}
