package fr.quanenix.adae.cybeo.common.ejb;

public interface SysparamsManager
    extends javax.ejb.EJBObject
{
	/**
	 * Gets a parameter. If parameter does not exist, the default value is returned.
	 * @param paramname Parameter name.
	 * @param domainid Domain.
	 * @param defaultValue Default value.
	 * @return Parameter value.
	 * @throws RemoteException
	 */
	public String getParameter(String paramname, Long domainid,
												String defaultValue)
				throws java.rmi.RemoteException;

	/**
	 * Creates or updates a parameter.
	 * @param paramname Param name.
	 * @param paramvalue Param value.
	 * @param domainid Domain Id.
	 * @param appid App Id.
	 * @throws RemoteException
	 */
	public void setParameter(String paramname, String paramvalue, Long domainid,
																String appid)
					throws java.rmi.RemoteException;

	public void createParameter(SysparamsValue sysparamsValue)
					throws java.rmi.RemoteException;

	/**
	 * Gets all parameters for a specific appid.
	 * @param domainid Domain Id.
	 * @param appid App Id.
	 * @return Parameters.
	 * @throws RemoteException
	 */
	public SysparamsValue[] getSysparams(Long domainid, String appid)
					throws java.rmi.RemoteException;

	/**
	 * Gets all parameters.
	 * @param domainid Domain Id.
	 * @param appli Main appId.
	 * @param extraAppid Extra appIds.
	 * @param allowedKeys Allowed keys.
	 * @return Parameters.
	 * @throws RemoteException
	 */
	public SysparamsValue[] getSysparams(Long domainid, String appli,
										String[] extraAppid, String[] allowedKeys)
					throws java.rmi.RemoteException;

	/**
	 * Gets if a module is activated or not.
	 * @param domainid Domain Id.
	 * @param appid App Id.
	 * @return True or false.
	 * @throws RemoteException
	 */
	public boolean isModuleActive(long domainid, String appid)
		throws java.rmi.RemoteException;

	/**
	 * Gets a parameter as a boolean.
	 * @param paramname Parameter name.
	 * @param domainid Domain Id.
	 * @param defaultValue Default value.
	 * @return Parameter value as a boolean.
	 * @throws RemoteException
	 */
	public boolean getParameterAsBoolean(String paramname, Long domainid,
												String defaultValue)
				throws java.rmi.RemoteException;

}
