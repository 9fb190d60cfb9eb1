/*
 * Stands in for com.wimba.broker.common.Resource of the proprietary Wimba Voice broker SDK (not served).
 * Plain stand-in: the broker server is played in-process by com.wimba.broker.proxy.BrokerClient.
 */
package com.wimba.broker.common;

public class Resource {

	private String m_resourceId;
	private String m_type;
	private String m_title;
	private String m_description;
	private String m_email;
	private Options m_options;

	public String getResourceId() {
		return m_resourceId;
	}

	public void setResourceId(String resourceId) {
		m_resourceId = resourceId;
	}

	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		m_type = type;
	}

	public void setTitle(String title) {
		m_title = title;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public void setEmail(String email) {
		m_email = email;
	}

	public void setOptions(Options options) {
		m_options = options;
	}
}
