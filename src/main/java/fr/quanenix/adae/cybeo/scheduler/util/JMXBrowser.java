/*
 * Connects through JNDI to a JBoss server's RMI JMX adaptor and prints the MBeans it reports, each
 * with its class name and operation signatures, to standard output. main builds the InitialContext
 * from the getEnv properties, looks up the adaptor and hands it to queryNprint, which calls
 * getInfo for each name. shutServerDown and saveXML are separate helpers that take the adaptor or
 * a result directly.
 */
package fr.quanenix.adae.cybeo.scheduler.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.InitialContext;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;

/**
 * Very simple JMX MBean browser
 */
public class JMXBrowser {


  static Properties getEnv() {
	  
	  Properties oProperties = new Properties();
	  
	  try {
		  // An IOException while loading is only printed, so the caller gets whatever properties
		  // were read, possibly none.
		  oProperties.load(JMXBrowser.class.getResourceAsStream("/jndi.properties"));
	  } catch ( IOException ex) {
		  ex.printStackTrace();
	  }
	  return oProperties;
  }
  
  public static void main(String[] args) throws Exception {
	  
    InitialContext ic = new InitialContext(getEnv());
    RMIAdaptor server = (RMIAdaptor) ic.lookup("jmx/rmi/RMIAdaptor");
    
    // Running main lists the MBeans of the remote server.
    queryNprint(server);
  }

  static void saveXML(Object result) {
	  
	// The file is resolved against the working directory and replaced if it exists; print writes
	// the result's toString form.
	File xml = new File("jmx_jndi.xml");
	FileOutputStream fos = null;
	
	try {
	   fos = new FileOutputStream(xml);
	} catch (FileNotFoundException ex) {
	}
    PrintWriter writer = new PrintWriter(fos);
    writer.print(result);
    writer.close();
  }
  
  static void queryNprint(final RMIAdaptor server) {
	  
	  try {
		  	// The pattern *:* with a null query expression matches every domain and key list, so
		  	// all registered names are returned.
		  	Set names = server.queryNames(new ObjectName("*:*"), null);
		    Iterator itr = names.iterator();
		    
		    while (itr.hasNext()) {
		    	
		      ObjectName name = (ObjectName)itr.next();
		      System.out.println("Name: " + name);
		      // getInfo throws on failure, which jumps to the catch below and ends the listing for
		      // the remaining names.
		      getInfo(server, name);
		      
		      // Only this one name also gets its implementing class printed.
		      if (name.toString().equals("jboss:service=Mail")){
		    	ObjectInstance oObjectInstance = server.getObjectInstance(name);
		    	
		    	System.out.println(oObjectInstance.getClassName());
		      }
		    }
	  } catch (Exception ex) {
		  ex.printStackTrace();
	  }
  }

  public static void shutServerDown(final RMIAdaptor server) {
	  
	  try {
	    ObjectName JBossServerMBean = new ObjectName("jboss.system:type=Server");
	    // The empty arrays are the parameter values and signature of the no-argument shutdown
	    // operation; every listed failure is ignored.
	    server.invoke(JBossServerMBean,
	                  "shutdown",
	                  new Object[] { },
	                  new String[] { });
	    
	  } catch (RemoteException ex) {
		  
	  } catch (ReflectionException ex) {
		  
	  } catch (MBeanException ex) {
		  
	  } catch (InstanceNotFoundException ex) {
		  
	  } catch (MalformedObjectNameException ex) {
		  
	  }
  }
  
  public static void getInfo(final RMIAdaptor server, ObjectName name)
      throws Exception {
	  
    MBeanInfo info = server.getMBeanInfo(name);
    System.out.println("ClassName : " + info.getClassName());   
    MBeanOperationInfo[] opInfo = info.getOperations();
    
    for (int o = 0; o < opInfo.length; o++) {
    	
      MBeanOperationInfo op = opInfo[o];
      String returnType = op.getReturnType();
      String opName = op.getName();
      System.out.print(" + " + returnType + " " + opName + "(");
      MBeanParameterInfo[] params = op.getSignature();
      
      for (int p = 0; p < params.length; p++) {
        MBeanParameterInfo paramInfo = params[p];
        String pname = paramInfo.getName();
        String type = paramInfo.getType();
        
        // When the reported name equals the type, the type is printed once: name and type both int
        // print int, name count prints int count.
        if (pname.equals(type))
          System.out.print(type);
        else
          System.out.print(type + " " + pname );
        // A comma follows every parameter but the last, so two parameters print as (int a,long b).
        if (p < params.length - 1)
          System.out.print(',');
      }
      System.out.println(")");
    }
  }
}
