/*
 * Stands in for com.wimba.broker.common.BrokerException of the proprietary Wimba Voice broker SDK (not served).
 * Plain stand-in: the broker server is played in-process by com.wimba.broker.proxy.BrokerClient.
 */
package com.wimba.broker.common;

public class BrokerException extends Exception {

	public BrokerException(String sMessage) {
		super(sMessage);
	}
}
