/*
 * Extracts a ZIP archive held in a ByteArrayInputStream into a directory on disk. The stream can
 * be given to a constructor and then used by the one- and two-argument unzip, or it can be passed
 * straight to the three-argument unzip, which does the work; all three overloads are synchronized
 * on the instance. Each file entry is read fully into memory, its parent folder is checked to lie
 * inside the target directory and is created, and then createFiles writes the entry there under
 * the last segment of its name. Errors are printed to the supplied PrintWriter and make unzip
 * return false, and the stream is closed in every case.
 */
package fr.quanenix.adae.cybeo.resources.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtils
{
    /**
     * Set only by the constructors that take a stream; when it is null, unzip(String) and
     * unzip(String, PrintWriter) return false.
     */
    volatile ByteArrayInputStream m_oinputstream = null;

    private boolean m_bMakeSubFolders = false;

    public UnzipUtils()
    {

    }

    public UnzipUtils(boolean bMakeSubFolders)
    {
        m_bMakeSubFolders = bMakeSubFolders;
    }

    public UnzipUtils(ByteArrayInputStream inputStream)
    {
        m_oinputstream = inputStream;
    }

    public UnzipUtils(ByteArrayInputStream inputStream, boolean bMakeSubFolders)
    {
        m_oinputstream = inputStream;
        m_bMakeSubFolders = bMakeSubFolders;
    }

    public synchronized boolean unzip(String sDirectory)
    {
        return this.unzip(sDirectory, new PrintWriter(System.out));
    }

    public synchronized boolean unzip(String sDirectory, PrintWriter out)
    {
        if (null != m_oinputstream)
        {
            return this.unzip(m_oinputstream, sDirectory, out);
        }
        return false;
    }

    public synchronized boolean unzip(ByteArrayInputStream inputStream, String sDirectory, PrintWriter out)

    {

        if (null == inputStream)
        {
            return false;
        }

        try
        {
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            ZipInputStream zis = new ZipInputStream(bis);
            ZipEntry ze = null;
            File currentDir = new File(sDirectory);
            File baseDir = currentDir;
            while ((ze = zis.getNextEntry()) != null)
            {
                if (ze.isDirectory())
                {
                    File newDir = new java.io.File(baseDir, ze.getName());
                    // The canonical-path check rejects names such as "../x" that would resolve
                    // outside the target. The IOException ends extraction with false and leaves
                    // any entries already written on disk.
                    if (!isWithin(baseDir, newDir))
                    {
                        throw new IOException("Invalid entry name: " + ze.getName());
                    }
                    newDir.mkdirs();
                    currentDir = newDir;
                }
                else
                {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];

                    int chunk = 0;

                    // read returns -1 at the end of the current entry, not the end of the archive,
                    // so this loop copies exactly one entry.
                    while ((chunk = zis.read(buffer, 0, buffer.length)) != -1)
                    {
                        bos.write(buffer, 0, chunk);
                    }

                    byte[] b = bos.toByteArray();

                    // For "img/a.png" under "/out" this is "/out/img"; for "a.png" it is "/out"
                    // itself, which isWithin accepts by equality.
                    File fileDir = new java.io.File(baseDir, ze.getName()).getParentFile();
                    if (!isWithin(baseDir, fileDir))
                    {
                        throw new IOException("Invalid entry name: " + ze.getName());
                    }
                    fileDir.mkdirs();

                    createFiles(ze.getName(), fileDir, b);
                }
            }
        }
        catch (NullPointerException e)
        {
            // A NullPointerException inside the loop is reported only as "done." and makes the
            // method return false.
            out.println("done.");
            return false;

        }
        catch (FileNotFoundException e)
        {
            out.print(e.getMessage());
            return false;
        }
        catch (IOException e)
        {

            out.print(e.getMessage());
            return false;
        }
        finally
        {
            try
            {
                if (null != inputStream)
                {
                    inputStream.close();
                }
                Runtime.getRuntime().gc();
            }
            catch (Exception exp)
            {
                exp.printStackTrace();
            }
        }
        // Reached only when every entry was extracted without an error.
        return true;
    }

    /**
     * Writes the content to a file in the given directory, named after the last part of the entry name.
     */
    private void createFiles(String filename, File oDirectory, byte[] content) throws IOException
    {
        filename = normalize(filename);

        // Writes into oDirectory and truncates any existing file of the same name.
        File f = new File(oDirectory, File.separator + filename);
        FileOutputStream fos = new FileOutputStream(f);
        BufferedOutputStream out = new BufferedOutputStream(fos, 8192);

        out.write(content);
        out.flush();
        out.close();
    }

    private static boolean isWithin(File oBase, File oFile) throws IOException
    {
        String sBase = oBase.getCanonicalPath();
        String sPath = oFile.getCanonicalPath();
        // Appending the separator stops "/out2" from counting as inside "/out", while the equality
        // test still admits the base directory itself.
        String sPrefix = sBase.endsWith(File.separator) ? sBase : sBase + File.separator;
        return sPath.equals(sBase) || sPath.startsWith(sPrefix);
    }

    /**
     * normalize a given file name. Removes all directories that may come before the filename
     *
     * @param filename the filename to normalize
     */
    private String normalize(String filename)
    {
        // Only '/' is split on, the separator that ZIP entry names use, so "img/a.png" becomes
        // "a.png".
        int i = filename.lastIndexOf('/');

        return ((i == -1) ? filename : filename.substring(i + 1));
    }
}
