package fr.quanenix.adae.cybeo.resources.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import com.oreilly.servlet.multipart.FilePart;
import com.oreilly.servlet.multipart.MultipartParser;
import com.oreilly.servlet.multipart.ParamPart;
import com.oreilly.servlet.multipart.Part;

import fr.quanenix.adae.cybeo.util.Logger;

/**
 * Lecture d'une requête multipart : les paramètres du formulaire et le fichier chargé,
 * écrit dans un répertoire (le répertoire temporaire par défaut).
 */
public class UploadUtils
{
    private static Logger m_oLogger = new Logger(UploadUtils.class);

    /** taille maximale d'une requête */
    private static final int MAX_SIZE = Integer.MAX_VALUE;

    private boolean m_bTimestamp;
    private String m_sDirectory;
    private HashMap m_oParameters = new HashMap();
    private UploadedFile m_oUploadedFile = null;

    public UploadUtils()
    {
        this(false, System.getProperty("java.io.tmpdir"));
    }

    /**
     * @param bTimestamp le fichier est enregistré sous un nom préfixé par l'heure
     * @param sDirectory répertoire où le fichier est enregistré
     */
    public UploadUtils(boolean bTimestamp, String sDirectory)
    {
        m_bTimestamp = bTimestamp;
        m_sDirectory = sDirectory;
    }

    /**
     * Reads every part of the request. Parameters are decoded as UTF-8, and a later parameter with
     * the same name replaces an earlier one. Each file is written to disk as it is read. When
     * several files are sent, all are written but only the last is kept as the uploaded file.
     */
    public void readRequest(HttpServletRequest request) throws IOException
    {
        MultipartParser oParser = new MultipartParser(request, MAX_SIZE, true, true, "UTF-8");
        Part oPart = null;
        while ((oPart = oParser.readNextPart()) != null)
        {
            if (oPart.isParam())
            {
                m_oParameters.put(oPart.getName(), ((ParamPart) oPart).getStringValue("UTF-8"));
            }
            else if (oPart.isFile())
            {
                FilePart oFilePart = (FilePart) oPart;
                String sFileName = oFilePart.getFileName();
                // A file part with no file name is skipped and nothing is written for it.
                if (sFileName == null)
                {
                    continue;
                }
                // For example, "report.pdf" is stored as "12345_report.pdf". Two uploads with the
                // same name then keep separate files unless they arrive in the same millisecond.
                String sStoredName = m_bTimestamp ? System.currentTimeMillis() + "_" + sFileName : sFileName;
                File oDir = new File(m_sDirectory);
                oDir.mkdirs();
                long lSize = oFilePart.writeTo(new File(oDir, sStoredName));
                m_oUploadedFile = new UploadedFile(m_sDirectory, sFileName, sStoredName,
                        oFilePart.getContentType(), (int) lSize);
                m_oLogger.debug("File uploaded: " + sStoredName + " (" + lSize + " bytes)");
            }
        }
    }

    public String getParameter(String sName)
    {
        return (String) m_oParameters.get(sName);
    }

    /**
     * Returns the map held by this object itself, which empty() clears.
     */
    public HashMap getParameters()
    {
        return m_oParameters;
    }

    /**
     * @return le nom du fichier tel que l'utilisateur l'a envoyé, null sans fichier
     */
    public String getFileName()
    {
        return m_oUploadedFile == null ? null : m_oUploadedFile.getFileName();
    }

    /**
     * @return le fichier enregistré, null sans fichier
     */
    public File getFileLocation()
    {
        return m_oUploadedFile == null ? null : m_oUploadedFile.getFile();
    }

    /**
     * Oublie les paramètres et le fichier lus.
     */
    public void empty()
    {
        m_oParameters.clear();
        m_oUploadedFile = null;
    }
}
