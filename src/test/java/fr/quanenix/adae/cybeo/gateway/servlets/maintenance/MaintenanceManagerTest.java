/*
 * Checks that the maintenance command reads a from/to version range from the request and answers
 * one message per step. Loading 14 to 16 succeeds, and execution lists exactly the steps 014→015
 * and 015→016. A descending range, 16 to 15, fails to load and puts a NOK status in the response
 * passed to loadCommand.
 */
package fr.quanenix.adae.cybeo.gateway.servlets.maintenance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;

/** The maintenance command reads from/to, answers one message per upgrade step, and refuses a bad range. */
public class MaintenanceManagerTest {

    /**
     * Builds the request as a dynamic proxy that answers getParameter from the map and returns
     * null for every other method.
     */
    private static HttpServletRequest request(String sFrom, String sTo) {
        final Map oParams = new HashMap();
        oParams.put("from", sFrom);
        oParams.put("to", sTo);
        return (HttpServletRequest) Proxy.newProxyInstance(MaintenanceManagerTest.class.getClassLoader(),
            new Class[] { HttpServletRequest.class },
            (proxy, method, args) -> "getParameter".equals(method.getName()) ? oParams.get(args[0]) : null);
    }

    @Test
    public void upgradesAndRefusesBadRange() throws Exception {
        MaintenanceManager oManager = new MaintenanceManager(false, false);
        assertTrue(oManager.loadCommand(new Response(), null, request("14", "16")));
        String sXml = oManager.executeCommand(new Response());
        // The XML is the assertion message, so a failure shows what was produced.
        assertTrue(sXml, sXml.contains("update 014 to 015") && sXml.contains("update 015 to 016"));
        // The target 16 is the last version reached, so no step starts from it.
        assertFalse(sXml.contains("update 016 to 017"));

        Response oResponse = new Response();
        // A fresh manager is used, and its status is written into oResponse, which is marshalled
        // to XML below.
        assertFalse(new MaintenanceManager(false, false).loadCommand(oResponse, null, request("16", "15")));
        StringWriter oOut = new StringWriter();
        oResponse.marshal(oOut);
        assertTrue(oOut.toString(), oOut.toString().contains("status=\"NOK\""));
    }
}
