// Stands in for the JBoss JMX microkernel (SAR deployer): registers the MBeans of META-INF/jboss-service.xml
// on the platform MBeanServer, sets their attributes and calls create/start (stop/destroy on undeploy).
package host.jmx;

import host.ejb.Xml;

import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.w3c.dom.Element;

import fr.quanenix.adae.cybeo.util.Logger;

public class ServiceDeployer
{
    private static Logger m_oLogger = new Logger(ServiceDeployer.class);

    private final MBeanServer m_oServer = ManagementFactory.getPlatformMBeanServer();
    private final List<ObjectName> m_oNames = new ArrayList<ObjectName>();

    public void deploy(InputStream oIn) throws Exception
    {
        for (Element oMBean : Xml.children(Xml.parse(oIn), "mbean"))
        {
            ObjectName oName = new ObjectName(oMBean.getAttribute("name"));
            try
            {
                Object oInstance = Class.forName(oMBean.getAttribute("code")).getConstructor().newInstance();
                m_oServer.registerMBean(oInstance, oName);
                m_oNames.add(oName);
                // Only attribute children are read here: depends and other descriptor elements are
                // ignored, and each MBean is created and started as soon as it is registered, in
                // file order, not after the MBeans it depends on as the JBoss service controller
                // does.
                for (Element oAttribute : Xml.children(oMBean, "attribute"))
                {
                    String sAttribute = oAttribute.getAttribute("name");
                    m_oServer.setAttribute(oName, new Attribute(sAttribute, value(oName, sAttribute, oAttribute.getTextContent().trim())));
                }
                lifecycle(oName, "create");
                lifecycle(oName, "start");
            }
            catch (Exception e)
            {
                m_oLogger.error("MBean " + oName + " not started: " + e, e);
            }
        }
    }

    public void undeploy()
    {
        for (int i = m_oNames.size() - 1; i >= 0; i--)
        {
            ObjectName oName = m_oNames.get(i);
            try
            {
                lifecycle(oName, "stop");
                lifecycle(oName, "destroy");
                m_oServer.unregisterMBean(oName);
            }
            catch (Exception e)
            {
                m_oLogger.error("MBean " + oName + " not stopped: " + e, e);
            }
        }
        m_oNames.clear();
    }

    /** calls the no-argument operation sOperation if the MBean has it (ServiceMBean lifecycle) */
    private void lifecycle(ObjectName oName, String sOperation) throws Exception
    {
        for (MBeanOperationInfo oOperation : m_oServer.getMBeanInfo(oName).getOperations())
        {
            if (oOperation.getName().equals(sOperation) && oOperation.getSignature().length == 0)
            {
                m_oServer.invoke(oName, sOperation, new Object[0], new String[0]);
                return;
            }
        }
    }

    /** the text of an attribute element as the attribute's type */
    private Object value(ObjectName oName, String sAttribute, String sText) throws Exception
    {
        for (MBeanAttributeInfo oInfo : m_oServer.getMBeanInfo(oName).getAttributes())
        {
            if (!oInfo.getName().equals(sAttribute))
                continue;
            String sType = oInfo.getType();
            if (sType.equals("int") || sType.equals("java.lang.Integer"))
                return Integer.valueOf(sText);
            if (sType.equals("long") || sType.equals("java.lang.Long"))
                return Long.valueOf(sText);
            if (sType.equals("boolean") || sType.equals("java.lang.Boolean"))
                return Boolean.valueOf(sText);
            if (sType.equals("javax.management.ObjectName"))
                return new ObjectName(sText);
        }
        // Attributes of any type other than int, long, boolean and ObjectName get the raw text,
        // whereas JBoss converts the text through a property editor for the attribute's type.
        return sText;
    }
}
