/*
 * Holds a type's numeric id and path; a new instance has id -1 and an empty path until the setters
 * run.
 */
package fr.quanenix.adae.cybeo.importexport.skin.tags;

public class Type
{
    private long m_lId                  = -1;
    private String m_sPath              = null;

    public Type()
    {
        m_lId    = -1;
        m_sPath  = "";
    }

    public void setId( long lId )
    {
        m_lId = lId;
    }

    public long getId()
    {
        return m_lId;
    }

    public void setPath( String sPath  )
    {
        m_sPath = sPath;
    }

    public String getPath()
    {
        return m_sPath;
    }
}
