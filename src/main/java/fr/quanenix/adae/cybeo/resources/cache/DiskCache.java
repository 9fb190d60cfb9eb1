/*
 * Base for a size-limited disk cache that keeps its index in a DiskCacheInventory. Subclasses
 * implement store and the two getData lookups, while this class reads and writes the inventory as
 * text lines. Each line holds name, UID, external name and reference count, separated by spaces. A
 * line whose first token starts with // is kept verbatim as commentary and written back ahead of
 * the entries. The inventory field must be set before readInventoryFromStream runs, because that
 * method adds to it directly.
 */
package fr.quanenix.adae.cybeo.resources.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

public abstract class DiskCache
{

   /**
    * Shared switch; when true, cache and inventory operations print progress to standard output.
    */
   public static boolean debug = false;
   protected long cacheSize = -1;
   protected DiskCacheInventory inventory = null;

   public DiskCache()
   {
   }

   public void setCacheSize(long newCacheSize)
   {
      cacheSize = newCacheSize;
   }

   public long getCacheSize()
   {
      return cacheSize;
   }

   public boolean hasInventory()
   {
      return inventory != null;
   }

   public void readInventoryFromStream(InputStream in)
      throws IOException
   {

      // Decodes with the platform default charset, matching the writer in
      // storeInventoryToByteArray.
      BufferedReader inFile = new BufferedReader(new InputStreamReader(in));
      String inData;
      while ((inData = inFile.readLine()) != null)
      {
         DiskCacheInventoryEntry entry = new DiskCacheInventoryEntry();
         // Fields are split on spaces, so a name or external name must contain none or the
         // following fields shift.
         StringTokenizer Tok = new StringTokenizer(inData, " ");

         if (Tok.hasMoreTokens())
         {

            entry.name = Tok.nextToken();
            if(entry.name.startsWith("//")) {
               inventory.addCommentary(inData);
             continue;
            }

            // A line with fewer than four tokens is dropped, and a non-numeric UID or count throws
            // NumberFormatException out of this method.
            if (Tok.hasMoreTokens())
               entry.UID = Long.parseLong(Tok.nextToken());
            if (Tok.hasMoreTokens())
               entry.externalName = Tok.nextToken();
            if (Tok.hasMoreTokens())
            {

               entry.references = Long.parseLong(Tok.nextToken());
               entry.marked = false;
               inventory.addEntry(entry);
               if (debug)
                  System.out.println("Building " + entry.name + " to inventory");
            }
         }
      }

      // Closing the reader also closes the stream the caller passed in.
      inFile.close();
   }

   public byte[] storeInventoryToByteArray()
   {
      if (inventory == null)
         return null;
      try
      {
         ByteArrayOutputStream data = new ByteArrayOutputStream();
         BufferedWriter outFile = new BufferedWriter(new OutputStreamWriter(data));
         
         String [] comm = inventory.getCommentary();
         for(int i=0;i<comm.length;i++) {
            outFile.write(comm[i]);
            outFile.newLine();
         }

         DiskCacheInventoryEntry[] entries = inventory.getAllEntries();
         for (int i = 0; i < entries.length; i++)
         {

            // An entry named foo with UID 7, file foo.cyb and count 3 is written as "foo 7 foo.cyb
            // 3".
            outFile.write(entries[i].name + " " + entries[i].UID + " " + entries[i].externalName + " " + entries[i].references);
            outFile.newLine();
         }
         // Closing flushes the buffered writer into data; without it toByteArray could return a
         // short array.
         outFile.close();

         return data.toByteArray();
      } catch (IOException e)
      {
         // Write errors are printed and reported as a null result.
         System.err.println("STORE INV:" + e);
         return null;
      }
   }

   // methods to overwrite ...

   abstract void store(String name, long UID, byte[] data)
      throws DiskCacheException;

   abstract byte[] getData(String name)
      throws DiskCacheException;

   abstract byte[] getData(String name, long UID)
      throws DiskCacheException;
}
