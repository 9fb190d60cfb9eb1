package fr.quanenix.adae.cybeo.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/**
 * Outils sur les fichiers et les repertoires.
 */
public class FileUtils
{
    public FileUtils()
    {
    }

    /** contenu texte du fichier ; "" si le fichier ne se lit pas */
    public static String readFully(String sPath)
    {
        try
        {
            Reader oReader = new FileReader(sPath);
            try
            {
                return readFully(oReader);
            }
            finally
            {
                oReader.close();
            }
        }
        catch (IOException e)
        {
            return "";
        }
    }

    /** tout le texte lu du flux */
    public static String readFully(Reader oReader) throws IOException
    {
        StringBuffer oText = new StringBuffer();
        char[] acBuffer = new char[8192];
        int iRead;
        while ((iRead = oReader.read(acBuffer)) != -1)
        {
            oText.append(acBuffer, 0, iRead);
        }
        return oText.toString();
    }

    /** contenu binaire du fichier */
    public static byte[] readBytes(File oFile) throws IOException
    {
        InputStream oIn = new FileInputStream(oFile);
        try
        {
            ByteArrayOutputStream oOut = new ByteArrayOutputStream();
            CopyStream(oIn, oOut);
            return oOut.toByteArray();
        }
        finally
        {
            oIn.close();
        }
    }

    /** copie le flux d'entree dans le flux de sortie (les flux restent ouverts) */
    public static void CopyStream(InputStream oIn, OutputStream oOut) throws IOException
    {
        byte[] abBuffer = new byte[8192];
        int iRead;
        while ((iRead = oIn.read(abBuffer)) != -1)
        {
            oOut.write(abBuffer, 0, iRead);
        }
        oOut.flush();
    }

    /** copie le repertoire oSource (avec son nom) dans le repertoire oDestDir */
    public static void DirCopy(File oSource, File oDestDir) throws IOException
    {
        copyContent(oSource, new File(oDestDir, oSource.getName()));
    }

    private static void copyContent(File oSource, File oDest) throws IOException
    {
        if (oSource.isDirectory())
        {
            oDest.mkdirs();
            File[] aoFiles = oSource.listFiles();
            for (int i = 0; i < aoFiles.length; i++)
            {
                copyContent(aoFiles[i], new File(oDest, aoFiles[i].getName()));
            }
        }
        else
        {
            InputStream oIn = new FileInputStream(oSource);
            OutputStream oOut = new FileOutputStream(oDest);
            try
            {
                CopyStream(oIn, oOut);
            }
            finally
            {
                oIn.close();
                oOut.close();
            }
        }
    }

    /** deplace le repertoire oSource en oDest (oDest prend son contenu) */
    public static void MoveDir(File oSource, File oDest) throws IOException
    {
        if (oDest.getParentFile() != null)
        {
            oDest.getParentFile().mkdirs();
        }
        if (!oSource.renameTo(oDest))
        {
            copyContent(oSource, oDest);
            DeleteDirectory(oSource);
        }
    }

    /** efface le repertoire et tout son contenu */
    public static void DeleteDirectory(File oDir) throws IOException
    {
        File[] aoFiles = oDir.listFiles();
        if (aoFiles != null)
        {
            for (int i = 0; i < aoFiles.length; i++)
            {
                DeleteDirectory(aoFiles[i]);
            }
        }
        if (oDir.exists() && !oDir.delete())
        {
            throw new IOException("Unable to delete " + oDir.getPath());
        }
    }

    /**
     * id d'une ressource d'apres son nom de fichier ("30032900002.jpg" ou ".../30032900002.jpg"
     * donne 30032900002) ; 0 si le nom n'est pas un id
     */
    public static long getId(String sName)
    {
        String sId = getFileName(sName);
        int iDot = sId.indexOf('.');
        if (iDot >= 0)
        {
            sId = sId.substring(0, iDot);
        }
        try
        {
            return Long.parseLong(sId.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /** chemin relatif propre : separateurs '/', sans '/', "./" ni "../" en tete */
    public static String cleanPath(String sPath)
    {
        String sClean = sPath.replace('\\', '/');
        while (sClean.startsWith("/") || sClean.startsWith("./") || sClean.startsWith("../"))
        {
            sClean = sClean.substring(sClean.indexOf('/') + 1);
        }
        return sClean;
    }

    /** nom du fichier (derniere partie du chemin, avec son extension) */
    public static String getFileName(String sPath)
    {
        String sClean = sPath.replace('\\', '/');
        return sClean.substring(sClean.lastIndexOf('/') + 1);
    }

    /** repertoire du fichier (chemin sans la derniere partie ni le separateur final) */
    public static String getPath(String sPath)
    {
        String sClean = sPath.replace('\\', '/');
        int iIndex = sClean.lastIndexOf('/');
        return iIndex < 0 ? "" : sClean.substring(0, iIndex);
    }

    /** chemin absolu, sans "." ni ".." */
    public File normalize(String sPath)
    {
        return new File(sPath).getAbsoluteFile().toPath().normalize().toFile();
    }

    /** repertoire parent du fichier (null s'il n'y en a pas) */
    public File getParentFile(File oFile)
    {
        return oFile.getAbsoluteFile().getParentFile();
    }

    /** date de derniere modification du fichier */
    public void setFileLastModified(File oFile, long lTime)
    {
        oFile.setLastModified(lTime);
    }
}
