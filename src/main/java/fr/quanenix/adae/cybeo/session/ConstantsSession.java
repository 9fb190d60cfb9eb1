package fr.quanenix.adae.cybeo.session;

/**
 * ConstantsSession constants shared in different context
 */
public interface ConstantsSession {
    /* Constants for activities consultations (objects of Session)*/
    // Activity code for can see the object
    public static final int ACTIVITY_ACCESSIBLE     = 1;
    /**
     * Status codes overlap between groups: 1 is ACTIVITY_ACCESSIBLE, OBJECT_ISMODIFIED,
     * SESSION_NOT_VALIDATED and MAIL_SENT, so a value only has meaning next to the group it was
     * read for.
     */
    public static final int ACTIVITY_NOT_ACCESSIBLE = 2;
    public static final int OBJECT_ISMODIFIED       = 1;
    public static final int OBJECT_ISDELETED        = 2;
    public static final int OBJECT_CAN_BE_DELETED   = 3;
    public static final int OBJECT_CANNOT_BE_DELETED   = 4;
    public static final int OBJECT_ASSOCIATION_CHANGED = 5;
    /**
     * Here 2 means validated and 1 not validated, the reverse order of the activity and mail
     * pairs.
     */
    public static final int SESSION_VALIDATED      = 2;
    public static final int SESSION_NOT_VALIDATED  = 1;
    public static final int MAIL_SENT              = 1;
    public static final int MAIL_NOT_SENT          = 2;
    public static final int MAIL_BLOCKED           = 3;
}
