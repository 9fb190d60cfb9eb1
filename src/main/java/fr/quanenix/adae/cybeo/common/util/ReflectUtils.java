package fr.quanenix.adae.cybeo.common.util;

import fr.quanenix.adae.cybeo.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility to use reflect.
 */
public class ReflectUtils {

    /**
     * The literal class name must match this class; if it does not, static initialisation fails
     * with NoClassDefFoundError.
     */
    final static Logger m_oLogger = new Logger(classForName("fr.quanenix.adae.cybeo.common.util.ReflectUtils"));

    /**
     * Analyses the content of an instance of an object with the use of reflexivity.
     * Displays all the declared methods or attributes.
     * @param _obj the object that we want to know.
     * @param _class the class of object that we want to know.
     * @param method true if we want to know the methods of object.
     */
    public static void retrospec(Object _obj, Class _class, boolean method) {

        // _class may differ from _obj's class, but it must be that class or a supertype; otherwise
        // every invoke or get fails.
        m_oLogger.info("className := " + _class.getName());

        if (method) {
            Method[] methods = _class.getDeclaredMethods();

            for (int i = 0; i < methods.length; i++) {
                try {
                    // Actually runs each declared method with no arguments, side effects included.
                    // Methods that take parameters, and non-public ones, throw and are skipped
                    // without logging.
                    m_oLogger.info("methodName := " + methods[i].getName() +
                            "::" + methods[i].invoke(_obj, null));
                } catch (java.lang.reflect.InvocationTargetException e) {
                } //do nothing
                catch (IllegalArgumentException iae) {
                } //do nothing;
                catch (IllegalAccessException iae) {
                } //do nothing;
            }
        } else {
            // Declared fields include private ones; without access they are logged with the value
            // null.
            Field[] fields = _class.getDeclaredFields();

            for (int i = 0; i < fields.length; i++) {

                m_oLogger.info("fieldName := " + fields[i].getName() +
                        "::" + getValue(fields[i], _obj));
            }

            m_oLogger.info("");
        }
    }

    /**
     * retrieve the value of an attribute using reflexivity.
     * @param field the attribute to analyse.
     * @param obj the object on which we have to analyse teh attribute.
     * @return the retrieved value.
     */
    static Object getValue(Field field, Object obj) {

        try {
            return (field.get(obj));
        } catch (IllegalAccessException iae) {
            m_oLogger.error("getValue", iae);
        } catch (IllegalArgumentException iae) {
            m_oLogger.error("getValue", iae);
        }

        // Null means either a failed read or a field that holds null.
        return null;
    }

    /**
     * Analyses the content of an instance of an object with the use of reflexivity.
     * Displays all the declared attributes.
     * @param _obj the object that we analyse.
     * @param _class the class of object that we analyse.
     */
    public static void retrospec(Object _obj, Class _class) {

        retrospec(_obj, _class, false);
    }

    /**
     * Invoke a method, using the reflexivity, on an object.
     * Note that there is no parameter to pass to the method.
     * @param oObject the object to call some method on.
     * @param smethodname the name of method that I want to call on the object.
     * @return the return of the called method.
     */
    public static java.lang.Object invokeMethod(java.lang.Object oObject, String smethodname) {

        // Null types and arguments select a public method with no parameters, inherited ones
        // included.
        Class[] paramTypes = null;
        Object[] args = null;

        try {
            Method oMethod = oObject.getClass().getMethod(smethodname, paramTypes);

            return (oMethod.invoke(oObject, args)); //empty parameter
        } catch (IllegalAccessException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (InvocationTargetException ex) {
        } catch (SecurityException ex) {
        } catch (NoSuchMethodException ex) {
        }

        // Any failure, including an exception thrown by the method, gives null, the same as a
        // method that returns null. A null oObject still throws.
        return null;
    }
     
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	// Rethrown as an Error so the static logger initialiser needs no checked exception
        	// handling.
        	throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }            	    	
    }
}
