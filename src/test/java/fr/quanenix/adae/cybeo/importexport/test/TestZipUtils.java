/*
 * Runs the archive helper's expand and unzip operations on one sample archive under ./resources,
 * writing into ExpandFile and UnzipFile directories beside it.
 */
package fr.quanenix.adae.cybeo.importexport.test;

import fr.quanenix.adae.cybeo.common.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import junit.framework.TestCase;

/**
 * TestZipUtils class
 */
public class TestZipUtils extends TestCase
{

	/**
	 * ZipUtils instance
	 */
	private ZipUtils zipUtils = null;

	/**
	 * TestZipUtils constructor
	 * @param name
	 */
	public TestZipUtils(String name)
	{
		super(name);
	}

	/**
	 * Initialisation
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		// The helper field is set to null before each test.
		this.zipUtils = null;
	}

	/**
	 * Destruction
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception
	{
		this.zipUtils = null;
		super.tearDown();
	}

	/**
	 * Main test methods
	 */
	public void testExpandFile()
	{
		final File srcF = new File("./resources", "SingleCourseEx.zip");
		final File dir = new File("./resources", "ExpandFile");
		zipUtils.expandFile(srcF, dir);
	}
	
	public void testUnzipFile()
	{
		try
		{
			final File dest = new File("./resources", "UnzipFile");
			dest.mkdir();
			// The target directory is created first; all paths are relative to the working
			// directory.
			zipUtils.unzipFile(new FileInputStream(new File("./resources", "SingleCourseEx.zip")), dest);
		} catch (IOException ex)
		{
			// IO and argument errors are only printed, so the test still passes when they occur.
			ex.printStackTrace();
		} catch (IllegalArgumentException ex)
		{
			ex.printStackTrace();
		}
		
	}
}
