/*
 * Manual check that the Preferences API routes through CybeoPreferencesFactory, reading one key
 * from this class's user node.
 */
package fr.quanenix.adae.cybeo.preferences.test;

import java.util.prefs.Preferences;

public class TestPrefs {

	 static {
	     // The static block runs before main, so the property is set before Preferences chooses
	     // its factory.
	     System.setProperty("java.util.prefs.PreferencesFactory",
	             "fr.quanenix.adae.cybeo.preferences.CybeoPreferencesFactory");
	     System.out.println(System.getProperty("java.util.prefs.PreferencesFactory"));
	 }
	 
	public static void main(String[] args) {
		System.out.println("About to get the preferences object...");
		Preferences prefs = Preferences.userNodeForPackage(TestPrefs.class);
		// Prints the fallback text when the key is absent.
		System.out.println(prefs.get("testuser", "did not work"));
	}

}
