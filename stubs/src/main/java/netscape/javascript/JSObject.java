package netscape.javascript;

import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/**
 * Stand-in for the browser plug-in's LiveConnect bridge (netscape.javascript.JSObject of the old
 * plugin.jar): JDK 17's jdk.jsobject module has no getWindow(Applet), so that module is left out
 * (javac/java --limit-modules) for this class to be used.
 * There is no JavaScript engine: call() does what the page functions the applets call do, through
 * the applet context (the applet host shows the documents): openprofil(url, window, options) shows
 * url, viewListeTransferts(html, window, options) shows a page made of html.
 */
public class JSObject {
	private Applet applet;

	protected JSObject(Applet applet) {
		this.applet = applet;
	}

	public static JSObject getWindow(Applet applet) {
		return new JSObject(applet);
	}

	public Object call(String name, Object[] args) throws Exception {
		if ("openprofil".equals(name)) {
			applet.getAppletContext().showDocument(new URL((String) args[0]), (String) args[1]);
		} else if ("viewListeTransferts".equals(name)) {
			File file = File.createTempFile("listeTransferts", ".html");
			Files.write(file.toPath(), ((String) args[0]).getBytes("UTF-8"));
			applet.getAppletContext().showDocument(file.toURI().toURL(), (String) args[1]);
		} else {
			throw new Exception("JSObject.call : no page function " + name);
		}
		// This is always null, whatever the page function would return.
		return null;
	}
}
