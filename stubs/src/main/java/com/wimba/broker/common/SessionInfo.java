/*
 * Stands in for com.wimba.broker.common.SessionInfo of the proprietary Wimba Voice broker SDK (not served).
 * Plain stand-in: the broker server is played in-process by com.wimba.broker.proxy.BrokerClient.
 */
package com.wimba.broker.common;

/** A session opened on a resource: its session id (nid) and the message it records into. */
public class SessionInfo {

	private final String m_sNid;
	private final Message m_oMessage;

	public SessionInfo(String sNid, Message oMessage) {
		m_sNid = sNid;
		m_oMessage = oMessage;
	}

	public String getNid() {
		return m_sNid;
	}

	public Message getMessage() {
		return m_oMessage;
	}
}
