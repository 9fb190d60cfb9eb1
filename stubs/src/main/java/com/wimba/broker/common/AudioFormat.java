/*
 * Stands in for com.wimba.broker.common.AudioFormat of the proprietary Wimba Voice broker SDK (not served).
 * Plain stand-in: the broker server is played in-process by com.wimba.broker.proxy.BrokerClient.
 */
package com.wimba.broker.common;

public class AudioFormat {

	private String m_name;

	public void setName(String name) {
		m_name = name;
	}
}
