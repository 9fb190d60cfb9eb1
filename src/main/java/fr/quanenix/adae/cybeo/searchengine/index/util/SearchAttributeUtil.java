/*
 * Looks up the SearchAttribute remote and local homes through JNDI and builds 32-character hex
 * identifiers. The no-argument getHome and getLocalHome keep their first lookup result in static
 * fields and return it afterwards, while getHome(Hashtable) looks up again on every call. All
 * three go through lookupHome, which resolves the JNDI name and narrows the result only for
 * interfaces that extend java.rmi.Remote. generateGUID joins four 8-digit hex fields built by
 * hexFormat and padHex: the low bits of the clock, the cached local address, the argument's
 * identity hash code and a random int.
 */
package fr.quanenix.adae.cybeo.searchengine.index.util;

import fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeHome;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeLocalHome;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SearchAttributeUtil {
	
	/**
	 * Filled by the first successful getHome() lookup and returned as is afterwards; it stays null
	 * if that lookup throws, so the next call tries again.
	 */
	private static SearchAttributeHome cachedRemoteHome = null;
	/**
	 * Same caching rule as cachedRemoteHome, filled by getLocalHome().
	 */
	private static SearchAttributeLocalHome cachedLocalHome = null;
	
	/**
	 * Private cache of hexified server ip
	 */
	private static String hexServerIP = null;
	
	/**
	 * Supplies the last 8 hex digits of every GUID.
	 */
	private static final SecureRandom seeder = new SecureRandom();
	/**
	 * These Class objects are loaded by classForName on first use and reused on later calls.
	 */
	static Class remoteClass;
	static Class searchAttributeHomeClass;
	static Class searchAttributeLocalHomeClass;
	
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
    {
        // A null environment, as passed by the no-argument lookups, makes InitialContext fall back
        // to the default JNDI settings.
        InitialContext initialContext = new InitialContext (environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            
            // only narrow if necessary
            if((remoteClass == null ? (remoteClass = classForName("java.rmi.Remote")) : remoteClass).isAssignableFrom(narrowTo))
                return PortableRemoteObject.narrow(objRef, narrowTo);
            else
                return objRef;
        }
        finally
        {
            // Closing in finally releases the context whether the lookup returns or throws
            // NamingException.
            initialContext.close();
        }
    }

	public static SearchAttributeHome getHome() throws  NamingException  {
		if(cachedRemoteHome == null) {
			cachedRemoteHome = (SearchAttributeHome) lookupHome(null,
	            "fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeHome", 
	            searchAttributeHomeClass == null ? (searchAttributeHomeClass = classForName("fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeHome")) : searchAttributeHomeClass);
		}
		return cachedRemoteHome;
    }

	/**
	 * Returns the remote home using the specified environment.
	 */
    public static SearchAttributeHome getHome(Hashtable environment) throws  NamingException {
        // Not cached: each call builds a new context from the given environment, and the result
        // does not replace cachedRemoteHome.
        return (SearchAttributeHome) lookupHome(environment,
            "fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeHome", 
            searchAttributeHomeClass == null ? (searchAttributeHomeClass = classForName("fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeHome")) : searchAttributeHomeClass);
    }
    
/**
 * Returns the local home interface of SearchAttribute.
 */
    public static SearchAttributeLocalHome getLocalHome() throws  NamingException  {
		if(cachedLocalHome == null) {
	        cachedLocalHome = (SearchAttributeLocalHome) lookupHome(null,
	            "fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeLocalHome", 
	            searchAttributeLocalHomeClass == null ? (searchAttributeLocalHomeClass = classForName("fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeLocalHome")) : searchAttributeLocalHomeClass);
		}
		return cachedLocalHome;
    }

	public static final String generateGUID(Object o){
		StringBuffer tmpBuffer = new StringBuffer(16);
		// The address is resolved once and reused through hexServerIP; if resolution fails nothing
		// is cached, so a later call tries again.
		if (hexServerIP == null) {
			InetAddress localInetAddress = null;
			try {
				localInetAddress = InetAddress.getLocalHost();
			} catch (UnknownHostException uhe) {
				System.err.println("SearchAttributeUtil: Could not get the local IP address using InetAddress.getLocalHost()!");
				uhe.printStackTrace();
				// Callers get null instead of an id when the local address cannot be resolved.
				return null;
			}
			// get bytes from ip
			byte[] serverIP = localInetAddress.getAddress();
			// hexify the ip
			hexServerIP = hexFormat(getInt(serverIP), 8);
		}
		// hexify the hashcode
		String hashcode = hexFormat(System.identityHashCode(o), 8);
		tmpBuffer.append(hexServerIP);
		tmpBuffer.append(hashcode);
		
		long timeNow = System.currentTimeMillis();
		// The cast keeps the low 32 bits of the millisecond clock, and the mask then leaves that
		// int unchanged.
		int timeLow = (int) timeNow & 0xFFFFFFFF;
		int node = seeder.nextInt();
		
		// Result order is time, address, identity hash, random, each 8 hex digits, giving 32
		// characters in all.
		StringBuffer guid = new StringBuffer(32);
		guid.append(hexFormat(timeLow,8));
		guid.append(tmpBuffer.toString());
		guid.append(hexFormat(node,8));

		return guid.toString();
	}
  
	// builds a big-endian int from the first four bytes
	private static int getInt(byte[] bytes) {
		int result = 0;
		// i steps through the shifts 24, 16, 8, 0 while j reads indexes 0 to 3, so the array needs
		// at least four bytes. Masking with 0xff stops sign extension: byte 0xC0 adds 192, not
		// -64.
		for (int i = 24, j = 0; i >=0; j++) {
			int tmpInt = 0xff & bytes[j];
			result += tmpInt <<i;
			i-=8;
		}
		return result;
	}
  
	private static String hexFormat (int value, int width) {
		// toHexString prints negative ints in two's complement, so they always give 8 digits and
		// need no padding; 255 gives "ff", which gets six zeros to make "000000ff".
		String hex = Integer.toHexString(value);
		return padHex(hex,width)+hex;
	}

	private static String padHex (String s, int width) {
		StringBuffer tmpBuffer = new StringBuffer();
		// Strings already at or over the width get no zeros, and nothing is ever cut off.
		if (s.length() < width) {
			for (int i = 0; i < width-s.length(); i++) {
				tmpBuffer.append('0');
			}
		}
		return tmpBuffer.toString();
	}

	static Class classForName(String pClassName) {
		try {
			return Class.forName(pClassName);
		}
		catch (ClassNotFoundException e) {
			// The checked exception becomes an error that keeps the original as its cause, so the
			// callers above need no throws clause for it.
			throw (NoClassDefFoundError)
				new NoClassDefFoundError().initCause(e);
		}
	}

}
