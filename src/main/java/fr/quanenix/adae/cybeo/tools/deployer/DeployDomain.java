/*
 * Domain lifecycle contract built on the message chain. It defines the action names that
 * DeployDomainAbs.execute dispatches on, the status codes, and create, delete, start and stop
 * operations keyed by a domain name.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

import java.util.Map;

public interface DeployDomain extends DeployChain {

    public static final String DOC_TYPE_REPOSITORY = "docTypeRepository.xml";
    public static final String CREATE = "create";
    public static final String DELETE = "delete";
    public static final String SHOW = "show";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String STOP_REMOTE = "stopremote";
    /**
     * Lists every action name in declaration order.
     */
    public static final String[] SERVER_ACTION = { CREATE, DELETE, SHOW, START,
            STOP, STOP_REMOTE };
    /**
     * The codes start at 1 while SERVER_STATUS is indexed from 0, so the label for code c is
     * SERVER_STATUS[c - 1]; for example, STOPPED (2) gives "Stopped".
     */
    public static final int RUNNING = 1;
    public static final int STOPPED = 2;
    public static final String[] SERVER_STATUS = { "Running", "Stopped" };

    public Map getConfiguredDomains();

    public boolean createDomain(String sDomain);

    public boolean deleteDomain(String sDomain);

    public boolean startDomain(String sDomain);

    public boolean stopDomain(String sDomain);

    public String getDomain();
}
