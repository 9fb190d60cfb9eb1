/*
 * Converts ISO 8601 style text to java.util.Date and back, with every calendar in UTC. getIsoDate
 * is the entry point: it splits an interval on "/" and hands each part to getTimePeriod.
 * getTimePeriod sends a part either to getTimeLength, which adds duration fields to a cleared
 * calendar so the result counts from the epoch, or to getDateTime, which reads a date with
 * optional time and offset (getFullDate) or a bare time (getTimeOnly). The tokenizers return their
 * delimiters as tokens, and check consumes the separator expected between two fields. genIsoDate
 * writes the reverse form at second precision, and main and the test methods print sample
 * conversions.
 */
package fr.quanenix.adae.cybeo.content.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class DateParser {
	/**
	 * Consumes one token and returns true if it equals token, or false when the input is used up.
	 * Any other token throws, so "1979T12" fails with Missing [-] instead of stopping at the year.
	 */
	private static boolean check(StringTokenizer st, String token)
		throws InvalidDateException
	{
		try {
			if (st.nextToken().equals(token)) {
				return true;
			} else {
				throw new InvalidDateException("Missing [" + token + "]");
			}
		} catch (NoSuchElementException ex) {
			return false;
		}
	}
	private static Calendar getFullDate(String isodate)
		throws InvalidDateException
	{
		// Delimiters come back as tokens, so "1979-09-28T12:10:00+01:00" yields 1979, -, 09, -,
		// 28, T, 12:10:00, +, 01:00. The time and the offset each stay whole for getTimeOnly.
		StringTokenizer st = new StringTokenizer(isodate, "-T+Z", true);
		
		String tok = null;
		
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// clear() leaves every unset field at its epoch default, so a bare "1979" gives 1 January
		// 1979 00:00 UTC.
		calendar.clear();
		
		try {
			if (st.hasMoreTokens()) {
				int year = Integer.parseInt(st.nextToken());
				calendar.set(Calendar.YEAR, year);
			} else {
				// Each early return hands back the fields read so far, so input may stop after the
				// year, month, day or time.
				return calendar;
			}
			
			if (check(st, "-")) {
				if (st.hasMoreTokens()) {
					// Calendar months count from 0, so "09" becomes 8.
					int month = Integer.parseInt(st.nextToken()) - 1;
					calendar.set(Calendar.MONTH, month);
				} else {
					return calendar;
				}
			} else {
				return calendar;
			}
			
			if (check(st, "-")) {
				if (st.hasMoreTokens()) {
					int day = Integer.parseInt(st.nextToken());
					calendar.set(Calendar.DATE, day);
				} else {
					return calendar;
				}
			} else {
				return calendar;
			}
			
			if (check(st, "T")) {
				if (st.hasMoreTokens()) {
					// The time token holds everything up to the next -, + or Z, for example
					// "12:10:00.45". Its hour, minute, second and millisecond are copied onto the
					// date.
					Calendar oTime = getTimeOnly(st.nextToken());
					if (oTime != null) {
						calendar.set(Calendar.HOUR_OF_DAY, oTime.get(Calendar.HOUR_OF_DAY));
						calendar.set(Calendar.MINUTE, oTime.get(Calendar.MINUTE));
						calendar.set(Calendar.SECOND, oTime.get(Calendar.SECOND));
						calendar.set(Calendar.MILLISECOND, oTime.get(Calendar.MILLISECOND));
					} else {
						return calendar;
					}
				} else {
					return calendar;
				}
			} else {
				return calendar;
			}
			
			// An offset is subtracted from the local time, so "12:10+01:00" ends up as 11:10 UTC.
			if (st.hasMoreTokens()) {
				// Any trailing token other than Z, + or - fails. After + or - an offset time must
				// follow, read by getTimeOnly, so "01:00" gives one hour.
				tok = st.nextToken();
				if (tok.equals("Z")) {
					// already UTC, no offset to apply
				} else if (tok.equals("+") || tok.equals("-")) {
					boolean plus = tok.equals("+");
					if (st.hasMoreTokens()) {
						Calendar oTimeZone = getTimeOnly(st.nextToken());
						if (oTimeZone != null) {
							if (plus) {
								// HOUR_OF_DAY is the 24-hour field, so an offset of 12 hours or
								// more reads back in full.
								calendar.add(Calendar.HOUR, -oTimeZone.get(Calendar.HOUR_OF_DAY));
								calendar.add(Calendar.MINUTE, -oTimeZone.get(Calendar.MINUTE));
							} else {
								// A minus offset moves the other way: "12:10:00-02:00" becomes
								// 14:10 UTC.
								calendar.add(Calendar.HOUR, oTimeZone.get(Calendar.HOUR_OF_DAY));
								calendar.add(Calendar.MINUTE, oTimeZone.get(Calendar.MINUTE));
							}
						} else {
							throw new InvalidDateException("Invalid TimeZone fields");
						}
					} else {
						throw new InvalidDateException("Missing hour field");
					}
				} else {
					throw new InvalidDateException("only Z, + or - allowed");
				}
			}
			return calendar;
		} catch (NumberFormatException ex) {
			// Non-numeric fields surface here as InvalidDateException, including those inside the
			// time part. For example, the "-" in "12:10-02:00" sends it to getFullDate, where
			// "12:10" is read as a year.
			throw new InvalidDateException("[" + ex.getMessage() + "] is not an integer");
		}
	}
	/**
	 * Reads hh:mm[:ss[.fff]] into a cleared UTC calendar, so the date stays 1 January 1970. It
	 * does not catch NumberFormatException itself: getFullDate converts it, while the bare-time
	 * path from getDateTime lets it propagate.
	 */
	private static Calendar getTimeOnly(String isotime)
		throws InvalidDateException
	{
		StringTokenizer st = new StringTokenizer(isotime, ":.", true);
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		if (st.hasMoreTokens()) {
			int hour = Integer.parseInt(st.nextToken());
			calendar.set(Calendar.HOUR_OF_DAY, hour);
		} else {
			return calendar;
		}
		
		// The minute must follow a colon: "12.5" fails with Missing [:], while "12" alone sets
		// just the hour.
		if (check(st, ":")) {
			if (st.hasMoreTokens()) {
				int minutes = Integer.parseInt(st.nextToken());
				calendar.set(Calendar.MINUTE, minutes);
			} else {
				return calendar;
			}
		} else {
			return calendar;
		}
		
		if (st.hasMoreTokens()) {
			String tok = st.nextToken();
			// Seconds are optional. A token other than a colon ends parsing here, but a colon with
			// nothing after it fails.
			if (tok.equals(":")) {
				if (st.hasMoreTokens()) {
					int secondes = Integer.parseInt(st.nextToken());
					calendar.set(Calendar.SECOND, secondes);
				} else {
					throw new InvalidDateException("No secondes specified");
				}
			} else {
				return calendar;
			}
		} else {
			return calendar;
		}
		
		if (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if (tok.equals(".") || tok.equals(",")) {
				String nt = st.nextToken();
				while (nt.length() < 3) {nt += "0";};
				// The fraction is padded on the right and then cut to three digits to give
				// milliseconds: "4" becomes 400, "04" 40, "045" 45 and "0456" 45.
				nt = nt.substring(0, 3);
				int millisec = Integer.parseInt(nt);
				calendar.set(Calendar.MILLISECOND, millisec);
			} else {
				return calendar;
			}
		} else {
			return calendar;
		}
		return calendar;
	}
	private static Calendar getDateTime(String isodate) throws InvalidDateException {
		Calendar calendar = null;
		// A string with a colon and no hyphen is a bare time, such as "12:10:10". Anything else,
		// even a lone year, goes through getFullDate.
		if (!(isodate.matches(".*[-].*")) && isodate.matches(".*[:].*")) {
			calendar = getTimeOnly( isodate );
		} else {
			calendar = getFullDate( isodate );
		}
		return calendar;
	}
	/**
	 * Pads 0 to 9 with a leading zero, so 5 gives "05". Other values, negative ones included, are
	 * written unchanged.
	 */
	private static String twoDigit(int i) {
		if (i >= 0 && i < 10) {
			return "0" + String.valueOf(i);
		} else {
			return String.valueOf(i);
		}
	}
	/**
	 * Writes the instant in UTC as yyyy-MM-ddTHH:mm:ss, with no zone suffix, no milliseconds and
	 * an unpadded year. getIsoDate reads this form back as UTC, so a round trip keeps the instant
	 * to the second.
	 */
	public static String genIsoDate(Date date) {
		
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.setTime(date);
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(calendar.get(Calendar.YEAR));
		buffer.append("-");
		// Calendar months are 0-based, hence the +1.
		buffer.append(twoDigit(calendar.get(Calendar.MONTH) + 1));
		buffer.append("-");
		buffer.append(twoDigit(calendar.get(Calendar.DATE)));
		buffer.append("T");
		buffer.append(twoDigit(calendar.get(Calendar.HOUR_OF_DAY)));
		buffer.append(":");
		buffer.append(twoDigit(calendar.get(Calendar.MINUTE)));
		buffer.append(":");
		buffer.append(twoDigit(calendar.get(Calendar.SECOND)));
		return buffer.toString();
	}
	/**
	 * Prints the parsed Date, its millisecond value and its re-formatted string, or the parse
	 * error message.
	 */
	private static void test(String isodate) {
		System.out.println("----------------------------------");
		try {
			Date date = DateParser.getIsoDate(isodate);
			System.out.println(">> " + isodate + " >> " + date.toString() + " [" + date.getTime() + "]" + " >> " + genIsoDate(date));
			
		} catch (InvalidDateException ex) {
			System.err.println(isodate + " is invalid");
			System.err.println(ex.getMessage());
		}
	}
	/**
	 * Formats the date, parses the text back and prints both millisecond values, so anything lost
	 * below the second shows up.
	 */
	private static void test(Date date) {
		String isodate = null;
		System.out.println("----------------------------------");
		try {
			System.out.println(">> " + date.toString() + " [" + date.getTime() + "]");
			isodate = genIsoDate(date);
			System.out.println(">> " + isodate);
			date = DateParser.getIsoDate(isodate);
			System.out.println(">> " + date.toString() + " [" + date.getTime() + "]");
		} catch (InvalidDateException ex) {
			System.err.println(isodate + " is invalid");
			System.err.println(ex.getMessage());
		}
		System.out.println("----------------------------------");
	}
	/**
	 * Prints one parse per sample string: intervals, durations with and without P, full and
	 * partial dates, fractions, offsets and bare times.
	 */
	public static void main(String[] args) {
		Date oDate = new Date(1111111111111L);
		System.out.println(oDate.toString());
		
		test("1979-09-28T12:10:00/P9Y9M28DT12H10M00S");
	
		test("P9Y9M28DT12H10M00S/1979-09-28T12:10:00");

		test("P9Y9M28DT12H10M00S");

		test("1979-09-28T12:10:00/P1979-09-28T12:10:00");

		test("P1979-09-28T12:10:00/1979-09-28T12:10:00");

		test("P1979-09-28T12:10:00");

		test("1979-09-28T12:10:00");
		test("1979-09-28T12:10:00.4");
		test("1979-09-28T12:10:00.04");
		test("1979-09-28T12:10:00.004");
		test("1979-09-28T12:10:00.45");
		test("1979-09-28T12:10:00.450");
		test("1979-09-28T12:10:00.045");
		test("1979-09-28T12:10:00+01:00");
		test("1979-09-28T12:10:00-02:00");
		test("1979-09-28");
		test("P9Y9M28D");
		test("1979-09");
		test("P9Y9M");
		test("1979");
		test("P9Y");
		test("12:10");
		test("T12H10M");
		test("12:10:10");
		test("T12H10M10S");
		test("P53W");
	}

	/**
	 * Parses a date, a duration or a two-part interval into a Date. A part starting with R or r is
	 * refused before anything else is read.
	 */
	public static  Date getIsoDate(String isodate) throws InvalidDateException 
	{
		String[] sRange = null;
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		if( isodate.matches(".*/.*"))
		{
			// split drops trailing empty strings, so "1979/" has one part and fails as a missing
			// section.
			sRange = isodate.split("/");
			if( sRange != null || sRange.length > 0)
			{
				int iParts = 0;
				iParts = sRange.length;
				if( iParts == 1)
				{
					throw new InvalidDateException("Missing section in duration specification");
				}
				else if( iParts > 2)
				{
					throw new InvalidDateException("More than one /");
				}
				else if( iParts == 2)
				{
					if( sRange[0].matches("R.*") || sRange[0].matches("r.*") || sRange[1].matches("R.*") || sRange[1].matches("r.*"))
					{
						throw new InvalidDateException("Recurrence intervals not yet supported");
					}
					else if( sRange[0].matches("P.*") || sRange[0].matches("p.*"))
					{
						// When either side is a duration, only that duration is parsed and
						// returned, and the other side is ignored. If both sides are durations,
						// the first one wins.
						calendar = getTimePeriod(sRange[0]);
					}
					else if( sRange[1].matches("P.*") || sRange[1].matches("p.*"))
					{
						calendar = getTimePeriod(sRange[1]);
					}
					else
					{	
						// With two dates the result is their span laid on the epoch: each field of
						// the start is subtracted from the end. Days start at 1 and months at 0,
						// hence the offsets of 1 and 0. For
						// "1979-09-28T12:10:00/1980-09-28T12:10:00", 1980 becomes 1971, month 8
						// and 27 days are removed, then 12:10 is removed. That leaves
						// 1971-01-01T00:00 UTC, a Date 365 days after the epoch.
						Calendar calendar2 = getTimePeriod(sRange[1]);						
						calendar = getTimePeriod(sRange[0]);	
						
						calendar2.add(Calendar.YEAR, 1970 - calendar.get(Calendar.YEAR));
						calendar2.add(Calendar.MONTH, 0 - calendar.get(Calendar.MONTH));
						calendar2.add(Calendar.DATE, 1 - calendar.get(Calendar.DATE));
						
						calendar2.add(Calendar.HOUR_OF_DAY, - calendar.get(Calendar.HOUR_OF_DAY));
						calendar2.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
						calendar2.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
						calendar2.add(Calendar.MILLISECOND, -calendar.get(Calendar.MILLISECOND));
						
						calendar = calendar2;
					}
				}
			}
		}
		else
		{
			// Without a slash, "1979-09-28" gives that instant and "P9Y" a Date nine years after
			// the epoch.
			calendar = getTimePeriod(isodate);
		}
		
		
		return calendar.getTime();
	}
	
    /**
     * Drops one leading P or p. Any of W, Y, M, D, H or S in either case then marks a duration for
     * getTimeLength, and anything else is read by getDateTime. T alone does not count, so
     * "1979-09-28T12:10:00" stays a date.
     */
    private static Calendar getTimePeriod(String sTimePeriod) throws InvalidDateException
    {
    	Calendar calendar = null;
    	StringTokenizer sTokenizer = null;
    	String sToken = null;
    	if( sTimePeriod.startsWith("P") || sTimePeriod.startsWith("p") )
    	{
    		sTimePeriod = sTimePeriod.substring(1);
    	}
    	if( sTimePeriod.matches(".*[WwYyMmDdHhMmSs].*"))
    	{
			calendar = getTimeLength(sTimePeriod);
    		
    	}
    	else
    	{
    		calendar = getDateTime( sTimePeriod);    		
    	}
    	return calendar;    	
    }
    
    /**
     * Adds each duration field to a cleared UTC calendar, so the returned Date is the epoch plus
     * the length.
     */
    private static Calendar getTimeLength( String sTimeLength) throws InvalidDateException
    {
    	Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    	calendar.clear();
    	StringTokenizer sTokenizer = null;
    	String sToken = null;
    	String sYearToken = null;
    	int iNum = -1;
    	boolean bMonth = false;
    	boolean bMinute = false;
    	if( sTimeLength != null || sTimeLength != "")
    	{
    		// A weeks-only length is turned into days: "53W" adds 371 days.
    		if( sTimeLength.matches("\\d+[Ww]"))
    		{
    			sTokenizer = new StringTokenizer( sTimeLength, "Ww", true);
    			iNum = getNumberToken(sTokenizer);
    			if( sTokenizer.hasMoreTokens())
    			{
    				sToken = sTokenizer.nextToken();
    			}
    			if( sToken.equalsIgnoreCase("W"))
    			{
    	    		iNum *= 7;
    	    		calendar.add(Calendar.DAY_OF_MONTH,iNum);
    			}
    			else
    			{
    	    		throw new InvalidDateException("Week only period expected"); 
    			}
    		}
    		else
    		{
    			sTokenizer = new StringTokenizer( sTimeLength, "YyMmDdTtHhMmSs", true);
    			// M means months when it comes before a T or when there is no T at all, and
    			// minutes when it comes after a T. "9Y9M28DT12H10M00S" has both.
    			bMonth = sTimeLength.matches(".*[Mm].*[Tt].*") || sTimeLength.matches("[^Tt]*[Mm][^Tt]*");
    			bMinute =sTimeLength.matches(".*[Tt].*[Mm].*");
    			
    			// Fields are matched in the fixed order Y, M, D, H, M, S, and each match reads the
    			// next number and designator. A designator written after a later one adds nothing.
    			// For "T12H10M", the T is skipped, 12 hours and 10 minutes are added, and the
    			// result is 43,800,000 ms after the epoch.
    			iNum = getNumberToken(sTokenizer);
    			if( sTokenizer.hasMoreTokens())
    			{
    				sToken = sTokenizer.nextToken();
    			}	
    			
    			if( sToken.equalsIgnoreCase("Y"))
    			{
    	    		calendar.add(Calendar.YEAR,iNum);
    				iNum = getNumberToken(sTokenizer);
    				if( sTokenizer.hasMoreTokens())
    				{
    					sToken = sTokenizer.nextToken();
    				}
    			}
    			if( sToken.equalsIgnoreCase("M") && bMonth)	
    			{
    	    		// Months and days are added as they are, so "9Y9M28D" is a pure length.
    	    		calendar.add(Calendar.MONTH, iNum);
    				iNum = getNumberToken(sTokenizer);
    				if( sTokenizer.hasMoreTokens())
    				{
    					sToken = sTokenizer.nextToken();
    				}
    			}
    			if( sToken.equalsIgnoreCase("D"))
    			{
    	    		calendar.add(Calendar.DAY_OF_MONTH,iNum);
    				iNum = getNumberToken(sTokenizer);
    				if( sTokenizer.hasMoreTokens())
    				{
    					sToken = sTokenizer.nextToken();
    				}
    			}
    			if( sToken.equalsIgnoreCase("H"))
    			{
    	    		calendar.add(Calendar.HOUR,iNum);
    				iNum = getNumberToken(sTokenizer);
    				if( sTokenizer.hasMoreTokens())
    				{
    					sToken = sTokenizer.nextToken();
    				}
    			}
    			if( sToken.equalsIgnoreCase("M") && bMinute)	
    			{
    				calendar.add(Calendar.MINUTE, iNum);
    				iNum = getNumberToken(sTokenizer);
    				if( sTokenizer.hasMoreTokens())
    				{
    					sToken = sTokenizer.nextToken();
    				}
    			}
    			if( sToken.equalsIgnoreCase("S"))
    			{
    	    		calendar.add(Calendar.SECOND,iNum);
    				iNum = getNumberToken(sTokenizer);
    				if( sTokenizer.hasMoreTokens())
    				{
    					sToken = sTokenizer.nextToken();
    				}
    			}
    		}    		
    		
    	}
    	return calendar;
    }
    
    /**
     * Reads the next token as an integer, first skipping one T so the time part reads like the
     * date part. It returns -1 when the input is used up and throws for any other text.
     */
    private static int getNumberToken(StringTokenizer sTokenizer) throws InvalidDateException
    {
    	int iNum = -1;
		if( sTokenizer.hasMoreTokens())
		{
			String sToken = sTokenizer.nextToken();
    		if( sToken.equalsIgnoreCase("T"))
			{				
				if( sTokenizer.hasMoreTokens())
				{
					sToken = sTokenizer.nextToken();
				}
			}
			try
			{
				iNum = Integer.parseInt(sToken);
			}
			catch( NumberFormatException ex)
			{
				throw new InvalidDateException("Number expected instead of:" + sToken);
			}
		}
		return iNum;		
    }
}
