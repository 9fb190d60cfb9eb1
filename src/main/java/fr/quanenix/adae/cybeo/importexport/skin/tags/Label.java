/*
 * Holds one name string for a skin; a new instance reports an empty name rather than null.
 */
package fr.quanenix.adae.cybeo.importexport.skin.tags;

public class Label
{
    private String m_sName                  = null;

    public  Label()
    {
        m_sName        = "";
    }

    public void setName( String sName )
    {
        m_sName = sName;
    }

    public String getName()
    {
        return m_sName;
    }
}
