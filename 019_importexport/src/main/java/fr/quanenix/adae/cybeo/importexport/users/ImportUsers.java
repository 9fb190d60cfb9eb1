/*
 * Imports users into one domain from a semicolon-separated text file, one user per line, through
 * the user, security and group manager beans. importUsers first resolves the three bean homes with
 * loadHomes, then creates one manager of each kind and reads the file line by line. Each line that
 * is new to the domain becomes a user, may be linked to a group looked up or created by label, and
 * is given a role. A small set of value objects is filled once with constructor data and then
 * reused and overwritten for every line, and resolved groups are cached by label for the length of
 * one call.
 */
package fr.quanenix.adae.cybeo.importexport.users;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.SimpleTimeZone;

/**
 * Each instance holds the settings for one import run, and importUsers can be called on it once
 * the homes can be looked up.
 */
public class ImportUsers
{
    /**
     * Shared by all instances; it records failures per line and progress, so a bad line is logged
     * and skipped rather than ending the import.
     */
    private static final Logger m_oLogger =  new Logger(ImportUsers.class);

    /**
     * The field delimiter passed to StringUtils.splitString for every line of the file.
     */
    private static final String SEPARATOR_CHAR = ";";

    /**
     * The three homes stay null until loadHomes succeeds, and importUsers only uses them after
     * that.
     */
    private UserManagerHome m_oUserManagerHome = null;
    private SecurityManagerHome m_oSecurityManagerHome = null;
    private GroupManagerHome m_oGroupManagerHome = null;

    /**
     * Path, domain, skin, creating user, language and time zone are copied onto every user and
     * group this run creates; the domain id also scopes the login and group label lookups.
     */
    private String m_sPath = null;
    private long m_lDomainId = -1;
    private long m_lSkinId = -1;
    private long m_lUserId = -1;
    private String m_sLanguageId = null;
    private String m_sTimezone = null;

    public ImportUsers(long lDomainId, long lSkinId, long lUserId, String sLanguageId, String sTimeZone, String sPath)
    {
        m_lDomainId = lDomainId;
        m_lSkinId = lSkinId;
        m_lUserId = lUserId;
        m_sLanguageId = sLanguageId;
        m_sTimezone = sTimeZone;
        m_sPath = sPath;
    }

    /**
     * Initialisation des MRPS.
     */
    private boolean loadHomes()
    {
        // Stays false unless all three lookups return a non-null home.
        boolean bAreHomesLoaded = false;

        try
        {
            m_oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
            m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager", SecurityManagerHome.class);
            m_oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager", GroupManagerHome.class);

            // A lookup may return null without throwing, so each result is checked here.
            bAreHomesLoaded = ((m_oUserManagerHome != null) && (m_oSecurityManagerHome != null) && (m_oGroupManagerHome != null));

            if (!bAreHomesLoaded)
            {
                // Thrown on purpose so that a missing home takes the same logging path as a failed
                // lookup; the method then returns false.
                throw new NullPointerException();
            }
        }
        catch(Exception ex)
        {
            m_oLogger.error("Error loading homes", ex);
        }

        return bAreHomesLoaded;
    }

    /**
     * Import des utilisateurs
     * @throws Exception
     */
    public boolean importUsers() throws Exception
    {
        // Set to true only after the whole file has been read and closed; it stays false if the
        // homes, the managers, the path or the file cannot be obtained.
        boolean bSuccess = false;

        //initialisation es MRPS
        if (loadHomes())
        {
            String sUserLine = null;
            String asUserDetails[] = null;
            int iNbUsersImported = 0;

            // Used with oEndTime to log the elapsed time of the whole run.
            Date oStartTime = new Date();

            /**
             * Préparation des "outils"
             */

            UserManager oUserManager = null;
            fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = null;
            GroupManager oGroupManager = null;

            // A failure here is only logged: the null check that follows then skips the import,
            // and the method returns false.
            try
            {
                oUserManager = m_oUserManagerHome.create();
                oSecurityManager = this.m_oSecurityManagerHome.create();
                oGroupManager = this.m_oGroupManagerHome.create();
            }
            catch(Exception ex)
            {
                m_oLogger.error("Error creating instance of Managers", ex);
            }

            // An empty or null path skips reading entirely, but the summary and timing are still
            // logged.
            if ((oUserManager != null) && (oSecurityManager != null) && (oGroupManager != null)
                    && (m_sPath != null) && !(m_sPath.length() <= 0))
            {
                //lecture du fichier CSV
                RandomAccessFile oRandomAccessFile = null;
                try
                {
                    oRandomAccessFile = new RandomAccessFile(m_sPath, "r");
                }
                catch(Exception ex)
                {
                    m_oLogger.error(new StringBuffer().append("Error reading file: ").append(m_sPath).toString());
                }

                if (oRandomAccessFile != null)
                {
                    // Maps a group label from the file to its resolved GroupValue, so each
                    // distinct label costs one database lookup or creation per run.
                    Hashtable hGroups = new Hashtable();

                    // One timestamp is shared by every group and user created in this run.
                    Date oDate = new Date();
                    long timeInMilli = oDate.getTime();

                    //préparation des objets groupe
                    GroupValue oNewGroupValue = new GroupValue(null, null, 4, timeInMilli, timeInMilli, m_lUserId, m_lUserId, m_lDomainId);

                    //préparation des objets utilisateur
                    UserValue oNewUserValue = new UserValue();
                    oNewUserValue.setCategory(0);
                    oNewUserValue.setCv(new Long(0));
                    oNewUserValue.setGender(1);
                    oNewUserValue.setDateCreated(oDate);
                    oNewUserValue.setDateModified(oDate);
                    oNewUserValue.setLastAccess(oDate);
                    oNewUserValue.setTimeZone(m_sTimezone);
                    oNewUserValue.setCreatedBy(m_lUserId);
                    oNewUserValue.setModifiedBy(m_lUserId);
                    oNewUserValue.setDomainId(m_lDomainId);
                    oNewUserValue.setSkinId(m_lSkinId);
                    oNewUserValue.setLanguageId(m_sLanguageId);
                    
                    // Reused for every membership; its group and child ids are overwritten before
                    // each createGroupContent call.
                    GroupContentValue oNewGroupContentValue = new GroupContentValue(null, m_lDomainId, -1, -1, 2);

                    // Reused for every user; only its user id is set per line.
                    RoleUserValue oNewRoleUserValue = new RoleUserValue(null, -1, 4, m_lDomainId);

                    //boucle sur les données du fichier CSV
                    while ((sUserLine = oRandomAccessFile.readLine()) != null)
                    {
                        // readLine gives one char per byte: the line's bytes are decoded as UTF-8.
                        sUserLine = new String(sUserLine.getBytes("ISO-8859-1"), "UTF-8");

                        asUserDetails = StringUtils.splitString(sUserLine, SEPARATOR_CHAR);

                        // Lines with fewer than five fields are skipped without a log entry, and
                        // so is a blank line.
                        if ((asUserDetails != null) && (asUserDetails.length >= 5)) //il y a l'essentiel des informations utilisateur
                        {
                            //test si l'utilisateur n'existe pas déjà
                            if (oUserManager.getUsersCount("login='" + asUserDetails[0].replace("'", "''") + "' AND domainid=" + m_lDomainId) == 0)
                            {
                                GroupValue oGroupValue = null;
                                UserValue oUserValue = null;

                                // Column 4 holds either an email or, when no email is given, the
                                // gender, and the gender position is chosen from that.
                                String sEmail = asUserDetails[4];
                                int iGender = 1;
                                int iGenderPosition = 5;

                                //on regarde si l'utilisateur a un email (dans le cas contraire, on a récupéré l'email comme genre)
                                if (sEmail.indexOf('@') == -1)
                                {
                                    iGenderPosition = 4;
                                    sEmail = "";
                                }

                                //on récupère le genre
                                try
                                {
                                    // A missing, non-numeric or out-of-range gender falls back to
                                    // 1; for example a line with an email but only five fields
                                    // throws on index 5 and gets 1.
                                    iGender = Integer.parseInt(asUserDetails[iGenderPosition]);
                                    if ((iGender < 1) || (iGender > 2))
                                    {
                                        iGender = 1;
                                    }
                                }
                                catch(NumberFormatException nfe)
                                {
                                    iGender = 1;
                                }
                                catch(ArrayIndexOutOfBoundsException aioobe)
                                {
                                    iGender = 1;
                                }

                                //on vérifie que l'utilisateur est assigné à un groupe
                                if ((asUserDetails.length == (iGenderPosition + 2)) && (asUserDetails[iGenderPosition+1] != null) && (asUserDetails[iGenderPosition+1].length() > 0))
                                {
                                    //on essaye de récupérer le groupe à partir des groupes déjà chargés
                                    oGroupValue = (GroupValue)hGroups.get(asUserDetails[iGenderPosition+1]);
                                    //sinon on essaye de le charger
                                    if (oGroupValue == null)
                                    {
                                        // The lookup is by label within the import domain, and
                                        // the first match is used.
                                        GroupValue aoGroupValue[] = oGroupManager.getGroups("label='" + asUserDetails[iGenderPosition+1].replace("'", "''") + "' AND domainid=" + m_lDomainId);
                                        if ((aoGroupValue != null) && (aoGroupValue.length > 0))
                                        {
                                            oGroupValue = aoGroupValue[0];
                                        }
                                        else
                                        {
                                            //sinon création du groupe
                                            oNewGroupValue.setLabel(asUserDetails[iGenderPosition+1]);
                                            // A null result is logged and the user is still
                                            // created without a membership; the label is then not
                                            // cached, so a later line with the same label tries
                                            // again.
                                            oGroupValue = oGroupManager.createGroupValue(oNewGroupValue);
                                            if (oGroupValue == null)
                                            {
                                                m_oLogger.error(new StringBuffer().append("Error creating group ").append(asUserDetails[iGenderPosition+1]).toString());
                                            }
                                        }
                                        //ajout du groupe dans la liste des groupes
                                        if (oGroupValue != null)
                                        {
                                            hGroups.put(asUserDetails[iGenderPosition+1], oGroupValue);
                                        }
                                    }
                                    // Active status follows from the presence of a group column,
                                    // not from whether the group was actually resolved.
                                    oNewUserValue.setActif(1);
                                }
                                else
                                {
                                    oNewUserValue.setActif(0);
                                }

                                //complétion de l'utilisateur
                                oNewUserValue.setLogin(asUserDetails[0]);
                                oNewUserValue.setPassword(asUserDetails[1]);
                                oNewUserValue.setEmail(sEmail);
                                oNewUserValue.setFirstName(asUserDetails[2]);
                                oNewUserValue.setLastName(asUserDetails[3]);
                                oNewUserValue.setGender(iGender);
                                // The photo id depends only on the resolved gender, which is
                                // always 1 or 2 here.
                                if (iGender == 1)
                                {
                                    oNewUserValue.setPhoto(new Long(458)); //VALEURS CODEES EN DUR!!
                                }
                                else
                                {
                                    oNewUserValue.setPhoto(new Long(459)); //VALEURS CODEES EN DUR!!
                                }
                                // Written again for each user because the template object is
                                // shared across lines.
                                oNewUserValue.setLastAccess(oDate);

                                //création de l'utilisateur
                                oUserValue = oUserManager.createUserValue(oNewUserValue);

                                // A null result means the user was not created; it is logged and
                                // neither a group link nor a role is attempted.
                                if (oUserValue != null)
                                {
                                    //on rajoute le l'utilisateur au groupe
                                    if (oGroupValue != null)
                                    {
                                        oNewGroupContentValue.setGroupId(oGroupValue.getGroupId());
                                        oNewGroupContentValue.setChildId(oUserValue.getId());

                                        // A non-zero result is treated as failure and logged, and
                                        // the user still counts as imported.
                                        if (oGroupManager.createGroupContent(oNewGroupContentValue) != 0)
                                        {
                                            m_oLogger.error(new StringBuffer().append("Error assigning user ").append(asUserDetails[2]).append(" ").append(asUserDetails[3]).append(" to group ").append(asUserDetails[iGenderPosition+1]).toString());
                                        }
                                    }

                                    //on assigne le role TRAINEE à l'utilisateur
                                    oNewRoleUserValue.setUserId(oUserValue.getId());

                                    // As with the group link, a non-zero result is logged and does
                                    // not undo the user's creation.
                                    if (oSecurityManager.createRoleUser(oNewRoleUserValue) != 0)
                                    {
                                        m_oLogger.error(new StringBuffer().append("Error assigning role TRAINEE to user ").append(asUserDetails[2]).append(" ").append(asUserDetails[3]).toString());
                                    }

                                    iNbUsersImported++;

                                    // For example, progress is logged at 500, 1000 and 1500
                                    // imported users.
                                    if ((iNbUsersImported % 500) == 0)
                                    {
                                        m_oLogger.info(new StringBuffer().append("Imported ").append(iNbUsersImported).append(" users...").toString());
                                        System.gc();
                                    }
                                }
                                else //l'utilisateur n'a pas été importé
                                {
                                    m_oLogger.error(new StringBuffer().append("Error creating user ").append(asUserDetails[2]).append(" ").append(asUserDetails[3]).toString());
                                }
                            }
                        }
                    }

                    // Reached only when the loop ends normally; any exception thrown inside the
                    // loop propagates out of importUsers, and the summary below is then not
                    // logged.
                    oRandomAccessFile.close();

                    bSuccess = true;
                }
            }

            Date oEndTime = new Date();

            m_oLogger.info(new StringBuffer().append("Total number of imported users = ").append(iNbUsersImported).toString());
            // The elapsed milliseconds are read as a GMT instant, so the calendar fields split the
            // duration; for example 3723004 ms logs "1h 2m 3s 4".
            Date oTotalTime = new Date(oEndTime.getTime() - oStartTime.getTime());
            Calendar oCalendar = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
            oCalendar.setTime(oTotalTime);
            m_oLogger.info(new StringBuffer().append("Total time taken = ").append(oCalendar.get(oCalendar.HOUR)).append("h ").append(oCalendar.get(oCalendar.MINUTE)).append("m ").append(oCalendar.get(oCalendar.SECOND)).append("s ").append(oCalendar.get(oCalendar.MILLISECOND)).toString());
        }

        // False means nothing was read; true means the file was read through, even if some lines
        // failed and were only logged.
        return bSuccess;
    }
}
