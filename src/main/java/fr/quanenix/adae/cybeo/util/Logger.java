/*
 * Wraps a java.util.logging logger behind debug, info, warn, error and fatal calls and times
 * labelled stretches of code. Every level method funnels into log, with debug mapped to FINE, info
 * to INFO, warn to WARNING, and both error and fatal to SEVERE. optiStart records a start time per
 * label in a table kept per thread. optiEnd must then be called with the same label on the same
 * thread; it removes that start and logs the elapsed milliseconds at debug level.
 */
package fr.quanenix.adae.cybeo.util;

import java.util.Hashtable;
import java.util.logging.Level;

/**
 * Logger commun de Cybeo : enveloppe de java.util.logging, avec la mesure
 * des temps d'execution (optiStart / optiEnd) en niveau debug.
 */
public class Logger
{
    private java.util.logging.Logger m_oLogger;

    /** debuts des mesures en cours, par libelle (et par thread) */
    private ThreadLocal m_oOptiStarts = new ThreadLocal();

    public Logger(Class oClass)
    {
        // A null class falls back to the name "cybeo", so every such wrapper shares that one
        // underlying logger.
        this(oClass == null ? "cybeo" : oClass.getName());
    }

    public Logger(String sName)
    {
        m_oLogger = java.util.logging.Logger.getLogger(sName);
    }

    public boolean isDebugEnabled()
    {
        // Debug maps to FINE, so this is true only when the underlying logger's effective level is
        // FINE or finer.
        return m_oLogger.isLoggable(Level.FINE);
    }

    public boolean isInfoEnabled()
    {
        return m_oLogger.isLoggable(Level.INFO);
    }

    public boolean isWarnEnabled()
    {
        return m_oLogger.isLoggable(Level.WARNING);
    }

    public void debug(Object oMessage)
    {
        log(Level.FINE, oMessage, null);
    }

    public void debug(Object oMessage, Throwable oThrowable)
    {
        log(Level.FINE, oMessage, oThrowable);
    }

    public void info(Object oMessage)
    {
        log(Level.INFO, oMessage, null);
    }

    public void info(Object oMessage, Throwable oThrowable)
    {
        log(Level.INFO, oMessage, oThrowable);
    }

    public void warn(Object oMessage)
    {
        log(Level.WARNING, oMessage, null);
    }

    public void warn(Object oMessage, Throwable oThrowable)
    {
        log(Level.WARNING, oMessage, oThrowable);
    }

    public void error(Object oMessage)
    {
        log(Level.SEVERE, oMessage, null);
    }

    public void error(Object oMessage, Throwable oThrowable)
    {
        log(Level.SEVERE, oMessage, oThrowable);
    }

    public void fatal(Object oMessage)
    {
        // java.util.logging has no fatal level, so fatal is logged at SEVERE exactly like error.
        log(Level.SEVERE, oMessage, null);
    }

    public void fatal(Object oMessage, Throwable oThrowable)
    {
        log(Level.SEVERE, oMessage, oThrowable);
    }

    /** debut de la mesure du temps passe dans sLabel */
    public void optiStart(String sLabel)
    {
        // The table is per thread, so timings with the same label on different threads don't
        // overwrite each other. It is created on a thread's first optiStart.
        Hashtable oStarts = (Hashtable) m_oOptiStarts.get();
        if (oStarts == null)
        {
            oStarts = new Hashtable();
            m_oOptiStarts.set(oStarts);
        }
        // Starting a label again before it ends overwrites the earlier start time.
        oStarts.put(sLabel, Long.valueOf(System.currentTimeMillis()));
    }

    /** fin de la mesure commencee par optiStart(sLabel) : trace la duree */
    public void optiEnd(String sLabel)
    {
        Hashtable oStarts = (Hashtable) m_oOptiStarts.get();
        // Removing the entry means each start is reported at most once. An end with no matching
        // start on this thread, or a second end, logs nothing. For example, a start at 1000 ms and
        // an end at 1250 ms log "label : 250 ms".
        Long oStart = oStarts == null ? null : (Long) oStarts.remove(sLabel);
        if (oStart != null && isDebugEnabled())
        {
            debug(sLabel + " : " + (System.currentTimeMillis() - oStart.longValue()) + " ms");
        }
    }

    private void log(Level oLevel, Object oMessage, Throwable oThrowable)
    {
        // Returning early skips the String.valueOf conversion of the message when the level is
        // off.
        if (!m_oLogger.isLoggable(oLevel))
        {
            return;
        }
        // A Throwable passed as the message is also attached as the thrown object, so its stack
        // trace is logged. An explicitly passed throwable takes precedence.
        if (oThrowable == null && oMessage instanceof Throwable)
        {
            oThrowable = (Throwable) oMessage;
        }
        // The logger name is passed explicitly as the source class, so records don't rely on a
        // caller inferred from the stack.
        m_oLogger.logp(oLevel, m_oLogger.getName(), null, String.valueOf(oMessage), oThrowable);
    }
}
