/*
 * Static helpers for file names: getting an extension, parsing a numeric id from a name such as
 * "1234.jpg", and deleting listed files from a directory while logging any that fail.
 */
package fr.quanenix.adae.cybeo.resources.utils;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;

public class ResourceManagerUtils
{

    static final Logger m_oLogger = new Logger(ResourceManagerUtils.class);

    public ResourceManagerUtils()
    {
        super();
    }

    public static String getExt(String sFileName)
    {
        // Returns the extension with its dot, so "a.tar.gz" gives ".gz", or "" when there is no
        // dot.
        int idx = sFileName.lastIndexOf('.');
        return ((idx != -1) ? sFileName.substring(idx) : "");
    }

    public static Long getCreationTimeFrom(Object obj)
    {
        // The argument must be a String, otherwise the cast throws ClassCastException.
        return getLongId((String)obj);
    }

    public static Long getLongId(String identity)
    {
        // Only the text before the last dot is parsed: "1234.jpg" and "1234" both give 1234, and a
        // non-numeric part throws NumberFormatException.
        int idx = identity.lastIndexOf('.');

        if (idx == -1)
        {
            return new Long(identity);
        }

        String id = identity.substring(0, idx);

        if (null != id)
        {
            return new Long(id);
        }

        return new Long(-1);
    }

    public static void removeFiles(File d, String files[], String[] dirs)
    {
        File f;
        if (files.length > 0)
        {
            for (int j = 0; j < files.length; j++)
            {
                f = new File(d, files[j]);
                // A failed delete is logged, and the loop goes on with the remaining names.
                if (!f.delete())
                {
                    m_oLogger.warn("could not delete :=" + f.getAbsolutePath());
                }
            }
        }
    }
}
