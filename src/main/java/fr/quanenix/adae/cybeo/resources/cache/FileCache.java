/*
 * File-backed cache: each stored byte array becomes its own file in one directory, and an
 * inventory file there maps name and UID to that file and a reference count. store returns early
 * for an existing name and UID. Otherwise it marks the lowest-count entries until the new data
 * fits in cacheSize, deletes them, writes the file, then adds and stamps its entry. getData reads
 * a file back and restamps its entry. With flushImmediately set, which is the default, each change
 * rewrites the inventory file. Only the two-argument constructor loads an inventory, so with the
 * other one store and getData throw until buildInventory is called.
 */
package fr.quanenix.adae.cybeo.resources.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

public class FileCache extends DiskCache implements FilenameFilter
{

   private boolean flushImmediately = true;
   private File cacheDir = null;
   /**
    * getData and store always flush to this name, even when buildInventory was called with another
    * one.
    */
   private String InventoryFileName = "inventory.cyb";
   /**
    * Also selects which directory files accept lets through, and so which count toward the used
    * size.
    */
   private String fileExtension = ".cyb";

   public FileCache(String cacheDir)
      throws DiskCacheException
   {

      this.cacheDir = new File(cacheDir);
      // Only existence is checked, so a regular file at this path also passes.
      if (!this.cacheDir.exists())
         throw new DiskCacheException("Cache directory does not exist !");
   }

   public FileCache(String cacheDir, String InventoryFileName)
      throws DiskCacheException
   {

      this.cacheDir = new File(cacheDir);
      if (!this.cacheDir.exists())
         throw new DiskCacheException("Cache directory does not exist !");

      this.InventoryFileName = InventoryFileName;
      // Even when the file is missing, buildInventory leaves an empty inventory in place, so the
      // cache is usable.
      buildInventory(this.InventoryFileName);
   }

   public void setFlushImmediately(boolean val)
   {
      flushImmediately = val;
   }

   public void setCacheSize(long newCacheSize)
   {
      super.setCacheSize(newCacheSize);
   }

   public long getCacheSize()
   {
      return super.getCacheSize();
   }

   /**
    * "a/b.c" becomes "a_b_c"; if a_b_c.cyb exists the suffix accumulates, trying a_b_c_v1 and then
    * a_b_c_v1_v2, and the first free name gets .cyb appended.
    */
   public String getExternalName(String name)
   {
      int i = 1;
      String ret = name.replace('/', '_').replace('.', '_');
      while ((new File(cacheDir, ret + fileExtension)).exists())
      {
         ret = ret + "_v" + String.valueOf(i);
         i++;
      }
      return ret + fileExtension;
   }

   public File[] getCacheEntries()
   {
      if (cacheDir == null)
         return null;

      // The inventory file also ends in .cyb with the default name, so it is listed and counted
      // here.
      String[] entries = cacheDir.list(this);

      File[] ret = new File[entries.length];
      for (int i = 0; i < entries.length; i++)
         ret[i] = new File(cacheDir, entries[i]);
      return ret;
   }

   /**
    * Any zero-length file makes the method return -1 instead of a total.
    */
   public long getUsedCacheSize()
   {
      long size = 0;

      File[] entries = getCacheEntries();
      for (int i = 0; i < entries.length; i++)
      {
         if (entries[i].length() <= 0)
            return -1;
         size += entries[i].length();
      }
      return size;
   }

   public byte[] getData(String name)
      throws DiskCacheException
   {
      if (inventory == null)
         throw new DiskCacheException("diskcache has no inventory");

      DiskCacheInventoryEntry entry = inventory.getEntry(name);

      if (entry == null)
         return null;

      try
      {

         FileInputStream fp = new FileInputStream(new File(cacheDir, entry.externalName));
         byte[] data = new byte[fp.available()];
         fp.read(data);
         fp.close();
         // Restamping marks the entry as just used, which protects it from the next eviction.
         inventory.adaptReference(entry);
         if (flushImmediately)
            storeInventory(InventoryFileName);
         return data;
      } catch (Exception e)
      {
        // Any read failure, such as a missing file, drops the entry and returns null, so a later
        // store can recreate it.
        inventory.delEntry(entry);
	if(flushImmediately) storeInventory(InventoryFileName);
	return null;
      }
   }

   /**
    * Same as the name-only lookup, but both name and UID must match.
    */
   public byte[] getData(String name, long UID)
      throws DiskCacheException
   {
      if (inventory == null)
         throw new DiskCacheException("diskcache has no inventory");

      DiskCacheInventoryEntry entry = inventory.getEntry(name, UID);
      if (entry == null)
         return null;

      try
      {

         FileInputStream fp = new FileInputStream(new File(cacheDir, entry.externalName));
         byte[] data = new byte[fp.available()];
         fp.read(data);
         fp.close();
         inventory.adaptReference(entry);
	 if(flushImmediately) storeInventory(InventoryFileName);
         return data;
      } catch (Exception e)
      {
        inventory.delEntry(entry);
	if(flushImmediately) storeInventory(InventoryFileName);
	return null;
      }
   }

   public boolean hasInventory()
   {
      return super.hasInventory();
   }

   public boolean buildInventory(String InventoryFileName)
   {
      if (InventoryFileName == null)
         return false;

      // The inventory is replaced before the file is checked, so a missing or unreadable file
      // yields an empty inventory and false.
      inventory = new DiskCacheInventory(InventoryFileName);
      File IFile = new File(cacheDir, InventoryFileName);

      if (!IFile.exists())
         return false;
      try
      {
         InputStream in = new FileInputStream(IFile);
         readInventoryFromStream(in);
         return true;
      } catch (Exception e)
      {
         System.err.println("STORE INV:" + e);
         return false;
      }
   }

   public boolean storeInventory(String InventoryFileName)
   {
      if (inventory == null)
         return false;
      try
      {
         // Overwrites the whole inventory file with the serialized commentary and entries.
         FileOutputStream outFile = new FileOutputStream(new File(cacheDir, InventoryFileName));
         byte[] data = storeInventoryToByteArray();
         outFile.write(data, 0, data.length);

         outFile.close();
         return true;
      } catch (IOException e)
      {
         System.err.println("STORE INV:" + e);
         return false;
      }
   }

   /**
    * With cacheSize 100, used 90 and fileSize 20, the first check fails since 80 < 90.
    * Lowest-count entries are then marked; a 15-byte one brings used to 75 and 95 ≤ 100 ends the
    * loop. A negative cacheSize means no limit. False comes back if every entry is marked or a
    * chosen file is missing or empty, and marks already set stay.
    */
   public boolean markFilesToDelete(long fileSize)
   {

      if (inventory == null)
         return false;

      if (cacheSize < 0)
         return true;

      long usedSize = getUsedCacheSize();
      if ((cacheSize - fileSize) >= usedSize)
         return true;

      while ((fileSize + usedSize) > cacheSize)
      {
         if (debug)
            System.out.println("loop");

         DiskCacheInventoryEntry entry = inventory.getNextUnmarkedEntry();

         if (entry == null)
            return false;

         File fileToDelete = new File(cacheDir, entry.externalName);

         if (fileToDelete == null && debug)
            System.out.println("NULL FILE");

         if (!fileToDelete.exists())
            return false;

         if (debug)
            System.out.println("getting size");

         long thisFilesSize = fileToDelete.length();
         if (thisFilesSize <= 0)
            return false;

         usedSize -= thisFilesSize;
         entry.marked = true;
      }

      if (debug)
         System.out.println("FILEs marked ...");
      return true;
   }

   /**
    * Deletes each marked file and its entry, stopping with false at the first failed delete and
    * leaving the rest still marked.
    */
   public boolean freeCache()
   {

      if (inventory == null)
         return false;

      DiskCacheInventoryEntry[] entries = inventory.getMarkedEntries();

      if (entries == null)
         return true;

      for (int i = 0; i < entries.length; i++)
      {
         if (debug)
            System.out.println("DEL: " + entries[i].externalName);

         if ((new File(cacheDir, entries[i].externalName)).delete() == false)
            return false;
         inventory.delEntry(entries[i]);
      }

      return true;
   }

   /**
    * Case-insensitive match on ".cyb" anywhere in the name, so "x.cyb.bak" is accepted too.
    */
   public boolean accept(File dir, String name)
   {
      if (name.toLowerCase().indexOf(fileExtension) < 0)
         return false;
      return true;
   }

   public void store(String name, long UID, byte[] data)
      throws DiskCacheException
   {

      try
      {

         DiskCacheInventoryEntry entry = null;

         if (inventory == null)
            throw new DiskCacheException("diskcache has no inventory");

         // An existing name and UID pair keeps its file; the new data is ignored.
         if ((entry = inventory.getEntry(name, UID)) != null)
            return;

         if (!markFilesToDelete(data.length))
            throw new DiskCacheException("diskcache has exceeded");

         if (!freeCache())
            throw new DiskCacheException("cannot free diskcache");

         // Clears marks left on entries that were not evicted, so the next store starts marking
         // afresh.
         inventory.clearMarks();

         String extName = getExternalName(name);
         System.err.println("STORING: " + extName);

         FileOutputStream fp = new FileOutputStream(new File(cacheDir, extName));
         fp.write(data);
         fp.flush();
         fp.close();

         entry = new DiskCacheInventoryEntry();

         entry.name = name;
         entry.UID = UID;
         // maxReference is never negative, so -1 always sits below it and adaptReference gives the
         // new entry the newest stamp, for example 5 when the maximum is 4.
         entry.references = -1;
         entry.marked = false;
         entry.externalName = extName;

         inventory.addEntry(entry);
         inventory.adaptReference(entry);

         if (flushImmediately && (!storeInventory(InventoryFileName)))
            throw new IOException("unable to write inventory file !");

      } catch (Exception e)
      {
         // Every failure, including a DiskCacheException raised above, is rewrapped with the
         // nested exception's text.
         throw new DiskCacheException("(nested Exception: " + e + ")");
      }
   }
}
