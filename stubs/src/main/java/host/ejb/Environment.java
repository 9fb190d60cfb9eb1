// Part of the EJB container stand-in (JBoss): the env-entries, ejb-refs, ejb-local-refs and resource-refs
// of one component (an ejb-jar.xml bean or web.xml), turned into its java:comp/env.
package host.ejb;

import host.naming.Enc;

import java.util.ArrayList;
import java.util.List;

import javax.naming.LinkRef;

import org.w3c.dom.Element;

import fr.quanenix.adae.cybeo.util.Logger;

/**
 * read() copies the env-entry, ejb-ref, ejb-local-ref and resource-ref elements into string
 * arrays. bind() later publishes them into an Enc, resolving bean references through the
 * Container.
 */
public class Environment
{
    private static Logger m_oLogger = new Logger(Environment.class);

    /** env-entry: name, type, value */
    final List<String[]> m_oEntries = new ArrayList<String[]>();

    /** ejb-ref / ejb-local-ref: name, ejb-link, home or local-home class, "local" or "remote" */
    final List<String[]> m_oRefs = new ArrayList<String[]>();

    /** resource-ref: name, type */
    final List<String[]> m_oResources = new ArrayList<String[]>();

    public static Environment read(Element oComponent)
    {
        Environment oEnv = new Environment();
        for (Element oEntry : Xml.children(oComponent, "env-entry"))
            oEnv.m_oEntries.add(new String[] {Xml.text(oEntry, "env-entry-name"), Xml.text(oEntry, "env-entry-type"),
                    Xml.text(oEntry, "env-entry-value")});
        for (Element oRef : Xml.children(oComponent, "ejb-ref"))
            oEnv.m_oRefs.add(new String[] {Xml.text(oRef, "ejb-ref-name"), Xml.text(oRef, "ejb-link"), Xml.text(oRef, "home"), "remote"});
        for (Element oRef : Xml.children(oComponent, "ejb-local-ref"))
            oEnv.m_oRefs.add(new String[] {Xml.text(oRef, "ejb-ref-name"), Xml.text(oRef, "ejb-link"), Xml.text(oRef, "local-home"), "local"});
        for (Element oRef : Xml.children(oComponent, "resource-ref"))
            oEnv.m_oResources.add(new String[] {Xml.text(oRef, "res-ref-name"), Xml.text(oRef, "res-type")});
        return oEnv;
    }

    /** fills oEnc; ejb references are resolved in oContainer */
    public void bind(Enc oEnc, Container oContainer)
    {
        for (String[] asEntry : m_oEntries)
        {
            if (asEntry[2] != null)
                oEnc.bind(asEntry[0], value(asEntry[1], asEntry[2]));
        }
        for (String[] asRef : m_oRefs)
        {
            Object oHome = oContainer.resolve(asRef[1], asRef[2], "local".equals(asRef[3]));
            if (oHome == null)
                m_oLogger.warn(oEnc + ": no bean for reference " + asRef[0]);
            else
                oEnc.bind(asRef[0], oHome);
        }
        // Resource-refs of any other res-type are not bound at all. Every data source reference
        // points to the same name, whatever its descriptor mapping would give under JBoss.
        for (String[] asRes : m_oResources)
        {
            // the host has one data source and one mail session
            if ("javax.sql.DataSource".equals(asRes[1]))
                oEnc.bind(asRes[0], new LinkRef("java:/Cybeo2DS"));
            else if ("javax.mail.Session".equals(asRes[1]))
                oEnc.bind(asRes[0], new LinkRef("java:/Mail"));
        }
    }

    /** an env-entry value of its declared type */
    static Object value(String sType, String sValue)
    {
        if (sType == null || sType.equals("java.lang.String"))
            return sValue;
        if (sType.equals("java.lang.Integer"))
            return Integer.valueOf(sValue);
        if (sType.equals("java.lang.Long"))
            return Long.valueOf(sValue);
        if (sType.equals("java.lang.Boolean"))
            return Boolean.valueOf(sValue);
        if (sType.equals("java.lang.Double"))
            return Double.valueOf(sValue);
        if (sType.equals("java.lang.Float"))
            return Float.valueOf(sValue);
        if (sType.equals("java.lang.Short"))
            return Short.valueOf(sValue);
        if (sType.equals("java.lang.Byte"))
            return Byte.valueOf(sValue);
        if (sType.equals("java.lang.Character"))
            return Character.valueOf(sValue.charAt(0));
        return sValue;
    }
}
