/*
 * Administrative request that adds the name of the user to delete to the key passed to
 * ServerAdministrationRequest.
 */
package fr.quanenix.adae.cybeo1.application.chat;

public class ServerDeleteUserRequest extends ServerAdministrationRequest {
	public String userName;

	public ServerDeleteUserRequest(String keyParam,String userNameParam) {
		super(keyParam);
    userName=userNameParam;
	}
}
