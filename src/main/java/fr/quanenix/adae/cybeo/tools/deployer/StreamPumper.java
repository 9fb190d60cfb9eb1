package fr.quanenix.adae.cybeo.tools.deployer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Thread draining the output of a child process so that it never blocks on
 * a full pipe; the lines are copied to the console named like a file
 * descriptor (1 = standard output, otherwise standard error).
 */
public class StreamPumper extends Thread {

	InputStream m_oInput;
	PrintStream m_oOutput;

	public StreamPumper(InputStream oInput, int iOutput) {
		m_oInput = oInput;
		m_oOutput = iOutput == 1 ? System.out : System.err;
	}

	/**
	 * Copies lines until the process closes its stream, decoding with the platform default
	 * charset. An IOException ends the copy and leaves the rest unread.
	 */
	public void run() {
		try {
			BufferedReader oReader = new BufferedReader(new InputStreamReader(m_oInput));
			String sLine;
			while ((sLine = oReader.readLine()) != null) {
				m_oOutput.println(sLine);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
