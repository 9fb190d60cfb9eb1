/*
 * Parses one scheduler line of eight space-separated fields and decides whether the task is due at
 * a given time. The fields are application name, minute, hour, day of month, month, day of week,
 * JNDI name and class name. Each of the five time fields is held by an inner SchedulerRange, which
 * accepts "*", a range such as "9-17", a comma list such as "0,30", or a single number. The
 * constructor throws when parsing fails, so a rejected line never yields a Task. checkTime matches
 * the local time against all five ranges and can return true at most once per epoch minute.
 */
package fr.quanenix.adae.cybeo.scheduler.agent;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * Scheduler task parameters.
 * </p>
 * 
 */
public class Task
    implements Serializable
{
	/**
	 * The inclusive limits given here bound range endpoints: minutes 0-59, hours 0-23, days 1-31,
	 * months 1-12, and days of week 1-7 as Calendar numbers them.
	 */
	private SchedulerRange m_minutesrange = new SchedulerRange(0, 59);
	private SchedulerRange m_hoursrange = new SchedulerRange(0, 23);
	private SchedulerRange m_daysrange = new SchedulerRange(1, 31);
	private SchedulerRange m_monthsrange = new SchedulerRange(1, 12);
	private SchedulerRange m_daysofweekrange = new SchedulerRange(1, 7);
    private String m_name = null;
    /**
     * Epoch minute of the last checkTime call, so that repeated calls in the same minute return
     * false. It is 0 until the first call.
     */
    private long m_currminutes = 0;
    private String m_jndiname = null;
    private String m_appname = null;
    private String m_classname = null;

    final static Logger m_oLogger = new Logger(Task.class);

 	public Task( String initstr )
        throws Exception
    {
        super();
        m_name = "";
        m_currminutes = 0;
        
		if( !parseInitString( initstr ) )
        {
            throw( new Exception( "Error in agent descriptor" ) );
        }
     }
    
	boolean parseInitString(String initstr)
	{
		if ((initstr == null) || (initstr.length() == 0))
		{
			m_oLogger.error("Failed to init scheduler task (empty init string).");
			return false;
		}
        m_jndiname = null;

		// split the string in its composant parts:
		// appname minutes hours days months daysofweek jndiname classname
		String[] strings = splitString( initstr, " " );
		if ((strings == null) || (strings.length < 8))
		{
			m_oLogger.error("Failed to init scheduler task: (invalid init string): " + initstr);
			return false;
		}

		m_appname = strings[0];

		if( (m_appname == null) || (m_appname.length() == 0) )
		{
			m_oLogger.error("Failed to init scheduler task (missing application name)");
			return false;
		}

		// Fields are parsed in order, and parsing stops at the first bad one. Ranges parsed before
		// it keep their new values, but the constructor then throws.
		if( !m_minutesrange.parseInitString(strings[1]) )
		{
			m_oLogger.error("Failed to init scheduler task (invalid minutes range) : " + strings[1]);
			return false;
		}

		if( !m_hoursrange.parseInitString(strings[2]) )
		{
			m_oLogger.error("Failed to init scheduler task (invalid hours range) : " + strings[2]);
			return false;
		}

		if( !m_daysrange.parseInitString( strings[3] ) )
		{
			m_oLogger.error("Failed to init scheduler task (invalid days range) : " + strings[3]);
			return false;
		}

		if( !m_monthsrange.parseInitString( strings[4] ) )
		{
			m_oLogger.error("Failed to init scheduler task (invalid months range) : " + strings[4]);
			return false;
		}

		if( !m_daysofweekrange.parseInitString( strings[5] ) )
		{
			m_oLogger.error("Failed to init scheduler task (invalid day of week range) : " + strings[5]);
			return false;
		}

		// The JNDI name and class name are stored as given.
		m_jndiname = strings[6];

        m_classname = strings[7];

		return true;
	}

	public String toString()
	{
		// Renders the five ranges in descriptor order, followed by the JNDI name when set. The
		// application and class names are left out.
		String str = (m_minutesrange.toString() + " " + m_hoursrange.toString() + " " + m_daysrange.toString() + " " + m_monthsrange
				.toString() + " " + m_daysofweekrange.toString());

        if( m_jndiname != null )
            str = str +" "+m_jndiname;
		return str;
	}

    /**
     * <p>
     * Returns the JNDI name of Agent Task
     * </p>
     * 
     * @return JNDI name
     */
    public String getJndiName()
    {
        return m_jndiname;
    }

    /**
     * <p>
     * Returns the target Class name of Agent Task
     * </p>
     * 
     * @return Class name
     */
     public String getClassName()
    {
        return m_classname;
    }

	long getCurrentTimeTarget()
	{
		return( m_currminutes );
	}

	public boolean checkTime(long time)
	{
		// Example: calls at 120000 ms and 150000 ms both give minute 2, so the second call returns
		// false without checking the ranges.
		if( (time/60000) == m_currminutes )
		{
			return( false );
		}
		// The minute is recorded before matching, so a minute that does not match is not tested
		// again either.
		m_currminutes = (time/60000);

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
        // Calendar.getInstance uses the default time zone. MONTH is zero-based, hence +1 to fit
        // the 1-12 range. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        if( m_minutesrange.checkValue( cal.get(Calendar.MINUTE) ) &&
            m_hoursrange.checkValue( cal.get(Calendar.HOUR_OF_DAY) ) &&
            m_daysrange.checkValue( cal.get(Calendar.DAY_OF_MONTH) ) &&
            m_monthsrange.checkValue( cal.get(Calendar.MONTH)+1 ) &&
            m_daysofweekrange.checkValue( cal.get(Calendar.DAY_OF_WEEK)) )
        {
            return( true );
        }
		return false;
	}

	private String[] splitString( String str, String delim )
	{
		// StringTokenizer never returns empty tokens, so "5,,10" yields two tokens and an empty
		// string yields an empty array.
		Vector v = new Vector();
		StringTokenizer tokenizer = new StringTokenizer( str, delim );
		while (tokenizer.hasMoreTokens())
		{
			v.addElement( tokenizer.nextToken() );
		}
		String[] ret = new String[ v.size() ];
		for( int i = 0; i < ret.length; i++ )
		{
			ret[i] = (String) v.elementAt( i );
		}
		return ret;
	}

	/**
	 * Holds one time field in one of three forms. It means all when m_lowValue is -1 and m_values
	 * is null, a range when m_lowValue is at least 0, and a list when m_values is set.
	 */
	class SchedulerRange
            implements Serializable
    {
		int m_lowValue = -1;

		int m_highValue = -1;

		Vector m_values = null;

		int m_lowLimit;

		int m_highLimit;

        SchedulerRange( int lowlimit, int highlimit )
        {
            m_lowLimit = lowlimit;
            m_highLimit = highlimit;
        }

		/**
		 * Example: "*" prints "*", the list 5 and 10 prints "5,10", the range 9 to 17 prints
		 * "9-17", and the single value 30 prints "30-30".
		 */
		public String toString()
		{
			// print ALL
			if( (m_lowValue == -1) && (m_values == null) )
			{
				return ("*");
			}

			// print LIST
			if( m_values != null )
			{
				StringBuffer buf = new StringBuffer();
				for( int i = 0; i < m_values.size(); i++ )
				{
					if( i > 0 )
						buf.append(',');
					buf.append(m_values.get(i));
				}
				return (new String(buf));
			}

			// print RANGE
			StringBuffer buf = new StringBuffer();
			buf.append(m_lowValue);
			buf.append('-');

			if( m_highValue != -1 )
			{
				buf.append(m_highValue);
			}
			return (new String(buf));
		}

		boolean checkValue(int value)
		{
			// check ALL
			if( (m_lowValue == -1) && (m_values == null) )
			{
				return true;
			}

			// check RANGE
			if( m_lowValue > -1 )
			{
				// A single value is stored as a range with equal ends, so "30" matches only 30.
				if( (value >= m_lowValue) && ((value <= m_highValue) || (m_highValue == -1)) )
				{
					return true;
				}
				return false;
			}

			// check LIST
			if( m_values != null )
			{
				for( int i = 0; i < m_values.size(); i++ )
				{
					if( value == ((Integer) (m_values.get(i))).intValue() )
					{
						return true;
					}
				}
				return false;
			}

			return false;
		}

		boolean parseInitString(String initstr)
		{
			if ((initstr == null) || (initstr.length() == 0))
			{
				return false;
			}
			initstr = initstr.trim();
			if (initstr.length() == 0)
			{
				return false;
			}

			// Reset first so that nothing from an earlier parse carries into the new form.
			m_lowValue = -1;
			m_highValue = -1;
			m_values = null;

			if (initstr.equals("*"))
			{
				m_lowValue = -1;
				m_highValue = -1;
				m_values = null;
				return true;
			}

			int idx = initstr.indexOf("-");

			// init as RANGE
			if (idx > 0)
			{
				// "9-17" splits into two tokens. "5-" gives one token and leaves m_highValue at
				// -1, which then fails the lower-limit check below.
				String[] strings = splitString( initstr, "-" );
				if ((strings == null) || (strings.length == 0) || (strings.length > 2))
				{
					return false;
				}

                try
                {
				    m_lowValue = Integer.parseInt(strings[0]);
                    if( strings.length > 1 )
                        m_highValue = Integer.parseInt(strings[1]);
                }
				catch (Exception e)
				{
					m_oLogger.error( "parseinitString--> "+e.toString() );
					return false;
				}				

                // Both ends must lie within the limits and be in order, so "17-9" is rejected.
                if( ( m_lowValue < m_lowLimit ) || ( m_lowValue > m_highLimit ) ||
                    ( m_highValue < m_lowLimit ) || ( m_highValue > m_highLimit ) ||
                    ( m_highValue < m_lowValue ) )
                {
                   return false;
                }

                m_values = null;
				return true;
			}

			// set as LIST
			idx = initstr.indexOf(",");

			if (idx > 0)
			{
				String[] strings = splitString( initstr, "," );
				if ((strings == null) || (strings.length < 2))
				{
					return false;
				}

                try
                {
                    m_values = new Vector( strings.length );
				    for( int i=0; i < strings.length; i++ )
                    {
                        int value = Integer.parseInt(strings[i]);
                        // Duplicates are dropped as they are read, so "5,10,5" stores 5 and 10.
                        if( !hasValue(value) )
                        {
                            m_values.add( new Integer( value ) );
                        }
                    }
                }
				catch (Exception e)
				{
					m_oLogger.error( "parseInitString--> "+e.toString() );
					return false;
				}

                // At least two distinct values must remain after dropping duplicates, so "5,5" is
                // rejected.
                if( (m_values == null) || (m_values.size() < 2) )
                    return false;
                
                m_lowValue = -1;
                m_highValue = -1;
				return true;
			}

			// set as DISCRET VALUE
			try
            {
			    // A single number becomes a range whose two ends are equal.
			    m_highValue = m_lowValue = Integer.parseInt( initstr );
            }
			catch (Exception e)
			{
				m_oLogger.error( "parseInitString--> "+e.toString() );
				return false;
			}				
            m_values = null;
			return true;
		}

        /**
         * Scans the list built so far. It returns false while no list exists.
         */
        private boolean hasValue( int v )
        {
            if( m_values == null )
                return( false );

            for( int i = 0; i < m_values.size(); i++ )
            {
                if( ((Integer) (m_values.get(i))).intValue() == v )
                {
                    return( true );
                }
            }
            return( false );
        }

	}

}
