/*
 * Packs and unpacks zip archives, both in memory and on disk. The reading methods copy each entry
 * of a ZipInputStream into a byte array. They either fill a Hashtable keyed by entry name or
 * return one chosen entry, and unzipFile writes such a table out as files under a directory. The
 * writing methods turn a name-to-bytes Hashtable into zip bytes or a zip file, or add one entry to
 * a ZipOutputStream the caller owns. expandFile streams an archive file to disk entry by entry and
 * skips files that are already up to date; both disk extractors check each target with
 * isInsideDirectory before writing.
 */
package fr.quanenix.adae.cybeo.common.util;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Tranforme et d?compose un fichier zip
 */
public class ZipUtils
{
   /** logger */
   final static Logger m_oLogger = new Logger(
                   ZipUtils.zipUtilsClass == null ?
                           (ZipUtils.zipUtilsClass = loadClass("fr.quanenix.adae.cybeo.common.util.ZipUtils")) :
                           ZipUtils.zipUtilsClass);
   
    /**
     * Every member is static, so the private constructor blocks instances.
     */
    private ZipUtils()
    {
       super();
    }

    public static void unzipFile(InputStream in, File oDir)
                                         throws IOException,
                                                 IllegalArgumentException
    {
        // A bad target fails here before the stream is consumed; isDirectory is false for a path
        // that does not exist, so the directory must already be there.
        if (oDir == null || !oDir.isDirectory())
        {
            throw new IllegalArgumentException("Invalid directory path");
        }

        // The whole archive is held in memory before any file is written.
        Hashtable hEntries = readFromZip(in);

        if ((hEntries != null) && !hEntries.isEmpty())
        {
            FileOutputStream fos = null;
            String sFileName = null;

            for (Enumeration enumeration = hEntries.keys();
                 enumeration.hasMoreElements();)
            {
                sFileName = (String) enumeration.nextElement();

                // Empty names and names ending in a slash or backslash are directory entries and
                // produce no file; their folders come from mkdirs on the parents of file entries.
                if ((sFileName != null) && (sFileName.length() > 0) &&
                    (!sFileName.endsWith("/") && !sFileName.endsWith("\\")))
                {
                    File tmp = new File(oDir, sFileName);
                    // A name such as ../x resolves outside oDir and stops the method with an
                    // IOException, while files written for earlier entries stay on disk.
                    if (!isInsideDirectory(oDir, tmp))
                    {
                        throw new IOException("Entry is outside the target directory: " + sFileName);
                    }
                    // For an entry named a/b/c.txt this creates a/b; the parent is never null
                    // because tmp is built under oDir.
                    tmp.getParentFile().mkdirs();
                    
                    fos = new FileOutputStream(tmp);

                    if (fos != null)
                    {
                        fos.write((byte[]) hEntries.get(sFileName));
                        fos.flush();
                        fos.close();
                    }
                }
            }
        }
    }

    public static Hashtable readFromZip(InputStream in)
                                 throws IOException,
                                         IllegalArgumentException
    {
        Hashtable hEntries = new Hashtable();

        if (in == null)
        {
            throw new IllegalArgumentException("InputStream is null");
        }

        ZipInputStream zis = new ZipInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ZipEntry oZipEntry = null;
        byte[] entryContent = null;

        while ( (oZipEntry = zis.getNextEntry()) != null)
        {
            // One buffer serves every entry, so it is cleared first; toByteArray returns a new
            // array, so stored values share no storage.
            baos.reset();

            entryContent = new byte[1024];

            int len = 0;

            // read returns -1 at the end of the current entry, not of the archive, so exactly one
            // entry is copied.
            while ( (len = zis.read(entryContent)) != -1)
            {
                baos.write(entryContent, 0, len);
            }

            // When an entry name repeats, only the last entry's bytes are kept.
            hEntries.put(oZipEntry.getName(), baos.toByteArray());
            zis.closeEntry();
        }

        baos.close();
        zis.close();

        return hEntries;
    }

    public static byte[] readFromZip(InputStream in, String sFileName)
                              throws IOException,
                                     IllegalArgumentException
    {
        byte[] content = null;

        if (in == null)
        {
            throw new IllegalArgumentException("InputStream is null");
        }

        ZipInputStream zis = new ZipInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ZipEntry oZipEntry = null;

        while ( (oZipEntry = zis.getNextEntry()) != null)
        {
            // A null name takes the first entry; otherwise names match ignoring case, so A.XML
            // matches a.xml. Only the first match is read, and if none matches, null is returned.
            if ( (sFileName == null) ||
                ( (sFileName != null) &&
                 (oZipEntry.getName().equalsIgnoreCase(sFileName))))
            {
                content = new byte[1024];

                int len = 0;

                while ( (len = zis.read(content)) != -1)
                {
                    baos.write(content, 0, len);
                }
                // content first served as the read buffer and now holds the entry's full bytes.
                content = baos.toByteArray();

                break;
            }
            else
            {
                zis.closeEntry();
            }
        }

        baos.close();
        zis.close();

        return content;
    }

    public static void zipFile(String sFileName, Hashtable hFiles)
                        throws IOException,
                               IllegalArgumentException
    {
        if ((sFileName == null) || (sFileName.length() <= 0))
        {
            throw new IllegalArgumentException("Filename is missing");
        }

        // writeToZip rejects a null or empty table, so in that case no file is created.
        byte[] content = writeToZip(hFiles);

        if (content != null)
        {
            FileOutputStream fos = new FileOutputStream(sFileName);

            if (fos != null)
            {
                fos.write(content);
                fos.flush();
                fos.close();
            }
        }
    }

    public static byte[] writeToZip(Hashtable hFiles)
                             throws IOException,
                                    IllegalArgumentException
    {
        byte[] content = null;

        if ((hFiles == null) || hFiles.isEmpty())
        {
            throw new IllegalArgumentException("Argument is invalid");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);

        String sKey = null;

        // Entries follow Hashtable key enumeration, not insertion order, and each value must be a
        // byte array or the cast fails.
        for (Enumeration enumeration = hFiles.keys();
             enumeration.hasMoreElements();)
        {
            sKey = (String) enumeration.nextElement();
            zos.putNextEntry(new ZipEntry(sKey));
            zos.write((byte[]) hFiles.get(sKey));
            zos.closeEntry();
        }

        // Closing finishes the archive by writing its central directory into baos; reading baos
        // before this would give an incomplete zip.
        zos.close();

        content = baos.toByteArray();

        baos.close();

        return content;
    }
    
    /**
     * Ecrit dans une ZipOutputStream
     * 
     * @param zos
     *            ZipOutputStream
     * @param sFileName
     *            nom du fichier ? ecrire dans le ZipFile
     * @param data
     *            donn?e ? ecrire dans le fichier
     * @throws IOException
     * @throws IllegalArgumentException
     */
    public static void writeToZip(ZipOutputStream zos, String sFileName, byte[] data)
        throws IOException, IllegalArgumentException
    {
        // The caller opens and finishes zos; this adds one complete entry, so repeated calls build
        // a multi-entry archive.
        ZipEntry ze = new ZipEntry(sFileName);
        zos.putNextEntry(ze);
        zos.write(data);
        zos.closeEntry();
    }

    /**
     * Ecrit dans une ZipOutputStream
     * 
     * @param zos
     *            ZipOutputStream
     * @param sFileName
     *            nom du fichier ? ecrire dans le ZipFile
     * @param is
     *            inputstream d'un fichier
     * @throws IOException
     * @throws IllegalArgumentException
     */
    public static void writeToZip(ZipOutputStream zos, String sFileName, InputStream is)
        throws IOException, IllegalArgumentException
    {
        ZipEntry ze = new ZipEntry(sFileName);

        zos.putNextEntry(ze);

        int counter = 0, bRead;
        byte[] buf = new byte[4096];

        // Copies until the stream ends; is stays open for the caller.
        while ((bRead = is.read(buf)) > -1)
        {
            counter += bRead;
            zos.write(buf, 0, bRead);
        }

        zos.closeEntry();
    }

    /**
     * Ecrit dans une ZipOutputStream
     * 
     * @param zos
     *            ZipOutputStream
     * @param sFileName
     *            nom du fichier ? ecrire dans le ZipFile
     * @param oFile
     *            fichier ? ajouter au zip
     * @throws IOException
     * @throws IllegalArgumentException
     */
    public static void writeToZip(ZipOutputStream zos, String sFileName, File oFile)
        throws IOException, IllegalArgumentException
    {
        // The file stream is opened and closed here, around the streaming overload.
        FileInputStream is = new FileInputStream(oFile);
        writeToZip(zos, sFileName, is);
        is.close();
    }
    
    /**
     * Wraps one name and its bytes in a one-entry table, so the result is a zip with a single
     * entry.
     */
    public static byte[] writeToZip(String sFileName, byte[] data)
                             throws IOException,
                                    IllegalArgumentException
    {
        byte[] content = null;

        if ((sFileName == null) || (data == null))
        {
            throw new IllegalArgumentException("Missing filename and/or data");
        }

        Hashtable hFiles = new Hashtable();
        hFiles.put(sFileName, data);

        content = writeToZip(hFiles);

        return content;
    }
    
    /**
     * Decompose un zip en fichiers diff?rents
     * 
     * @param srcF a
     *            file.
     * @param dir the
     *            destination directory.
     */
    public static void expandFile(final File srcF, final File dir)
    {
        m_oLogger.info("Expanding: " + srcF + " into " + dir);
        FileUtils fileUtils = new FileUtils();

        ZipInputStream zis = null;

        try
        {
            zis = new ZipInputStream(new FileInputStream(srcF));

            ZipEntry ze = null;

            // extractFile reads only to the end of the current entry, and getNextEntry moves past
            // any bytes left unread, such as those of skipped entries.
            while ( (ze = zis.getNextEntry()) != null)
            {
                extractFile(fileUtils, srcF, dir, zis, ze.getName(),
                            new Date(ze.getTime()),
                            ze.isDirectory());
            }
            m_oLogger.info("expand complete");
        }
        catch (IOException ioe)
        {
            // Any IOException, including one for an entry outside dir, ends the loop and is only
            // logged, so callers get no signal and earlier entries stay extracted.
            m_oLogger.error("Error while expanding " + srcF.getPath(), ioe);
        }
        finally
        {
            if (zis != null)
            {
                try
                {
                    zis.close();
                }
                catch (IOException e)
                {
                    // ignore
                }
            }
        }
    }

    /**
     * extract an entry from a zip
     * 
     * @param srcF
     *            the zip file we are extracting from
     * @param dir
     *            the directory we are extracting to
     * @param compressedInputStream
     *            the stream of the zipfile being read
     * @param entryName
     *            the name of the entry we are extracting
     * @param entryDate
     *            the date of the entry
     * @param isDirectory
     *            if the entry is a directory
     * @exception IOException
     *                thrown if there is a problem extracting the file
     */

    private static void extractFile(FileUtils fileUtils, File srcF, File dir,
                            InputStream compressedInputStream, String entryName,
                            Date entryDate, boolean isDirectory)
        throws IOException
    {
        File f = new File(dir, entryName);

        if (!isInsideDirectory(dir, f))
        {
            throw new IOException("Entry is outside the target directory: " + entryName);
        }

        try
        {
            // An existing file is kept when its modification time is at or after the entry's time;
            // with both at 1000, the entry is skipped.
            if (f.exists() && (f.lastModified() >= entryDate.getTime()))
            {
                m_oLogger.info("Skipping " + f + " as it is up-to-date");

                return;
            }

            m_oLogger.info("expanding " + entryName + " to " + f);

            File dirF = fileUtils.getParentFile(f);

            if (dirF != null)
            {
                dirF.mkdirs();
            }

            // Directory entries only create folders, and they still get their time set below.
            if (isDirectory)
            {
                f.mkdirs();
            }
            else
            {
                byte[] buffer = new byte[1024];
                int length = 0;
                FileOutputStream fos = null;
                try
                {
                    fos = new FileOutputStream(f);

                    while ((length = compressedInputStream.read(buffer)) >= 0)
                    {
                        fos.write(buffer, 0, length);
                    }

                    fos.close();
                    // Nulling fos after a successful close keeps the finally block from closing it
                    // again, so that block closes only when copying failed.
                    fos = null;
                }
                finally
                {
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException e)
                        {
                            // ignore
                        }
                    }
                }
            }

            // Stamping the entry's time lets the up-to-date check skip this file on a later expand
            // of the same archive.
            fileUtils.setFileLastModified(f, entryDate.getTime());
        }
        catch (FileNotFoundException ex)
        {
            // A file that cannot be opened for writing is logged and skipped, and expansion goes
            // on with the next entry.
            m_oLogger.info("Unable to expand to file " + f.getPath());
        }
    }

    /**
     * Compares canonical paths, with .. segments resolved, against the directory plus a trailing
     * separator. With base /tmp/out the prefix is /tmp/out/, so /tmp/out/a passes and
     * /tmp/outside/a fails, though a bare startsWith of /tmp/out would accept it. A path equal to
     * the directory also passes.
     */
    private static boolean isInsideDirectory(File dir, File f) throws IOException
    {
        String sBase = dir.getCanonicalPath();
        String sPath = f.getCanonicalPath();
        String sPrefix = sBase.endsWith(File.separator) ? sBase : sBase + File.separator;
        return sPath.equals(sBase) || sPath.startsWith(sPrefix);
    }

    /** classe chargée à la demande pour le logger */
    static Class zipUtilsClass;

    /**
     * Called from the logger initializer, which runs before zipUtilsClass in source order, so the
     * field is still null and the class is looked up by name; a lookup failure surfaces as
     * NoClassDefFoundError carrying the original cause.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
