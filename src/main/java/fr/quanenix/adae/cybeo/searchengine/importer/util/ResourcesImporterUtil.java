package fr.quanenix.adae.cybeo.searchengine.importer.util;

import fr.quanenix.adae.cybeo.searchengine.importer.interfaces.ResourcesImporterHome;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup of the ResourcesImporter remote home.
 */
public class ResourcesImporterUtil {

	/**
	 * Holds the narrowed home after the first successful lookup. A failed lookup leaves it null,
	 * so the next call tries again.
	 */
	private static ResourcesImporterHome cachedRemoteHome = null;

	/**
	 * Looks up the remote home once with the default environment, then returns the cached one.
	 */
	public static ResourcesImporterHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
			InitialContext initialContext = new InitialContext();
			try {
				Object objRef = initialContext.lookup(ResourcesImporterHome.JNDI_NAME);
				cachedRemoteHome = (ResourcesImporterHome) PortableRemoteObject.narrow(objRef, ResourcesImporterHome.class);
			} finally {
				// The context is closed whether or not the lookup or narrow succeeds.
				initialContext.close();
			}
		}
		return cachedRemoteHome;
	}
}
