/*
 * Groups a skin's label, directory and ordered list of types; types are appended and read back in
 * insertion order, the label starts null and the directory starts empty.
 */
package fr.quanenix.adae.cybeo.importexport.skin.tags;

import java.util.Vector;

public  class Skin
{
    private Label m_oLabel                  = null;
    private Vector m_oType                  = null;
    private String m_sDirectory             = null;

    public Skin()
    {
        m_oLabel        = null ;
        m_oType         = new Vector();
        m_sDirectory    = "";
    }

    public Label getLabel()
    {
        return m_oLabel;
    }

    public void setLabel( Label oLabel )
    {
        m_oLabel = oLabel;
    }

    public String getDirectory()
    {
        return m_sDirectory;
    }

    public void setDirectory( String sDirectory )
    {
        m_sDirectory = sDirectory;
    }

    public void addType( Type oType )
    {
        m_oType.addElement( oType );
    }

    public Vector getTypes()
    {
        return m_oType;
    }

    /**
     * Returns the first type added; with no types added, Vector.firstElement throws
     * NoSuchElementException.
     */
    public Type getType()
    {
        return (Type)getTypes().firstElement();
    }
}
