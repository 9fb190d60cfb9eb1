/*
 * Stands in for the proxy type of the proprietary Wimba Voice broker SDK (not served) that
 * BrokerClient.setProxy takes: HttpBrokerProxy or WebServiceBrokerProxy.
 */
package com.wimba.broker.proxy;

public abstract class BrokerProxy {
}
