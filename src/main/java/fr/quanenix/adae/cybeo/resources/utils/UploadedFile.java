package fr.quanenix.adae.cybeo.resources.utils;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Objet constituant un fichier chargé par l'utilisateur.
 *
 */
public class UploadedFile
{
    private String dir;
    private String filename;
    private String type;
    private ByteArrayInputStream stream = null;
    private int iFileSize;
    private String timestampfilename;

    UploadedFile(String dir, String filename, String timestampfilename, String type, int iFileSize)
    {
        this.dir = dir;
        this.filename = filename;
        this.type = type;
        this.iFileSize = iFileSize;
        this.timestampfilename = timestampfilename;
    }

    String getFileName()
    {
        return filename;
    }

    /**
     * In-memory upload: dir and timestampfilename stay null, so getFile and getFilesystemName
     * return null.
     */
    UploadedFile(String filename, String type, ByteArrayInputStream stream, int iFileSize)
    {
        this.filename = filename;
        this.type = type;
        this.stream = stream;
        this.iFileSize = iFileSize;
    }

    /**
     * Changes only filename; getFilesystemName still returns timestampfilename.
     */
    public void setFilesystemName(String fname)
    {
        filename = fname;
    }

    /**
     * Renvoie le type du fichier.
     *
     * @return type du fichier
     */
    public String getContentType()
    {
        return type;
    }

    public ByteArrayInputStream getStream()
    {
        return stream;
    }

    /**
     * Return the size of file
     * @return file size
     */
    public int getSize()
    {
        return iFileSize;
    }

    /**
     * Renvoie le nom du fichier.
     *
     * @return nom du fichier
     */
    public String getFilesystemName()
    {
        return timestampfilename;
    }

    /**
     * Renvoie le fichier
     *
     * @return le fichier, ou null si le répertoire ou le nom est absent
     */
    public File getFile()
    {
        // filename is only checked for presence; the path uses timestampfilename, e.g. dir "/tmp"
        // and "123.pdf" give "/tmp/123.pdf" on Unix.
        if ((dir == null) || (filename == null))
        {
            return null;
        }
        else
        {
            return new File(dir + File.separator + timestampfilename);
        }
    }
}
