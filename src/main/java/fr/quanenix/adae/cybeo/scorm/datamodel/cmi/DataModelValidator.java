/*
 * Validates values against the SCORM 1.2 CMI data types, with one public boolean method per type;
 * each takes the element and the proposed value. Every check returns false for a null value. Only
 * checkCMIVocabulary reads the element: it looks up the allowed words by the element's vocabulary
 * name in a static table that is filled when the class is loaded.
 */
package fr.quanenix.adae.cybeo.scorm.datamodel.cmi;

import java.util.Hashtable;

/**
 * Contrôle des types de données CMI de SCORM 1.2. CMIManager appelle par
 * réflexion la méthode "check" + type de la clé (attribut type du datamodel),
 * avec l'élément et la valeur à écrire.
 */
public class DataModelValidator {

    /** Vocabulaires CMIVocabulary, par nom (attribut vocabulary du datamodel). */
    private static Hashtable m_oVocabularies = init();

    private static Hashtable init() {
        Hashtable oVocabularies = new Hashtable();
        oVocabularies.put("Mode", new String[] {"normal", "review", "browse"});
        oVocabularies.put("Status", new String[] {"passed", "completed", "failed", "incomplete", "browsed", "not attempted"});
        // The Exit and Entry lists include the empty string, so a blank value passes for these two
        // vocabularies.
        oVocabularies.put("Exit", new String[] {"time-out", "suspend", "logout", ""});
        oVocabularies.put("Credit", new String[] {"credit", "no-credit"});
        oVocabularies.put("Entry", new String[] {"ab-initio", "resume", ""});
        oVocabularies.put("Interaction", new String[] {"true-false", "choice", "fill-in", "matching", "performance", "sequencing", "likert", "numeric"});
        oVocabularies.put("Result", new String[] {"correct", "wrong", "unanticipated", "neutral"});
        // These words contain commas themselves; the value must equal a whole entry such as
        // "exit,message" and is never split.
        oVocabularies.put("TimeLimitAction", new String[] {"exit,message", "exit,no message", "continue,message", "continue,no message"});
        return oVocabularies;
    }

    public boolean checkCMIBlank(Element oElement, String sValue) {
        // Only the empty string passes; null fails.
        return sValue != null && sValue.length() == 0;
    }

    public boolean checkCMIBoolean(Element oElement, String sValue) {
        return "true".equals(sValue) || "false".equals(sValue);
    }

    public boolean checkCMIDecimal(Element oElement, String sValue) {
        // An optional minus, digits, then an optional fraction with at least one digit: "-3.5"
        // passes, while "3." and "+3" fail.
        return sValue != null && sValue.matches("-?\\d+(\\.\\d+)?");
    }

    /** CMIDecimal ou CMIBlank (cmi.core.score.raw, max, min : vide tant que le SCO n'a rien pose). */
    public boolean checkCMIDecimalOrBlank(Element oElement, String sValue) {
        return checkCMIBlank(oElement, sValue) || checkCMIDecimal(oElement, sValue);
    }

    public boolean checkCMIFeedback(Element oElement, String sValue) {
        return checkCMIString255(oElement, sValue);
    }

    public boolean checkCMIIdentifier(Element oElement, String sValue) {
        // The value must be non-empty, contain no whitespace and be at most 255 characters long.
        return sValue != null && sValue.length() <= 255 && sValue.matches("[^\\s]+");
    }

    public boolean checkCMIInteger(Element oElement, String sValue) {
        // The regex allows at most five digits, so parseInt cannot overflow before the bound is
        // tested: "65536" passes, while "65537" and "-1" fail.
        return sValue != null && sValue.matches("\\d{1,5}") && Integer.parseInt(sValue) <= 65536;
    }

    public boolean checkCMISInteger(Element oElement, String sValue) {
        // An optional sign and up to five digits, with an absolute value of at most 32768, so
        // "-32768" passes and "-32769" fails.
        return sValue != null && sValue.matches("[-+]?\\d{1,5}") && Math.abs(Integer.parseInt(sValue)) <= 32768;
    }

    public boolean checkCMIString255(Element oElement, String sValue) {
        return sValue != null && sValue.length() <= 255;
    }

    public boolean checkCMIString4096(Element oElement, String sValue) {
        return sValue != null && sValue.length() <= 4096;
    }

    public boolean checkCMITime(Element oElement, String sValue) {
        // Only the digit shape is tested. The hours are exactly two digits here, while
        // checkCMITimespan also accepts three or four.
        return sValue != null && sValue.matches("\\d{2}:\\d{2}:\\d{2}(\\.\\d{1,2})?");
    }

    public boolean checkCMITimespan(Element oElement, String sValue) {
        return sValue != null && sValue.matches("\\d{2,4}:\\d{2}:\\d{2}(\\.\\d{1,2})?");
    }

    public boolean checkCMIVocabulary(Element oElement, String sValue) {
        // String.valueOf turns a null vocabulary into "null", which matches no key, so such an
        // element fails instead of throwing. The word comparison is exact and case-sensitive.
        String[] sWords = (String[]) m_oVocabularies.get(String.valueOf(oElement.getVocabulary()));
        if (sWords == null || sValue == null) {
            return false;
        }
        for (int i = 0; i < sWords.length; i++) {
            if (sWords[i].equals(sValue)) {
                return true;
            }
        }
        return false;
    }
}
