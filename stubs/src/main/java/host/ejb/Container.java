// Stands in for the JBoss EJB container: deploys the beans of META-INF/ejb-jar.xml (table and column
// names from META-INF/jbosscmp-jdbc.xml where given), binds each home under its JNDI_NAME constant and
// gives each bean its java:comp/env.
package host.ejb;

import host.naming.Enc;
import host.naming.HostContext;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import fr.quanenix.adae.cybeo.util.Logger;

public class Container
{
    private static Logger m_oLogger = new Logger(Container.class);

    private final Map<String, Deployment> m_oDeployments = new LinkedHashMap<String, Deployment>();
    private final List<String> m_oBoundNames = new ArrayList<String>();

    /** deploys ejb-jar.xml; oJbossCmp (jbosscmp-jdbc.xml) may be null */
    public void deploy(InputStream oEjbJar, InputStream oJbossCmp) throws Exception
    {
        List<BeanInfo> oBeans = new ArrayList<BeanInfo>();
        Element oBeansElement = Xml.child(Xml.parse(oEjbJar), "enterprise-beans");
        // Only session and entity elements are deployed. Message-driven beans in ejb-jar.xml are
        // skipped, unlike in JBoss, which deploys them too.
        for (Element oBean : Xml.children(oBeansElement, "session"))
            oBeans.add(BeanInfo.read(oBean));
        for (Element oBean : Xml.children(oBeansElement, "entity"))
            oBeans.add(BeanInfo.read(oBean));
        if (oJbossCmp != null)
        {
            for (Element oEntity : Xml.children(Xml.child(Xml.parse(oJbossCmp), "enterprise-beans"), "entity"))
            {
                for (BeanInfo oInfo : oBeans)
                {
                    if (oInfo.m_sEjbName.equals(Xml.text(oEntity, "ejb-name")))
                        oInfo.readJbossCmp(oEntity);
                }
            }
        }

        for (BeanInfo oInfo : oBeans)
        {
            try
            {
                m_oDeployments.put(oInfo.m_sEjbName, oInfo.m_bEntity ? new EntityDeployment(oInfo) : new SessionDeployment(oInfo));
            }
            catch (Throwable t)
            {
                m_oLogger.error("Bean " + oInfo.m_sEjbName + " not deployed: " + t);
            }
        }
        for (Deployment oDeployment : m_oDeployments.values())
        {
            oDeployment.m_oInfo.m_oEnvironment.bind(oDeployment.m_oEnc, this);
            bind(oDeployment, oDeployment.m_oHome);
            bind(oDeployment, oDeployment.m_oLocalHome);
        }
        m_oLogger.info("Deployed " + m_oDeployments.size() + " beans of " + oBeans.size());
    }

    private void bind(Deployment oDeployment, Object oHome)
    {
        if (oHome != null)
        {
            String sName = oDeployment.jndiName(oHome);
            HostContext.bindGlobal(sName, oHome);
            m_oBoundNames.add(sName);
        }
    }

    /** the java:comp/env of a component outside the container (the web application) */
    public Enc environment(String sName, Element oComponent)
    {
        Enc oEnc = new Enc(sName);
        Environment.read(oComponent).bind(oEnc, this);
        return oEnc;
    }

    /** the home an ejb-ref names: by ejb-link, else by its home (or local-home) interface */
    Object resolve(String sLink, String sHomeClass, boolean bLocal)
    {
        Deployment oFound = null;
        // The part of an ejb-link before '#', the path of another jar, is dropped, so the name
        // alone picks the bean among this deployment's beans. JBoss resolves that path relative to
        // the referencing jar.
        if (sLink != null)
            oFound = m_oDeployments.get(sLink.substring(sLink.lastIndexOf('#') + 1));
        for (Deployment oDeployment : m_oDeployments.values())
        {
            if (oFound == null && sHomeClass != null
                    && sHomeClass.equals(bLocal ? oDeployment.m_oInfo.m_sLocalHome : oDeployment.m_oInfo.m_sHome))
                oFound = oDeployment;
        }
        if (oFound == null)
            return null;
        return bLocal ? oFound.m_oLocalHome : oFound.m_oHome;
    }

    public void undeploy()
    {
        for (String sName : m_oBoundNames)
            HostContext.unbindGlobal(sName);
        m_oBoundNames.clear();
        m_oDeployments.clear();
    }
}
