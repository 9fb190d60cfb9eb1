package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.exolab.castor.xml.Marshaller;

/**
 * Classe abstraite dont dérivent tous les handlers "commands" de la plateforme CYBEO.<br>
 * Contient des attributs partagés par tous les handlers.<br>
 */
public abstract class CommandManagerAbs {


    /**
     * Set during construction by the subclass's createLogger, before any subclass field
     * initializers run.
     */
    protected Logger m_oLogger = null;              // logger
    /**
     * -1 until initUser is called; saves and trial lookups pass it as is.
     */
    protected long m_lCreatedBy = -1;               // utilisateur en cours
    protected long m_lDomainId = -1;                // domaine de l'utilisateur en cours
    protected LoginWrapper m_oLoginBean = null;     // infos sur l'utilisateur en cours
    protected Date m_dDateCreated = null;           // date actuelle
    protected Locale m_oLocale = null;              // langue de l'utilisateur en cours
    /**
     * Both flags are fixed at construction; subclasses check RESPONSE_HARD to return canned data
     * in place of calling the EJBs.
     */
    protected boolean COMMAND_HARD = false;         // pour les tests
    protected boolean RESPONSE_HARD = false;        // idem
    protected HttpSession m_oHttpSession = null;    // session HTTP courante


    /**
     * Constructeur privé, interdit la construction sans paramètres.<br>
     */
    private CommandManagerAbs() {
    }


    /**
     * Constructeur de cette classe, initialise le logger et les flags ainsi que la date systeme, puis la session http.<br>
     * @param boCOMMAND_HARD vrai si on veut utiliser les commandes non mais des données en dur ?
     * @param boRESPONSE_HARD vrai si on veut utiliser les réponses non mais des données en dur ?
     * @param oHttpSession session http de travail
     */
    public CommandManagerAbs(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD, HttpSession oHttpSession) {
        // Delegates first so the logger, flags and date exist before the session is stored.
        this(boCOMMAND_HARD, boRESPONSE_HARD);
        setHttpSession(oHttpSession);
    }

    /**
     * Constructeur par défaut de cette classe, initialise le logger et les flags ainsi que la date systeme.<br>
     * @param boCOMMAND_HARD vrai si on veut utiliser les commandes non mais des données en dur ?
     * @param boRESPONSE_HARD vrai si on veut utiliser les réponses non mais des données en dur ?
     */
    public CommandManagerAbs(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD) {
        // j'initialise le logger
        init();

        // je mémorise mes flags HARD
        this.COMMAND_HARD = boCOMMAND_HARD;
        // Set after init(), so a createLogger override sees both flags still false.
        this.RESPONSE_HARD = boRESPONSE_HARD;

        // initialisations
        m_lCreatedBy = -1;
        // User and domain stay -1 until initUser; the date is the construction time and is reused
        // by every command this instance runs.
        m_lDomainId = -1;

        // je memorise la date du jour
        m_dDateCreated = new Date();

        // la locale n'est pas utilisée pour l'instant
        m_oLocale = null;
        // The two-argument constructor leaves the session null; only the three-argument one or
        // setHttpSession sets it.
        m_oHttpSession = null;
    }


    /**
     * Permet d'initialiser mon logger.<br>
     */
    private void init() {
        // Virtual call from the constructor: it runs in the subclass before the subclass's own
        // field initializers, so it must touch only m_oLogger.
        this.createLogger();
    }


    /**
     * Positionne la session http avec cette autre session.<br>
     * @param oHttpSession session http de travail
     */
    public void setHttpSession(HttpSession oHttpSession) {
        m_oHttpSession = oHttpSession;
    }


    /**
     * Affecte les attributs de la session courante, avec l'utilisateur et son domaine.<br>
     * @param lDomainId le domaine de l'utilisateur
     * @param lCreatedBy l'identifiant de l'utilisateur en cours
     * @param oLocale la locale de l'utilisateur en cours
     * @param oLoginBean l'utilisateur en cours
     */
    public void initUser(long lDomainId, long lCreatedBy, Locale oLocale, LoginWrapper oLoginBean) {
        // j'affecte le user
        m_lCreatedBy = lCreatedBy;
        // j'affecte le domaine
        m_lDomainId = lDomainId;
        m_oLocale = oLocale;
        // Kept as is; subclasses read the role type from it, so it must be set before loadCommand
        // or executeCommand.
        m_oLoginBean = oLoginBean;
    }


    /**
     * Cree le logger principal de la servlet, en sélectionnant les classes concrètes.<br>
     */
    protected abstract void createLogger();


    /**
     * Cette méthode sert a récupérer les paramètres de la commande et à les charger dans le bean, en validant.<br>
     * @param oFlashResponse Response flash d'où vient la commande
     * @param oReader Source XML contenant la commande elle-même, quand on est en LMS
     * @param request Requête http en cours
     * @return boolean true si la commande est valide
     */
    public abstract boolean loadCommand(Response oFlashResponse, Reader oReader, HttpServletRequest request);


    /**
     * Cette méthode exécute la commande et retourne la réponse sous forme d'une string.<br>
     * @param oFlashResponse Response flash d'où vient la commande
     * @return String string représentant le XML résultat
     */
    public abstract String executeCommand(Response oFlashResponse);


    /**
     * Cette méthode exécute la commande et retourne la réponse sous forme d'une string.<br>
     * @param oFlashResponse Response flash d'où vient la commande
     * @param bUseCache gérer le cache ?
     * @return String string représentant le XML résultat
     */
    public abstract String executeCommand(Response oFlashResponse, boolean bUseCache);


    /**
     * Retourne une string de l'objet encodé en xml.
     * @param oObject l'objet a classer
     * @return String string représentant le XML résultat
     */
    protected String getStringResult(Object oObject) {

        String sResult = null;

        try {

            OutputStreamWriter osWriter = null;
            ByteArrayOutputStream oByteArrayOutputStream = null;

            oByteArrayOutputStream = new ByteArrayOutputStream();
            // Writer and decode share the charset as the marshaller's declared encoding, so the
            // XML header matches its bytes.
            osWriter = new OutputStreamWriter(oByteArrayOutputStream, "iso-8859-1");
            marshall(oObject, osWriter);
            // Flush before reading the buffer, or characters still in the writer would be lost
            // from the result.
            osWriter.flush();
            sResult = oByteArrayOutputStream.toString("iso-8859-1");
            // Close runs only on success; on an exception the in-memory streams are left for the
            // collector.
            osWriter.close();
        }
        catch(Throwable ex) {
            // Returns null on failure, including a failed marshal rethrown by marshall.
            m_oLogger.error("Error in getStringResult() : streaming oObject", ex);
        }

        return sResult;
    }


    /**
     * Ecrit l'objet encodé en xml dans le writer, par marshalling.<br>
     * @param oObject objet a marshaller
     * @param writer cible de l'écriture
     */
    private void marshall(Object oObject, Writer writer) {

        try {
            Marshaller oMarshaller = null;
            oMarshaller = new Marshaller(writer);
            // Must match the writer's charset set up in getStringResult.
            oMarshaller.setEncoding("iso-8859-1");
            oMarshaller.marshal(oObject);
        }
        catch(Throwable ex) {
            // Errors are logged, then rethrown so the caller does not use incomplete output.
            m_oLogger.error("Error in marshall() : marshalling oObject", ex);
            throw new RuntimeException(ex);
        }
    }


    /**
     * Cette methode lit le contenu xml du reader.<br>
     * Elle retourne une string, pas un xml de sortie de type StringReader.<br>
     * @param oReader le Reader contenant le xml source
     * @return String xml récupéré dans le stream
     */
    protected String getXmlSource(Reader oReader) {

        String sResult = null;

        try {
            StringBuffer sbTampon = new StringBuffer("");
            char[] aTampon = new char[500];
            int iNbRead = -1;

            do {
                // A read of 0 chars also stops the loop, as does -1 at end of stream; a null
                // reader throws and the method returns null.
                iNbRead = oReader.read(aTampon, 0 , 500);
                if (iNbRead > 0) {
                    sbTampon.append(aTampon, 0, iNbRead);
                }
            } while(iNbRead > 0);

            // An empty stream gives "", not null.
            sResult = sbTampon.toString();
        }
        catch(Exception ex) {
            sResult = null;
            m_oLogger.error("Error in getXmlSource() : getting XmlSource", ex);
        }

        return sResult;
    }

}
