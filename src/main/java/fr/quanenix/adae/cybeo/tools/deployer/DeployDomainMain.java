/*
 * Command-line tool that creates, deletes, lists, starts and stops JBoss server domains. These
 * domains are recorded as "server" elements in an XML repository file. process reads the options
 * into instance fields and runs one action. create checks the new name and clones the first server
 * element, shifting its listed binding ports by the magic offset. It saves the repository, then
 * copies server/default to server/<domain> and writes the datasource settings into the copied
 * descriptor. stop and show read ports back out of the repository. start runs the JBoss script.
 * stop and stopremote invoke the server MBean's shutdown operation over JNDI.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

import fr.quanenix.adae.cybeo.utils.FileUtils;
import fr.quanenix.adae.cybeo.utils.XmlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.InputStream;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.jboss.jmx.adaptor.rmi.RMIAdaptor;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeployDomainMain {

	/**
	 * Reads the doc type resource first. Then it builds each option through the static
	 * OptionBuilder: the withArgName/hasArg/withDescription calls made before each create apply to
	 * the option that create returns.
	 */
	public DeployDomainMain() {
		loadDocTypes();
		OptionBuilder.withArgName("action");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("The tasks [create,delete,show] ");
		Option actions = OptionBuilder.create("action");

		OptionBuilder.withArgName("domain");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("The domain name to deploy ");
		Option domainName = OptionBuilder.create("domain");

		OptionBuilder.withArgName("jbosspath");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("The path where jboss is installed ");
		Option jbosspath = OptionBuilder.create("jbosspath");

		OptionBuilder.withArgName("repository");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("The xml repository");
		Option repository = OptionBuilder.create("repository");
		
		OptionBuilder.withArgName("magic");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Increment rate for port number");
		Option magicNumber = OptionBuilder.create("magic");
		
				
		OptionBuilder.withArgName("jdbc");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Connection url");
		Option jdbcUrl = OptionBuilder.create("jdbc");
		
		OptionBuilder.withArgName("driver");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Driver class");
		Option jdbcDriver = OptionBuilder.create("driver");
		
		OptionBuilder.withArgName("user");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("User name");
		Option jdbcUser = OptionBuilder.create("user");
		
		OptionBuilder.withArgName("password");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Password");
		Option jdbcPassword = OptionBuilder.create("password");
		
		OptionBuilder.withArgName("host");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("hostname");
		Option oHost = OptionBuilder.create("host");
		
		OptionBuilder.withArgName("port");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("port");
		Option oPort = OptionBuilder.create("port");

		// The static options field is replaced on every construction, so main's help output uses
		// the set built by the instance it just created.
		options = new Options();

		options.addOption(actions);
		options.addOption(domainName);
		options.addOption(jbosspath);
		options.addOption(repository);
		options.addOption(magicNumber);
		options.addOption(jdbcUrl);
		options.addOption(jdbcDriver);
		options.addOption(jdbcUser);
		options.addOption(jdbcPassword);
		options.addOption(oHost);
		options.addOption(oPort);
	}
	/**
	 * Looked up as a classpath resource inside this class's package directory, not as a file on
	 * disk.
	 */
	public static final String DOC_TYPE_REPOSITORY ="docTypeRepository.xml";
	public static Options options = null;
	transient String m_sDomainName = null;
	transient String m_sAction = null;
	transient File m_oRepository = null;
	transient File m_oJbosspath = null;
	/**
	 * These four placeholder strings are what gets written into the datasource descriptor when the
	 * matching option is not given.
	 */
	transient String m_sDatasourceUrl = "#datasourceurl#";
	transient String m_sDatasourceDriver = "#datasourcedriver#";
	transient String m_sDatasourceUsername = "#datasourceusername#";
	transient String m_sDatasourceUserpasswd = "#datasourcepasswd#";
	/**
	 * Offset added to every copied binding port. With the default 10000, a port of 1099 becomes
	 * 11099.
	 */
	transient int magicNumber = 10000;
	/**
	 * Filled by setPorts with every binding port already in the repository, as Integer objects.
	 * isPortAvailable then tests new ports against it.
	 */
	transient List portRepository = new ArrayList(10);
	
	transient String m_sHost = null;
	/**
	 * Only read by the stopremote action, which also takes m_sHost.
	 */
	transient int m_iPort = -1;
	
	/**
	 * Text of the doc type resource with carriage returns removed. saveXml writes it as the doc
	 * type of the repository; it stays null if the resource was not found.
	 */
	String respositoryDocType =null;
	/**
	 * Reads the resource one byte at a time, turning each byte straight into a char, so multi-byte
	 * characters are not decoded.
	 */
	void loadDocTypes() {
		InputStream inStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("fr/quanenix/adae/cybeo/tools/deployer/"+DOC_TYPE_REPOSITORY);
			byte[] buffer = new byte[1024];
		StringBuffer stringBuffer = new StringBuffer();
		try {
			if (null != inStream) {
				int _byte = -1;
				while ((_byte = inStream.read()) != -1) {
					char ch = (char)_byte;
					// Dropping '\r' turns CRLF line ends into LF before the text is reused as a
					// doc type.
					if (ch != '\r') {
						stringBuffer.append(ch);
					}
				}
			}
			else
			{
			  // Thrown only so that the missing-resource message below is printed; the catch also
			  // covers read failures.
			  throw new IOException("stream null");

			}
			
			respositoryDocType = stringBuffer.toString();
		} catch (IOException ex) {
			System.err.println("/fr/quanenix/adae/cybeo/tools/deployer/"+DOC_TYPE_REPOSITORY+" was not found");
		}
	

		
		
		
	}
	/**
	 * Returns false only when no -action option is present, which makes main print the help. Every
	 * other case, including a parse failure, returns true.
	 */
	public boolean process(String[] args) {
		CommandLineParser parser = new BasicParser();
		try {
			// parse the command line arguments
			CommandLine line = parser.parse(options, args);
			if (!line.hasOption("action")) {
				return false;
			}
			if (line.hasOption("action")) {
				// initialise the member variable
				System.err.println("action::" + line.getOptionValue("action"));
				m_sAction = line.getOptionValue("action");
			}
			if (line.hasOption("domain")) {
				// initialise the member variable
				System.err.println("domain::" + line.getOptionValue("domain"));
				m_sDomainName = line.getOptionValue("domain");
			}
			if (line.hasOption("repository")) {
				// initialise the member variable
				System.err.println("repository ::" + line.getOptionValue("repository"));
				m_oRepository = new File(line.getOptionValue("repository"));
			}
			if (line.hasOption("jbosspath")) {
				// initialise the member variable
				System.err.println("jbosspath ::" + line.getOptionValue("jbosspath"));
				m_oJbosspath = new File(line.getOptionValue("jbosspath"));
			}
			if (line.hasOption("magic")) {
				// initialise the member variable
				System.err.println("magic ::" + line.getOptionValue("magic"));
				// A non-numeric -magic or -port value throws NumberFormatException. Nothing here
				// catches it, so it leaves main.
				magicNumber = Integer.parseInt(line.getOptionValue("magic"));
			}
			if (line.hasOption("jdbc")) {
				// initialise the member variable
				System.err.println("jdbc ::" + line.getOptionValue("jdbc"));
				m_sDatasourceUrl = line.getOptionValue("jdbc");
				
			}
			 // Driver, user name and password come from their own options; each one not given,
			 // like the URL without jdbc, keeps its placeholder text.
			 if (line.hasOption("driver")) {
				// initialise the member variable
				System.err.println("driver ::" + line.getOptionValue("driver"));
				m_sDatasourceDriver = line.getOptionValue("driver");
				
			}
			 if (line.hasOption("user")) {
				// initialise the member variable
				System.err.println("user ::" + line.getOptionValue("user"));
				m_sDatasourceUsername = line.getOptionValue("user");
				
			}
			  if (line.hasOption("password")) {
				// initialise the member variable
				m_sDatasourceUserpasswd = line.getOptionValue("password");
				
			}
			if (line.hasOption("host")) {
				// initialise the member variable
				System.err.println("host ::" + line.getOptionValue("host"));
				m_sHost = line.getOptionValue("host");
			}
			if (line.hasOption("port")) {
				// initialise the member variable
				System.err.println("port ::" + line.getOptionValue("port"));
				m_iPort = Integer.parseInt(line.getOptionValue("port"));
			}
		} catch (ParseException exp) {
			// oops, something went wrong
			System.err.println("Parsing failed.  Reason: " + exp.getMessage());
		}

		// After a ParseException, m_sAction is still null, so no branch matches and the method
		// returns true without printing help.
		if (m_sAction != null && m_sAction.equals("create")) {
			createDomain();
		}
		else if ("delete".equals(m_sAction)) {
			deleteDomain();
		}
		else if ("show".equals(m_sAction)) {
			showStatus();
		}
		
		else if("start".equals(m_sAction))
		{	StringTokenizer token = new StringTokenizer(m_sDomainName,",");
			while(token.hasMoreTokens()){
				final String tok = token.nextToken();
				// One thread per comma-separated name, e.g. "a,b" starts two threads. tok is final
				// so each Runnable keeps its own name.
				Thread th = new Thread(new Runnable(){
					public void run() {
						startDomain(tok);
					}
				
				});
				th.start();
			}
		}
		
		else if("stop".equals(m_sAction))
		{
			StringTokenizer token = new StringTokenizer(m_sDomainName,",");
			while(token.hasMoreTokens()){
				final String tok = token.nextToken();
				Thread th = new Thread(new Runnable(){
					public void run() {
						shutDownDomain(tok);
					}
				
				});
				th.start();
			}
		}
		else if ("stopremote".equals(m_sAction))
		{
			// Each name in -domain causes one shutdown call, and every call goes to the same -host
			// and -port.
			StringTokenizer token = new StringTokenizer(m_sDomainName,",");
			while(token.hasMoreTokens()){
				token.nextToken();
				shutDownRemoteServer(m_iPort,m_sHost);
			}	
		}
		
		return true;
	}

	/**
	 * Finds the first server element whose name attribute equals sDomain and takes the port of the
	 * first binding found under it. If the domain or any binding is absent, the list stays empty
	 * and 1099 is returned.
	 */
	int getRMIPort(String sDomain) {
		String sport ="1099" ;
		
		 ArrayList array = new ArrayList();
		XmlUtils xmlutils = new XmlUtils();
		try {
			Document doc = xmlutils.getDocumentFromFile(m_oRepository);
		    NodeList nodeList = doc.getElementsByTagName("server");
			 for(int i=0;i<nodeList.getLength();i++){
				 if(!sDomain.equals(getStringAttributeNodeValue(nodeList.item(i),"name"))) continue;
				 else
				 {	findBindingNode(nodeList.item(i),array);
				 	break;
				 }
			 }
		} catch(Exception ex){
			ex.printStackTrace();
		}
		// The list is in document order from findBindingNode, so element 0 is the first binding
		// reached in the server's subtree.
		sport = array.isEmpty()?sport:getStringAttributeNodeValue(((Node)array.get(0)),"port");
	
		return Integer.parseInt(sport);
	}
	Properties getEnv(String sHost,int iPort)
	{
		Properties prop = new Properties();
		prop.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory" );
		prop.setProperty("java.naming.provider.url", "jnp://"+sHost+":"+iPort);
		prop.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
		prop.setProperty("jnp.socketFactory","org.jnp.interfaces.TimedSocketFactory");
		prop.setProperty("jnp.timeout", "100");
		prop.setProperty("jnp.sotimeout", "100");
		return prop;
	}
	/**
	 * Prints a dot to stderr every 200 ms, starting after 100 ms. new Timer() runs a non-daemon
	 * thread, so stopwaiting must be called for the JVM to exit.
	 */
	class Ticker{
	Timer timer = null;
		void waiting() {
			timer = new Timer();	
			int delay = 100;
			int period = 200;
			timer.schedule(new TimerTask(){
	  
				public void run() {  
				  System.err.print(".");
				};
			}, delay, period);
		}
		void stopwaiting() {
			if(timer!=null)
				timer.cancel();
		}
	}
	/**
	 * Prints the MBean's class name and each operation as "returnType name(type param,...)". Every
	 * listed exception is ignored, so a failed listing does not stop the shutdown that follows.
	 */
	void getServerInfo(RMIAdaptor server,ObjectName name){
		try {
			MBeanInfo info = server.getMBeanInfo(name);
			System.out.println("ClassName : " + info.getClassName());
			MBeanOperationInfo[] opInfo = info.getOperations(); 
			
			for ( int o = 0; o < opInfo.length; ++o ) { 
				// For each operation 
				MBeanOperationInfo op = opInfo[o]; 
				String returnType = op.getReturnType(); 
				String opName = op.getName();
				System.out.print(" + " + returnType + " " + opName + "(" );  
				MBeanParameterInfo[] params = op.getSignature(); 
				for ( int p = 0; p < params.length; ++p ) { 
					// For each parameter 
					MBeanParameterInfo paramInfo = params[p]; 
					String pname = paramInfo.getName();
					String type = paramInfo.getType(); 
					// When a parameter name equals its type, the type is printed once.
					if(pname.equals(type)) {
						System.out.print(type);
					}
					else {
						System.out.print(type + " " + pname );  
					}
					if (p < params.length-1) {
						System.out.print(',');
					}
				} 
				System.out.println(")" );
			}
		} catch(RemoteException ex) { }
		catch(ReflectionException ex) { }
		catch(IntrospectionException ex) { }
		catch(InstanceNotFoundException ex) { }
	}
	/**
	 * Same shutdown sequence as shutDownDomain, but to an explicit host and port instead of a port
	 * read from the repository.
	 */
	void shutDownRemoteServer(int port,String sHost)
	{
		try {			
			Properties prop = getEnv(sHost,port);
			InitialContext ic = new InitialContext(prop);
			RMIAdaptor server = (RMIAdaptor)ic.lookup("jmx/rmi/RMIAdaptor");
					// Specify the JBoss Server MBean we want to access
			ObjectName JBossServerMBean = new ObjectName("jboss.system:type=Server");
			getServerInfo(server,JBossServerMBean);
			// shutdown is invoked with no arguments, so both the argument and signature arrays are
			// empty.
			server.invoke(JBossServerMBean, "shutdown", new Object[0], new String[0]);
		} catch(RemoteException ex) {
			ex.printStackTrace();
		} catch(ReflectionException ex) {
			ex.printStackTrace();
		} catch(MBeanException ex) {
			ex.printStackTrace();
		} catch(InstanceNotFoundException ex) {
		ex.printStackTrace();
		} catch(MalformedObjectNameException ex) {
			ex.printStackTrace();
		} catch(NamingException ex) {
			ex.printStackTrace();
		}
	}

	void shutDownDomain(String sDomain) {
		
		System.err.print("Shuting down server");
		Ticker tick = new Ticker();
		tick.waiting();
		int iPort = -1;
		try {
			
			// Port comes from the repository entry for this domain; the server is always looked up
			// on localhost.
			iPort = getRMIPort(sDomain);
			InitialContext ic = new InitialContext(getEnv("localhost",iPort));
			RMIAdaptor server = (RMIAdaptor)ic.lookup("jmx/rmi/RMIAdaptor");
					// Specify the JBoss Server MBean we want to access
			ObjectName JBossServerMBean = new ObjectName("jboss.system:type=Server");
			getServerInfo(server,JBossServerMBean);
			server.invoke(JBossServerMBean, "shutdown", new Object[0], new String[0]);
		} catch(RemoteException ex) {
			ex.printStackTrace();
		} catch(ReflectionException ex) {
			ex.printStackTrace();
		} catch(MBeanException ex) {
			ex.printStackTrace();
		} catch(InstanceNotFoundException ex) {
		ex.printStackTrace();
		} catch(MalformedObjectNameException ex) {
			ex.printStackTrace();
		} catch(NamingException ex) {
			// A naming failure usually means nothing answered on that port, so only a short
			// message is printed instead of a stack trace.
			System.err.println("\nCannot find server on port :"+iPort);
		}
		tick.stopwaiting();
	}
	
	/**
	 * Runs the JBoss start script for one domain and blocks until the process exits. Without
	 * -jbosspath, a fixed Windows bin path is used.
	 */
	void startDomain(String sDomain) {

		System.out.println("Starting domain ...");
		try {
			// the bin folder of the -jbosspath installation
			String dir = (m_oJbosspath != null) ? new File(m_oJbosspath, "bin").getPath() + File.separator : "D:\\jboss-3.0\\bin\\";
			Process proc = null;
			String arch = System.getProperty("os.name");
			// A Windows operating system name runs the batch script
			// through cmd.
			if (arch.startsWith("Windows")) {
				// The domain name is appended directly after "-c" with no space, and the whole
				// command is one string that exec splits on spaces.
				String commandWin32 = "cmd /c cd \"" + dir + "\" && \"" + dir + "\\run.bat\" -c" + sDomain;
				System.err.println("Starting JBoss with command : " + commandWin32);
				proc = Runtime.getRuntime().exec(commandWin32);
			} else {
				// Passing an argument array to /bin/sh -c keeps the "cd ... && run" chain as one
				// shell command.
				String[] commandUnixLike = { "/bin/sh", "-c", "cd " + dir + " && " + dir + "./run.sh -c" + sDomain };
				System.err.println("Starting JBoss with commandArgs : [");
				for (int i = 0; i < commandUnixLike.length; i++) {
					System.err.println(commandUnixLike[i]);
				}
				System.err.println("]");
				proc = Runtime.getRuntime().exec(commandUnixLike);
			}
 
			// consume streams so JBoss does not block.
			StreamPumper inputPumper = new StreamPumper(proc.getInputStream(), 1);
			StreamPumper errorPumper = new StreamPumper(proc.getErrorStream(), 1);
			inputPumper.start();
			errorPumper.start();
			// waitFor comes first, then the joins, so all output is drained before exitValue is
			// read.
			proc.waitFor();
			inputPumper.join();
			errorPumper.join();
			proc.destroy();
 
			int err = proc.exitValue();
			boolean failOnError = true;
			// A non-zero exit throws a RuntimeException. The catches below do not handle it, so it
			// ends the thread that called this method.
			if (err != 0) {
				if (failOnError) {
					throw new RuntimeException("");
				}
			}
		} catch (IOException ioe) {
 			ioe.printStackTrace();
		} catch(InterruptedException ex) {
			ex.printStackTrace();
		}
 
	}
	/**
	 * Command line: -action create|delete|show|start|stop|stopremote -domain name[,name] -jbosspath dir
	 * -repository bindings.xml [-magic n] [-jdbc url] [-driver class] [-user name] [-password pwd]
	 * [-host h -port p]
	 */
	public static void main(String[] args) {
		if (!new DeployDomainMain().process(args)) {
			new HelpFormatter().printHelp("DeployDomainMain", options);
		}
	}

	/**
	 * The repository is changed first. The folder copy and descriptor rewrite happen only when
	 * that save succeeded, and any RuntimeException from them is ignored.
	 */
	public void createDomain() {
		
		System.err.print("Creating domain");
		

		try {
			// False covers a duplicate name, a port clash, an unreadable repository or a failed
			// save; in each case no files are copied.
			if (modifyRepository(m_oRepository)) {
				// Create server/<domain> directory from server/default
				File serverdefault = new File(m_oJbosspath, "server" + File.separator +"default");
				File dst = new File(m_oJbosspath, "server" + File.separator + m_sDomainName);
				copy(serverdefault, dst);
				modifiedDataSourceDescriptorFile(dst);
			}
		} catch (RuntimeException ex) 
		{
			
		}

	}
	/**
	 * Delegates the recursive copy to FileUtils; dst is server/<domain> under the JBoss path.
	 */
	void copy(File serverdefault, File dst) {

		System.err.println("Copying files ...");
		FileUtils fileUtils = new FileUtils();
		fileUtils.copyDirectory(serverdefault, dst);
	}

	/**
	 * Sets the text of the ConnectionURL, DriverClass, UserName and Password elements in the
	 * copied deploy descriptor, then writes it back over the same file.
	 */
	void modifiedDataSourceDescriptorFile(File dst) {
		System.err.println("Modifing descriptor xml ...");
		File xmldst = new File(dst, "deploy" + File.separator + "cybeo2-postgres-service.xml");
		XmlUtils xmlutils = new XmlUtils();
		try {
			Document doc = xmlutils.getDocumentFromFile(xmldst);
		 	NodeList mpropertieslist = doc.getElementsByTagName("properties");
			int size = mpropertieslist.getLength();
			for (int i = 0; i < size; i++) {
				Node prop = mpropertieslist.item(i);
				NodeList nodeList = prop.getChildNodes();
				for (int j = 0; j < nodeList.getLength(); j++) {
					Node ele ;

					// Each element is checked through the next sibling of the child before it,
					// usually the whitespace text between elements. The first child of a
					// properties element is never checked.
					ele = nodeList.item(j).getNextSibling();
					if(ele!=null && ele.getNodeType() == Node.ELEMENT_NODE && "ConnectionURL".equals(getStringAttributeNodeValue(ele,"name")))
						ele.getFirstChild().setNodeValue(m_sDatasourceUrl);
					else if(ele!=null && ele.getNodeType() == Node.ELEMENT_NODE && "DriverClass".equals(getStringAttributeNodeValue(ele,"name")))
						ele.getFirstChild().setNodeValue(m_sDatasourceDriver);
					else if(ele!=null && ele.getNodeType() == Node.ELEMENT_NODE &&"UserName".equals(getStringAttributeNodeValue(ele,"name")))
						ele.getFirstChild().setNodeValue(m_sDatasourceUsername);
					else if(ele!=null && ele.getNodeType() == Node.ELEMENT_NODE && "Password".equals(getStringAttributeNodeValue(ele,"name")))
						ele.getFirstChild().setNodeValue(m_sDatasourceUserpasswd);
				}
				
			}
						
			Writer filewriter= new OutputStreamWriter(new FileOutputStream(xmldst), "UTF-8");
			// setDocType is static, so it must be set just before each write. An empty value here
			// overwrites whatever saveXml set last.
			XmlUtils.setDocType("");
			XmlUtils.writeXMLOutput(doc,filewriter,true);
			filewriter.flush();
			filewriter.close();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads the port of every binding in the whole repository. A binding without a port attribute
	 * throws NullPointerException, which modifyRepository catches.
	 */
	void setPorts(NodeList list ) {
		for(int i=0;i<list.getLength();i++) {
			portRepository.add(new Integer(list.item(i).getAttributes().getNamedItem("port").getNodeValue()));
		}
	}
	
	
	/**
	 * Throws when any server element already carries the requested domain name; modifyRepository
	 * catches it and returns false.
	 */
	void checkDomain(NodeList list) {
		for(int i=0;i<list.getLength();i++) {
			String serverName =list.item(i).getAttributes().getNamedItem("name").getNodeValue();
			if(m_sDomainName.equals(serverName))
				throw new RuntimeException("SERVER NAME ALREADY TAKEN ::"+m_sDomainName);
		}

	}
	
	/**
	 * Writes the document as UTF-8 over the repository file with the given doc type. An
	 * IOException is rethrown wrapped in a plain Exception.
	 */
	void saveXml(File orepository,Document doc,String respositoryDocType)
	throws Exception {

		try {
			Writer oFileWriter = new OutputStreamWriter(new FileOutputStream(orepository), "UTF-8");
			XmlUtils.setDocType(respositoryDocType);
			XmlUtils.writeXMLOutput(doc, oFileWriter, true);
			oFileWriter.flush();
			oFileWriter.close();
		} catch(IOException ex) { 
			throw new Exception(ex.getCause());
		}
	}
	
	/**
	 * Returns true only after the new server element has been saved. Every exception is caught and
	 * printed, leaving the file unwritten.
	 */
	boolean modifyRepository(File orepository) {
		XmlUtils xmlutils = new XmlUtils();
		boolean isSucess = false;
		try {
			 Document doc =
			 xmlutils.getDocumentFromFile(orepository);
			NodeList serverList = doc.getElementsByTagName("server");
			// Must run before processServerNode, because setBinding checks each new port against
			// the list filled here.
			setPorts(doc.getElementsByTagName("binding"));
			checkDomain(serverList);
			// The first server element is the template. With no server elements, item(0) is null
			// and the clone throws, so the method returns false.
			Node server0 = serverList.item(0);
			// A deep clone starts with the template's ports; only the services listed in
			// processServerNode get shifted.
			Node newServer = server0.cloneNode(true);

			newServer.getAttributes().getNamedItem("name").setNodeValue(
					m_sDomainName);
			processServerNode(newServer);
			// Appended to the template's parent, so the new domain follows the existing ones.
			server0.getParentNode().appendChild(newServer);
			saveXml(orepository,doc,respositoryDocType);
			isSucess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isSucess;
	}
 
	/**
	 * Looks only at direct children. Each setBinding call acts only when the node's name attribute
	 * equals the given service name, so at most one of the eight calls changes a given node.
	 */
	void processServerNode(Node newServer) {
		NodeList list = newServer.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			// service-config children named otherwise keep the template's ports unchanged.
			if ("service-config".equals(node.getNodeName())) {
				setBinding(node, "jboss:service=Naming");
				setBinding(node, "jboss:service=Webserver");
				setBinding(node, "jboss:service=invoker,type=jrmp");
				setBinding(node, "jboss.jca:service=LocalTxDS,name=DefaultDS");
				setBinding(node, "jboss:service=Hypersonic");
				setBinding(node, "jboss.mq:service=InvocationLayer,type=OIL");
				setBinding(node, "jboss.mq:service=InvocationLayer,type=UIL");
				setBinding(node, "jboss.web:service=JBossWeb");
			}
			else if("chatport".equals(node.getNodeName())) {
				setBinding(node,"cybeochat");
			}
		}
	}

	/**
	 * Returns the first direct child named "binding", or null when there is none.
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

	/**
	 * A missing attribute throws NullPointerException and a non-numeric value throws
	 * NumberFormatException; -1 is never returned.
	 */
	int getIntAttributeNodeValue(Node oNode,String sValue) {
		int ivalue = -1;
		 String str = oNode.getAttributes().getNamedItem(sValue).getNodeValue();
		 ivalue = Integer.parseInt(str);
		 return ivalue;
	}
	
	/**
	 * Throws NullPointerException when the attribute is absent, so every caller relies on an
	 * enclosing catch.
	 */
	String getStringAttributeNodeValue(Node oNode,String sValue) {
		String str =  oNode.getAttributes().getNamedItem(sValue).getNodeValue();
		return str;
	}
	
/**
 * Adds magicNumber to the port of the node's first binding child, but only if the node's name
 * attribute equals sName. Example: Naming at 1099 with magic 10000 becomes 11099, unless 11099 is
 * already in portRepository, which throws instead.
 */
void setBinding(Node node, String sName) {
		
		int newPortNumber = -1;
		
		Node binding = null;

		if (sName.equals(node.getAttributes().getNamedItem("name")
				.getNodeValue())) {
			binding = getBindingNode(node);
		}
		if (binding != null) {
			int portValue = getIntAttributeNodeValue(binding,"port");
			// The sum is not range-checked, so a large offset can give a value above the TCP port
			// range.
			newPortNumber = portValue + magicNumber; 
			if(isPortAvailable(newPortNumber)) {
				throw new RuntimeException("PORT NUMBER ALREADY TAKEN ::"+newPortNumber);
			}
			String sBinding = newPortNumber+ "";
			binding.getAttributes().getNamedItem("port").setNodeValue(
					sBinding);

		}
	}
	
	/**
	 * Returns true when the port is already used by some binding in the repository.
	 */
	boolean isPortAvailable(int portNumber) {
		return portRepository.contains(new Integer(portNumber));
	}

	/**
	 * Removes the first server element named after the domain and saves the file. If none matches,
	 * the thrown exception is caught and false is returned, so the folder is left alone.
	 */
	boolean deleteDomainDescriptorInRepository()
	{
		boolean isSucess = false;
		boolean found = false;
		XmlUtils xmlutils = new XmlUtils();
		try {
			Document doc = xmlutils.getDocumentFromFile(m_oRepository);
			NodeList serverList = doc.getElementsByTagName("server");
			 for(int i=0;i<serverList.getLength();i++){
			 	if(!m_sDomainName.equals(getStringAttributeNodeValue(serverList.item(i),"name"))) continue;
				else
				{
					 Node oldNode = serverList.item(i);
					 // The loop breaks right after removal, which matters because
					 // getElementsByTagName lists are live and would shift.
					 oldNode.getParentNode().removeChild(oldNode);
					 found = true;
					 break;
				}
			 }
			if(found)
			{
			 saveXml(m_oRepository,doc,respositoryDocType);
			 isSucess = true;
			}
			 else throw new Exception("Did Not Find domain ::"+m_sDomainName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		//Did we found the node
		//yes 
		// delete node
		//save descriptor
		return isSucess;
	}
	/**
	 * Removes server/<domain> through FileUtils with a "*.*" pattern; the result is always false
	 * and deleteDomain ignores it.
	 */
	boolean deleteDomainFolder()
	{
		boolean isSucess = false;
		File dst = new File(m_oJbosspath, "server" + File.separator + m_sDomainName);
		FileUtils fileUtils = new FileUtils();
		fileUtils.delete(dst,"*.*");
		return isSucess;
	}
	
	/**
	 * Folder deletion runs only when the repository entry was found and saved.
	 */
	void deleteDomain() {
		if (deleteDomainDescriptorInRepository()) {
			deleteDomainFolder();
		}	
	}
	
	/**
	 * Prints one port line per binding node, in the order findBindingNode collected them.
	 */
	void printNodes(ArrayList binds) {
		for(int i=0;i<binds.size();i++) {
			System.out.println("\tPort\t:"+getIntAttributeNodeValue((Node)binds.get(i),"port"));
		}
	}
	
	/**
	 * Maps each server name to its list of binding nodes. A repeated name replaces the earlier
	 * entry, and a read failure returns whatever was gathered.
	 */
	public  Map getConfiguredDomains() {
		Map map = new HashMap(1);
		boolean isSucess = false;
		XmlUtils xmlutils = new XmlUtils();
		try {
			Document doc = xmlutils.getDocumentFromFile(m_oRepository);
			NodeList serverList = doc.getElementsByTagName("server");
			 for(int i=0;i<serverList.getLength();i++){
			 	String sDomainName = getStringAttributeNodeValue(serverList.item(i),"name");
			 	Node server = serverList.item(i);
			 	ArrayList binds = new ArrayList();
			 	// The list is stored before it is filled, so the map holds the same list
			 	// findBindingNode then appends to.
			 	map.put(sDomainName,binds);
			 	findBindingNode(server,binds);
			 }
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return map;
	}	
	
	/**
	 * Prints each domain name followed by its binding ports, using the same search as getRMIPort.
	 */
	void showStatus() {
		
		boolean isSucess = false;
		XmlUtils xmlutils = new XmlUtils();
		try {
			Document doc = xmlutils.getDocumentFromFile(m_oRepository);
			NodeList serverList = doc.getElementsByTagName("server");
			 for(int i=0;i<serverList.getLength();i++){
			 	Node server = serverList.item(i);
			 	
			 	System.out.println("Domain Name\t::"+getStringAttributeNodeValue(server,"name"));
			 	ArrayList binds = new ArrayList();
			 	findBindingNode(server,binds);
			 	printNodes(binds);
			 }
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}
	
	/**
	 * Walks children in document order. At each level, children before the first binding are
	 * searched recursively, then that binding is added and the rest of the level is skipped. Nodes
	 * without children, like text, end the recursion.
	 */
	void findBindingNode(Node server,ArrayList binds){
		// depth-first search; stops at the first "binding" child of a level
		if(server.hasChildNodes() ) {
			NodeList serverList = server.getChildNodes();
			for(int i=0;i<serverList.getLength();i++){
				Node item = serverList.item(i);
				if("binding".equals(item.getNodeName())) {
					binds.add(item);
					break;
				}
				else {
					findBindingNode(item,binds);
				}
			}
		}
	}	
	

	

}
