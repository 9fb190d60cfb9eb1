/*
 * Shared base for deploy domains. It provides XML attribute and node helpers, a classpath resource
 * reader, a JMX operation lister, an error string and the execute dispatcher. execute maps an
 * action name to the abstract create, delete, start and stop operations and applies them to
 * getDomain(). Subclasses supply those operations and populateDomain, and chain links such as
 * DeployChat call execute from sendToChain. copyTo copies a directory tree through the shared file
 * filter.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

import fr.quanenix.adae.cybeo.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class DeployDomainAbs implements DeployDomain {

    static String repositoryDocType = null;

    transient String m_sErrors = null;

    static final String m_sRespositoryTemplate = "bindings.xml";
    static final FileFilter m_oFilter = new DeployerFileFilter();

    /**
     * Throws NullPointerException if the node has no attributes or lacks the named one, so callers
     * must pass element nodes that carry it.
     */
    String getStringAttributeNodeValue(Node oNode, String sValue) {
        String nodeValue = oNode.getAttributes().getNamedItem(sValue)
                .getNodeValue();
        return nodeValue;
    }

    String getRepositoryTemplate()
    {
        // Resolved through the context class loader; returns an empty string when the resource is
        // missing, as readStream does.
        return readStream( "fr/quanenix/adae/cybeo/tools/deployer/" + m_sRespositoryTemplate );
    }

    /**
     * Uses the same lookup as the string helper; non-numeric text throws NumberFormatException, so
     * the initial -1 is never returned.
     */
    int getIntAttributeNodeValue(Node oNode, String sValue) {
        int ivalue = -1;
        String nodeValue = oNode.getAttributes().getNamedItem(sValue)
                .getNodeValue();
        ivalue = Integer.parseInt(nodeValue);
        return ivalue;
    }

    /**
     * Depth-first search that adds at most one direct binding child per node: the first child
     * named binding is added and its later siblings are skipped. Earlier siblings are searched
     * recursively. Example: in <server><a><binding/></a><binding/></server> both bindings are
     * added, the one under a first.
     */
    void findBindingNode(Node server, ArrayList binds) {
        if (server.hasChildNodes()) {
            NodeList serverList = server.getChildNodes();

            for (int i = 0; i < serverList.getLength(); i++) {
                Node item = serverList.item(i);

                if ("binding".equals(item.getNodeName())) {
                    binds.add(item);
                    break;
                } else
                    findBindingNode(item, binds);
            }

            return;
        }
    }

    /**
     * Reads one byte at a time and casts each byte to char, so only single-byte text is preserved;
     * a multi-byte UTF-8 character becomes several chars. Each '\r' is dropped, which turns CRLF
     * line ends into LF.
     */
    static String readStream(String loc) {
        InputStream inStream = Thread.currentThread()
                .getContextClassLoader().getResourceAsStream(loc);

        byte[] buffer = new byte[1024];
        StringBuffer stringBuffer = new StringBuffer();

        try {
            if (null == inStream) {
                throw new IOException("stream null");
            }

            for (int _byte = -1; (_byte = inStream.read()) != -1;) {
                char ch = (char) _byte;

                if (ch == '\r')
                    continue;
                else
                    stringBuffer.append(ch);
            }
        } catch (IOException ex) {
            // Both a missing resource and a read error end here, and whatever text was read so far
            // is returned.
            System.err.println(loc + " was not found");
        }

        return stringBuffer.toString();
    }

    /**
     * Prints the MBean class name to stdout, then one line per operation to stderr in the form " +
     * returnType name(type name,type name)". When a parameter's name equals its type, only the
     * type is printed. Remote and JMX lookup errors are swallowed, leaving partial or no output.
     */
    void getServerInfo(RMIAdaptor server, ObjectName name) {
        try {
            MBeanInfo info = server.getMBeanInfo(name);
            System.out.println("ClassName : " + info.getClassName());

            MBeanOperationInfo[] opInfo = info.getOperations();

            for (int o = 0; o < opInfo.length; o++) {
                MBeanOperationInfo op = opInfo[o];
                String returnType = op.getReturnType();
                String opName = op.getName();
                System.err.print(" + " + returnType + " " + opName + "(");

                MBeanParameterInfo[] params = op.getSignature();

                for (int p = 0; p < params.length; p++) {
                    MBeanParameterInfo paramInfo = params[p];
                    String pname = paramInfo.getName();
                    String type = paramInfo.getType();

                    if (pname.equals(type))
                        System.err.print(type);
                    else
                        System.err.print(type + " " + pname);

                    if (p < (params.length - 1))
                        System.err.print(',');
                }

                System.err.println(")");
            }
        } catch (RemoteException ignored) {
        } catch (ReflectionException ignored) {
        } catch (IntrospectionException ignored) {
        } catch (InstanceNotFoundException ignored) {
        }
    }

    public void setAction(String sAction) {
    }

    protected abstract boolean populateDomain();

    public String getErrors() {
        return m_sErrors;
    }

    public void setErrors(String sErrors) {
        m_sErrors = sErrors;
    }

    /**
     * Comparison is exact and case-sensitive. Returns false for null, unknown actions, SHOW and
     * STOP_REMOTE; SHOW still runs populateDomain, but its result is discarded.
     */
    public boolean execute(String sAction) {
        boolean isSuccess = false;
        String sDomain = getDomain();

        if (sAction != null) {
            if (sAction.equals(CREATE))
                isSuccess = createDomain(sDomain);
            else if (sAction.equals(DELETE))
                isSuccess = deleteDomain(sDomain);
            else if (sAction.equals(SHOW))
                populateDomain();
            else if (sAction.equals(START))
                isSuccess = startDomain(sDomain);
            else if (sAction.equals(STOP))
                isSuccess = stopDomain(sDomain);
            else if (sAction.equals(STOP_REMOTE)) {
            }
        }
        return isSuccess;
    }

    /**
     * Delegates to FileUtils.copyDirectory with the shared m_oFilter, so which files are copied
     * depends on that filter.
     */
    void copyTo(File serverdefault, File dst) {
        FileUtils fileUtils = new FileUtils();
        fileUtils.copyDirectory(serverdefault, dst,m_oFilter);
    }
}
