/*
 * Parses a SCORM timespan into a count of hundredths of a second, adds such counts together and
 * formats the total back as HHHH:MM:SS.SS.
 */
package fr.quanenix.adae.cybeo.scorm.datamodel.cmi;

/**
 * Durée CMITimespan SCORM 1.2 (HHHH:MM:SS.SS), tenue en centièmes de seconde.
 * Une valeur absente ou mal formée vaut zéro.
 */
public class CMITime {

    private long m_lHundredths = 0;

    public CMITime(String sTime) {
        // Example: "01:30:05.5" gives (1*3600 + 30*60)*100 + round(5.5*100) = 540000 + 550 =
        // 540550 hundredths; any other form leaves the count at 0.
        if (sTime != null && sTime.matches("\\d{2,4}:\\d{2}:\\d{2}(\\.\\d{1,2})?")) {
            String[] sParts = sTime.split(":");
            double dSeconds = Double.parseDouble(sParts[2]);
            m_lHundredths = (Long.parseLong(sParts[0]) * 3600 + Long.parseLong(sParts[1]) * 60) * 100
                + Math.round(dSeconds * 100);
        }
    }

    public void add(CMITime oTime) {
        m_lHundredths += oTime.m_lHundredths;
    }

    public String toString() {
        long lSeconds = m_lHundredths / 100;
        long lHours = lSeconds / 3600;
        long lMinutes = (lSeconds / 60) % 60;
        // For 540550: seconds 5405, hours 1, minutes 90 % 60 = 30, giving "0001:30:05.50". pad
        // only adds zeros, so more than 9999 hours prints more than four digits.
        return pad(lHours, 4) + ":" + pad(lMinutes, 2) + ":" + pad(lSeconds % 60, 2) + "." + pad(m_lHundredths % 100, 2);
    }

    private static String pad(long lValue, int iLength) {
        String sValue = Long.toString(lValue);
        while (sValue.length() < iLength) {
            sValue = "0" + sValue;
        }
        return sValue;
    }
}
