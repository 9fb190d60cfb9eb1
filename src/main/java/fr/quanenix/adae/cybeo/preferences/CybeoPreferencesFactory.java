/*
 * Supplies the two fixed root nodes held by CybeoPreferences, so the Preferences API returns those
 * roots for user and system preferences.
 */
package fr.quanenix.adae.cybeo.preferences;

import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

public class CybeoPreferencesFactory implements PreferencesFactory{

	@Override
	public Preferences userRoot() {
		return CybeoPreferences.userRoot;
	}

	@Override
	public Preferences systemRoot() {
		return CybeoPreferences.systemRoot;
	}

}
