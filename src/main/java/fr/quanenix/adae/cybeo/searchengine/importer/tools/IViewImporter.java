/*
 * Imports an XML export by parsing it with a Commons Digester built from the iview-rules.xml file,
 * and pushes each resource record through the remote importer bean. runImport creates the bean,
 * keeps it in a static field, turns off external entity loading where the parser allows, then
 * parses. addResource uploads the record's file and, only when that yields a non-zero id, stores
 * each metadata field as a search attribute. addResource depends on the static bean, so it works
 * only once runImport has assigned it.
 */
package fr.quanenix.adae.cybeo.searchengine.importer.tools;

import fr.quanenix.adae.cybeo.searchengine.importer.interfaces.ResourcesImporter;
import fr.quanenix.adae.cybeo.searchengine.importer.interfaces.ResourcesImporterHome;
import fr.quanenix.adae.cybeo.searchengine.importer.util.ResourcesImporterUtil;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * Import main class.
 * 
 */
public class IViewImporter {

	/**
	 * Read once at class initialisation, so index.dir must be set beforehand; both the input and
	 * the rules file are resolved against this directory.
	 */
	private static String indexDir = System.getProperty("index.dir");
	private static String sRulesFile = "iview-rules.xml";
	/**
	 * Per-instance counter used only to number progress messages, so it counts only calls made on
	 * the same object.
	 */
	private int nbObjects = 0;

	/**
	 * Shared by all instances; runImport replaces it on every call, and because runImport is
	 * synchronized a second import cannot replace it while a parse is running.
	 */
	private static ResourcesImporter oResourcesImporter;

	// parses the given file with the digester rules, each resource is passed to addResource
	public static synchronized void runImport( String sFilename )
			throws IOException, SAXException, CreateException, NamingException {

		ResourcesImporterHome oResourcesImporterHome = ResourcesImporterUtil.getHome();
		
		oResourcesImporter = oResourcesImporterHome.create();
		
		File input = new File(indexDir, sFilename);
		File rules = new File(indexDir, sRulesFile);
		Digester digester = DigesterLoader.createDigester(rules.toURL());
		try {
			// Disabling both external entity features stops the parser from fetching entities
			// referenced by the input; a parser that rejects these features keeps its defaults.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e) {
			// parser without these features: keep its defaults
		}
		digester.parse(input);
	}

	public void addResource(IViewResource IVResource) throws RemoteException, CreateException {
		
		// Incremented before the upload, so failed records still take a number.
		nbObjects++;
		System.out.println("Importing #" + nbObjects + ": " + IVResource.toString());

		// If the upload failed this id is 0 and no attributes are stored for the resource.
		long lResourceId = oResourcesImporter.importResourceFile(IVResource.getFilepath(), IVResource.getFilename());
		if (lResourceId == 0) {
			System.out.println("Import failed #" + nbObjects + ": " + IVResource.toString());
			return;
		}
		// Each attribute is sent in its own remote call under a fixed name, and the bean drops
		// empty or null values. A CreateException from any call ends this method and skips the
		// remaining attributes for this record.
		oResourcesImporter.importMetaDataForFile(lResourceId, "status", IVResource.getStatus());
		oResourcesImporter.importMetaDataForFile(lResourceId, "classification", IVResource.getClassification());
		// Keywords is never null: with no keywords it is empty and skipped, otherwise each keyword
		// is followed by a space.
		oResourcesImporter.importMetaDataForFile(lResourceId, "keywords", IVResource.getKeywords());
		oResourcesImporter.importMetaDataForFile(lResourceId, "country", IVResource.getCountry());
		oResourcesImporter.importMetaDataForFile(lResourceId, "headline", IVResource.getHeadline());
		oResourcesImporter.importMetaDataForFile(lResourceId, "credit", IVResource.getCredit());
		oResourcesImporter.importMetaDataForFile(lResourceId, "source", IVResource.getSource());
		oResourcesImporter.importMetaDataForFile(lResourceId, "authortitle", IVResource.getAuthorTitle());
		oResourcesImporter.importMetaDataForFile(lResourceId, "category", IVResource.getCategory());
		oResourcesImporter.importMetaDataForFile(lResourceId, "product", IVResource.getProduct());
		oResourcesImporter.importMetaDataForFile(lResourceId, "author", IVResource.getAuthor());
		oResourcesImporter.importMetaDataForFile(lResourceId, "caption", IVResource.getCaption());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield1", IVResource.getUserField1());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield2", IVResource.getUserField2());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield3", IVResource.getUserField3());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield4", IVResource.getUserField4());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield5", IVResource.getUserField5());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield6", IVResource.getUserField6());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield7", IVResource.getUserField7());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield8", IVResource.getUserField8());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield9", IVResource.getUserField9());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield10", IVResource.getUserField10());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield11", IVResource.getUserField11());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield13", IVResource.getUserField13());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield15", IVResource.getUserField15());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield16", IVResource.getUserField16());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield17", IVResource.getUserField17());
		oResourcesImporter.importMetaDataForFile(lResourceId, "userfield18", IVResource.getUserField18());
		
	}
}
