package fr.quanenix.adae.cybeo.tools.deployer;

import fr.quanenix.adae.cybeo.utils.FileUtils;
import fr.quanenix.adae.cybeo.utils.NetUtil;
import fr.quanenix.adae.cybeo.utils.StringUtil;
import fr.quanenix.adae.cybeo.utils.XmlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeployJ2EE extends DeployDomainAbs {

    private transient String m_sAction = null;
    private transient List portRepository = new ArrayList(10);
    private transient ArrayList m_oAvailablePorts = null;
    private transient DeployData m_oDeployData = null;
    // Next Chain of Command
    private transient DeployChain nextChain;
    private transient String m_sDomainName = null;
    transient Map m_oDomainsRepository = new HashMap();
    int m_iStartPort = 10000;
    int m_iEndPort = 20000;
    static final int IS_RUNNING = 1;
    static final int IS_STOPPED = 2;
    static final int IS_NOT_DEPLOY = 3;

    // the doctype is loaded as a classpath resource
    static void loadDocTypes() {
        repositoryDocType = readStream(
                "fr/quanenix/adae/cybeo/tools/deployer/docTypeRepository.xml");
    }

    static {
        loadDocTypes();
    }

    public DeployJ2EE(DeployData _DeployData) {
        m_oDeployData = _DeployData;
        m_sDomainName = _DeployData.m_sDomainName;
    }

    /**
     * Gets the Action String
     *
     * @return the action
     */
    public String getAction() {
        return m_sAction;
    }

    /**
     * Retreive a list of all the Domains This is a placeholder for now but it's
     * prime purpose is to validate a servers status
     *
     *
     * @return Map Map of Domains and a status value IS_RUNNING IS_STOPPED etc.
     * The valu eof the key is a List of Ports returned from the jboss-service
     * conf file.
     *
     */
    public Map getConfiguredDomains() {
        // The statuses go into a map of their own, so the port lists of the repository stay for a
        // later call.
        Map oStatus = new HashMap();
        Iterator iter = m_oDomainsRepository.keySet().iterator();
        NetUtil oNetUtil = new NetUtil();
        while (iter.hasNext()) {
            Object key = iter.next();
            ArrayList ports = (ArrayList) m_oDomainsRepository.get(key);
            boolean isServerRunning = false;
            // Index 0 is the first binding found under the server node, the Naming one, read as
            // the JNDI/RMI port; a domain with no binding throws IndexOutOfBoundsException here.
            Node value = (Node) ports.get(0);
            int port = getIntAttributeNodeValue(value, "port");
            isServerRunning = isServerRunning(port, "localhost");
            if (isServerRunning) {
                // attention, utilisation d'un int ....
                oStatus.put(key, new Integer(IS_RUNNING));
            } else {
                oStatus.put(key, new Integer(IS_STOPPED));
            }

        }
        return oStatus;
    }

    /**
     * @param port Port Number where Jboss RMIAdaptor is running
     * @param sHost Name of the Host, for example "localhost"
     * @return true if the Jboss Server is running
     */
    public boolean isServerRunning(int port, String sHost) {
        boolean isSuccess = false;
        try {
            Properties prop = getEnv(sHost, port);
            InitialContext ic = new InitialContext(prop);
            RMIAdaptor server = (RMIAdaptor) ic.lookup("jmx/rmi/RMIAdaptor");

            // A successful lookup of the RMI adaptor is taken as proof the server runs; any naming
            // failure means stopped and leaves its message in m_sErrors.
            if (server != null) {
                isSuccess = true;
            }

        } catch (NamingException ex) {

            m_sErrors = ex.getMessage();
        }
        return isSuccess;
    }

    /**
     * This method will shutDown a running Jboss Server
     *
     * @param port indicates the port Jboss is running at at IP address or given
     * Host Name
     * @param sHost Name of Host
     * @return true is server is successfully shutdown
     */
    public boolean shutDownServer(int port, String sHost) {
        boolean isSucess = false;
        try {
            Properties prop = getEnv(sHost, port);
            InitialContext ic = new InitialContext(prop);
            RMIAdaptor server = (RMIAdaptor) ic.lookup("jmx/rmi/RMIAdaptor");
            ObjectName JBossServerMBean = new ObjectName(
                    "jboss.system:type=Server");
            // The server MBean is queried before shutdown; a failure there aborts the shutdown and
            // returns false.
            getServerInfo(server, JBossServerMBean);

            server.invoke(JBossServerMBean, "shutdown", new Object[]{
                    }, new String[]{
                    });
            isSucess = true;
        } catch (Exception ex) {
            m_sErrors = ex.getMessage();
            System.err.println(ex);
        }
        return isSucess;
    }

    /**
     * This method will create a new Domain within the jboss-service.xml
     * repository and a new server folder copied from the default one.
     *
     * @param sDomain is the name of the New Domain
     * @return true if each step is successful, which will
     * insure that a new Domain(server) is fully functional after restart
     * <LI>sub task 1 modifyRepository(File orepository,String sDomain)
     * <LI>sub task 2 copy of server/default and update of its descriptors
     *
     */
    public boolean createDomain(String sDomain) {
        boolean isSuccess = false;
        try {
            // The server folder is only copied when the repository accepted the domain; a name
            // that already exists returns false without touching the file system.
            if (modifyRepository(m_oDeployData.m_oRepository,
                    sDomain)) {
                File serverdefault = new File(m_oDeployData.m_oJBossPath, "server" + File.separator + "default");
                File dst = new File(m_oDeployData.m_oJBossPath, "server" + File.separator + sDomain);
                copyTo(serverdefault, dst);
                modifiedDataSourceDescriptorFile(dst, "cybeo2-jdbc-service.xml");
                modifiedDataSourceDescriptorFile(dst, "webmail-imp-jdbc-service.xml");
                // Runs after modifyRepository so that m_oPorts.jndi already holds the port
                // assigned to the Naming service.
                updateJNDIPort(sDomain);
                isSuccess = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * This method will fill the data source properties (URL, driver, user
     * name, password) of a deployed descriptor file with the User Provided
     * values.
     *
     * @param dst location of the directory
     * @param sFileName name of the descriptor file within the deploy folder
     */
    void modifiedDataSourceDescriptorFile(File dst, String sFileName) {
        System.err.println("Modifing descriptor xml ...");
        File xmldst = new File(dst, "deploy" + File.separator + sFileName);
        XmlUtils xmlutils = new XmlUtils();
        try {
            Document doc = xmlutils.getDocumentFromFile(xmldst);
            NodeList mpropertieslist =
                    doc.getElementsByTagName("properties");
            int size = mpropertieslist.getLength();
            for (int i = 0; i < size; i++) {
                Node prop = mpropertieslist.item(i);
                NodeList nodeList = prop.getChildNodes();
                for (int j = 0; j < nodeList.getLength(); j++) {
                    // Each child is paired with its next sibling, skipping the text node that
                    // usually sits between elements; the first element child is therefore never
                    // checked and the last child yields null.
                    Node ele = nodeList.item(j).getNextSibling();
                    if (ele != null && (ele.getNodeType() == Node.ELEMENT_NODE) && ("ConnectionURL".equals(
                            getStringAttributeNodeValue(ele, "name")))) {
                        // The value is written into the element's first child, so each matched
                        // property must already have a text child or this throws
                        // NullPointerException.
                        ele.getFirstChild().setNodeValue(
                                m_oDeployData.m_oDataSource.m_sURL);
                    } else if (ele != null && (ele.getNodeType() == Node.ELEMENT_NODE) && ("DriverClass".equals(
                            getStringAttributeNodeValue(ele, "name")))) {
                        ele.getFirstChild().setNodeValue(
                                m_oDeployData.m_oDataSource.m_sDriverName);
                    } else if (ele != null && (ele.getNodeType() == Node.ELEMENT_NODE) && ("UserName".equals(
                            getStringAttributeNodeValue(ele, "name")))) {
                        ele.getFirstChild().setNodeValue(
                                m_oDeployData.m_oDataSource.m_sUname);
                    } else if (ele != null && (ele.getNodeType() == Node.ELEMENT_NODE) && ("Password".equals(
                            getStringAttributeNodeValue(ele, "name")))) {
                        ele.getFirstChild().setNodeValue(
                                m_oDeployData.m_oDataSource.m_sPword);
                    }

                }
            }
            Writer filewriter = new OutputStreamWriter(new FileOutputStream(xmldst), "UTF-8");
            // The doctype is a static setting of XmlUtils, so it is cleared here for descriptors
            // and set again by saveXml for the repository.
            XmlUtils.setDocType("");
            XmlUtils.writeXMLOutput(doc, filewriter, true);
            filewriter.flush();
            filewriter.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Updates the jndi.properties file for the newly created Domain
     *
     * @param sDomain Name of the new Domain
     */
    public void updateJNDIPort(String sDomain) {
        File directory = new File(m_oDeployData.m_oJBossPath, "server" + File.separator + sDomain);
        File jndi_properties = new File(directory + File.separator + "conf" + File.separator
                + "jndi.properties");
        // The new domain's jndi.properties is expected to contain this exact placeholder, copied
        // over from server/default.
        replace(jndi_properties, "***CYBEO*USER_INPUT_JNDI_PORT*1099***", String.valueOf(m_oDeployData.m_oPorts.jndi));
    }

    /**
     * This method will replace a string placeholder within the given file
     * with a new value
     *
     * @param file file that needs to be parsed
     * @param oldval place holder string within that file
     * @param newval replacement value
     */
    private void replace(File file, String oldval, String newval) {

        StringUtil oStringUtil = new StringUtil();
        try {
            oStringUtil.replace(oldval, newval, file);
        } catch (Exception ex) {
            setErrors(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * This method will fill 'portRepository' collection with possible port
     * number that's already inside the jboss-service.xml file. Later another
     * method will go thru and find port numbers that are next available in the
     * sequence and which are not already inside this port collection.
     *
     * @param list
     */
    void setPorts(NodeList list) {
        for (int i = 0; i < list.getLength(); i++) {
            portRepository.add(new Integer(
                    list.item(i).getAttributes().getNamedItem("port").
                            getNodeValue()));
        }
    }

    /**
     * Adds a new server node for the domain to the repository, unless the
     * domain already exists.
     *
     * @param orepository the repository file
     * @param sDomain name of the new Domain
     * @return true if the repository was modified and saved
     */
    boolean modifyRepository(File orepository, String sDomain) throws Exception {
        XmlUtils xmlutils = new XmlUtils();
        boolean isSuccess = false;
        Document doc = xmlutils.getDocumentFromFile(orepository);
        NodeList serverList = doc.getElementsByTagName("server");
        setPorts(doc.getElementsByTagName("binding"));
        NetUtil oNetUtil = new NetUtil(m_iStartPort, m_iEndPort, 8);
        // The available ports are computed before the domain check, so even a duplicate domain
        // refreshes this list; port entries read from the file accumulate in portRepository across
        // calls.
        m_oAvailablePorts = oNetUtil.getNextAvailablePort(portRepository);
        portCount = 0;
        if (!checkDomain(serverList, sDomain)) {
            // The first server entry is the template for the new domain; the repository must hold
            // at least one server, otherwise server0 is null and the clone throws.
            Node server0 = serverList.item(0);
            Node newServer = server0.cloneNode(true);

            // The clone keeps every binding of the template; processServerNode below rewrites the
            // ports so the new domain does not share them.
            newServer.getAttributes().getNamedItem("name").setNodeValue(sDomain);

            // The new node must be processed before it is appended and saved, so the file never
            // holds a second server on the template's ports.
            processServerNode(newServer);
            server0.getParentNode().appendChild(newServer);
            saveXml(orepository, doc, repositoryDocType);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * @param orepository File
     * @param doc usually comes from modify method within this class
     * @param respositoryDocType String that containsDoctype information
     * required for saving the file.
     */
    void saveXml(File orepository, Document doc, String respositoryDocType) throws
            Exception {
        Writer oFileWriter;
        try {
            oFileWriter = new OutputStreamWriter(new FileOutputStream(orepository), "UTF-8");
            XmlUtils.setDocType(respositoryDocType);
            XmlUtils.writeXMLOutput(doc, oFileWriter, true);
            oFileWriter.flush();
            oFileWriter.close();
        } catch (IOException ex) {
            // Only the cause is kept, so an IOException without a cause surfaces with a null cause
            // and its own message dropped.
            throw new Exception(ex.getCause());
        }
    }

    /**
     * @param newPort Setter method to over-write an existing port with a new
     * chosen port or to create a new port in case there's is non in the first
     * case the value is chosen automatically. In the 2nd case the port is
     * specified from an user input
     */
    void setJndiPort(int newPort) {
        m_oDeployData.m_oPorts.jndi = (newPort);
    }

    /**
     * @param newServer - This is new Node that is a cloned version of
     * & will be appended it is the starting point to find the place holder for
     * the binding nodes first then it is delegated to setBinding(...)
     *
     */
    void processServerNode(Node newServer) {
        NodeList list = newServer.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if ("service-config".equals(node.getNodeName())) {
                // The Naming binding is set first so the JNDI port is recorded before
                // updateJNDIPort writes it into jndi.properties; -1 means this service-config was
                // not the Naming one or had no binding.
                int newPort =
                        setBinding(node, "jboss:service=Naming");
                if (newPort != -1) {
                    setJndiPort(newPort);
                }
                // Each call only acts when the service-config name matches, so each node takes at
                // most one of these bindings and draws one port from the pool.
                setBinding(node, "jboss:service=Webserver");
                setBinding(node, "jboss:service=invoker,type=jrmp");
                setBinding(node, "jboss.jca:service=LocalTxDS,name=DefaultDS");
                setBinding(node, "jboss:service=Hypersonic");
                setBinding(node, "jboss.mq:service=InvocationLayer,type=OIL");
                setBinding(node, "jboss.mq:service=InvocationLayer,type=UIL");
                setBinding(node, "jboss.web:service=JBossWeb");

            } else if ("chatport".equals(node.getNodeName())) {

                // A chat port chosen by the user is kept; zero means none was given, so the next
                // free port is taken and stored back into the deploy data.
                if (m_oDeployData.m_oPorts.chat != 0) {
                    setBinding(node, "cybeochat", m_oDeployData.m_oPorts.chat);
                } else {
                    m_oDeployData.m_oPorts.chat = setBinding(node, "cybeochat");
                }
            }
        }
    }

    /**
     * This method search the entire document to look for any occurrence of a
     * domain name which was entered by the user.
     *
     * @param list of server nodes available in the Document
     * @param sDomain Domain Name which needs to be checked for existing
     * @return true if the domain already exists
     */
    boolean checkDomain(NodeList list, String sDomain) {


        boolean hasDomain = false;

        for (int i = 0; i < list.getLength(); i++) {
            String serverName = list.item(i).getAttributes().getNamedItem(
                    "name").
                    getNodeValue();
            if (sDomain.equals(serverName)) {
                hasDomain = true;
                break;
            }
        }
        return hasDomain;
    }

    /**
     * @param node to be searched for BindingNode
     * @return npde which contains the binding node or place holder to set new values
     */
    Node getBindingNode(Node node) {
        NodeList list = node.getChildNodes();
        Node result = null;
        for (int i = 0; i < list.getLength(); i++) {
            if ("binding".equals(list.item(i).getNodeName())) {
                result = list.item(i);
                break;
            }
        }
        return result;
    }

    int portCount = 0;

    /**
     * method that grabs the next port number within the set of availble port
     * numbers which starts from Start port to End Port range
     *
     * @return next available port number
     */
    int getNextAvailablePort() {
        int iport = -1;

        // portCount is reset whenever modifyRepository recomputes the pool, so it always indexes
        // the current pool.
        if (portCount < m_oAvailablePorts.size()) {
            iport =
                    ((Integer) m_oAvailablePorts.get(portCount)).intValue();
            portCount++;
        }
        return iport;
    }

    /**
     * @param node which is a service-config node which contains the placeholder
     * <binding ></binding> which is to be modified or new value to be placed.
     * @param sName String value that acts like delimeter to signify what the
     * following value should appear as the name value for the matched node
     * return portNumber that was used
     */
    int setBinding(Node node, String sName) {
        return setBinding(node, sName, -1);
    }

    /**
     * A default of -1 means take the next free port from the pool; the returned value is -1 when
     * the node name does not match or it has no binding child.
     */
    int setBinding(Node node, String sName, int _defaultPort) {
        int newPortNumber = -1;
        Node binding = null;
        if (sName.equals(node.getAttributes().getNamedItem("name").getNodeValue())) {
            binding = getBindingNode(node);
        }
        if (binding != null) {
            int oldPortNumber =
                    getIntAttributeNodeValue(binding, "port");
            // When the pool is exhausted getNextAvailablePort returns -1, and "-1" is then written
            // as the port.
            newPortNumber = (_defaultPort == -1) ? getNextAvailablePort() : _defaultPort;
            // Despite its name, isPortAvailable returns true when the port is already listed in
            // the repository; only an error message is recorded and the port is still written.
            if (isPortAvailable(newPortNumber)) {
                m_sErrors = "PORT NUMBER ALREADY TAKEN ::"
                        + newPortNumber;
            }
            String sBinding = newPortNumber + "";
            binding.getAttributes().getNamedItem("port").setNodeValue(
                    sBinding);
        }
        return newPortNumber;
    }

    /**
     * @param portNumber Number which needs to be checked from the port range
     * initialized
     * @return true if port already exists
     */
    boolean isPortAvailable(int portNumber) {
        return portRepository.contains(new Integer(portNumber));
    }

    /**
     * This method will delete a given Domain from conf/jboss-service.xml, and
     * the associated folder /server/{domain}
     *
     * @param sDomain is the name of the Domain that neds to be deleted
     * @return if the operation was successfully successfull
     */
    public boolean deleteDomain(String sDomain) {

        boolean isSuccess = false;
        // The folder is removed only after the repository entry is gone; an unknown domain stops
        // here with an error message and leaves the files in place.
        if (deleteDomainDescriptorInRepository(sDomain)) {
            isSuccess = deleteDomainFolder(sDomain);
        }
        return isSuccess;
    }

    /**
     * This method will delete a server folder which was associated with the
     * given Domain
     *
     * @param sDomain Domain to be deleted
     * @return true if success
     */
    boolean deleteDomainFolder(String sDomain) {
        File dst = new File(m_oDeployData.m_oJBossPath, "server" + File.separator + sDomain);
        FileUtils fileUtils = new FileUtils();
        boolean isSuccess = fileUtils.delete(dst, "*.*");
        return isSuccess;
    }

    /**
     * This method will find the domain node and remove it from the
     * jboss-service.xml file and then method(saveXml( ...)) that with correct
     * doctype information and and store the file back in the base
     * directory(conf)
     *
     * @param sDomain to be deleted
     * @return true if success
     */
    boolean deleteDomainDescriptorInRepository(String sDomain) {
        boolean isSuccess = false;
        boolean found = false;
        XmlUtils xmlutils = new XmlUtils();
        try {
            Document doc = xmlutils.getDocumentFromFile(m_oDeployData.m_oRepository);
            NodeList serverList = doc.getElementsByTagName("server");
            for (int i = 0; i < serverList.getLength(); i++) {
                if (sDomain.equals(getStringAttributeNodeValue(serverList.
                        item(i), "name"))) {
                    Node oldNode = serverList.item(i);
                    // The NodeList is live, so the loop breaks right after removal rather than
                    // continuing over shifted indexes.
                    oldNode.getParentNode().removeChild(oldNode);
                    found = true;
                    break;
                }
            }
            if (found) {
                saveXml(m_oDeployData.m_oRepository, doc, repositoryDocType);
                isSuccess = true;
            } else {
                throw new Exception(
                        "Did Not Find domain ::" + sDomain);
            }
        } catch (Exception ex) {
            m_sErrors = ex.getMessage();
        }
        return isSuccess;
    }

    /**
     * This Method Start A Domain with a given Domain Name
     *
     * @param sDomain Name of the Domain that is to be started
     * @return true if successfully started
     */
    public boolean startDomain(String sDomain) {
        CommandExecution cmdExec = new CommandExecution(true, 0L);
        boolean isSuccess;
        String sJbossBin = new File(m_oDeployData.m_oJBossPath, "/bin").getAbsolutePath();

        if (m_oDeployData.isPlatformWindows()) {
            // cmd.exe receives a single command line, so a double quote would close the quoting
            // around the domain and a percent sign would start variable expansion; such names are
            // refused before the string is built.
            if (!isQuotableForCmd(sDomain)) {
                m_sErrors = "Invalid domain name ::" + sDomain;
                return false;
            }
            String commandWin32 = "cmd /c cd \"" + sJbossBin
                    + "\" && \"" + sJbossBin + "\\run.bat\""
                    + " -c \"" + sDomain + "\"";
            System.err.println("Starting JBoss with command : " + commandWin32);
            isSuccess = cmdExec.execute(commandWin32);
        } else {
            // The shell script is a fixed literal and the directory and domain arrive as
            // positional parameters $1 and $2 (the "sh" element fills $0), so the domain name is
            // never parsed as shell syntax and needs no filtering on this path.
            String[] commandUnixLike = {"/bin/sh", "-c", "cd \"$1\" ; ./run.sh -c \"$2\"", "sh", sJbossBin, sDomain};
            System.err.println("Starting JBoss with commandArgs : [");
            for (int i = 0; i < commandUnixLike.length; i++) {
                System.err.println(commandUnixLike[i]);
            }
            System.err.println("]");
            isSuccess = cmdExec.execute(commandUnixLike);
        }

        return isSuccess;
    }

    /**
     * Returns false if the text holds a double quote, percent sign, carriage return or line feed,
     * the characters that could break out of or alter the quoted argument in a cmd.exe line; an
     * empty string passes.
     */
    private static boolean isQuotableForCmd(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '%' || c == '\r' || c == '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * This Method will Shutdown the server using the Domain Name and will
     * search for the associated port number and then the method
     * (shutDownServer(iPort, m_oDeployData.m_sHostName)) is called to execute
     * the Jboss command
     *
     * @param sDomain to us for finding the port number.
     * @return true if successful
     */
    public boolean stopDomain(String sDomain) {
        int iPort = getRMIPort(sDomain);
        boolean isSuccess = shutDownServer(iPort, m_oDeployData.m_sHostName);
        return isSuccess;
    }

    /**
     * The method grabs the Rmi port specifically for that domain, to be used
     * by the shutDownServer(..) method. Defaults to 1099.
     *
     * @param sDomain to be used for checking the port number
     * @return RMI port value for that specific domain
     */
    private int getRMIPort(String sDomain) {
        String sport = "1099";
        ArrayList list = new ArrayList();
        XmlUtils xmlutils = new XmlUtils();
        try {
            Document doc = xmlutils.getDocumentFromFile(m_oDeployData.m_oRepository);
            NodeList nodeList = doc.getElementsByTagName("server");
            for (int i = 0; i < nodeList.getLength(); i++) {
                if (sDomain.equals(getStringAttributeNodeValue(nodeList.item(
                        i), "name"))) {
                    findBindingNode(nodeList.item(i), list);
                    break;
                }
            }
        } catch (Exception ex) {
            m_sErrors = ex.getMessage();
        }
        // Falls back to 1099 when the domain is not in the repository or reading it failed;
        // otherwise index 0 of the bindings (the Naming one) is taken as the RMI port, matching
        // getConfiguredDomains.
        sport = (list.isEmpty()) ? sport
                : getStringAttributeNodeValue((Node) list.get(0), "port");
        return Integer.parseInt(sport);
    }

    public String getDomain() {
        return m_sDomainName;
    }

    private Properties getEnv(String sHost, int iPort) {
        Properties prop = new Properties();
        prop.setProperty("java.naming.factory.initial",
                "org.jnp.interfaces.NamingContextFactory");
        prop.setProperty("java.naming.provider.url", "jnp://" + sHost + ":"
                + iPort);
        prop.setProperty("java.naming.factory.url.pkgs",
                "org.jboss.naming:org.jnp.interfaces");
        prop.setProperty("jnp.socketFactory",
                "org.jnp.interfaces.TimedSocketFactory");
        // Short connect and read timeouts of 100 ms make a stopped server fail the lookup quickly
        // instead of blocking the status check.
        prop.setProperty("jnp.timeout", "100");
        prop.setProperty("jnp.sotimeout", "100");
        return prop;
    }

    public void addChain(DeployChain c) {
        nextChain = c;
    }

    public void sendToChain(String mesg) {
        boolean isSuccess = execute(mesg);
        if (isSuccess) {
            // The next link only runs when this step succeeded; addChain must have been called
            // first or a successful step throws NullPointerException.
            nextChain.sendToChain(mesg);
        }


    }

    public DeployChain getChain() {
        return nextChain;
    }

    public boolean populateDomain() {
        boolean isSuccess = false;
        XmlUtils xmlutils = new XmlUtils();
        try {
            Document doc = xmlutils.getDocumentFromFile(m_oDeployData.m_oRepository);
            NodeList serverList = doc.getElementsByTagName("server");
            for (int i = 0; i < serverList.getLength(); i++) {
                Node server = serverList.item(i);
                String sDomainName = getStringAttributeNodeValue(server, "name");
                ArrayList binds = new ArrayList();
                findBindingNode(server, binds);
                // Each domain maps to its binding nodes in document order, which is the order the
                // index lookups above depend on.
                m_oDomainsRepository.put(sDomainName, binds);
            }
            isSuccess = true;
        } catch (Exception ex) {
            m_sErrors = ex.getMessage();
        }
        return isSuccess;
    }

    public Map getDomainsRespository() {
        return m_oDomainsRepository;
    }
}
