/*
 * Command-line entry that imports the one XML file named, or prints usage for any other argument
 * count.
 */
package fr.quanenix.adae.cybeo.searchengine.importer.tools;

import java.io.File;
import java.io.IOException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.xml.sax.SAXException;

/**
 * Main class for the import tool,
 * checks the arguments and runs the import.
 * 
 */
public class IView {

	public static void main(String[] args) 
			throws NamingException, IOException, SAXException, CreateException {
		
		// Must precede the first use of IViewImporter, whose static indexDir reads this property
		// once at class load; the input and rules files resolve against it.
		System.setProperty("index.dir", new File(".").getAbsolutePath());
		
		if (args.length == 1) {
			String sFilename = args[0];
			IViewImporter.runImport(sFilename);
		}
		else {
			usage();
		}
		
	}
	
	private static void usage() {
		System.out.println("Usage: java fr.quanenix.adae.cybeo.searchengine.importer.tools.IView filename.xml");
	}
}
