/*
 * Stands in for com.wimba.broker.proxy.BrokerClient of the proprietary Wimba Voice broker SDK (not
 * served) and for the Wimba Voice server behind it: resources, recorded messages and sessions are
 * kept in this JVM, per server address and account, and get ids of their own.
 */
package com.wimba.broker.proxy;

import java.util.HashMap;
import java.util.Map;

import com.wimba.broker.common.BrokerException;
import com.wimba.broker.common.Message;
import com.wimba.broker.common.Resource;
import com.wimba.broker.common.Rights;
import com.wimba.broker.common.SessionInfo;
import com.wimba.broker.common.User;

public class BrokerClient {

	/** One stand-in server per address and account */
	private static final Map SERVERS = new HashMap();

	private static long s_lNextId = 1;

	private BrokerProxy m_oProxy;
	private String m_sAddress;
	private String m_sAccount;
	private String m_sSecret;

	/** Data of one stand-in server */
	private static class Server {
		final Map resources = new HashMap();
		final Map audio = new HashMap();
		final Map sessions = new HashMap();
	}

	public void setProxy(BrokerProxy oProxy) {
		m_oProxy = oProxy;
	}

	public void setAddress(String sAddress) {
		m_sAddress = sAddress;
	}

	public void setAccount(String sAccount) {
		m_sAccount = sAccount;
	}

	public void setSecret(String sSecret) {
		m_sSecret = sSecret;
	}

	private Server server() {
		synchronized (SERVERS) {
			String sKey = m_sAddress + "|" + m_sAccount;
			Server oServer = (Server) SERVERS.get(sKey);
			if (oServer == null) {
				oServer = new Server();
				SERVERS.put(sKey, oServer);
			}
			return oServer;
		}
	}

	private static synchronized String nextId(String sPrefix) {
		return sPrefix + (s_lNextId++);
	}

	public Resource createResource(Resource oResource) throws BrokerException {
		Server oServer = server();
		synchronized (oServer) {
			oResource.setResourceId(nextId("rid_"));
			oServer.resources.put(oResource.getResourceId(), oResource);
		}
		return oResource;
	}

	public Resource modifyResource(Resource oResource) throws BrokerException {
		Server oServer = server();
		synchronized (oServer) {
			if (!oServer.resources.containsKey(oResource.getResourceId())) {
				throw new BrokerException("Unknown resource: " + oResource.getResourceId());
			}
			oServer.resources.put(oResource.getResourceId(), oResource);
		}
		return oResource;
	}

	public void deleteResource(String sResourceId) throws BrokerException {
		Server oServer = server();
		synchronized (oServer) {
			if (oServer.resources.remove(sResourceId) == null) {
				throw new BrokerException("Unknown resource: " + sResourceId);
			}
		}
	}

	public Resource getResource(String sResourceId) throws BrokerException {
		Server oServer = server();
		synchronized (oServer) {
			Resource oResource = (Resource) oServer.resources.get(sResourceId);
			if (oResource == null) {
				throw new BrokerException("Unknown resource: " + sResourceId);
			}
			return oResource;
		}
	}

	/** Stores the recorded audio of message sMid of resource sRid. */
	public void storeAudio(String sRid, String sMid, byte[] aBytes, String sFilename) throws BrokerException {
		getResource(sRid);
		Server oServer = server();
		synchronized (oServer) {
			oServer.audio.put(sRid + "/" + sMid, aBytes);
		}
	}

	/**
	 * Opens a session of oUser on oResource with oRights; a message without id gets a new one.
	 */
	public SessionInfo createSession(User oUser, Resource oResource, Message oMessage, Rights oRights) throws BrokerException {
		getResource(oResource.getResourceId());
		if (oMessage.getMessageId() == null || oMessage.getMessageId().length() == 0) {
			oMessage.setMessageId(nextId("mid_"));
		}
		String sNid = nextId("nid_");
		Server oServer = server();
		synchronized (oServer) {
			oServer.sessions.put(sNid, new Object[] { oUser, oResource, oMessage, oRights });
		}
		return new SessionInfo(sNid, oMessage);
	}
}
