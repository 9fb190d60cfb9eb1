/*
 * Holds one user's attributes as a mutable, serializable value object, pairing each attribute with
 * a flag that records whether a setter or constructor has assigned it. The flag lets callers tell
 * an explicit value from the default null or 0. The id doubles as primaryKey: setId and
 * setPrimaryKey keep the two equal, and both data-taking constructors end by copying id into
 * primaryKey. equals and hashCode cover every attribute including id but ignore the flags and
 * primaryKey, while isIdentical compares every attribute except id. getReadOnlyUserValue hands out
 * an inner getter-only view that reads this object's live fields rather than a copy.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Cloneable lets clone() delegate to Object.clone without an exception; Serializable means every
 * field, the HasBeenSet flags included, is written out with the object.
 */
public class UserValue implements Serializable, Cloneable {

   
    
    /**
     * Nullable identifier. Besides storing it, setId also writes primaryKey, and its flag is what
     * hasIdentity reports.
     */
    private Long id;
    /**
     * Each xxxHasBeenSet flag starts false and becomes true on the first call to the matching
     * setter, whatever value is passed, including null or the value already held; no method in
     * this class sets a flag back to false.
     */
    private boolean idHasBeenSet = false;
    
    /**
     * Takes part in equals, isIdentical and hashCode like any other field and is masked only in
     * toString; the read-only view's getPassword returns it as stored.
     */
    private String password;
    private boolean passwordHasBeenSet = false;
    
    private String label;
    private boolean labelHasBeenSet = false;
    
    private String fonction;
    private boolean fonctionHasBeenSet = false;
    
    private String tel;
    private boolean telHasBeenSet = false;
    
    private String pageperso;
    private boolean pagepersoHasBeenSet = false;
    
    private String organisme;
    private boolean organismeHasBeenSet = false;
    
    private String ddn;
    private boolean ddnHasBeenSet = false;
    
    /**
     * Primitive fields like this one hold 0 on a fresh object, so a 0 from the getter cannot be
     * told from an explicit setCategory(0) without checking categoryHasBeenSet.
     */
    private int category;
    private boolean categoryHasBeenSet = false;
    
    private int actif;
    private boolean actifHasBeenSet = false;
    
    private Long photo;
    private boolean photoHasBeenSet = false;
    
    private Long cv;
    private boolean cvHasBeenSet = false;
    
    private String firstNameOnly;
    private boolean firstNameOnlyHasBeenSet = false;
    
    /**
     * firstName and firstNameOnly, like lastName and lastNameOnly, are separate fields with
     * separate setters; nothing in this class derives one from the other.
     */
    private String firstName;
    private boolean firstNameHasBeenSet = false;
    
    private String lastNameOnly;
    private boolean lastNameOnlyHasBeenSet = false;
    
    private String lastName;
    private boolean lastNameHasBeenSet = false;
    
    private int gender;
    private boolean genderHasBeenSet = false;
    
    private String email;
    private boolean emailHasBeenSet = false;
    
    private String timeZone;
    private boolean timeZoneHasBeenSet = false;
    
    private String login;
    private boolean loginHasBeenSet = false;
    
    /**
     * The millisecond count and the Date in dateCreated are stored independently, and the same
     * holds for the lastAccess and dateModified pairs. Setting one never updates the other, and
     * equals requires both to match, so keeping each pair in step is up to the caller.
     */
    private long dateCreatedInMilli;
    private boolean dateCreatedInMilliHasBeenSet = false;
    
    private Date dateCreated;
    private boolean dateCreatedHasBeenSet = false;
    
    private long lastAccessInMilli;
    private boolean lastAccessInMilliHasBeenSet = false;
    
    private Date lastAccess;
    private boolean lastAccessHasBeenSet = false;
    
    private long dateModifiedInMilli;
    private boolean dateModifiedInMilliHasBeenSet = false;
    
    private Date dateModified;
    private boolean dateModifiedHasBeenSet = false;
    
    private long createdBy;
    private boolean createdByHasBeenSet = false;
    
    private long modifiedBy;
    private boolean modifiedByHasBeenSet = false;
    
    private long skinId;
    private boolean skinIdHasBeenSet = false;
    
    private String languageId;
    private boolean languageIdHasBeenSet = false;
    
    /**
     * Stored independently of languageId; neither setter touches the other field.
     */
    private Locale locale;
    private boolean localeHasBeenSet = false;
    
    private long domainId;
    private boolean domainIdHasBeenSet = false;
    
    private int emailType;
    private boolean emailTypeHasBeenSet = false;
    
    /**
     * Has no HasBeenSet flag and is left out of equals, hashCode, isIdentical and toString; it
     * mirrors id through setId and setPrimaryKey and stays null on a no-argument instance until
     * one of those runs.
     */
    private Long primaryKey;
    
    /**
     * Leaves every flag false, every reference null and every primitive 0, so each xxxHasBeenSet
     * query returns false and getPrimaryKey returns null until a setter runs.
     */
    public UserValue() {
    }
    
    /**
     * Routes every argument through its setter, so every flag ends up true even for null
     * arguments, and hasIdentity returns true even when id is null.
     */
    public UserValue(
            Long id,
            String password,
            String label,
            String fonction,
            String tel,
            String pageperso,
            String organisme,
            String ddn,
            int category,
            int actif,
            Long photo,
            Long cv,
            String firstNameOnly,
            String firstName,
            String lastNameOnly,
            String lastName,
            int gender,
            String email,
            String timeZone,
            String login,
            long dateCreatedInMilli,
            Date dateCreated,
            long lastAccessInMilli,
            Date lastAccess,
            long dateModifiedInMilli,
            Date dateModified,
            long createdBy,
            long modifiedBy,
            long skinId,
            String languageId,
            Locale locale,
            long domainId,
            int emailType
            ) {
        this.setId(id);
        this.setPassword(password);
        this.setLabel(label);
        this.setFonction(fonction);
        this.setTel(tel);
        this.setPageperso(pageperso);
        this.setOrganisme(organisme);
        this.setDdn(ddn);
        this.setCategory(category);
        this.setActif(actif);
        this.setPhoto(photo);
        this.setCv(cv);
        this.setFirstNameOnly(firstNameOnly);
        this.setFirstName(firstName);
        this.setLastNameOnly(lastNameOnly);
        this.setLastName(lastName);
        this.setGender(gender);
        this.setEmail(email);
        this.setTimeZone(timeZone);
        this.setLogin(login);
        this.setDateCreatedInMilli(dateCreatedInMilli);
        this.setDateCreated(dateCreated);
        this.setLastAccessInMilli(lastAccessInMilli);
        this.setLastAccess(lastAccess);
        this.setDateModifiedInMilli(dateModifiedInMilli);
        this.setDateModified(dateModified);
        this.setCreatedBy(createdBy);
        this.setModifiedBy(modifiedBy);
        this.setSkinId(skinId);
        this.setLanguageId(languageId);
        this.setLocale(locale);
        this.setDomainId(domainId);
        this.setEmailType(emailType);        
        // Repeats what setId did above, so primaryKey ends equal to id.
        this.primaryKey = this.getId(); 
    }
    
    /**
     * Copies field references directly, bypassing the setters, and marks every flag true whatever
     * the flags on otherValue say, so a field never set there arrives here as an explicitly set
     * null or 0. Date and Locale instances are shared with otherValue, not duplicated, so changing
     * a shared Date through one object shows in the other. A null otherValue throws
     * NullPointerException at the first field read.
     */
    public UserValue(UserValue otherValue) {
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.password = otherValue.password;
        this.passwordHasBeenSet = true;
        this.label = otherValue.label;
        this.labelHasBeenSet = true;
        this.fonction = otherValue.fonction;
        this.fonctionHasBeenSet = true;
        this.tel = otherValue.tel;
        this.telHasBeenSet = true;
        this.pageperso = otherValue.pageperso;
        this.pagepersoHasBeenSet = true;
        this.organisme = otherValue.organisme;
        this.organismeHasBeenSet = true;
        this.ddn = otherValue.ddn;
        this.ddnHasBeenSet = true;
        this.category = otherValue.category;
        this.categoryHasBeenSet = true;
        this.actif = otherValue.actif;
        this.actifHasBeenSet = true;
        this.photo = otherValue.photo;
        this.photoHasBeenSet = true;
        this.cv = otherValue.cv;
        this.cvHasBeenSet = true;
        this.firstNameOnly = otherValue.firstNameOnly;
        this.firstNameOnlyHasBeenSet = true;
        this.firstName = otherValue.firstName;
        this.firstNameHasBeenSet = true;
        this.lastNameOnly = otherValue.lastNameOnly;
        this.lastNameOnlyHasBeenSet = true;
        this.lastName = otherValue.lastName;
        this.lastNameHasBeenSet = true;
        this.gender = otherValue.gender;
        this.genderHasBeenSet = true;
        this.email = otherValue.email;
        this.emailHasBeenSet = true;
        this.timeZone = otherValue.timeZone;
        this.timeZoneHasBeenSet = true;
        this.login = otherValue.login;
        this.loginHasBeenSet = true;
        this.dateCreatedInMilli = otherValue.dateCreatedInMilli;
        this.dateCreatedInMilliHasBeenSet = true;
        this.dateCreated = otherValue.dateCreated;
        this.dateCreatedHasBeenSet = true;
        this.lastAccessInMilli = otherValue.lastAccessInMilli;
        this.lastAccessInMilliHasBeenSet = true;
        this.lastAccess = otherValue.lastAccess;
        this.lastAccessHasBeenSet = true;
        this.dateModifiedInMilli = otherValue.dateModifiedInMilli;
        this.dateModifiedInMilliHasBeenSet = true;
        this.dateModified = otherValue.dateModified;
        this.dateModifiedHasBeenSet = true;
        this.createdBy = otherValue.createdBy;
        this.createdByHasBeenSet = true;
        this.modifiedBy = otherValue.modifiedBy;
        this.modifiedByHasBeenSet = true;
        this.skinId = otherValue.skinId;
        this.skinIdHasBeenSet = true;
        this.languageId = otherValue.languageId;
        this.languageIdHasBeenSet = true;
        this.locale = otherValue.locale;
        this.localeHasBeenSet = true;
        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;
        this.emailType = otherValue.emailType;
        this.emailTypeHasBeenSet = true;        
        // id was copied without setId, so this line is what brings primaryKey in line with the
        // copied id; otherValue's own primaryKey is never read.
        this.primaryKey = this.getId(); 
    }
    
    public Long getPrimaryKey() {
        return primaryKey;
    }
    
    /**
     * Writes primaryKey, then setId writes the same value to id and primaryKey again and marks
     * idHasBeenSet. After either setter both fields hold the argument: setPrimaryKey(42L) gives
     * getId() of 42 and hasIdentity() true.
     */
    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
        this.setId(primaryKey);
    }
    
    public Long getId() {
        return this.id;
    }
    /**
     * Keeps primaryKey tied to id. setId(null) clears both fields but still marks idHasBeenSet
     * true.
     */
    public void setId(Long id) {
        this.id = id;
        this.idHasBeenSet = true;
        this.primaryKey = id;
    }
    /**
     * Shares its name with the flag field; Java keeps method and field names apart, so this
     * compiles and simply returns the field.
     */
    public boolean idHasBeenSet() {
        return this.idHasBeenSet;
    }
    public String getPassword() {
        return this.password;
    }
    /**
     * Stores the reference as given; nothing is validated, trimmed or transformed here, so the
     * exact string reaches equals and hashCode.
     */
    public void setPassword(String password) {
        this.password = password;
        this.passwordHasBeenSet = true;
    }
    public boolean passwordHasBeenSet() {
        return this.passwordHasBeenSet;
    }
    public String getLabel() {
        return this.label;
    }
    public void setLabel(String label) {
        this.label = label;
        this.labelHasBeenSet = true;
    }
    public boolean labelHasBeenSet() {
        return this.labelHasBeenSet;
    }
    public String getFonction() {
        return this.fonction;
    }
    public void setFonction(String fonction) {
        this.fonction = fonction;
        this.fonctionHasBeenSet = true;
    }
    public boolean fonctionHasBeenSet() {
        return this.fonctionHasBeenSet;
    }
    public String getTel() {
        return this.tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
        this.telHasBeenSet = true;
    }
    public boolean telHasBeenSet() {
        return this.telHasBeenSet;
    }
    public String getPageperso() {
        return this.pageperso;
    }
    public void setPageperso(String pageperso) {
        this.pageperso = pageperso;
        this.pagepersoHasBeenSet = true;
    }
    public boolean pagepersoHasBeenSet() {
        return this.pagepersoHasBeenSet;
    }
    public String getOrganisme() {
        return this.organisme;
    }
    public void setOrganisme(String organisme) {
        this.organisme = organisme;
        this.organismeHasBeenSet = true;
    }
    public boolean organismeHasBeenSet() {
        return this.organismeHasBeenSet;
    }
    public String getDdn() {
        return this.ddn;
    }
    public void setDdn(String ddn) {
        this.ddn = ddn;
        this.ddnHasBeenSet = true;
    }
    public boolean ddnHasBeenSet() {
        return this.ddnHasBeenSet;
    }
    public int getCategory() {
        return this.category;
    }
    /**
     * Accepts any int; no range is checked by this or the other int setters.
     */
    public void setCategory(int category) {
        this.category = category;
        this.categoryHasBeenSet = true;
    }
    public boolean categoryHasBeenSet() {
        return this.categoryHasBeenSet;
    }
    public int getActif() {
        return this.actif;
    }
    public void setActif(int actif) {
        this.actif = actif;
        this.actifHasBeenSet = true;
    }
    public boolean actifHasBeenSet() {
        return this.actifHasBeenSet;
    }
    public Long getPhoto() {
        return this.photo;
    }
    public void setPhoto(Long photo) {
        this.photo = photo;
        this.photoHasBeenSet = true;
    }
    public boolean photoHasBeenSet() {
        return this.photoHasBeenSet;
    }
    public Long getCv() {
        return this.cv;
    }
    public void setCv(Long cv) {
        this.cv = cv;
        this.cvHasBeenSet = true;
    }
    public boolean cvHasBeenSet() {
        return this.cvHasBeenSet;
    }
    public String getFirstNameOnly() {
        return this.firstNameOnly;
    }
    public void setFirstNameOnly(String firstNameOnly) {
        this.firstNameOnly = firstNameOnly;
        this.firstNameOnlyHasBeenSet = true;
    }
    public boolean firstNameOnlyHasBeenSet() {
        return this.firstNameOnlyHasBeenSet;
    }
    public String getFirstName() {
        return this.firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
        this.firstNameHasBeenSet = true;
    }
    public boolean firstNameHasBeenSet() {
        return this.firstNameHasBeenSet;
    }
    public String getLastNameOnly() {
        return this.lastNameOnly;
    }
    public void setLastNameOnly(String lastNameOnly) {
        this.lastNameOnly = lastNameOnly;
        this.lastNameOnlyHasBeenSet = true;
    }
    public boolean lastNameOnlyHasBeenSet() {
        return this.lastNameOnlyHasBeenSet;
    }
    public String getLastName() {
        return this.lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
        this.lastNameHasBeenSet = true;
    }
    public boolean lastNameHasBeenSet() {
        return this.lastNameHasBeenSet;
    }
    public int getGender() {
        return this.gender;
    }
    public void setGender(int gender) {
        this.gender = gender;
        this.genderHasBeenSet = true;
    }
    public boolean genderHasBeenSet() {
        return this.genderHasBeenSet;
    }
    public String getEmail() {
        return this.email;
    }
    public void setEmail(String email) {
        this.email = email;
        this.emailHasBeenSet = true;
    }
    public boolean emailHasBeenSet() {
        return this.emailHasBeenSet;
    }
    public String getTimeZone() {
        return this.timeZone;
    }
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        this.timeZoneHasBeenSet = true;
    }
    public boolean timeZoneHasBeenSet() {
        return this.timeZoneHasBeenSet;
    }
    public String getLogin() {
        return this.login;
    }
    public void setLogin(String login) {
        this.login = login;
        this.loginHasBeenSet = true;
    }
    public boolean loginHasBeenSet() {
        return this.loginHasBeenSet;
    }
    public long getDateCreatedInMilli() {
        return this.dateCreatedInMilli;
    }
    /**
     * Does not touch dateCreated; see the note on the dateCreatedInMilli field.
     */
    public void setDateCreatedInMilli(long dateCreatedInMilli) {
        this.dateCreatedInMilli = dateCreatedInMilli;
        this.dateCreatedInMilliHasBeenSet = true;
    }
    public boolean dateCreatedInMilliHasBeenSet() {
        return this.dateCreatedInMilliHasBeenSet;
    }
    /**
     * Returns the held Date instance itself, so a caller that mutates it changes this object's
     * value, equality and hash code.
     */
    public Date getDateCreated() {
        return this.dateCreated;
    }
    /**
     * Stores the caller's Date reference, so later changes the caller makes to that Date alter
     * this object as well.
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
        this.dateCreatedHasBeenSet = true;
    }
    public boolean dateCreatedHasBeenSet() {
        return this.dateCreatedHasBeenSet;
    }
    public long getLastAccessInMilli() {
        return this.lastAccessInMilli;
    }
    public void setLastAccessInMilli(long lastAccessInMilli) {
        this.lastAccessInMilli = lastAccessInMilli;
        this.lastAccessInMilliHasBeenSet = true;
    }
    public boolean lastAccessInMilliHasBeenSet() {
        return this.lastAccessInMilliHasBeenSet;
    }
    public Date getLastAccess() {
        return this.lastAccess;
    }
    public void setLastAccess(Date lastAccess) {
        this.lastAccess = lastAccess;
        this.lastAccessHasBeenSet = true;
    }
    public boolean lastAccessHasBeenSet() {
        return this.lastAccessHasBeenSet;
    }
    public long getDateModifiedInMilli() {
        return this.dateModifiedInMilli;
    }
    public void setDateModifiedInMilli(long dateModifiedInMilli) {
        this.dateModifiedInMilli = dateModifiedInMilli;
        this.dateModifiedInMilliHasBeenSet = true;
    }
    public boolean dateModifiedInMilliHasBeenSet() {
        return this.dateModifiedInMilliHasBeenSet;
    }
    public Date getDateModified() {
        return this.dateModified;
    }
    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
        this.dateModifiedHasBeenSet = true;
    }
    public boolean dateModifiedHasBeenSet() {
        return this.dateModifiedHasBeenSet;
    }
    public long getCreatedBy() {
        return this.createdBy;
    }
    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
        this.createdByHasBeenSet = true;
    }
    public boolean createdByHasBeenSet() {
        return this.createdByHasBeenSet;
    }
    public long getModifiedBy() {
        return this.modifiedBy;
    }
    public void setModifiedBy(long modifiedBy) {
        this.modifiedBy = modifiedBy;
        this.modifiedByHasBeenSet = true;
    }
    public boolean modifiedByHasBeenSet() {
        return this.modifiedByHasBeenSet;
    }
    public long getSkinId() {
        return this.skinId;
    }
    public void setSkinId(long skinId) {
        this.skinId = skinId;
        this.skinIdHasBeenSet = true;
    }
    public boolean skinIdHasBeenSet() {
        return this.skinIdHasBeenSet;
    }
    public String getLanguageId() {
        return this.languageId;
    }
    public void setLanguageId(String languageId) {
        this.languageId = languageId;
        this.languageIdHasBeenSet = true;
    }
    public boolean languageIdHasBeenSet() {
        return this.languageIdHasBeenSet;
    }
    public Locale getLocale() {
        return this.locale;
    }
    public void setLocale(Locale locale) {
        this.locale = locale;
        this.localeHasBeenSet = true;
    }
    public boolean localeHasBeenSet() {
        return this.localeHasBeenSet;
    }
    public long getDomainId() {
        return this.domainId;
    }
    public void setDomainId(long domainId) {
        this.domainId = domainId;
        this.domainIdHasBeenSet = true;
    }
    public boolean domainIdHasBeenSet() {
        return this.domainIdHasBeenSet;
    }
    public int getEmailType() {
        return this.emailType;
    }
    public void setEmailType(int emailType) {
        this.emailType = emailType;
        this.emailTypeHasBeenSet = true;
    }
    public boolean emailTypeHasBeenSet() {
        return this.emailTypeHasBeenSet;
    }
    /**
     * Prints every field as name=value, separated by single spaces and wrapped in braces, for
     * example "{id=1 password=******** emailType=0}". Null references print as "null". The password
     * is masked.
     */
    public String toString() {
        // Calls the public getters, so a subclass that overrides a getter changes what is printed.
        // Primitive fields print their value, so an unset int shows as 0. The HasBeenSet flags are
        // not shown, and Date values print through Date.toString in the JVM default time zone.
        StringBuffer buffer = new StringBuffer("{");
    // Builds the whole name=value body in a separate buffer and appends it as one String. Fields
    // appear in declaration order, and the password slot always prints the fixed mask, even when
    // password is null.
    buffer.append(new StringBuffer()
        .append("id")
        .append("=")
        .append(getId())
        .append(" ")
                .append("password")
                .append("=")
                .append("********")
                .append(" ")
                .append("label")
                .append("=")
                .append(getLabel())
                .append(" ")
                .append("fonction")
                .append("=")
                .append(getFonction())
                .append(" ")
                .append("tel")
                .append("=")
                .append(getTel())
                .append(" ")
                .append("pageperso")
                .append("=")
                .append(getPageperso())
                .append(" ")
                .append("organisme")
                .append("=")
                .append(getOrganisme())
                .append(" ")
                .append("ddn")
                .append("=")
                .append(getDdn())
                .append(" ")
                .append("category")
                .append("=")
                .append(getCategory())
                .append(" ")
                .append("actif")
                .append("=")
                .append(getActif())
                .append(" ")
                .append("photo")
                .append("=")
                .append(getPhoto())
                .append(" ")
                .append("cv")
                .append("=")
                .append(getCv())
                .append(" ")
                .append("firstNameOnly")
                .append("=")
                .append(getFirstNameOnly())
                .append(" ")
                .append("firstName")
                .append("=")
                .append(getFirstName())
                .append(" ")
                .append("lastNameOnly")
                .append("=")
                .append(getLastNameOnly())
                .append(" ")
                .append("lastName")
                .append("=")
                .append(getLastName())
                .append(" ")
                .append("gender")
                .append("=")
                .append(getGender())
                .append(" ")
                .append("email")
                .append("=")
                .append(getEmail())
                .append(" ")
                .append("timeZone")
                .append("=")
                .append(getTimeZone())
                .append(" ")
                .append("login")
                .append("=")
                .append(getLogin())
                .append(" ")
                .append("dateCreatedInMilli")
                .append("=")
                .append(getDateCreatedInMilli())
                .append(" ")
                .append("dateCreated")
                .append("=")
                .append(getDateCreated())
                .append(" ")
                .append("lastAccessInMilli")
                .append("=")
                .append(getLastAccessInMilli())
                .append(" ")
                .append("lastAccess")
                .append("=")
                .append(getLastAccess())
                .append(" ")
                .append("dateModifiedInMilli")
                .append("=")
                .append(getDateModifiedInMilli())
                .append(" ")
                .append("dateModified")
                .append("=")
                .append(getDateModified())
                .append(" ")
                .append("createdBy")
                .append("=")
                .append(getCreatedBy())
                .append(" ")
                .append("modifiedBy")
                .append("=")
                .append(getModifiedBy())
                .append(" ")
                .append("skinId")
                .append("=")
                .append(getSkinId())
                .append(" ")
                .append("languageId")
                .append("=")
                .append(getLanguageId())
                .append(" ")
                .append("locale")
                .append("=")
                .append(getLocale())
                .append(" ")
                .append("domainId")
                .append("=")
                .append(getDomainId())
                .append(" ")
                .append("emailType")
                .append("=")
                .append(getEmailType())
                .toString());
        // Closes the brace written into the outer buffer at creation; the inner buffer supplied
        // everything between.
        buffer.append('}');
        return buffer.toString();
    }
    
    /**
     * Reports whether an id was ever assigned, not whether it is non-null: after setId(null) this
     * returns true. It is visible to subclasses and to the package.
     */
    protected boolean hasIdentity() {
        return this.idHasBeenSet;
    }
    
    /**
     * Compares every data field except id and ignores primaryKey and the flags. Two users
     * differing only in id give isIdentical true but equals false. Returns false for null or any
     * non-UserValue. It does not return early: lEquals is ANDed through every field, though once
     * lEquals is false the && skips the remaining equals calls.
     */
    public boolean isIdentical(Object other) {
        if(other instanceof UserValue) {
            UserValue that = (UserValue)other;
            boolean lEquals = true;
            // A null field here matches only a null field there; when this side is non-null,
            // String.equals returns false for a null argument, so the other side needs no separate
            // null check.
            if( this.password == null ) {
                lEquals = lEquals && (that.password == null);
            } else {
                lEquals = lEquals && this.password.equals( that.password );
            }
            if( this.label == null ) {
                lEquals = lEquals && (that.label == null);
            } else {
                lEquals = lEquals && this.label.equals( that.label );
            }
            if( this.fonction == null ) {
                lEquals = lEquals && (that.fonction == null);
            } else {
                lEquals = lEquals && this.fonction.equals( that.fonction );
            }
            if( this.tel == null ) {
                lEquals = lEquals && (that.tel == null);
            } else {
                lEquals = lEquals && this.tel.equals( that.tel );
            }
            if( this.pageperso == null ) {
                lEquals = lEquals && (that.pageperso == null);
            } else {
                lEquals = lEquals && this.pageperso.equals( that.pageperso );
            }
            if( this.organisme == null ) {
                lEquals = lEquals && (that.organisme == null);
            } else {
                lEquals = lEquals && this.organisme.equals( that.organisme );
            }
            if( this.ddn == null ) {
                lEquals = lEquals && (that.ddn == null);
            } else {
                lEquals = lEquals && this.ddn.equals( that.ddn );
            }
            // Primitive fields compare with ==, so no null handling applies.
            lEquals = lEquals && this.category == that.category;
            lEquals = lEquals && this.actif == that.actif;
            if( this.photo == null ) {
                lEquals = lEquals && (that.photo == null);
            } else {
                lEquals = lEquals && this.photo.equals( that.photo );
            }
            if( this.cv == null ) {
                lEquals = lEquals && (that.cv == null);
            } else {
                lEquals = lEquals && this.cv.equals( that.cv );
            }
            if( this.firstNameOnly == null ) {
                lEquals = lEquals && (that.firstNameOnly == null);
            } else {
                lEquals = lEquals && this.firstNameOnly.equals( that.firstNameOnly );
            }
            if( this.firstName == null ) {
                lEquals = lEquals && (that.firstName == null);
            } else {
                lEquals = lEquals && this.firstName.equals( that.firstName );
            }
            if( this.lastNameOnly == null ) {
                lEquals = lEquals && (that.lastNameOnly == null);
            } else {
                lEquals = lEquals && this.lastNameOnly.equals( that.lastNameOnly );
            }
            if( this.lastName == null ) {
                lEquals = lEquals && (that.lastName == null);
            } else {
                lEquals = lEquals && this.lastName.equals( that.lastName );
            }
            lEquals = lEquals && this.gender == that.gender;
            if( this.email == null ) {
                lEquals = lEquals && (that.email == null);
            } else {
                lEquals = lEquals && this.email.equals( that.email );
            }
            if( this.timeZone == null ) {
                lEquals = lEquals && (that.timeZone == null);
            } else {
                lEquals = lEquals && this.timeZone.equals( that.timeZone );
            }
            if( this.login == null ) {
                lEquals = lEquals && (that.login == null);
            } else {
                lEquals = lEquals && this.login.equals( that.login );
            }
            // Both the millisecond field and the Date field must match; Date.equals compares the
            // millisecond values the two Dates hold.
            lEquals = lEquals && this.dateCreatedInMilli == that.dateCreatedInMilli;
            if( this.dateCreated == null ) {
                lEquals = lEquals && (that.dateCreated == null);
            } else {
                lEquals = lEquals && this.dateCreated.equals( that.dateCreated );
            }
            lEquals = lEquals && this.lastAccessInMilli == that.lastAccessInMilli;
            if( this.lastAccess == null ) {
                lEquals = lEquals && (that.lastAccess == null);
            } else {
                lEquals = lEquals && this.lastAccess.equals( that.lastAccess );
            }
            lEquals = lEquals && this.dateModifiedInMilli == that.dateModifiedInMilli;
            if( this.dateModified == null ) {
                lEquals = lEquals && (that.dateModified == null);
            } else {
                lEquals = lEquals && this.dateModified.equals( that.dateModified );
            }
            lEquals = lEquals && this.createdBy == that.createdBy;
            lEquals = lEquals && this.modifiedBy == that.modifiedBy;
            lEquals = lEquals && this.skinId == that.skinId;
            if( this.languageId == null ) {
                lEquals = lEquals && (that.languageId == null);
            } else {
                lEquals = lEquals && this.languageId.equals( that.languageId );
            }
            if( this.locale == null ) {
                lEquals = lEquals && (that.locale == null);
            } else {
                lEquals = lEquals && this.locale.equals( that.locale );
            }
            lEquals = lEquals && this.domainId == that.domainId;
            lEquals = lEquals && this.emailType == that.emailType;
            return lEquals;
        } else {
            return false;
        }
    }
    
    /**
     * null and other types fail the instanceof test and return false. The cast gives the argument
     * static type UserValue, so the call binds to equals(UserValue) instead of recursing into this
     * method.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof UserValue) ) return false;
        return this.equals( (UserValue) other );
    }
    
    /**
     * Chosen at compile time whenever the argument's static type is UserValue, so it is reached
     * both directly and through equals(Object). Checks id, then each field in declaration order,
     * and returns false at the first difference; the flags and primaryKey take no part.
     */
    public boolean equals(UserValue that) {
        if ( this == that ) return true;
        if ( null == that ) return false;


        // Equal references, including both null, skip the block. Otherwise a single null side
        // means unequal, and value equality decides the rest. Two boxed Long values of 1000 are
        // usually distinct references, so the equals call, not !=, settles them.
        if(this.id != that.id) {
            if(this.id == null || that.id == null) return false;
            if(!this.id.equals(that.id)) return false;
        }
        if(this.password != that.password) {
            if(this.password == null || that.password == null) return false;
            if(!this.password.equals(that.password)) return false;
        }
        if(this.label != that.label) {
            if(this.label == null || that.label == null) return false;
            if(!this.label.equals(that.label)) return false;
        }
        if(this.fonction != that.fonction) {
            if(this.fonction == null || that.fonction == null) return false;
            if(!this.fonction.equals(that.fonction)) return false;
        }
        if(this.tel != that.tel) {
            if(this.tel == null || that.tel == null) return false;
            if(!this.tel.equals(that.tel)) return false;
        }
        if(this.pageperso != that.pageperso) {
            if(this.pageperso == null || that.pageperso == null) return false;
            if(!this.pageperso.equals(that.pageperso)) return false;
        }
        if(this.organisme != that.organisme) {
            if(this.organisme == null || that.organisme == null) return false;
            if(!this.organisme.equals(that.organisme)) return false;
        }
        if(this.ddn != that.ddn) {
            if(this.ddn == null || that.ddn == null) return false;
            if(!this.ddn.equals(that.ddn)) return false;
        }
        // Primitive fields compare by value directly and return false at once on a difference.
        if(this.category != that.category) return false;
        if(this.actif != that.actif) return false;
        if(this.photo != that.photo) {
            if(this.photo == null || that.photo == null) return false;
            if(!this.photo.equals(that.photo)) return false;
        }
        if(this.cv != that.cv) {
            if(this.cv == null || that.cv == null) return false;
            if(!this.cv.equals(that.cv)) return false;
        }
        if(this.firstNameOnly != that.firstNameOnly) {
            if(this.firstNameOnly == null || that.firstNameOnly == null) return false;
            if(!this.firstNameOnly.equals(that.firstNameOnly)) return false;
        }
        if(this.firstName != that.firstName) {
            if(this.firstName == null || that.firstName == null) return false;
            if(!this.firstName.equals(that.firstName)) return false;
        }
        if(this.lastNameOnly != that.lastNameOnly) {
            if(this.lastNameOnly == null || that.lastNameOnly == null) return false;
            if(!this.lastNameOnly.equals(that.lastNameOnly)) return false;
        }
        if(this.lastName != that.lastName) {
            if(this.lastName == null || that.lastName == null) return false;
            if(!this.lastName.equals(that.lastName)) return false;
        }
        if(this.gender != that.gender) return false;
        if(this.email != that.email) {
            if(this.email == null || that.email == null) return false;
            if(!this.email.equals(that.email)) return false;
        }
        if(this.timeZone != that.timeZone) {
            if(this.timeZone == null || that.timeZone == null) return false;
            if(!this.timeZone.equals(that.timeZone)) return false;
        }
        if(this.login != that.login) {
            if(this.login == null || that.login == null) return false;
            if(!this.login.equals(that.login)) return false;
        }
        if(this.dateCreatedInMilli != that.dateCreatedInMilli) return false;
        // Different Date instances holding the same millisecond value pass, because Date.equals
        // compares those values, not identity.
        if(this.dateCreated != that.dateCreated) {
            if(this.dateCreated == null || that.dateCreated == null) return false;
            if(!this.dateCreated.equals(that.dateCreated)) return false;
        }
        if(this.lastAccessInMilli != that.lastAccessInMilli) return false;
        if(this.lastAccess != that.lastAccess) {
            if(this.lastAccess == null || that.lastAccess == null) return false;
            if(!this.lastAccess.equals(that.lastAccess)) return false;
        }
        if(this.dateModifiedInMilli != that.dateModifiedInMilli) return false;
        if(this.dateModified != that.dateModified) {
            if(this.dateModified == null || that.dateModified == null) return false;
            if(!this.dateModified.equals(that.dateModified)) return false;
        }
        if(this.createdBy != that.createdBy) return false;
        if(this.modifiedBy != that.modifiedBy) return false;
        if(this.skinId != that.skinId) return false;
        if(this.languageId != that.languageId) {
            if(this.languageId == null || that.languageId == null) return false;
            if(!this.languageId.equals(that.languageId)) return false;
        }
        if(this.locale != that.locale) {
            if(this.locale == null || that.locale == null) return false;
            if(!this.locale.equals(that.locale)) return false;
        }
        if(this.domainId != that.domainId) return false;
        if(this.emailType != that.emailType) return false;
        return true;
    }
    
    /**
     * Object.clone makes a shallow field-by-field copy, flags and primaryKey included. Unlike the
     * copy constructor, it therefore keeps unset flags false. Date and Locale references are
     * shared with the original. Because the class implements Cloneable, super.clone does not throw
     * here despite the declared exception.
     */
    public Object clone() throws CloneNotSupportedException {
        UserValue other = (UserValue)super.clone();
        return other;
    }
    
    /**
     * Creates a new view on every call. The view holds no copy, so values read through it change
     * whenever this object's setters run, and views over equal UserValues compare equal.
     */
    public ReadOnlyUserValue getReadOnlyUserValue() {
        return new ReadOnlyUserValue();
    }
    
    /**
     * Combines the same fields as equals(UserValue), so equal objects always hash alike. Starts at
     * 17, and for each field in order multiplies by 37 and adds that field's hash, with null
     * adding 0; int overflow simply wraps. Mutating a field, or a held Date, while the object sits
     * in a hash-based collection makes later lookups there miss it.
     */
    public int hashCode() {
        int result = 17;
        // With only id set to 5L and all else null or 0, this step gives 37 * 17 + 5 = 634, since
        // Long.hashCode of 5 is 5. Each later null or zero field then multiplies by 37 and adds 0.
        result = 37 * result + (this.id != null ? this.id.hashCode() : 0);
        result = 37 * result + (this.password != null ? this.password.hashCode() : 0);
        result = 37 * result + (this.label != null ? this.label.hashCode() : 0);
        result = 37 * result + (this.fonction != null ? this.fonction.hashCode() : 0);
        result = 37 * result + (this.tel != null ? this.tel.hashCode() : 0);
        result = 37 * result + (this.pageperso != null ? this.pageperso.hashCode() : 0);
        result = 37 * result + (this.organisme != null ? this.organisme.hashCode() : 0);
        result = 37 * result + (this.ddn != null ? this.ddn.hashCode() : 0);
        // int fields enter as their own value: category 3 adds 3 after the multiply.
        result = 37 * result + this.category;
        result = 37 * result + this.actif;
        result = 37 * result + (this.photo != null ? this.photo.hashCode() : 0);
        result = 37 * result + (this.cv != null ? this.cv.hashCode() : 0);
        result = 37 * result + (this.firstNameOnly != null ? this.firstNameOnly.hashCode() : 0);
        result = 37 * result + (this.firstName != null ? this.firstName.hashCode() : 0);
        result = 37 * result + (this.lastNameOnly != null ? this.lastNameOnly.hashCode() : 0);
        result = 37 * result + (this.lastName != null ? this.lastName.hashCode() : 0);
        result = 37 * result + this.gender;
        result = 37 * result + (this.email != null ? this.email.hashCode() : 0);
        result = 37 * result + (this.timeZone != null ? this.timeZone.hashCode() : 0);
        result = 37 * result + (this.login != null ? this.login.hashCode() : 0);
        // Folds the 64-bit value into 32 bits as Long.hashCode does, XOR of the high and low
        // halves. For 4294967301L the high half is 1 and the low half 5, giving 1 ^ 5 = 4.
        result = 37 * result + (int)(this.dateCreatedInMilli ^ (this.dateCreatedInMilli >>> 32));
        result = 37 * result + (this.dateCreated != null ? this.dateCreated.hashCode() : 0);
        result = 37 * result + (int)(this.lastAccessInMilli ^ (this.lastAccessInMilli >>> 32));
        result = 37 * result + (this.lastAccess != null ? this.lastAccess.hashCode() : 0);
        result = 37 * result + (int)(this.dateModifiedInMilli ^ (this.dateModifiedInMilli >>> 32));
        result = 37 * result + (this.dateModified != null ? this.dateModified.hashCode() : 0);
        result = 37 * result + (int)(this.createdBy ^ (this.createdBy >>> 32));
        result = 37 * result + (int)(this.modifiedBy ^ (this.modifiedBy >>> 32));
        result = 37 * result + (int)(this.skinId ^ (this.skinId >>> 32));
        result = 37 * result + (this.languageId != null ? this.languageId.hashCode() : 0);
        result = 37 * result + (this.locale != null ? this.locale.hashCode() : 0);
        result = 37 * result + (int)(this.domainId ^ (this.domainId >>> 32));
        result = 37 * result + this.emailType;
        return result;
    }
    
    
    /**
     * Returns a synchronized view over input. Each single call locks on the wrapper, but iteration
     * still needs a manual synchronized block on the returned object, and changes made through
     * input directly bypass the lock.
     */
    private static java.util.Collection wrapCollection(java.util.Collection input) {
        return java.util.Collections.synchronizedCollection(input);
    }
    
    
    
    /**
     * Overloads are picked by the argument's compile-time type. A variable declared as Set selects
     * this version and gets a Set back, while one declared as Collection selects the version above
     * even when it holds a Set.
     */
    private static java.util.Set wrapCollection(java.util.Set input) {
        return java.util.Collections.synchronizedSet(input);
    }
    
    
    /**
     * Returns a read-only view: mutators on the result throw UnsupportedOperationException, yet
     * changes made through input still show through it.
     */
    private static java.util.Collection wrapReadOnly(java.util.Collection input) {
        return java.util.Collections.unmodifiableCollection(input);
    }
    
    
    /**
     * Same view as above, resolved by compile-time type as with wrapCollection, so a Set argument
     * keeps Set semantics in the result.
     */
    private static java.util.Set wrapReadOnly(java.util.Set input) {
        return java.util.Collections.unmodifiableSet(input);
    }
    
    
    /**
     * A non-static inner class, so each instance carries a hidden reference to the UserValue that
     * created it and reads that object's fields at call time. Serializing a view therefore also
     * serializes the whole enclosing UserValue. It has getters only; none of its methods writes a
     * field.
     */
    private final class ReadOnlyUserValue implements Cloneable, Serializable {
        /**
         * The single route to the enclosing instance; every getter reads through it, and equals
         * calls it on both views to compare their backing objects.
         */
        private UserValue underlying() {
            return UserValue.this;
        }
        
        /**
         * Reads fields directly rather than through the outer getters, so a subclass overriding a
         * getter does not change what the view returns.
         */
        public Long getId() {
            return underlying().id;
        }
        
        /**
         * Returns the stored password as is, whereas the enclosing object's toString masks it.
         */
        public String getPassword() {
            return underlying().password;
        }
        
        public String getLabel() {
            return underlying().label;
        }
        
        public String getFonction() {
            return underlying().fonction;
        }
        
        public String getTel() {
            return underlying().tel;
        }
        
        public String getPageperso() {
            return underlying().pageperso;
        }
        
        public String getOrganisme() {
            return underlying().organisme;
        }
        
        public String getDdn() {
            return underlying().ddn;
        }
        
        public int getCategory() {
            return underlying().category;
        }
        
        public int getActif() {
            return underlying().actif;
        }
        
        public Long getPhoto() {
            return underlying().photo;
        }
        
        public Long getCv() {
            return underlying().cv;
        }
        
        public String getFirstNameOnly() {
            return underlying().firstNameOnly;
        }
        
        public String getFirstName() {
            return underlying().firstName;
        }
        
        public String getLastNameOnly() {
            return underlying().lastNameOnly;
        }
        
        public String getLastName() {
            return underlying().lastName;
        }
        
        public int getGender() {
            return underlying().gender;
        }
        
        public String getEmail() {
            return underlying().email;
        }
        
        public String getTimeZone() {
            return underlying().timeZone;
        }
        
        public String getLogin() {
            return underlying().login;
        }
        
        public long getDateCreatedInMilli() {
            return underlying().dateCreatedInMilli;
        }
        
        /**
         * Returns the Date instance the enclosing object holds, so calling its mutators changes
         * that object's value even though the view has no setters.
         */
        public Date getDateCreated() {
            return underlying().dateCreated;
        }
        
        public long getLastAccessInMilli() {
            return underlying().lastAccessInMilli;
        }
        
        public Date getLastAccess() {
            return underlying().lastAccess;
        }
        
        public long getDateModifiedInMilli() {
            return underlying().dateModifiedInMilli;
        }
        
        public Date getDateModified() {
            return underlying().dateModified;
        }
        
        public long getCreatedBy() {
            return underlying().createdBy;
        }
        
        public long getModifiedBy() {
            return underlying().modifiedBy;
        }
        
        public long getSkinId() {
            return underlying().skinId;
        }
        
        public String getLanguageId() {
            return underlying().languageId;
        }
        
        public Locale getLocale() {
            return underlying().locale;
        }
        
        public long getDomainId() {
            return underlying().domainId;
        }
        
        public int getEmailType() {
            return underlying().emailType;
        }
        
        
        /**
         * Scales the backing object's hash by 101, with int overflow wrapping: a backing hash of 7
         * gives 707. It stays consistent with equals because equal backing objects hash alike.
         */
        public int hashCode() {
            return 101 * underlying().hashCode();
        }
        
        /**
         * null and every non-view object fail the instanceof test and return false, so a view
         * never equals a UserValue, not even its own backing one. The cast routes the call to the
         * typed overload.
         */
        public boolean equals(Object o) {
            if (o instanceof ReadOnlyUserValue) {
                return this.equals( (ReadOnlyUserValue) o );
            } else {
                return false;
            }
        }
        
        /**
         * Two views are equal when their backing objects satisfy UserValue.equals, so views over
         * distinct but equal-valued objects compare equal. The null branch applies only to direct
         * calls, because equals(Object) never passes null here.
         */
        public boolean equals(ReadOnlyUserValue that) {
            if (null == that) {
                return false;
            } else {
                return this.underlying().equals( that.underlying() );
            }
        }
    }
}
