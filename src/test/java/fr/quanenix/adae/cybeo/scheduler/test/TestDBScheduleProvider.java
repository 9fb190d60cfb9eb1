/*
 * Tests the DB schedule provider through DBScheduleProviderProxy, built in setUp after the base
 * fixture; testStopProviding passes whenever the call returns, since the proxy prints remote
 * failures.
 */
package fr.quanenix.adae.cybeo.scheduler.test;

public class TestDBScheduleProvider extends TestBase
{
	DBScheduleProviderProxy DBScheduleProvider = null;

	public TestDBScheduleProvider(String sName)
	{
		super(sName);
	}

	protected void setUp() throws Exception
	{
		super.setUp();
		DBScheduleProvider = new DBScheduleProviderProxy(m_RMIAdaptorServer);
		DBScheduleProvider.setObjectName(DBScheduleProviderObjectName);
	}

	protected void tearDown() throws Exception
	{
		DBScheduleProvider = null;
		super.tearDown();
	}

	public void testStopProviding()
	{
		DBScheduleProvider.stopProviding();
	}
}
