package fr.quanenix.adae.cybeo.scorm.api.applet;

import java.util.Hashtable;

/**
 * Descriptions des codes d'erreur de l'API SCORM 1.2 (LMSGetErrorString).
 */
public class LMSErrorManager {

    /**
     * Filled once at class load and never changed afterwards; every instance shares the same
     * table.
     */
    private static Hashtable m_oDescriptions = init();

    private static Hashtable init() {
        Hashtable oDescriptions = new Hashtable();
        // Keys are codes in decimal text, so a lookup needs "405", not "0405" or " 405".
        oDescriptions.put("0", "No error");
        oDescriptions.put("101", "General exception");
        oDescriptions.put("201", "Invalid argument error");
        oDescriptions.put("202", "Element cannot have children");
        oDescriptions.put("203", "Element not an array - cannot have count");
        oDescriptions.put("301", "Not initialized");
        oDescriptions.put("401", "Not implemented error");
        oDescriptions.put("402", "Invalid set value, element is a keyword");
        oDescriptions.put("403", "Element is read only");
        oDescriptions.put("404", "Element is write only");
        oDescriptions.put("405", "Incorrect data type");
        return oDescriptions;
    }

    /**
     * @param sErrorCode le code d'erreur SCORM
     * @return la description du code, chaîne vide si le code est inconnu
     */
    public String GetErrorDescription(String sErrorCode) {
        // Hashtable.get throws on null, hence the guard.
        String sDescription = (sErrorCode == null) ? null : (String) m_oDescriptions.get(sErrorCode);
        return (sDescription == null) ? "" : sDescription;
    }
}
