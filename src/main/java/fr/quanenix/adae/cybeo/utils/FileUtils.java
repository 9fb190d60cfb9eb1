/*
 * Static and instance helpers for file work: reading a file or reader into a string, writing text,
 * copying, deleting by pattern, removing folder trees and normalising paths. The instance methods
 * that walk trees all go through traverseDir, which hands each non-directory file it reaches to a
 * Visitor and asks the visitor's doContinue whether to go on. That stop is kept in m_continue on
 * the FileUtils object, so once a walk stops, later walks on the same instance visit nothing and a
 * fresh instance is needed.
 */
package fr.quanenix.adae.cybeo.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;

public class FileUtils {
	public static void main(String[] args) {
		new FileUtils();
		final String sNorm = getNormalize(new File(new File("d:\\"),"jboss-3.0"));
		System.out.println("Norm :="+sNorm);
	}
	
	/**
	 * Overwrites the file with the text; an IOException is only printed to standard error, so the
	 * caller cannot tell that the write failed.
	 */
	public static void copyText2File(File file, String text)
	{		
		try {
			FileWriter writer = new FileWriter(file);
			writer.write(text);
			writer.flush();
			writer.close();
		} catch (IOException ex) {
			System.err.println("copyText2File ::"+ex.getMessage());
		}
	}
	
	public boolean copyFile(File src, File dest)
	{
		try {FileCopy.copyFile(src,dest);
			return true;
			} 
		catch (IOException ex) {return false;}
	}

	/**
	 * Returns true when the target is newer than every matching file under sSource; a target
	 * modified at 2000 and a source at 3000 make the visitor report false and stop the walk. A
	 * missing target has lastModified 0, so any dated source makes this false.
	 */
	public boolean isUpdated(String sSource, String sTarget, String sPattern) 
	{
		LastModifiedVisitor oLastModifiedVisitor = new LastModifiedVisitor(sTarget);		
		GenericFileFilter oGenericFileFilter = new GenericFileFilter(sPattern); 
		traverseDir(new File(sSource),oGenericFileFilter,oLastModifiedVisitor);
		return oLastModifiedVisitor.doContinue();
	}

	public static final String readFully(File oFile) {
		String fileContents;
		try {
			Reader rdr = new FileReader(oFile);
			// Any IOException, including a missing file, yields an
			// empty string.
			try {
				fileContents = readFully(rdr,8192);
			} finally {
				rdr.close();
			}
		} catch (IOException ex) {fileContents="";}
		return fileContents;
	}

	public static final String readFully(String sPath) {
		String fileContents;
		try {
			Reader rdr = new FileReader(sPath);
			try {
				fileContents = readFully(rdr,8192);
			} finally {
				rdr.close();
			}
		} catch (IOException ex) {fileContents="";}
		return fileContents;
	}

	/**
	 * Returns null, not an empty string, when the reader yields no characters, so an empty file
	 * read through the File or path overloads gives null while a read failure gives an empty
	 * string.
	 */
	public static final String readFully(Reader rdr, int bufferSize) throws IOException { 

		//Do a little param-checking 
		if (bufferSize <= 0)
			throw new IllegalArgumentException("Buffer size must be greater than 0"); 

		//Read the contents of the reader into memory.
		//<br>    The reader is declared as a <code>Reader</code>, so it is
		//<br>    not safe to assume that read() will return the requested
		//<br>    number of chars.
		char [] buffer = new char[bufferSize]; 
		int bufferLength = 0; 
		String text = null; 
		StringBuffer textBuffer = null; 

		// Each read may return fewer chars than the buffer holds; only the first bufferLength are
		// appended, and the loop ends at the -1 end-of-stream mark.
		while (bufferLength != -1) { 
			bufferLength = rdr.read(buffer); 
			if (bufferLength != -1) {
				if (textBuffer == null) { 
					textBuffer = new StringBuffer(new String(buffer, 0, bufferLength)); 
				} else { 
					textBuffer.append(new String(buffer, 0, bufferLength)); 
				} 
			} 
		}

		//clean up                                                                                                      
		if (textBuffer != null) {
			text = textBuffer.toString(); 
		}
		return text; 
	}

	/**
	 * Deletes the files of the target folder whose name matches the pattern, then the folders
	 * they leave empty, and returns false when a file could not be deleted. "*.*" removes the
	 * whole target and returns true. Other failures are thrown as RuntimeException.
	 */
	public boolean delete(File oTarget, String sPattern) {
		if ("*.*".equals(sPattern)) {
			removeFolder(oTarget);
			return true;
		}
		DeleteFileVisitor oDeleteFileVisitor = new DeleteFileVisitor();
		traverseDir(oTarget, new GenericFileFilter(sPattern), oDeleteFileVisitor);
		oDeleteFileVisitor.removeDirectories();
		return oDeleteFileVisitor.isOk;
	}

	/**
	 * Shared by every traverseDir call on this instance and never set back to true.
	 */
	boolean m_continue=true;

	public void traverseDir(File f, FileFilter filter,Visitor visitor) 
	{
	   if(m_continue)
	   {
		   if (f.isDirectory()) 
		   {
		      File[] files = f.listFiles(filter);
		      for (int i = 0; i < files.length; i++) 
		      {
		         traverseDir(files[i],filter,visitor);
		      }
		   } else {
			  // doContinue is asked before each file, so a visitor whose answer turns false during
			  // a visit stops the walk at the next file, not at the one that changed it.
			  m_continue = visitor.doContinue();
			  if(!m_continue) return;
		      visitor.visit(f);
		   }
	   }
	}
		
	public void copyDirectory(File sSource, File sDestination)
	{
		GenericFileFilter oGenericFileFilter = new GenericFileFilter("*.*");
		copyDirectory(sSource,sDestination,oGenericFileFilter);
	}

	public void copyDirectory(File sSource, File sDestination, FileFilter filter){
		// A file whose name contains ".war" after its first character, such as app.war (index 3),
		// is unzipped into the destination instead of copied; a name starting with .war is copied.
		if(sSource.isFile() && sSource.getName().indexOf(".war") > 0)
   			{
				expandInto(sSource,sDestination);
				return;
   			}
		FileCopy oFileCopy = new FileCopy(sSource,sDestination);
		traverseDir(sSource,filter,oFileCopy);
	}

	private void expandInto(File src, File dst)
	{
		fr.quanenix.adae.cybeo.common.util.ZipUtils.expandFile(src,dst);
	}
	
    public void removeFolder(File dir) 
	{
        if (dir == null)
		{
            throw new RuntimeException("dir attribute must be set!");
        }
        if (dir.exists()) {
            if (dir.isDirectory()) {
                System.out.println("Deleting: " + dir.getAbsolutePath());
                try {
                    removeDir(dir);
                } catch (IOException ioe) {
                    String msg = "Unable to delete " + dir.getAbsolutePath();
                    throw new RuntimeException(msg);
                }
            }
            else 
			{
                if (!dir.delete()) {
                    String msg = "Unable to delete directory " +
                        dir.getAbsolutePath();
                    throw new RuntimeException(msg);
                }
            }
        }
    }

    private void removeDir(File dir) throws IOException 
	{
        // delete the directory contents
        String[] list = dir.list();
        // Children are deleted before the folder itself because File.delete only removes an empty
        // directory.
        for (int i = 0; i < list.length; i++) 
		{
            String s = list[i];
            File f = new File(dir, s);
            if (f.isDirectory()) 
			{
                removeDir(f);
            } else if (!f.delete()) 
			{
                throw new RuntimeException("Unable to delete file " +
                    f.getAbsolutePath());
            }
        }
        // delete the directory
        if (!dir.delete()) 
		{
            throw new RuntimeException("Unable to delete directory " +
                dir.getAbsolutePath());
        }
    }
	
	public static String getNormalize(File file)
	{
		String sPath = file.getAbsolutePath();
		// Only the separators change: C:\dir\file becomes C:/dir/file.
		sPath = sPath.replace('\\','/');
		return sPath;
	}
}
