/*
 * Mutable record of one cached item: logical name, UID, file name, reference count and eviction
 * mark.
 */
package fr.quanenix.adae.cybeo.resources.cache;

class DiskCacheInventoryEntry
{

   public String name;
   public long UID;
   public String externalName;
   public long references;
   public boolean marked = false;

   public DiskCacheInventoryEntry()
   {
   }
}
