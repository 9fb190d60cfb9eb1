package fr.quanenix.adae.cybeo.scorm.datamodel.cmi;

/**
 * Valeur d'un élément du modèle de données CMI avec sa description
 * (type, vocabulaire, accès), passée au DataModelValidator.
 */
public class Element {

    private String m_sValue = null;
    private String m_sType = null;
    private String m_sVocabulary = null;
    private boolean m_bWritable = false;
    private boolean m_bReadable = false;
    private boolean m_bMandatory = false;

    /**
     * Arguments are stored as given. A null vocabulary makes every CMIVocabulary check on this
     * element fail.
     */
    public Element(String sValue, String sType, String sVocabulary, boolean bWritable, boolean bReadable, boolean bMandatory) {
        m_sValue = sValue;
        m_sType = sType;
        m_sVocabulary = sVocabulary;
        m_bWritable = bWritable;
        m_bReadable = bReadable;
        m_bMandatory = bMandatory;
    }

    public String getType() {
        return m_sType;
    }

    public String getVocabulary() {
        return m_sVocabulary;
    }
}
