/*
 * Stands in for com.wimba.broker.common.Message of the proprietary Wimba Voice broker SDK (not served).
 * Plain stand-in: the broker server is played in-process by com.wimba.broker.proxy.BrokerClient.
 */
package com.wimba.broker.common;

public class Message {

	private String m_messageId;

	public String getMessageId() {
		return m_messageId;
	}

	public void setMessageId(String messageId) {
		m_messageId = messageId;
	}
}
