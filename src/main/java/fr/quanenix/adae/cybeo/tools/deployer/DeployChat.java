/*
 * Starts and stops a chat server inside a deployed web application folder by running a
 * platform-specific script, and passes chain messages on. The constructor picks the script names
 * from DeployData's platform type. startDomain and stopDomain resolve the folder as
 * webapps/<domain> under the web server home and hand a cmd /c or /bin/sh -c command to
 * CommandExecution; start is delayed by 60 s and stop has no delay. sendToChain acts on START and
 * STOP through the inherited execute dispatcher, which passes getDomain(). The create, delete,
 * populate and domain-listing methods here return false or null without doing anything.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

import java.io.File;
import java.util.Map;

public class DeployChat extends DeployDomainAbs {

    DeployChain next;
    DeployData m_oDeployData = null;
    String m_sCMDStartChat = "";
    String m_sCMDStopChat = "";

    /**
     * The platform type must already be set, because isPlatformWindows compares it directly. For
     * any type other than windows or linux, both script names stay empty, and start and stop then
     * build no command and return false.
     */
    public DeployChat(DeployData oDeployData) {
        m_oDeployData = oDeployData;

        if (oDeployData.isPlatformWindows()) {
            m_sCMDStartChat = "startchat.bat";
            m_sCMDStopChat = "stopchat.bat";
        } else if (oDeployData.isPlatformLinux()) {
            m_sCMDStartChat = "startchat.sh";
            m_sCMDStopChat = "stopchat.sh";
        }
    }

    public Map getConfiguredDomains() {
        return null;
    }

    public boolean createDomain(String sDomain) {
        return false;
    }

    protected boolean populateDomain() {
        return false;
    }

    public DeployChain getChain() {
        return next;
    }

    public String getDomain() {
        return m_oDeployData.m_sDomainName;
    }

    public boolean startDomain(String sDomain) {
        boolean isSucess = false;
        // 60 * 1000 = 60000 ms pass before the start script runs; the value returned here only
        // means the command was scheduled.
        CommandExecution cmd = new CommandExecution(true, 60 * 1000);
        String sDomainFolder = new File(m_oDeployData.getWebServerHome(),
                "/webapps/" + sDomain).getAbsolutePath();
        String sCmd = new File(sDomainFolder, m_sCMDStartChat)
                .getAbsolutePath();

        if (m_oDeployData.isPlatformWindows()) {
            // Example: with home C:\srv and domain chat1 the command is cd "C:\srv\webapps\chat1"
            // && "C:\srv\webapps\chat1\startchat.bat". The quotes keep paths that contain spaces
            // together for cmd.
            String sExecuteCommand = "cd \"" + sDomainFolder + "\" && \""
                    + sCmd + "\"";

            System.err.println("Starting Chat with command : cmd /c "
                    + sExecuteCommand);

            isSucess = cmd.execute(new String[] { "cmd", "/c",
                    sExecuteCommand });
        } else if (m_oDeployData.isPlatformLinux()) {
            // The shell first changes into the domain folder so that the script runs with that
            // folder as its working directory. For example, /opt/tomcat and chat1 give cd
            // /opt/tomcat/webapps/chat1 ; /opt/tomcat/webapps/chat1/startchat.sh.
            String[] commandUnixLike = { "/bin/sh", "-c",
                    "cd " + sDomainFolder + " ; " + sCmd };

            System.err.println("Starting Chat with commandArgs : [");

            for (int i = 0; i < commandUnixLike.length; i++) {
                System.err.println(commandUnixLike[i]);
            }

            System.err.println("]");

            isSucess = cmd.execute(commandUnixLike);
        }

        return isSucess;
    }

    public boolean stopDomain(String sDomain) {
        boolean isSucess = false;
        // A delay of 0 makes the stop script run as soon as the timer thread picks it up.
        CommandExecution cmd = new CommandExecution(true, 0);
        String sDomainFolder = new File(m_oDeployData.getWebServerHome(),
                "/webapps/" + sDomain).getAbsolutePath();
        String sCmd = new File(sDomainFolder, m_sCMDStopChat)
                .getAbsolutePath();

        if (m_oDeployData.isPlatformWindows()) {
            String sExecuteCommand = "cd \"" + sDomainFolder + "\" && \""
                    + sCmd + "\"";

            System.err.println("Stopping Chat with command : cmd /c "
                    + sExecuteCommand);

            isSucess = cmd.execute(new String[] { "cmd", "/c",
                    sExecuteCommand });
        } else if (m_oDeployData.isPlatformLinux()) {
            String[] commandUnixLike = { "/bin/sh", "-c",
                    "cd " + sDomainFolder + " ; " + sCmd };

            System.err.println("Stopping Chat with commandArgs : [");

            for (int i = 0; i < commandUnixLike.length; i++) {
                System.err.println(commandUnixLike[i]);
            }

            System.err.println("]");

            isSucess = cmd.execute(commandUnixLike);
        }

        return isSucess;
    }

    public void addChain(DeployChain aChain) {
        next = aChain;
    }

    public void sendToChain(String mesg) {
        // Only START and STOP are acted on here; every other action is only forwarded. The message
        // is logged only when execute returns true, which for start and stop means a command was
        // scheduled.
        if ((START.equals(mesg)) || (STOP.equals(mesg)))
            if (execute(mesg))
                System.err.println("Chat Server :: " + mesg);

        // Forwarding happens whether or not this link acted, so each later link sees every
        // message.
        if (next != null)
            next.sendToChain(mesg);
    }

    public boolean deleteDomain(String sDomain) {
        return false;
    }
}
