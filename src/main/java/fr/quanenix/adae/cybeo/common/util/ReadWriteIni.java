package fr.quanenix.adae.cybeo.common.util;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Utility class to read and write from profile/ini files. 
 */
public class ReadWriteIni  {

    protected static Logger m_oLogger = new Logger(ReadWriteIni.class);
    /**
     * These static fields are shared by every call. Both public methods are synchronized on the
     * class, so one call cannot change them in the middle of another.
     */
    public static String fileName;
    public static String secName;
    public static String keyName;
    public static String addStr;
    public static String defStr;
    public static RandomAccessFile raf;
    public static RandomAccessFile tFile;

    /**
     * Writes a string in the key of the section into profile/ini file.
     * @param sn the section name.
     * @param kn the key name.
     * @param as the value to write.
     * @param fn the filename.
     * @return true if the operation is ok.
     */
    public static synchronized boolean writePrivateProfileString(String sn, String kn, String as,
        String fn)
    {
        boolean bResult = false;
        fileName = fn;
        secName = sn;
        keyName = kn;
        addStr = as;
        String str;
        String temp = "";
        boolean bWriteComplete = false;
        // This relative name puts the temporary file in the working directory, not next to fn.
        String fn1 = "ReadWriteIni.tmp";

        try {
            File f = new File(fn1);

            if (f.exists()) {
                //delete an old temporary file
                f.delete();
            }

            // Mode "rw" creates a missing ini file, so writing to it produces only the new
            // section.
            raf = new RandomAccessFile(fn, "rw");
            tFile = new RandomAccessFile(fn1, "rw");

            if ((raf != null) && (tFile != null)) {
                // readLine maps each byte to one char and writeBytes writes back the low byte, so
                // line bytes pass through unchanged while line ends become CRLF.
                str = raf.readLine();

                while (str != null) {
                    // The line is copied before it is tested, so a section header keeps its
                    // original form.
                    tFile.writeBytes(str + "\r\n");
                    str = str.trim();

                    if ((str.length() > 0) && (str.charAt(0) == '[') &&
                            (str.charAt(str.length() - 1) == ']')) {
                        String mn = str.substring(1, str.length() - 1);

                        // Section and key names are matched case-insensitively.
                        if (mn.equalsIgnoreCase(secName)) {
                            while ((str = raf.readLine()) != null) {
                                // Blank lines and any line not starting with '[' belong to the
                                // section. Lines inside the section are written back trimmed.
                                if ((str.trim().length() == 0) || (str.trim().charAt(0) != '[')) {
                                    str = str.trim();
                                    int no = str.indexOf('=');
                                    // The key is the text before '=' and is not trimmed, so "key =
                                    // v" does not match "key".
                                    temp = (no < 0) ? str : str.substring(0, no);

                                    if (temp.equalsIgnoreCase(keyName)) {
                                        //We have found the section and the key
                                        temp = temp + "=" + addStr + "\r\n";
                                        // Every matching key in the section is rewritten, using
                                        // the key spelling from the file.
                                        tFile.writeBytes(temp);
                                        bWriteComplete = true;
                                    } else {
                                        tFile.writeBytes(str + "\r\n");
                                    }
                                } else { //uups: end of section without found the keyname
                                    // The next header has not been written yet. The continue below
                                    // passes it in str to the outer loop, which copies it.
                                    break;
                                }
                            }

                            if (bWriteComplete == false) {
                                //We have found the section, but not the key:
                                //append the new key/value at the end of the section
                                temp = keyName + "=" + addStr + "\r\n";
                                // The new key goes after the last line of the section, including
                                // any trailing blank lines.
                                tFile.writeBytes(temp);
                                m_oLogger.error("Could not find Keyname");
                                bWriteComplete = true;
                            }

                            //str holds the next section header (or null), process it in the main loop
                            continue;
                        }
                    }

                    str = raf.readLine();
                }
            }

            // A new section is appended only when the section was never found.
            if (bWriteComplete == false) {
                //We have been to the end of the file, but not found the section
                tFile.writeBytes("[" + secName + "]" + "\r\n"); //add new section at the eof
                temp = keyName + "=" + addStr + "\r\n";
                tFile.writeBytes(temp); //add new key at the eof too
                m_oLogger.error("Could not find " + secName);
            }

            tFile.close();
            raf.close();
        } catch (IOException e) {
            m_oLogger.error("writePrivateProfileString: IOException", e);
            // On an I/O error the original file is left as it was and false is returned.
            return bResult;
        }

        //Replace the original file with the temporary one
        File f = new File(fileName);
        File f2 = new File(fn1);

        // Between the delete and the rename the ini file does not exist. If the rename fails, the
        // content is only in the temporary file.
        if (!f.delete()) {
            m_oLogger.error("Could not delete" + fileName);
        }

        bResult = f2.renameTo(new File(fileName));

        return bResult;
    }

    /**
     * Searchs a key in a section into profile/ini file 
     * and returns its value.
     * @param sn section name.
     * @param kn key name.
     * @param ds defult value if not found.
     * @param fn filename of profile/ini file.
     * @return the value.
     */
    public static synchronized String getPrivateProfileString(String sn, String kn, String ds, String fn) {

        fileName = fn;
        secName = sn;
        keyName = kn;
        defStr = ds;

        String temp = "";

        try {
            // Mode "rw" creates a missing file empty, so the default is returned.
            raf = new RandomAccessFile(fn, "rw");

            if (raf != null) {
                String str = raf.readLine();

                while (str != null) {
                    str = str.trim();

                    if ((str.length() > 0) && (str.charAt(0) == '[') &&
                            (str.charAt(str.length() - 1) == ']')) {
                        String mn = str.substring(1, str.length() - 1);

                        if (mn.equalsIgnoreCase(secName)) {
                            while ((str = raf.readLine()) != null) {
                                // The next section header ends the search.
                                if (str.trim().startsWith("[")) {
                                    break;
                                }

                                if ((str.trim().length() > 0) && (str.trim().charAt(0) != '[')) {
                                    str = str.trim();

                                    int no = str.indexOf('=');
                                    if (no < 0) {
                                        // Lines without '=' are skipped.
                                        continue;
                                    }
                                    temp = str.substring(0, no);
                                    // Unlike the writer, the reader trims the key here.
                                    temp = temp.trim();

                                    if (temp.equalsIgnoreCase(keyName)) {
                                        // The value is everything after the first '='. Leading
                                        // spaces are kept: "a = b" gives " b".
                                        temp = str.substring(no + 1);

                                        break;
                                    }
                                }

                                // Reset so that a non-matching line leaves no value behind.
                                temp = "";
                            }

                            // Only the first section with a matching name is searched.
                            break;
                        }
                    }

                    str = raf.readLine();
                }

                //We have now captured the key value
                raf.close();
            }
        } catch (IOException ex) {
            m_oLogger.error("getPrivateProfileString: IOException", ex);
        }

        // The default is returned when nothing matched or the file could not be read.
        if (temp == "") {
            return defStr;
        }

        return (temp);
    }

    public static void main(java.lang.String[] args) {

        ReadWriteIni iniTest = new ReadWriteIni();
        String strValue = ReadWriteIni.getPrivateProfileString("Course",
                "Course_Title",
                "Default",
                "Course.crs");

        if ((strValue != null) && (strValue.length() > 0)) {
            System.out.println("Value found " + strValue);
        } else {
            System.out.println("value null");
        }
    }

    
}
