/*
 * Stands in for com.wimba.broker.common.User of the proprietary Wimba Voice broker SDK (not served).
 * Plain stand-in: the broker server is played in-process by com.wimba.broker.proxy.BrokerClient.
 */
package com.wimba.broker.common;

public class User {

	private String m_screenName;
	private String m_email;

	public void setScreenName(String screenName) {
		m_screenName = screenName;
	}

	public void setEmail(String email) {
		m_email = email;
	}
}
