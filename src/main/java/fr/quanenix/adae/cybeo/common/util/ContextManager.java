package fr.quanenix.adae.cybeo.common.util;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.servlet.ServletContext;

/**
 * The class allows to deal with the naming context.
 */
public class  ContextManager
{
   /** Default version ID */
   static final long serialVersionUID = 8906455338484282128L;

   /** Search path prefix */
   private static final String COMP_ENV = "java:comp/env/";

   /** Message used whenever failing at retrieving a mapping entry */
   private static final String NOT_FOUND = "Not Found";

   /** Path of the code source */
   public static final String WEB_APP_PATH = "WEB_APP_PATH";
   
   /** The static instance of the ContextManager */
   private static ContextManager m_oSingleton = null;

   /** The naming context */
   private static Context m_NamingContext;
   
   private static ServletContext m_oServletContext = null;

   /** Exception raised by the class */
   private ContextManagerException m_oContextManagerException = null;

   /**
    * Called only through getContextManager; the InitialContext is stored in a static field shared
    * by all callers.
    */
   private ContextManager() throws NamingException
   {
      m_NamingContext = new InitialContext();
      m_oContextManagerException = new ContextManagerException();
   }
   //ContextManager()

   public static void setValue(String sParameterName, Object value) throws NamingException {
     // This adds to the environment of the context, not a JNDI binding, so getValue sees the value
     // only through its fallback after lookup fails. It needs the singleton to exist first, or
     // m_NamingContext is null.
     m_NamingContext.addToEnvironment(COMP_ENV + sParameterName, value);
   }

   /**
    * Retrieves the singleton.
    * @return the one and only instance of this class
    */
   public static ContextManager getContextManager() throws NamingException
   {
      // No synchronisation: two threads arriving together may each build a context, and the last
      // one written wins.
      if (m_oSingleton == null)
         m_oSingleton = new ContextManager();
      return m_oSingleton;
   }
   //getContextManager()


   /**
    * Get the given mapping entry from the naming context.
    * @param sParameterName Key of the entry to look up
    * @return the required value for success, <tt>null</tt> in case of failure.
    */
   public static Object getValue(String sParameterName)
   {
      Object oObject = null;
      try
      {
         // The static accessors build the singleton on first use so callers need not call
         // getContextManager first.
         if (m_oSingleton == null)
            m_oSingleton = getContextManager();

         // Keys are relative to "java:comp/env/", so "DATA_SOURCE" is looked up as
         // "java:comp/env/DATA_SOURCE".
         oObject = m_NamingContext.lookup(COMP_ENV + sParameterName);
      }
      catch (NamingException ex)
      {
         try
         {
            // A failed lookup falls back to values stored by setValue; null is returned if neither
            // holds the key.
            oObject = m_NamingContext.getEnvironment().get(COMP_ENV + sParameterName);
         }
         catch (NamingException ex1)
         {
            System.out.println("ContextManager:getValue/1 : Naming Exception");
         }
      }
      return oObject;
   }
   //getValue()

   /**
    * Returns the integer mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to int.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static int getIntValue(String sParameterName) throws NullPointerException
   {
      // A null value gives a NullPointerException; a value of another type gives a
      // ClassCastException.
      return ((Integer)ContextManager.getValue(sParameterName)).intValue();
   }

   /**
    * Returns the boolean mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to boolean.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static boolean getBooleanValue(String sParameterName) throws NullPointerException
   {
      return ((Boolean)ContextManager.getValue(sParameterName)).booleanValue();
   }

   /**
    * Returns the String mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to String.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static String getStringValue(String sParameterName) throws NullPointerException
   {
      // Works for any stored type through toString, but throws NullPointerException when the key
      // is absent.
      return ContextManager.getValue(sParameterName).toString();
   }

   /**
    * Returns the char mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to char.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static char getCharValue(String sParameterName) throws NullPointerException
   {
      return ((Character)ContextManager.getValue(sParameterName)).charValue();
   }

   /**
    * Returns the short mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to short.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static short getShortValue(String sParameterName) throws NullPointerException
   {
      return ((Short)ContextManager.getValue(sParameterName)).shortValue();
   }

   /**
    * Returns the byte mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to byte.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static byte getByteValue(String sParameterName) throws NullPointerException
   {
      return ((Byte)ContextManager.getValue(sParameterName)).byteValue();
   }

   /**
    * Returns the long mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to long.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static long getLongValue(String sParameterName) throws NullPointerException
   {
      return ((Long)ContextManager.getValue(sParameterName)).longValue();
   }

   /**
    * Returns the float mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to float.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static float getFloatValue(String sParameterName) throws NullPointerException
   {
      return ((Float)ContextManager.getValue(sParameterName)).floatValue();
   }

   /**
    * Returns the double mapped by the given key.
    *
    * @param sParameterName The key for which we want to get the corresponding value
    * @return the expect value that can be casted to double.
    * @throws NullPointerException if there is no value with the specified key
    */
   public static double getDoubleValue(String sParameterName) throws NullPointerException
   {
      return ((Double)ContextManager.getValue(sParameterName)).doubleValue();
   }

   /**
    * Yet another debug method
    */
   public static void snoopEnvironmentEntries()
   {
      try
      {
         // Prints to standard output every binding under "java:comp/env/"; it fails with
         // NullPointerException if no getter or getContextManager has run yet.
         NamingEnumeration en = getNamingContext().listBindings(COMP_ENV);
         while (en.hasMore())
         {
            Binding b = (Binding) en.next();
            System.out.println("Name: " + b.getName());
            System.out.println("Type: " + b.getClassName());
            System.out.println("Value: " + b.getObject()
                                          + "\n");
         }
      }
      catch (NamingException e)
      {
         System.out.println(e.getMessage());
      }
   }
   //snoopEnvironmentEntries()

   /**
    * Retrieves the naming context.
    * @return the naming context
    */
   public static Context getNamingContext()
   {
     // Null until the singleton has been created by getContextManager or a getter.
     return m_NamingContext;
   }

   /**
    * Retrieves the web context.
    * @return the web context
    */
   public static ServletContext getWebContext()
   {
     // Null until setWebContext has been called.
     return m_oServletContext;
   }

   /**
    * Sets the web context.
    * @param oServletContext the web context
    */
   public static void setWebContext(ServletContext oServletContext)
   {
     ContextManager.m_oServletContext = oServletContext;
   }

   /**
    * The exception raised by the ContextManager.
    */
   class ContextManagerException extends RuntimeException
   {
      /**
       * Constructs an exception with a specified error message.
       * @param sMsg Error message
       */
      ContextManagerException(String sMsg)
      {
         super(sMsg);
      }

      /**
       * Constructs an exception without error message.
       */
      ContextManagerException()
      {
         super();
      }

      /**
       * Constructs an exception from another one.
       * @param ex Previous exception
       */
      ContextManagerException(Throwable ex)
      {
        super(ex);
      }

      /**
       * Sets the exception message.
       * @param sMsg message to set
       */
      void setMessage(String sMsg)
      {
      }

   };
   //ContextManagerException

}
//ContextManager
