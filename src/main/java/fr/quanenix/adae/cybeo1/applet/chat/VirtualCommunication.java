/*
 * Static registry holding at most one applet under a fixed key: regApplet stores or replaces it
 * but ignores null, getApplet returns it or null, and unregApplet removes it and reports whether
 * one was there.
 */
package fr.quanenix.adae.cybeo1.applet.chat;

import java.applet.Applet;
import java.util.Hashtable;

public class VirtualCommunication
{
  private static Hashtable applets = new Hashtable();
  private static String key = "VirtualCommunication";

  public static Applet getApplet()
  {
    return (Applet)applets.get(key);
  }

  public static boolean regApplet(Applet applet)
  {
    if (applet == null)
    {
      return false;
    }

    applets.put(key, applet);

    return true;
  }

  public static boolean unregApplet()
  {
    if (applets.containsKey(key))
    {
      applets.remove(key);
      return true;
    }
    else
    {
      return false;
    }
  }
}
