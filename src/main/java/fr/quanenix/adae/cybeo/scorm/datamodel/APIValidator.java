package fr.quanenix.adae.cybeo.scorm.datamodel;

import fr.quanenix.adae.cybeo.scorm.api.applet.LMSErrorManager;
import fr.quanenix.adae.cybeo.scorm.api.common.APIProtocole;
import fr.quanenix.adae.cybeo.scorm.api.common.ConstantsAPI;
import fr.quanenix.adae.cybeo.scorm.api.common.UtilProtocole;
import fr.quanenix.adae.cybeo.scorm.xml.Datamodel;
import fr.quanenix.adae.cybeo.scorm.xml.Key;
import fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType;
import fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Enumeration;

/**
 * Permet de valider les demandes protocolaires vis à vis du datamodel.
 */
public class APIValidator {

    /**
     * Set once by the constructor; it may be null, and valideProtocole then answers every request
     * with error 101.
     */
    private Datamodel m_oDatamodel = null;
    private Logger m_oLogger = null;
    private LMSErrorManager m_oLMSErrorManager = null;

    /**
     * @param oDatamodel Le modèle de données associé au contenu lancé 
     * @param oLMSErrorManager Le gestionnaire des descriptions d'erreurs
     */
    public APIValidator(Datamodel oDatamodel,LMSErrorManager oLMSErrorManager) {
        m_oLogger = new Logger(APIValidator.class);
        m_oDatamodel = oDatamodel;
        m_oLMSErrorManager = oLMSErrorManager;
    }

    /**
     * Valide une demande protocolaire
     * @param oAPIProtocole la demande protocolaire
     * @return une réponse protocolaire 
     */
    public APIProtocole valideProtocole(APIProtocole oAPIProtocole) {
        APIProtocole oResult = null;

        // Without a datamodel no key can be checked, so every request, whatever its command, is
        // refused with error 101.
        if (m_oDatamodel != null) {
            oResult = valideCommand(oAPIProtocole);
        } else {
            oResult = new APIProtocole();
            oResult.setStatus(false);
            oResult.setError(101, m_oLMSErrorManager.GetErrorDescription("101"));
        }

        return oResult;
    }
    /**
     * Valide une commande
     * @param oAPIProtocole la demande de commande 
     * @return une réponse protocolaire
     */
    private APIProtocole valideCommand(APIProtocole oAPIProtocole) {
        APIProtocole oResult = null;

        // Only 310 (read) and 320 (write) are checked against the datamodel; 0 is rejected with
        // 101, and any other command is accepted without a key check.
        int iCommand = oAPIProtocole.getCommand();

        m_oLogger.debug("Debug in valideCommand : iCommand=" +iCommand);
        
        if (iCommand == 0) {
            //
            // Commande invalide : erreur 101
            //
            oResult = new APIProtocole();
            oResult.setStatus(false);
            oResult.setError(101, m_oLMSErrorManager.GetErrorDescription("101"));
        }
        else if (iCommand == ConstantsAPI.LMSGetValue) {
            //
            // Le contenu tente de lire une valeur
            //
            oResult = valideKey(oAPIProtocole, false);
        }
        else if (iCommand == ConstantsAPI.LMSSetValue) {
            //
            // Le contenu tente d'exécuter la fonction LMSSetValue ...
            //
            oResult = valideKey(oAPIProtocole, true);
        }
        else {
            //
            // La commande est autorisée
            //
            oResult = new APIProtocole();
            oResult.setStatus(true);
        }

        // Guarded so the message is not concatenated when info logging is off; it logs the key
        // even for commands that carry none.
        if (m_oLogger.isInfoEnabled()) {
            m_oLogger.info(iCommand + " - " + oAPIProtocole.getKey() + " : " + oResult.getErrorMessage());
        }
        
        return oResult;
    }
    /**
     * Valide une clé de la demande protocolaire
     * @param oAPIProtocole la demande de commande 
     * @param boForSet vrai pour une écriture, faux pour une lecture
     * @return une réponse protocolaire
     */
    private APIProtocole valideKey(APIProtocole oAPIProtocole, boolean boForSet) {
        // A new response is built for each request, so no error state carries over from one call
        // to the next.
        APIProtocole oResult = new APIProtocole();
        boolean boValid = false;

        //
        // Récupère le descripteur de la clé demandée
        //
        Key oKey = getKey(oAPIProtocole.getKey());

        // Checks run in a fixed order: unknown key gives 201, then a key not implemented gives
        // 401, and only then is accessibility checked, giving 403 for a write or 404 for a read.
        if (oKey != null) {
            //
            // La clé est décrite dans le datamodel
            //
            if (oKey.getImplemented() == TruefalseType.TRUE) {
                //
                // La clé est implémentée par le LMS
                //
                if (boForSet) {
                    //
                    // Vérifie si la clé est accessible en écriture
                    //
                    if ((oKey.getAccessibility() == AccessibilityType.VALUE_1) ||
                        (oKey.getAccessibility() == AccessibilityType.VALUE_2)) {
                        //
                        // La clé est accessible en écriture
                        //
                        boValid = true;
                    }
                    else {
                        //
                        // Erreur car la clé n'est pas accessible en écriture
                        //
                        oResult.setError(403, m_oLMSErrorManager.GetErrorDescription("403"));
                    }
                }
                else {
                    //
                    // Vérifie si la clé est accessible en lecture
                    //
                    if ((oKey.getAccessibility() == AccessibilityType.VALUE_1) ||
                        (oKey.getAccessibility() == AccessibilityType.VALUE_0)) {
                        //
                        // La clé est accessible en lecture
                        //
                        boValid = true;
                    }
                    else {
                        //
                        // Erreur car la clé n'est pas accessible en lecture
                        //
                        oResult.setError(404, m_oLMSErrorManager.GetErrorDescription("404"));
                    }
                }
            }
            else {
                //
                // La clé n'est pas implémentée par le LMS
                //
                oResult.setError(401, m_oLMSErrorManager.GetErrorDescription("401"));
            }
        }
        else {
            //
            // Erreur car la clé n'est pas répertoriée dans le datamodel
            //
            oResult.setError(201, m_oLMSErrorManager.GetErrorDescription("201"));
        }
        //
        // Positionne le status de validation
        //
        oResult.setStatus(boValid);

        // The status is true only when every check passed; every failure path has already set its
        // error code.
        return oResult;
    }
    /**
     * Recherche dans le datamodel le descripteur de la clé générique correspondante
     * @param sKey la clé demandée
     * @return le descripteur de la clé, ou null si elle n'est pas répertoriée
     */
    private Key getKey(String sKey) {
        // Stays null when no datamodel entry has the generic name; valideKey then reports error
        // 201.
        Key oResult = null;
        
        // The requested key is reduced to its generic form before lookup, so datamodel entries are
        // matched by generic name rather than by the literal key the content sent.
        String sGenericKey = UtilProtocole.computeGenericKey(sKey);
        
        Enumeration enumeration = m_oDatamodel.enumerateKey();
        boolean boValid = false;
        Key oKey = null;
        // The scan stops at the first match, so if the datamodel lists the same generic name
        // twice, only the first descriptor is ever used.
        while (enumeration.hasMoreElements() && !boValid) {
            oKey = (Key)enumeration.nextElement();
            // compareTo is case-sensitive, so a key that differs only in case is not found and
            // ends as error 201.
            if (oKey.getName().compareTo(sGenericKey) == 0) {
                oResult = oKey;
                boValid = true;
            }
        }

        return oResult;
    }
}
