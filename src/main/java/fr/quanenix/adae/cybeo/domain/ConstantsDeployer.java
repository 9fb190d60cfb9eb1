package fr.quanenix.adae.cybeo.domain;

/**
 * Some constants definitions.
 */
public interface ConstantsDeployer
{
	/**
	 * Server status with id value.
	 */
	public final static int RUNNING     = 1;
	/**
	 * Status ids start at 1, so a status id minus one gives its index in SERVER_STATUS and
	 * SERVER_STATUS_ID.
	 */
	public final static int STOPPED     = 2;
	public final static int NOT_DEPLOYED = 3;

	/**
	 * Server actions.
	 */
	public final static int START    = 1;
	/**
	 * Action ids also start at 1 and, minus one, index SERVER_ACTION and SERVER_ACTION_ID.
	 */
	public final static int STOP    = 2;
	public final static int DEPLOY  = 3;
	public final static int RESTART = 4;

	/**
	 * Server status with name .
	 */
	public final static String[] SERVER_STATUS = { "Runnig" ,
			"Stopped" ,
			"Not Deployed" };
	/**
	 * Server status with id.
	 */
	public final static int[] SERVER_STATUS_ID = {RUNNING,
			STOPPED,
			NOT_DEPLOYED};

	/**
	 * Server actions with name
	 */
	public final static String[] SERVER_ACTION = { "Start" ,
			"Stop" ,
			"Deploy", "Restart"};
	/**
	 * Server actions with id
	 */
	public final static int[] SERVER_ACTION_ID = {START,
			STOP,
			DEPLOY,
			RESTART};
	
	
	
	/**
	 * Web server types.
	 */
	public final static int WEBSERVER_TOMCAT = 0;
	/**
	 * Web server types start at 0, unlike the status and action ids.
	 */
	public final static int WEBSERVER_RESIN = 1;
}
