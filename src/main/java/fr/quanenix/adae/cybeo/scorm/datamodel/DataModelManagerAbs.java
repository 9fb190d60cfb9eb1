package fr.quanenix.adae.cybeo.scorm.datamodel;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.scorm.api.applet.LMSErrorManager;
import fr.quanenix.adae.cybeo.scorm.api.common.APIProtocole;
import fr.quanenix.adae.cybeo.scorm.xml.Datamodel;
import fr.quanenix.adae.cybeo.util.Logger;

/**
 * Base for managers that run an APIProtocole against a Datamodel, reporting problems through the
 * LMS error manager.
 */
public abstract class DataModelManagerAbs {

    /**
     * Logger de l'applet.
     */
    protected Logger m_oLogger = null;
    /**
     * Datamodel de l'applet.
     */
    protected Datamodel m_oDatamodel = null;

    protected LMSErrorManager m_oLMSErrorManager = null;

    /*
     * === CONSTRUCTORS =====================================================
     */

    private DataModelManagerAbs() {
    }

    /**
     * Constructeur.
     * @param oDatamodel datamodel a gerer.
     * @param oLMSErrorManager gestionnaire d'erreurs LMS.
     */
    public DataModelManagerAbs(final Datamodel oDatamodel, final LMSErrorManager oLMSErrorManager) {
        super();
        // init runs before the fields are assigned, so createLogger overrides must not rely on
        // m_oDatamodel or m_oLMSErrorManager.
        this.init();
        this.m_oDatamodel = oDatamodel;
        this.m_oLMSErrorManager = oLMSErrorManager;
    }

    private void init() {
        this.createLogger();
    }

    /**
     * Called from the constructor, before subclass fields are initialised, so it may only set
     * m_oLogger.
     */
    protected abstract void createLogger();

    /**
     * Execute le protocole recu et retourne la reponse.
     * @param oProtocol protocole a executer
     * @param oLoginWrapper utilisateur connecte
     * @param lScoId identifiant du SCO
     * @param iDeadline delai de l'activite du SCO
     */
    public abstract APIProtocole executeProtocole(APIProtocole oProtocol, LoginWrapper oLoginWrapper, long lScoId, Integer iDeadline);
    public abstract APIProtocole valideProtocole(APIProtocole oClientRsp);

}
