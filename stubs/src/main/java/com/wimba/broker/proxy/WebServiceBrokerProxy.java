/*
 * Stands in for com.wimba.broker.proxy.WebServiceBrokerProxy of the proprietary Wimba Voice broker SDK (not served):
 * the way the client reaches the broker. The stand-in broker runs in-process, so it carries nothing.
 */
package com.wimba.broker.proxy;

public class WebServiceBrokerProxy extends BrokerProxy {
}
