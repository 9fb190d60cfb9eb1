/*
 * A Properties table whose extra two-argument get stores the key and value pair and then returns
 * the value it was given.
 */
package fr.quanenix.adae.cybeo.resources.cache;

import java.util.Properties;

public class Configurations extends Properties
{

   public Configurations()
   {
   
   }

   public synchronized Object get(String key, String value)
   {
      super.put(key, value);
      return value;
   }

}
