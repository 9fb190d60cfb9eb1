package host.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the browser's Java plug-in: puts the applets of one page in a frame, one under the
 * other, gives them their parameters, code base and document base (the page URL), then inits and
 * starts them in order. Documents the applets ask to show are printed on standard output.
 * Usage: AppletHost pageURL class width height [name=value ...] [-- class width height [name=value ...]]
 * e.g. AppletHost http://127.0.0.1:8080/cybeo/ fr.quanenix.adae.cybeo1.applet.chat.VirtualClass 620 120
 *      -- fr.quanenix.adae.cybeo1.applet.chat.ChatApplet 620 360 iduser=0 idfod=1 port=5555
 * Run with --limit-modules java.se so that the netscape.javascript stand-in is used.
 */
public class AppletHost implements AppletContext {
	private final URL page;
	private final Vector applets = new Vector();
	private final Map streams = new HashMap();

	public AppletHost(URL page) {
		this.page = page;
	}

	public static void main(String[] args) throws Exception {
		AppletHost host = new AppletHost(new URL(args[0]));
		Frame frame = new Frame("Applets " + args[0]);
		frame.setLayout(new GridBagLayout());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		for (int i = 1; i < args.length; i++) {
			final Applet applet = (Applet) Class.forName(args[i]).getDeclaredConstructor().newInstance();
			applet.setSize(Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2]));
			applet.setPreferredSize(applet.getSize());
			final Map params = new HashMap();
			for (i += 3; i < args.length && !args[i].equals("--"); i++) {
				params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
			}
			applet.setStub(host.new Stub(params));
			host.applets.add(applet);
			frame.add(applet, c);
		}
		frame.pack();
		frame.setVisible(true);
		for (Iterator it = host.applets.iterator(); it.hasNext();) {
			((Applet) it.next()).init();
		}
		for (Iterator it = host.applets.iterator(); it.hasNext();) {
			((Applet) it.next()).start();
		}
		frame.validate();
	}

	private class Stub implements AppletStub {
		private final Map params;

		Stub(Map params) {
			this.params = params;
		}

		/**
		 * This is always true, while in the plug-in an applet is active only between start and
		 * stop.
		 */
		public boolean isActive() {
			return true;
		}

		public URL getDocumentBase() {
			return page;
		}

		/**
		 * The page URL is also the code base, where the plug-in takes the codebase attribute or
		 * else the page's directory.
		 */
		public URL getCodeBase() {
			return page;
		}

		public String getParameter(String name) {
			return (String) params.get(name);
		}

		public AppletContext getAppletContext() {
			return AppletHost.this;
		}

		public void appletResize(int width, int height) {
		}
	}

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * This is always null, unlike the plug-in, which returns the applet of that name on the page.
	 */
	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		return applets.elements();
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + target + " " + url);
	}

	public void showStatus(String status) {
		System.err.println(status);
	}

	public void setStream(String key, InputStream stream) {
		streams.put(key, stream);
	}

	public InputStream getStream(String key) {
		return (InputStream) streams.get(key);
	}

	public Iterator getStreamKeys() {
		return Collections.unmodifiableSet(streams.keySet()).iterator();
	}
}
