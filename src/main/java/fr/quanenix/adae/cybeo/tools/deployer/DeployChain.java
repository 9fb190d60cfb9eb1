/*
 * Chain-of-responsibility link: each node stores one next node and can forward messages to it.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

public interface DeployChain {

    public void addChain(DeployChain next);

    public void sendToChain(String mesg);

    public DeployChain getChain();
}
