/*
 * In-memory index of cached items: entries held in an unordered HashSet, plus commentary lines
 * kept in insertion order. Reference counts act as recency stamps: adaptReference lifts an entry
 * above the highest count seen, and getNextUnmarkedEntry returns the unmarked entry with the
 * lowest count. Eviction therefore picks the least recently stamped items. Callers mark entries,
 * collect them with getMarkedEntries, remove them with delEntry and reset the rest with
 * clearMarks. Lookups scan linearly by name, or by name and UID.
 */
package fr.quanenix.adae.cybeo.resources.cache;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class DiskCacheInventory
{

   private String name = "inv.cyb";
   /**
    * Highest count loaded or handed out; it only grows, since delEntry never lowers it.
    */
   private long maxReference = 0;
   /**
    * Entries don't override equals, so the set holds distinct objects and the same name and UID
    * can be present twice if added twice.
    */
   private HashSet entries = new HashSet();
   private Vector Commentary = new Vector();

   public DiskCacheInventory()
   {
   }

   public DiskCacheInventory(String name)
   {
      this.name = name;
   }
   
   public String[] getCommentary() {
      String[] ret = new String[Commentary.size()];
      for(int i=0;i<Commentary.size();i++)
         ret[i] = (String) Commentary.elementAt(i);
      return ret;
   }

   /**
    * ref starts at the first unmarked entry's count, and any later one with a count less than or
    * equal to it replaces the choice, so ties go to the last in iteration order. For example,
    * unmarked counts 5, 2, 2 pick the second 2. Returns null when the set is empty or every entry
    * is marked.
    */
   public DiskCacheInventoryEntry getNextUnmarkedEntry()
   {
      DiskCacheInventoryEntry ret = null;
      long ref = -1;
      Iterator i = entries.iterator();
      while (i.hasNext())
      {
         DiskCacheInventoryEntry entry = (DiskCacheInventoryEntry) i.next();
         if (!entry.marked)
         {
            if(ref < 0)
               ref = entry.references;
            if (entry.references <= ref)
            {
               ret = entry;
               ref = entry.references;
            }
         }
      }
      if (ret != null && DiskCache.debug)
         System.out.println("marked: " + ret.externalName);

      return ret;
   }

   public DiskCacheInventoryEntry[] getAllEntries()
   {
      // Order follows HashSet iteration, not insertion order.
      DiskCacheInventoryEntry[] ret = new DiskCacheInventoryEntry[entries.size()];
      Iterator i = entries.iterator();
      int anz = 0;
      while (i.hasNext())
      {
         ret[anz] = (DiskCacheInventoryEntry) i.next();
         anz++;
      }
      return ret;
   }

   public DiskCacheInventoryEntry[] getMarkedEntries()
   {
      int anz = 0;
      Iterator i = entries.iterator();
      while (i.hasNext())
      {
         DiskCacheInventoryEntry entry = (DiskCacheInventoryEntry) i.next();
         if (entry.marked)
            anz++;
      }
      DiskCacheInventoryEntry[] ret = new DiskCacheInventoryEntry[anz];
      i = entries.iterator();
      // Fills the array from the end, giving reverse iteration order; with nothing marked anz
      // becomes -1, no slot is written and an empty array comes back.
      anz--;
      while (i.hasNext())
      {
         DiskCacheInventoryEntry entry = (DiskCacheInventoryEntry) i.next();
         if (entry.marked)
         {
            ret[anz] = entry;
            anz--;
         }
      }
      return ret;
   }

   public DiskCacheInventoryEntry[] getUnmarkedEntries()
   {
      int anz = 0;
      Iterator i = entries.iterator();
      while (i.hasNext())
      {
         DiskCacheInventoryEntry entry = (DiskCacheInventoryEntry) i.next();
         if (!entry.marked)
            anz++;
      }
      DiskCacheInventoryEntry[] ret = new DiskCacheInventoryEntry[anz];
      i = entries.iterator();
      anz--;
      while (i.hasNext())
      {
         DiskCacheInventoryEntry entry = (DiskCacheInventoryEntry) i.next();
         if (!entry.marked)
         {
            ret[anz] = entry;
            anz--;
         }
      }
      return ret;
   }

   /**
    * Returns the first name match only, so with several UIDs under one name the result depends on
    * set order.
    */
   public DiskCacheInventoryEntry getEntry(String name)
   {
      Iterator i = entries.iterator();
      while (i.hasNext())
      {
         DiskCacheInventoryEntry entry = (DiskCacheInventoryEntry) i.next();
         if (entry.name.equals(name))
            return entry;
      }
      return null;
   }

   public DiskCacheInventoryEntry getEntry(String name, long UID)
   {
      Iterator i = entries.iterator();
      while (i.hasNext())
      {
         DiskCacheInventoryEntry entry = (DiskCacheInventoryEntry) i.next();
         if (entry.name.equals(name) && entry.UID == UID)
            return entry;
      }
      return null;
   }

   public void addCommentary(String comm) {
      Commentary.addElement(comm);
   }
   
   public int countEntries()
   {
      return entries.size();
   }

   public void addEntry(DiskCacheInventoryEntry entry)
   {
      entries.add(entry);
      // Loaded counts raise the maximum, so later stamps from adaptReference exceed every known
      // count.
      if (entry.references > maxReference)
         maxReference = entry.references;
   }

   public void delEntry(DiskCacheInventoryEntry entry)
   {
      entries.remove(entry);
   }

   /**
    * With maxReference 7 and an entry at 3, both become 8 and true is returned. An entry already
    * at the maximum keeps its count and false is returned.
    */
   public boolean adaptReference(DiskCacheInventoryEntry entry)
   {
      if (entry.references < maxReference)
      {
         if (DiskCache.debug)
            System.out.println("adapting reference");
         maxReference += 1;
         entry.references = maxReference;
         return true;
      }
      return false;
   }

   public void clearMarks()
   {
      Iterator i = entries.iterator();
      while (i.hasNext())
      {
         DiskCacheInventoryEntry entry = (DiskCacheInventoryEntry) i.next();
         entry.marked = false;
      }
   }
}
