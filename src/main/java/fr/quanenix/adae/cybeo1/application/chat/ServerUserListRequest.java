/*
 * Administrative request for the user list, carrying the key plus a public vector that starts
 * empty.
 */
package fr.quanenix.adae.cybeo1.application.chat;

import java.util.Vector;

public class ServerUserListRequest extends ServerAdministrationRequest {
	public Vector userListVector;

	public ServerUserListRequest(String keyParam) {
		super(keyParam);
		this.userListVector = new Vector();
	}
}
