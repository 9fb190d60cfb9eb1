/*
 * Administrative request to restart, carrying only the key handed to ServerAdministrationRequest.
 */
package fr.quanenix.adae.cybeo1.application.chat;

public class ServerRestartRequest extends ServerAdministrationRequest {

	public ServerRestartRequest(String keyParam) {
		super(keyParam);
	}

}
