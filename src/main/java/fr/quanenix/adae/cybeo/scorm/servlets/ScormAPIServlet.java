/*
 * Serves the SCORM run-time API over HTTP POST. init reads the datamodel XML from the classpath
 * once and builds a single CMIManager, which every request to this servlet instance then shares.
 * doPost converts the posted XML into an APIProtocole, gathers the caller's context from the
 * session, validates the request and executes it only if it is valid, then writes the result back
 * as XML. Any exception is logged and answered with 400.
 */
package fr.quanenix.adae.cybeo.scorm.servlets;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.scorm.api.applet.LMSErrorManager;
import fr.quanenix.adae.cybeo.scorm.api.common.APIProtocole;
import fr.quanenix.adae.cybeo.scorm.api.util.ConvertProtocol;
import fr.quanenix.adae.cybeo.scorm.datamodel.CMIManager;
import fr.quanenix.adae.cybeo.scorm.xml.Datamodel;
import fr.quanenix.adae.cybeo.scorm.xml.protocole.Apiprotocole;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.ConnectedUser;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Run-time SCORM 1.2 : l'adaptateur API du SCO poste une requete Apiprotocole (XML), executee par le
 * CMIManager pour l'utilisateur connecte (loginBean) et le SCO affiche (CURRENT_SCO_ID, pose par
 * DisplaySCO) ; la reponse est l'Apiprotocole resultat.
 */
public class ScormAPIServlet extends HttpServlet {

    private static final String CONTENT_TYPE = "text/xml; charset=UTF-8";

    /**
     * Classpath resource; if it is missing, the null stream makes the reader constructor throw,
     * and init reports the failure as a ServletException.
     */
    private static final String DATAMODEL = "/fr/quanenix/adae/cybeo/scorm/datamodel/datamodel.xml";

    private static Logger m_oLogger = new Logger(ScormAPIServlet.class);

    /**
     * Built once in init and used by every doPost call on this servlet instance.
     */
    private CMIManager m_oCMIManager = null;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        try {
            Datamodel oDatamodel = Datamodel.unmarshal(new InputStreamReader(ScormAPIServlet.class.getResourceAsStream(DATAMODEL), "UTF-8"));
            m_oCMIManager = new CMIManager(oDatamodel, new LMSErrorManager());
        } catch (Exception ex) {
            // Throwing here keeps the servlet from entering service without a datamodel.
            throw new ServletException("datamodel " + DATAMODEL, ex);
        }
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            APIProtocole oRequest = ConvertProtocol.getAPIProtocol(Apiprotocole.unmarshal(request.getReader()));

            LoginWrapper oLoginWrapper = null;
            // Defaults passed on when the session or its attributes are absent: no login wrapper,
            // SCO id -1 and no deadline.
            long lScoId = -1;
            Integer IDeadline = null;
            // The false argument means no session is created; a request without one goes on with
            // the defaults.
            HttpSession oSession = request.getSession(false);
            if (oSession != null) {
                Object oLoginBean = oSession.getAttribute("loginBean");
                if (oLoginBean != null) {
                    // The login bean's class is not referenced here; its wrapper is obtained
                    // through ReflectUtils by the method name getWrapper.
                    oLoginWrapper = (LoginWrapper) ReflectUtils.invokeMethod(oLoginBean, "getWrapper");
                }
                Long LScoId = (Long) oSession.getAttribute("CURRENT_SCO_ID");
                if (LScoId != null) {
                    lScoId = LScoId.longValue();
                }
                // delai de l'activite du SCO (activityid, pose par DisplaySCO)
                String sActivityId = (String) oSession.getAttribute("activityid");
                ConnectedUser oConnectedUser = (ConnectedUser) oSession.getAttribute("ConnectedUser");
                if (sActivityId != null && oConnectedUser != null) {
                    // activityid is stored as a String; a non-numeric value throws
                    // NumberFormatException, which ends in the 400 response.
                    IDeadline = new Integer(oConnectedUser.getDeadline(Long.parseLong(sActivityId)));
                }
            }

            // When validation fails, its own result is returned to the SCO and nothing is
            // executed.
            APIProtocole oResult = m_oCMIManager.valideProtocole(oRequest);
            if (oResult.isValid()) {
                oResult = m_oCMIManager.executeProtocole(oRequest, oLoginWrapper, lScoId, IDeadline);
            }
            // Une cle inconnue du datamodel laisse le CMIManager sans reponse : erreur 201.
            if (oResult == null) {
                oResult = new APIProtocole();
                oResult.setStatus(false);
                // Code 201 maps to "Invalid argument error" in the LMSErrorManager table.
                oResult.setError(201, new LMSErrorManager().GetErrorDescription("201"));
            }

            // The content type is set before getWriter is called, so the writer uses UTF-8.
            response.setContentType(CONTENT_TYPE);
            ConvertProtocol.getApiprotocolXML(oResult).marshal(response.getWriter());
        } catch (Exception ex) {
            m_oLogger.error("Exception in ScormAPIServlet", ex);
            // Parse, cast and CMIManager failures all end here; the response is a 400 status with
            // no protocol body.
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
        }
    }
}
