package fr.quanenix.adae.cybeo1.utilitaires.divers;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fonctions de convertion des format de date
 *
 */
public class DateTime {
	/**
	 * The locale is read once, when the class is loaded, and every formatter in this class uses
	 * that value.
	 */
	private static Locale currentLocale = ConstantesCybeo.getLocale();

	/**
	 * Retourne une date (ASCII) a partir d une Date et du format utilise
	 * 
	 * @param dateAsDate
	 *            La date sous le format d'un objet Date
	 * @param dateFormat
	 *            Le format desire
	 * @return la date au format ASCII sous la forme d'une chaine de caractere
	 */
	private static String getFormat(Date dateAsDate, int dateFormat) {
		// The same style is used for both the date and the time parts, so SHORT gives a short date
		// with a short time. A new formatter is built on each call because DateFormat instances
		// are not thread-safe. The JVM default time zone applies.
		DateFormat dateFormatter = DateFormat.getDateTimeInstance(dateFormat, dateFormat, currentLocale);
		String dateAsString = dateFormatter.format(dateAsDate);
		return dateAsString;
	}

	/**
	 * Retourne une date suivant le format par defaut
	 * 
	 * @param dateAsTimestamp
	 *            La date sous le format d'un objet Timestamp
	 * @return la date au format par defaut (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getDefaultFormat(Timestamp dateAsTimestamp) {
		// A Timestamp is a Date, so it is passed as is. Unlike getRapportFormat, a null timestamp
		// is not checked here.
		String dateAsString = DateTime.getFormat(dateAsTimestamp, DateFormat.DEFAULT);
		return dateAsString;
	}

	/**
	 * Retourne une date suivant le format court
	 * 
	 * @param dateAsTimestamp
	 *            La date sous le format d'un objet Timestamp
	 * @return la date au format court (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getShortFormat(Timestamp dateAsTimestamp) {
		String dateAsString = DateTime.getFormat(dateAsTimestamp, DateFormat.SHORT);
		return dateAsString;
	}

	/**
	 * Retourne une date suivant le format medium
	 * 
	 * @param dateAsTimestamp
	 *            La date sous le format d'un objet Timestamp
	 * @return la date au format medium (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getMediumFormat(Timestamp dateAsTimestamp) {
		String dateAsString = DateTime.getFormat(dateAsTimestamp, DateFormat.MEDIUM);
		return dateAsString;
	}

	/**
	 * Retourne une date suivant le format long
	 * 
	 * @param dateAsTimestamp
	 *            La date sous le format d'un objet Timestamp
	 * @return la date au format long (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getLongFormat(Timestamp dateAsTimestamp) {
		String dateAsString = DateTime.getFormat(dateAsTimestamp, DateFormat.LONG);
		return dateAsString;
	}

	/**
	 * Retourne une date suivant le format complet
	 * 
	 * @param dateAsTimestamp
	 *            La date sous le format d'un objet Timestamp
	 * @return la date au format complet (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getFullFormat(Timestamp dateAsTimestamp) {
		String dateAsString = DateTime.getFormat(dateAsTimestamp, DateFormat.FULL);
		return dateAsString;
	}

	/**
	 * Retourne une date suivant le format rapport
	 * 
	 * @param dateAsDate
	 *            La date sous le format d'un objet Date
	 * @return la date au format rapport (ASCII) sous la forme d'une chaine de
	 *         caractere, ou une chaine vide si la date est nulle
	 */
	public static String getRapportFormat(Date dateAsDate) {
		// This fixed pattern ignores the locale style. For years 1000 to 9999 the result is always
		// 16 characters: a two-digit day, month, hour and minute, and a four-digit year.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", currentLocale);
		String dateAsString = "";
		// A null date gives the empty string instead of an exception.
		if (dateAsDate == null) {
			dateAsString = "";
		} else {
			dateAsString = dateFormatter.format(dateAsDate);
		}

		return dateAsString;
	}

	/* ---------------------------------------------------------------------- */

	/**
	 * Retourne la date du jour suivant le format par defaut
	 * 
	 * @return la date au format par defaut (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getDefaultFormat() {
		// This is the current instant of the JVM clock, formatted like the Timestamp variant
		// above.
		Date now = new Date();
		String dateAsString = DateTime.getFormat(now, DateFormat.DEFAULT);
		return dateAsString;
	}

	/**
	 * Retourne la date du jour suivant le format court
	 * 
	 * @return la date au format court (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getShortFormat() {
		Date now = new Date();
		String dateAsString = DateTime.getFormat(now, DateFormat.SHORT);
		return dateAsString;
	}

	/**
	 * Retourne la date du jour suivant le format medium
	 * 
	 * @return la date au format medium (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getMediumFormat() {
		Date now = new Date();
		String dateAsString = DateTime.getFormat(now, DateFormat.MEDIUM);
		return dateAsString;
	}

	/**
	 * Retourne la date du jour suivant le format long
	 * 
	 * @return la date au format long (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getLongFormat() {
		Date now = new Date();
		String dateAsString = DateTime.getFormat(now, DateFormat.LONG);
		return dateAsString;
	}

	/**
	 * Retourne la date du jour suivant le format complet
	 * 
	 * @return la date au format complet (ASCII) sous la forme d'une chaine de
	 *         caractere
	 */
	public static String getFullFormat() {
		Date now = new Date();
		String dateAsString = DateTime.getFormat(now, DateFormat.FULL);
		return dateAsString;
	}

	/**
	 * Retourne la date au format log
	 * 
	 * @return la date au format log (ASCII) sous la forme d'une chaine de caractere
	 */
	public static String getLogsFormat() {
		Date now = new Date();
		// This differs from the rapport format by its two-digit year and the added seconds, so the
		// result is always 17 characters long.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss", currentLocale);
		String dateAsString = dateFormatter.format(now);
		return dateAsString;
	}
}
