/*
 * Serializable value object joining a session membership, a user's identity and details, and the
 * user's role, with a domain, a type code and tutor identifiers added. A key-less constructor
 * delegates to the full one with usersessionid 0. Tutor links are held either as one tutorid or as
 * a Vector of ids kept as strings, which addTutorId creates on first use. Nothing is validated:
 * every setter and constructor stores what it is given.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.io.Serializable;
import java.util.Vector;

/**
 * ValueObject for jointure SessionUsers and Users
 */
public class UserRoleObject implements Serializable
{
    private long usersessionid;
    private long sessionid;
    private long userid;
    private String userfirstname;
    private String userlastname;
    private String useremail;
    private String userlabel;
    private long roleid;
    private String rolelabel;
    private long roletype;
    private int iEditFlag;
    private long domainid;
    private int type;  // to distinct diferent users
    /**
     * Single tutor id, set only through setTutorId. It is separate from the tutorIds list below.
     */
    private long tutorid;
    /**
     * Holds tutor ids as decimal strings. It stays null until addTutorId or setTutorIds is called.
     */
    private Vector tutorIds;
    
    /**
     * Strings start as "" rather than null, and tutorIds starts as null, so a default object
     * prints empty text but has no tutor list.
     */
    public UserRoleObject()
    {
        // Initialise les proprietes
        usersessionid = 0;
        sessionid = 0;
        userid = 0;
        userfirstname = "";
        userlastname = "";
        useremail = "";
        userlabel = "";
        roleid = 0;
        rolelabel = "";
        roletype = 0;
        iEditFlag = 0;
        domainid = 0;
        type = 0;
        tutorid = 0;
        tutorIds = null;
    }

    /**
     * Sets sessionid, tutorid, tutorIds and the edit flag nowhere, so they keep the Java defaults
     * of 0 or null. String arguments are stored as given and may be null, unlike the "" the
     * default constructor sets.
     */
    public UserRoleObject(long UserSessionId, long UserId,
                         String UserFirstName, String UserLastName, String UserEmail, String UserLabel,
                         int UserType,
                         long RoleId, String RoleLabel, long RoleType, long DomainId)
    {
        // Affecte les proprietes
        // ----------------------
        // SessionUsers
        usersessionid = UserSessionId;

        // Users
        userid = UserId;
        userfirstname = UserFirstName;
        userlastname = UserLastName;
        useremail = UserEmail;
        userlabel = UserLabel;

        type = UserType;

        // Roles
        roleid = RoleId;
        rolelabel = RoleLabel;
        roletype = RoleType;

        // COMMON
        domainid = DomainId;
    }


    /**
     * For rows that have no session-membership key; usersessionid becomes 0.
     */
    public UserRoleObject(long UserId, String UserFirstName, String UserLastName, String UserEmail, String UserLabel, int UserType,
                         long RoleId, String RoleLabel, long RoleType, long DomainId)
    {
        // Utilise le constructeur complet
        this(0, UserId, UserFirstName, UserLastName, UserEmail, UserLabel, UserType, RoleId, RoleLabel, RoleType, DomainId);
    }

    /**
     * The last three pairs are appended with no space between them, so the end reads like
     * "domainid=3type=1tutorid=7}". Neither the edit flag nor tutorIds is printed.
     */
    public String toString()
    {
        StringBuffer text = new StringBuffer("{");
        text.append (new StringBuffer("usersessionid").append("=").append(this.getUserSessionId()).append(" ").toString());
        text.append (new StringBuffer("sessionid").append("=").append(this.getSessionId()).append(" ").toString());

        text.append (new StringBuffer("userid").append("=").append(this.getUserId()).append(" ").toString());
        text.append (new StringBuffer("userfirstname").append("=").append(this.getUserFirstName()).append(" ").toString());
        text.append (new StringBuffer("userlastname").append("=").append(this.getUserLastName()).append(" ").toString());
        text.append (new StringBuffer("useremail").append("=").append(this.getUserEmail()).append(" ").toString());
        text.append (new StringBuffer("userlabel").append("=").append(this.getUserLabel()).append(" ").toString());

        text.append (new StringBuffer("roleid").append("=").append(this.getRoleId()).append(" ").toString());
        text.append (new StringBuffer("rolelabel").append("=").append(this.getRoleLabel()).append(" ").toString());
        text.append (new StringBuffer("roletype").append("=").append(this.getRoleType()).append(" ").toString());
        text.append (new StringBuffer("domainid").append("=").append(this.getDomainId()).toString());
        text.append (new StringBuffer("type").append("=").append(this.getType()).toString());
        text.append (new StringBuffer("tutorid").append("=").append(this.getTutorId()).toString());
        text.append('}');
       
        return text.toString();
    }

    public int getEditStatus()
    {
      return iEditFlag;
    }

    public void setEditStatus(int iStatus)
    {
      iEditFlag = iStatus;
    }
    public long getUserId()
    {
        return userid;
    }

    public void setUserId(long UserId)
    {
        userid = UserId;
    }

    public String getUserFirstName()
    {
        return userfirstname;
    }

    public void setUserFirstName(String UserFirstName)
    {
        userfirstname = UserFirstName;
    }

    public String getUserLastName()
    {
        return userlastname;
    }
    public void setUserLastName(String UserLastName)
    {
        userlastname = UserLastName;
    }

    public String getUserEmail()
    {
        return useremail;
    }

    /**
     * Despite its name, this is the only setter that writes useremail.
     */
    public void setUserLastEmail(String UserEmail)
    {
        useremail = UserEmail;
    }

    public String getUserLabel()
    {
        return userlabel;
    }

    public void setUserLabel(String UserLabel)
    {
        userlabel = UserLabel;
    }

    public long getRoleId()
    {
        return roleid;
    }

    public void setRoleId(long RoleId)
    {
        roleid = RoleId;
    }

    public String getRoleLabel()
    {
        return rolelabel;
    }

    public void setRoleLabel(String RoleLabel)
    {
        rolelabel = RoleLabel;
    }

    public long getRoleType()
    {
        return roletype;
    }

    public void setRoleType(long RoleType)
    {
        roletype = RoleType;
    }

    public long getDomainId()
    {
        return domainid;
    }

    public void setDomainId(long DomainId)
    {
        domainid = DomainId;
    }

    public long getUserSessionId()
    {
        return usersessionid;
    }

    public void setUserSessionId(long UserSessionId)
    {
        usersessionid = UserSessionId;
    }

    public long getSessionId()
    {
        return sessionid;
    }

    public void setSessionId(long SessionId)
    {
        sessionid = SessionId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int iType)
    {
        type = iType;
    }

    public long getTutorId()
    {
        return tutorid;
    }

    public void setTutorId(long TutorId)
    {
        tutorid= TutorId;
    }
    
    /**
     * Each id is stored as its decimal string, so 42 becomes "42". The Vector is created on the
     * first call, and duplicates are appended without any check.
     */
    public void addTutorId(long tutorid)
    {
        if(tutorIds != null)
            tutorIds.add(Long.toString(tutorid));
        else
        {
            tutorIds = new Vector();
            tutorIds.add(Long.toString(tutorid));
        }
        
    }
    
    
    /**
     * Keeps the caller's Vector itself, so later addTutorId calls append into that same list.
     * Passing null makes the next addTutorId start a new Vector.
     */
    public void setTutorIds(Vector tutors)
    
    {
          
        tutorIds = tutors;
    }
    
     /**
      * Returns the internal Vector, not a copy, or null if no id was ever added or set.
      */
     public Vector getTutorIds()
    {
        return tutorIds;
    }

}
