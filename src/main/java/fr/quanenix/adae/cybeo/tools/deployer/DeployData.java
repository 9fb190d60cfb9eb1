/*
 * Mutable settings holder for one deployment: paths, domain names, host name, platform and web
 * server type, plus nested holders for database connection, web admin credentials and port
 * numbers. The data source holder is created by its field initializer and the port and web holders
 * in the constructor. The flat getters and setters that reach into these holders therefore work on
 * a new instance until a setter replaces a holder. The is* methods compare the type strings
 * exactly and case-sensitively, and they throw NullPointerException if the string was never set.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

import java.io.File;

/**
 * Holds the deployment settings.
 */
public class DeployData {

    public File m_oWebServerHome;
    public File m_oWarModel;
    public File m_oRepository;
    public File m_oJBossPath;
    /**
     * These holders are public and can be replaced; flat accessors such as getChat or setUrl
     * always go through whichever holder is current.
     */
    public Port m_oPorts;
    public DataSource m_oDataSource = new DataSource();
    public Web m_oWeb;
    public String m_sDomainName;
    public String m_sDomainCopy;
    public String m_sHostName;
    public String m_sPlatformType;
    public String m_sWebServerType;

    /**
     * The nested holders are inner (non-static) classes, so creating one needs an enclosing
     * DeployData instance.
     */
    class DataSource {

        public String m_sDriverName;
        public String m_sUname;
        public String m_sPword;
        public String m_sURL;
    }

    class Web {

        public String uname;
        public String pword;
    }

    /**
     * Each port is 0 until it is set.
     */
    class Port {

        public int chat;
        public int jndi;
        public int web;
    }

    public DeployData() {
        m_oPorts = new Port();
        m_oWeb = new Web();
    }

    public DataSource getDataSource() {
        return m_oDataSource;
    }

    public String gePlatformType() {
        return m_sPlatformType;
    }

    public String geWebServerType() {
        return m_sWebServerType;
    }

    public File getJBossPath() {
        return m_oJBossPath;
    }

    public Port getPorts() {
        return m_oPorts;
    }

    public File getRepository() {
        return m_oRepository;
    }

    public File getWebServerHome() {
        return m_oWebServerHome;
    }

    public File getWarModel() {
        return m_oWarModel;
    }

    public Web getWeb() {
        return m_oWeb;
    }

    public String getDomainCopy() {
        return m_sDomainCopy;
    }

    public String getDomainName() {
        return m_sDomainName;
    }

    public String getHostName() {
        return m_sHostName;
    }

    public String getDriverName() {
        return m_oDataSource.m_sDriverName;
    }

    public String getUname() {
        return m_oDataSource.m_sUname;
    }

    public String getPword() {
        return m_oDataSource.m_sPword;
    }

    public String getUrl() {
        return m_oDataSource.m_sURL;
    }

    public void setWebAdminUserName(String sUname) {
        m_oWeb.uname = sUname;
    }

    public void setWebAdminPassword(String spword) {
        m_oWeb.pword = spword;
    }

    public int getChat() {
        return m_oPorts.chat;
    }

    public int getJndi() {
        return m_oPorts.jndi;
    }

    public int getWebport() {
        return m_oPorts.web;
    }

    public void setDriverName(String DriverName) {
        m_oDataSource.m_sDriverName = DriverName;
    }

    public void setUname(String Uname) {
        m_oDataSource.m_sUname = Uname;
    }

    public void setPword(String Pword) {
        m_oDataSource.m_sPword = Pword;
    }

    public void setUrl(String Url) {
        m_oDataSource.m_sURL = Url;
    }

    public void setChat(int iChat) {
        m_oPorts.chat = iChat;
    }

    public void setJndi(int iJndi) {
        m_oPorts.jndi = iJndi;
    }

    /**
     * setWeb(int) sets the web port, while the overload setWeb(Web) replaces the credentials
     * holder; the argument type decides which one is called.
     */
    public void setWeb(int iWeb) {
        m_oPorts.web = iWeb;
    }

    public void setDataSource(DataSource oDataSource) {
        m_oDataSource = oDataSource;
    }

    public void setPorts(Port oPorts) {
        m_oPorts = oPorts;
    }

    public void setWebServerHome(File oWebServerHome) {
        m_oWebServerHome = oWebServerHome;
    }

    public void setRepository(File oRepository) {
        m_oRepository = oRepository;
    }

    public void setWarModel(File oWarModel) {
        m_oWarModel = oWarModel;
    }

    public void setWeb(Web oWeb) {
        m_oWeb = oWeb;
    }

    public void setDomainCopy(String sDomainCopy) {
        m_sDomainCopy = sDomainCopy;
    }

    public void setDomainName(String sDomainName) {
        m_sDomainName = sDomainName;
    }

    public void setHostName(String sHostName) {
        m_sHostName = sHostName;
    }

    public void setJBossPath(File JBossPath) {
        m_oJBossPath = JBossPath;
    }

    public void setPlatformType(String sPlatformType) {
        m_sPlatformType = sPlatformType;
    }

    public void setWebServerType(String sWebServerType) {
        m_sWebServerType = sWebServerType;
    }

    public boolean isPlatformWindows() {
        // compareTo(...) == 0 means exact equality, so "Windows" or "linux " with a trailing space
        // does not match.
        return m_sPlatformType.compareTo("windows") == 0;
    }

    public boolean isPlatformLinux() {
        return m_sPlatformType.compareTo("linux") == 0;
    }

    public boolean isWebserverTomcat() {
        // True only for exactly "tomcat4" or "tomcat5"; any other value, such as "tomcat6", gives
        // false.
        boolean isTomcat = (m_sWebServerType.compareTo("tomcat4") == 0)
                || (m_sWebServerType.compareTo("tomcat5") == 0);

        return isTomcat;
    }

    /**
     * Only the exact string "resin3" matches.
     */
    public boolean isWebserverResin() {
        boolean isResin = (m_sWebServerType.compareTo("resin3") == 0);

        return isResin;
    }
}
