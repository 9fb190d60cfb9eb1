package fr.quanenix.adae.cybeo.web.struts.bean;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Class representing parameters.
 */
 public class ParamBean implements Serializable 
 {
	/**
	 * Parameters by key
	 */
	private Hashtable m_oParamMap;
	private String m_sSingleParam;
	 
	public ParamBean()
	{
		m_oParamMap = new Hashtable();
	}
	
	/**
	 * Method getParameters
	 * 
	 * @return Hashtable
	 */
	public Hashtable getParameters()
	{
		// Live table, not a copy.
		return m_oParamMap;
	}

	/**
	 * Method getSingleParameter
	 * 
	 * @return String
	 */
	public String getSingleParameter()
	{
		return m_sSingleParam;
	}
	
	/**
	 * Method setParameters
	 * 
	 * @param oMap Map
	 */
	public void setParameters(Map oMap)
	{
		// Merges rather than replaces: existing keys take oMap's values, others stay. Hashtable
		// rejects null keys and values, so either in oMap throws NullPointerException.
		m_oParamMap.putAll(oMap);
	}

	/**
	 * Method setSingleParameter
	 * 
	 * @param sParam String
	 */
	public void setSingleParameter(String sParam)
	{
		m_sSingleParam = sParam;
	}
		
	/**
	 * Method setParameter
	 * 
	 * @param key Object
	 * @param value Object
	 */
	public void setParameter(Object key, Object value)
	{
		// A null key or value throws NullPointerException.
		m_oParamMap.put(key, value);
	}
	
	/**
	 * Method getParameter
	 * 
	 * @param key Object
	 * @return Object
	 */
	public Object getParameter(Object key)
	{
		return m_oParamMap.get(key);
	}
	
	/**
	 * Method getParameterNames
	 * 
	 * @return Set
	 */
	public Set getParameterNames()
	{
		// Backed by the table: removing a name here removes the parameter.
		return m_oParamMap.keySet();
	}	
	
	/**
	 * Method unsetParameter
	 * 
	 * @param key Object
	 */
	public void unsetParameter(Object key)
	{
		m_oParamMap.remove(key);
	}
	
	/**
	 * Clear parameters
	 */
	public void clearParameters()
	{
		m_oParamMap.clear();
	}

}
