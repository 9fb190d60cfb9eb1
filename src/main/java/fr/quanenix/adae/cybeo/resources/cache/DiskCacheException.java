/*
 * Checked exception for cache failures; toString shows the message as DiskCacheException
 * (message).
 */
package fr.quanenix.adae.cybeo.resources.cache;

public class DiskCacheException extends Exception
{

   String mess = "";

   public DiskCacheException(String s)
   {
      super(s);
      mess = s;
   }

   public String toString()
   {
      return "DiskCacheException (" + mess + ")";
   }
}
