package fr.quanenix.adae.cybeo.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Outils de formatage, de lecture et de calcul sur les dates.
 */
public class DateUtils
{
    private static final long DAY_IN_MILLI = 24L * 60L * 60L * 1000L;

    public DateUtils()
    {
    }

    /** formate la date selon le motif (SimpleDateFormat) */
    public static String formatDate(Date oDate, String sPattern)
    {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // these methods are static.
        return new SimpleDateFormat(sPattern).format(oDate);
    }

    /** formate la date selon le motif, dans la langue donnee */
    public static String formatDate(Date oDate, String sPattern, Locale oLocale)
    {
        return new SimpleDateFormat(sPattern, oLocale).format(oDate);
    }

    /** date affichee dans le format long de la langue de l'utilisateur */
    public static String displayDate(Date oDate, Locale oLocale)
    {
        if (oLocale == null)
        {
            oLocale = Locale.getDefault();
        }
        return DateFormat.getDateInstance(DateFormat.LONG, oLocale).format(oDate);
    }

    /** lit la date selon le motif ; null si le texte ne s'y prete pas */
    public static Date strToDate(String sDate, String sPattern)
    {
        return strToDate(sDate, sPattern, Locale.getDefault());
    }

    /** lit la date selon le motif, dans la langue donnee ; null si le texte ne s'y prete pas */
    public static Date strToDate(String sDate, String sPattern, Locale oLocale)
    {
        try
        {
            // Parsing is lenient and reads only a leading match. "12-Jan-2020xyz" parses and
            // "32-Jan-2020" becomes 1 Feb 2020. A null sDate throws NullPointerException, which is
            // not caught.
            return new SimpleDateFormat(sPattern, oLocale).parse(sDate);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * date "dd-MMM-yyyy" (mois en anglais, comme l'ecrivent les formulaires) a l'heure donnee,
     * dans le calendrier de la langue donnee ; null si la date ne se lit pas
     */
    public static Date getDate(String sDate, String sHour, String sMinute, String sSecond,
                               String sMilli, Locale oLocale)
    {
        // Locale.US makes English month abbreviations parse whatever oLocale is; oLocale only
        // chooses the calendar.
        Date oDate = strToDate(sDate, "dd-MMM-yyyy", Locale.US);
        if (oDate == null)
        {
            return null;
        }
        Calendar oCalendar = oLocale == null ? Calendar.getInstance() : Calendar.getInstance(oLocale);
        oCalendar.setTime(oDate);
        // Non-numeric parts throw NumberFormatException, unlike an unreadable date, which returns
        // null. Out-of-range values roll over, so hour 25 moves to the next day.
        oCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sHour));
        oCalendar.set(Calendar.MINUTE, Integer.parseInt(sMinute));
        oCalendar.set(Calendar.SECOND, Integer.parseInt(sSecond));
        oCalendar.set(Calendar.MILLISECOND, Integer.parseInt(sMilli));
        return oCalendar.getTime();
    }

    /** ajoute (ou retire) des jours */
    public static Date addDay(Date oDate, long lDays)
    {
        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(oDate);
        // lDays is cast to int, so values outside the int range wrap.
        oCalendar.add(Calendar.DAY_OF_MONTH, (int) lDays);
        return oCalendar.getTime();
    }

    /** ajoute une duree en annees, mois, jours, heures, minutes et secondes */
    public static Date addDuration(Date oDate, int iYears, int iMonths, int iDays,
                                   int iHours, int iMinutes, int iSeconds)
    {
        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(oDate);
        // Fields are added in order. 31 Jan 2021 plus one month and one day gives 28 Feb, then 1
        // Mar.
        oCalendar.add(Calendar.YEAR, iYears);
        oCalendar.add(Calendar.MONTH, iMonths);
        oCalendar.add(Calendar.DAY_OF_MONTH, iDays);
        oCalendar.add(Calendar.HOUR_OF_DAY, iHours);
        oCalendar.add(Calendar.MINUTE, iMinutes);
        oCalendar.add(Calendar.SECOND, iSeconds);
        return oCalendar.getTime();
    }

    /** ecart en millisecondes de oDate1 a oDate2 (positif si oDate2 est apres oDate1) */
    public static long dateDiff(Date oDate1, Date oDate2)
    {
        return oDate2.getTime() - oDate1.getTime();
    }

    /** ecart de oDate1 a oDate2 dans l'unite donnee : "d" jours entiers, sinon millisecondes */
    public static long dateDiff(String sInterval, Date oDate1, Date oDate2)
    {
        long lDiff = dateDiff(oDate1, oDate2);
        if ("d".equalsIgnoreCase(sInterval))
        {
            // Division truncates toward zero: 47 hours gives 1 and -47 hours gives -1. Days are
            // fixed 24-hour spans, so a daylight saving change can shift the result.
            return lDiff / DAY_IN_MILLI;
        }
        return lDiff;
    }
}
