/*
 * Administrative request to stop, carrying nothing beyond the key handed to
 * ServerAdministrationRequest.
 */
package fr.quanenix.adae.cybeo1.application.chat;

public class ServerStopRequest extends ServerAdministrationRequest {

	public ServerStopRequest(String keyParam) {
		super(keyParam);
	}
}
