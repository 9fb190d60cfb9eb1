/*
 * Lazily builds one shared factory that loads three adapter classes by reflection, in a fixed
 * order, and forwards each evaluate call to them in that order. An adapter class that fails to
 * load is skipped after a printed stack trace, so the later adapters move up in the list. The
 * adapter at position 0 always runs. Each later adapter runs only when the system parameters
 * report the webmail module active for id 1. The parameters manager is looked up through the EJB
 * home and cached in a field.
 */
package fr.quanenix.adae.cybeo.communication;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.ArrayList;

public class InterceptorFactory implements InterceptorInterface
{

	private static InterceptorFactory moInterceptorFactory;

	private void loadAdapters()
	{
		loadAdapter("fr.quanenix.adae.cybeo.interceptor.JiveForum");
		loadAdapter("fr.quanenix.adae.cybeo.interceptor.WebmailJames");
		loadAdapter("fr.quanenix.adae.cybeo.interceptor.WebmailIMP");
	}

	private boolean isWebmailEnable()
	{

		boolean boResult = false;

		// Reuses the cached manager or looks it up; if the lookup failed the field is null, the
		// call below throws, and the catch turns that into a false result.
		this.m_oSysparamsManager = getSysparamsManager();

		try
		{
			boResult = this.m_oSysparamsManager.isModuleActive(1L, "webmail");
		}
		catch (Throwable ex)
		{
			m_oLogger.error("Couldn't getParameter sWebmail : " + ex.toString()) ;
		}

		return boResult;
	}

	private ArrayList moAdapterList = new ArrayList();

	/**
	 * A class that cannot be found or instantiated only prints a stack trace and adds nothing, so
	 * the list can hold fewer than three adapters.
	 */
	private void loadAdapter(String sClassName)
	{
		Object oAdapter = null;
		try
		{
			oAdapter = Class.forName(sClassName).newInstance();
		}
		catch (ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (IllegalAccessException ex)
		{
			ex.printStackTrace();
		}
		catch (InstantiationException ex)
		{
			ex.printStackTrace();
		}

		if (null != oAdapter)
		{
			moAdapterList.add(oAdapter);
		}
	}

	private InterceptorFactory()
	{
		loadAdapters();
	}

	public static InterceptorFactory getFactory()
	{
		// The first call creates the factory and loads its adapters; later calls return that same
		// instance.
		return (null == moInterceptorFactory ? (moInterceptorFactory = new InterceptorFactory()) : moInterceptorFactory);
	}

	public void evaluate(Object[] obj, String sMethod) throws Exception
	{
		// The module check runs again for every adapter after the first, so three loaded adapters
		// lead to two lookups of the same parameter.
		for (int i = 0; i < moAdapterList.size(); i++)
		{
			InterceptorInterface oInterceptorInterface = (InterceptorInterface) moAdapterList.get(i);

			// the first adapter always runs, the webmail ones only when the module is active
			if (i == 0 || isWebmailEnable()) {
					m_oLogger.debug("evaluate for : "+ oInterceptorInterface.getClass().getName());
					oInterceptorInterface.evaluate(obj, sMethod);
			}
		}

	}

	private transient SysparamsManager m_oSysparamsManager = null;
	static final Logger m_oLogger = new Logger(InterceptorFactory.class);

	protected SysparamsManager getSysparamsManager()
	{
        // Only a null cache triggers a lookup, so a failed lookup or create is tried again on the
        // next call.
        if (this.m_oSysparamsManager == null)
        {
			try
			{
				SysparamsManagerHome oSysparamsManagerHome = null;
				oSysparamsManagerHome =
					(SysparamsManagerHome) EJBUtils.getHome(
						"fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome",
						SysparamsManagerHome.class);

				if (oSysparamsManagerHome != null)
				{
                    this.m_oSysparamsManager = oSysparamsManagerHome.create();
				}
			}
			catch (Exception ex)
			{
				m_oLogger.error("Couldn't create SysparamsManager : " + ex.toString()) ;
			}
        }
        return this.m_oSysparamsManager;
	}


}
