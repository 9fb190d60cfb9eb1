/*
 * Network helpers that check whether local ports are free by trying to connect to them, and that
 * fetch a URL's body as a string with optional Basic authentication. The three-argument
 * constructor builds a PortFactory that walks the port range once. getNextAvailablePort draws from
 * that factory, so a second call carries on where the first stopped and returns nothing once the
 * range is used up. The no-argument constructor leaves the factory null, so such an instance suits
 * only isPortAvailable and the static getURL.
 */
package fr.quanenix.adae.cybeo.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class NetUtil {

	PortFactory m_oPortFactory = null;
	int m_iMaxNumber = 0; 
	
	public NetUtil(){
		super();
	}
	
	/**
	 * Resolves the local host once; ports firstPort through lastPort inclusive are then scanned on
	 * it.
	 */
	public NetUtil(int firstPort, int lastPort, int iMaxNumber) throws UnknownHostException {
		super();

		m_iMaxNumber = iMaxNumber;
		InetAddress host = InetAddress.getLocalHost();
		m_oPortFactory = new PortFactory(host,firstPort,lastPort);
	}

	/**
	 * Also false when the local host cannot be resolved.
	 */
	public boolean isPortAvailable(int iPort)
	{
		boolean isAvailable = false;
		try {
			Port port = new Port(InetAddress.getLocalHost(), iPort);
			isAvailable = port.scan();
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
		}
		return isAvailable;
	}

	public static String getURL(URL source, String uname, String pword)
	{
		String sContent = null;
		try {
			long timestamp = 0;
			boolean hasTimestamp = false;
			URLConnection connection = source.openConnection();
			// Either value being set is enough; a null one is written as the text null, e.g.
			// user:null.
			if (uname != null || pword != null) {
				String up = uname + ":" + pword;
				String encoding = null;
				try {
					// Loaded by reflection so the class compiles without this encoder; if neither
					// encoder is available the header carries "Basic null".
					Object encoder = Class.forName("sun.misc.BASE64Encoder").newInstance();
					encoding = (String) encoder.getClass().getMethod( "encode", new Class[] {byte[].class} ).invoke(encoder, new Object[] { up.getBytes()});
				} catch (Exception ex) {
					try {
						Object b64 = Class.forName("java.util.Base64").getMethod("getEncoder", new Class[0]).invoke(null, new Object[0]);
						encoding = (String) b64.getClass().getMethod("encodeToString", new Class[] {byte[].class}).invoke(b64, new Object[] { up.getBytes() });
					} catch (Exception ex2) { //Ignore
					}
				}
				connection.setRequestProperty("Authorization", "Basic " + encoding);
			}
			connection.connect();
			if (connection instanceof HttpURLConnection) {
				HttpURLConnection httpConnection = (HttpURLConnection)connection;
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
					String message = "HTTP Authorization failure";
				}
			}
			InputStream is = null;
			int retries = 0;
			final int MAX_RETRIES = 3;
			// Up to three attempts to open the stream; the first success ends the loop.
			while (retries++ < MAX_RETRIES) {
				try {
					is = connection.getInputStream();
					break;
				} catch (IOException ex) {
					log("Error opening connection " + ex);
				}
			}
			if (is == null) {
				log("Can't get " + source);
				return sContent;
			}
			boolean finished = false;
			ByteArrayOutputStream fos = new ByteArrayOutputStream();
			int length = 0;
			try {
				byte[] buffer = new byte[100*1024];
				// Reads in 100 KB chunks until read returns -1.
				while ((length = is.read(buffer)) >= 0) {
					fos.write(buffer, 0, length);
				}
				finished = true;
			} finally {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			}
			// An empty body returns null, as a failure does; the bytes are decoded with the
			// platform default charset.
			if (fos != null && fos.size() > 0) {
				sContent = new String(fos.toByteArray());
			}
		} catch (IOException ioe) {
			log("Error getting " + source + " : "+ioe.getMessage());
		}
		return sContent;
	}

	static void log(Object sMessage){System.err.println(sMessage);}
	
	public static void main(String[] args) throws Exception  
	{
		// Scans ports 80 to 100 for up to ten free ones; of the excludes, only 81 and 82 fall in
		// that range.
		NetUtil netUtil1 = new NetUtil(80, 100,10);

		ArrayList excludes = new ArrayList();
		excludes.add(new Integer(200));
		excludes.add(new Integer(333));
		excludes.add(new Integer(81));
		excludes.add(new Integer(82));

		ArrayList available = netUtil1.getNextAvailablePort(excludes);

		for (int i = 0; i < available.size(); i++) 
		{	
			System.err.println("port :: "+((Integer)available.get(i)).intValue());
		}

	}
	
	/**
	 * Excluded ports are skipped but still consumed from the factory, and they do not count toward
	 * m_iMaxNumber. With null excludes nothing is scanned and the list is empty.
	 */
	public ArrayList getNextAvailablePort(List oExcludeList) 
	{
		ArrayList oAvailableList = new ArrayList();
		if(oExcludeList != null)
		{
			while(m_oPortFactory.hasMoreElements())
			{
				Port aPort = (Port)m_oPortFactory.nextElement();
				if(aPort.scan()) 
				{
					Integer iport = new Integer(aPort.m_iPort);
					if(!oExcludeList.contains(iport)) oAvailableList.add(iport);
					if(oAvailableList.size() == m_iMaxNumber) break;
				}
			}
		}
		return oAvailableList;
	}

	class PortFactory implements Enumeration {
		
		InetAddress m_oHost = null;
		int m_iFirstPort=-1;
		int m_iLastPort=-1;
		int m_iNextPort=-1;
		
		PortFactory(InetAddress host, int firstPort, int lastPort)
		{
			m_oHost 		= host;
			m_iFirstPort 	= firstPort;
			m_iNextPort 	= firstPort;
			m_iLastPort 	= lastPort;
		}
		
		public boolean hasMoreElements() {
			// The upper bound is inclusive: a range of 80 to 100 yields 21 ports.
			return m_iNextPort <= m_iLastPort;
		}

		public Object nextElement() {
			// The post-increment hands out the current port and then advances, so each port is
			// produced once.
			return new Port(m_oHost,m_iNextPort++);
		}
	};
	
	class Port {

		InetAddress m_oHost = null;
		int			m_iPort = -1;

		Port(InetAddress host, int port)
		{
			m_oHost = host;
			m_iPort = port;
		}

		/**
		 * A SocketException, such as a refused connection, counts as available; a completed
		 * connection (the port is in use) and other IOExceptions, like a timeout, as unavailable.
		 */
		boolean scan()
		{
			boolean isAvailable = false;
			try {
				Socket s = new Socket(m_oHost, m_iPort);
				s.close();
			} catch (SocketException e) {
				isAvailable = true;
			} catch (IOException e) {
				e.printStackTrace();
			}

			return isAvailable;
		}
	}

}
