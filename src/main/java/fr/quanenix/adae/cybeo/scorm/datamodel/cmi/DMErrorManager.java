package fr.quanenix.adae.cybeo.scorm.datamodel.cmi;

/**
 * Garde le dernier code d'erreur levé par la validation du modèle de données.
 */
public class DMErrorManager {

    /**
     * "0" stands until a check sets another code.
     */
    private String m_sCurrentErrorCode = "0";

    public void SetCurrentErrorCode(String sErrorCode) {
        m_sCurrentErrorCode = sErrorCode;
    }
}
