/*
 * Stands in for com.wimba.broker.common.Rights of the proprietary Wimba Voice broker SDK (not served).
 * Plain stand-in: the broker server is played in-process by com.wimba.broker.proxy.BrokerClient.
 */
package com.wimba.broker.common;

public class Rights {

	private String m_profile;
	private String m_remove;

	public void setProfile(String profile) {
		m_profile = profile;
	}

	public void setRemove(String remove) {
		m_remove = remove;
	}
}
