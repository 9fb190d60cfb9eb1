/*
 * Stands in for com.wimba.broker.common.Options of the proprietary Wimba Voice broker SDK (not served).
 * Plain stand-in: the broker server is played in-process by com.wimba.broker.proxy.BrokerClient.
 */
package com.wimba.broker.common;

public class Options {

	private AudioFormat m_audioFormat;
	private String m_maxLength;
	private String m_shortTitle;
	private String m_chronoOrder;
	private boolean m_archive;
	private String m_from;
	private String m_to;
	private String m_CC;
	private String m_BCC;
	private String m_subject;
	private String m_text;
	private String m_disable;
	private String m_hide;

	public void setAudioFormat(AudioFormat audioFormat) {
		m_audioFormat = audioFormat;
	}

	public void setMaxLength(String maxLength) {
		m_maxLength = maxLength;
	}

	public void setShortTitle(String shortTitle) {
		m_shortTitle = shortTitle;
	}

	public void setChronoOrder(String chronoOrder) {
		m_chronoOrder = chronoOrder;
	}

	public void setArchive(boolean archive) {
		m_archive = archive;
	}

	public void setFrom(String from) {
		m_from = from;
	}

	public void setTo(String to) {
		m_to = to;
	}

	public void setCC(String CC) {
		m_CC = CC;
	}

	public void setBCC(String BCC) {
		m_BCC = BCC;
	}

	public void setSubject(String subject) {
		m_subject = subject;
	}

	public void setText(String text) {
		m_text = text;
	}

	public void setDisable(String disable) {
		m_disable = disable;
	}

	public void setHide(String hide) {
		m_hide = hide;
	}
}
