/*
 * Creates a new domain instance from the command line. Server paths and host come from
 * PropertyManager, while database, domain-name and chat-port settings come from the properties
 * file named as the only argument, each with a fallback default. All of them go into one
 * DeployData shared by a DeployJ2EE handler and a DeployWeb handler chained after it, and the
 * "create" command is sent to the head of that chain.
 */
package fr.quanenix.adae.cybeo.domain.utilities;

import fr.quanenix.adae.cybeo.tools.deployer.DeployData;
import fr.quanenix.adae.cybeo.tools.deployer.DeployJ2EE;
import fr.quanenix.adae.cybeo.tools.deployer.DeployWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Command line tool creating a new domain instance from a properties file.
 */
public class CreateInstance {

   public static void main(String[] args) {

      // Exactly one argument is accepted; with none or several, usage is printed and the tool
      // returns before any property is read.
      if (args.length != 1) {
         System.out.println("Usage: java CreateInstance <cybeo_instance.properties>");
         return;
      }

      String propertiesFile = args[0];
      
      // These values come from PropertyManager, not from the named file, and are read before that
      // file is checked; if JbossPath, fWardMode, Repository or TomcatHome is missing, new
      // File(null) throws NullPointerException.
      String PlatformType = PropertyManager.getProperty("PlatformType");
      String WebServerType = PropertyManager.getProperty("WebServerType");
      File fJbossPath = new File(PropertyManager.getProperty("JbossPath"));
      File fWarModel = new File(PropertyManager.getProperty("fWardMode"));
      File fRepository = new File(PropertyManager.getProperty("Repository"));
      File fWebServerHome = new File(PropertyManager.getProperty("TomcatHome"));
      String Hostname = PropertyManager.getProperty("Hostname");
      
      // If the file cannot be read, the tool stops before any default below is used.
      File fProperties = new File(propertiesFile);
      if (!fProperties.isFile() || !fProperties.canRead()) {
         System.out.println("Cannot read properties file [" + propertiesFile + "]");
         return;
      }
      Properties properties = loadProperties(propertiesFile);

      // A key missing from the file falls back to the second argument, e.g. no DomainName gives
      // domain "cybeo" and copy name "cybeo_copy".
      String m_sDriverName = properties.getProperty("DBDriverName", "org.postgresql.Driver");
      String m_sUname = properties.getProperty("DBUserName", "cybeo");
      String m_sPword = properties.getProperty("DBPassword", "cybeo");
      String m_sURL = properties.getProperty("DBURL", "jdbc:postgresql://127.0.0.1:5432/cybeodb");
      
      String m_sDomainname = properties.getProperty("DomainName", "cybeo");
      String m_sDomaincopy = m_sDomainname + "_copy";
      
      String chatport = properties.getProperty("ChatPort", "5555");
      
      DeployData oDeployData = new DeployData();
      
      oDeployData.setDriverName(m_sDriverName);
      oDeployData.setPword(m_sPword);
      oDeployData.setUname(m_sUname);
      oDeployData.setUrl(m_sURL);
      
      oDeployData.setPlatformType(PlatformType);
      oDeployData.setWebServerType(WebServerType);
      oDeployData.setJBossPath(fJbossPath);
      oDeployData.setWarModel(fWarModel);
      oDeployData.setRepository(fRepository);
      oDeployData.setWebServerHome(fWebServerHome);
      
      oDeployData.setDomainName(m_sDomainname);
      oDeployData.setDomainCopy(m_sDomaincopy);
      oDeployData.setHostName(Hostname);
      
      // By default the chat port is 5555; a key present with an empty value leaves it unset, and a
      // non-numeric value makes parseInt throw NumberFormatException.
      if (null != chatport && chatport.length() > 0)
         oDeployData.setChat(Integer.parseInt(chatport));

      System.out.println("Creating new CybEO instance using config file ["
            + propertiesFile + "]");
      
      DeployJ2EE oDeployJ2EE = new DeployJ2EE(oDeployData);
      DeployWeb  oDeployWeb = new DeployWeb(oDeployData);
      oDeployJ2EE.addChain(oDeployWeb);
      
      oDeployJ2EE.sendToChain("create");
      
      System.out.println("Domain ["+m_sDomainname+"] has been successfully created");
   }

   /**
    * On an IOException the stack trace is printed and the Properties holds only what loaded before
    * the failure, possibly nothing, so main falls back to its defaults.
    */
   public static Properties loadProperties(final String propertiesFile) {

      Properties properties = new Properties();

      try {
         FileInputStream fis = new FileInputStream(new File(propertiesFile));
         properties.load(fis);
      }
      catch (IOException e) {
         e.printStackTrace();
      }

      return properties;
   }

}
