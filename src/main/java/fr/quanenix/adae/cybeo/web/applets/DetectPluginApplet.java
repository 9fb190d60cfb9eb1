/*
 * Minimal applet whose start() shows a fixed status text and whose public getJavaVersion() returns
 * the running JRE's java.version system property, so a hosting page can read it.
 */
package fr.quanenix.adae.cybeo.web.applets;

import java.applet.Applet;

public class DetectPluginApplet extends Applet
{
	public DetectPluginApplet()
	{
	}

	public void init()
	{
	}


	public void destroy()
	{
	}


	public void start()
	{
		showStatus("CybEO II");
	}

	public void stop()
	{
	}


	public String getAppletInfo()
	{
		return "DetectPluginApplet : For testing JRE version";
	}


	public String[][] getParameterInfo()
	{
		String[][] info = {{"None", "", "This applet requires no parameters."}};
		return info;
	}

	public String getJavaVersion()
	{
		return System.getProperty("java.version");
	}
}
