package fr.quanenix.adae.cybeo.scheduler.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Cette classe fourni une représentation clonable d'une ligne de la table
 * <tt>SCHEDULERS</code> de la base de données.
 * <p>
 * @see Schedulers
 * 
 */
public class SchedulersValue implements Serializable, Cloneable {

  /**
   * Reference sur la clef primaire.
   */
  private Long primaryKey;

  /**
   * Clé primaire.
   */
  private java.lang.Long id;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean idHasBeenSet = false;

  /**
   * Identifiant de l'utilisateur à l'origine de la tâche.
   */
  private long userid;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean useridHasBeenSet = false;

  private java.lang.String target_Id;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean target_IdHasBeenSet = false;

  private java.lang.String method_Name;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean method_NameHasBeenSet = false;

  private java.lang.String method_Signature;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean method_SignatureHasBeenSet = false;

  private java.lang.String start_Date;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean start_DateHasBeenSet = false;

  private int period;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean periodHasBeenSet = false;

  private int repetitions;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean repetitionsHasBeenSet = false;

  private java.lang.String user_Data;

  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean user_DataHasBeenSet = false;
  
  private int status;
  
  /**
   * Flag d'initialisation de la propriété.
   */
  private boolean statusHasBeenSet = false;
  
  /**
  * Constructeur par défaut
  */
  public SchedulersValue() {
  }

  /**
   * Constructeur par recopie.
   * 
   * @param otherValue
   *          Valeur recopiée.
   */
  public SchedulersValue(SchedulersValue otherValue) {
    this.id = otherValue.id;
    this.idHasBeenSet = true;
    this.userid = otherValue.userid;
    this.useridHasBeenSet = true;
    this.target_Id = otherValue.target_Id;
    this.target_IdHasBeenSet = true;
    this.method_Name = otherValue.method_Name;
    this.method_NameHasBeenSet = true;
    this.method_Signature = otherValue.method_Signature;
    this.method_SignatureHasBeenSet = true;
    this.start_Date = otherValue.start_Date;
    this.start_DateHasBeenSet = true;
    this.period = otherValue.period;
    this.periodHasBeenSet = true;
    this.repetitions = otherValue.repetitions;
    this.repetitionsHasBeenSet = true;
    this.user_Data = otherValue.user_Data;
    this.user_DataHasBeenSet = true;
    this.status = otherValue.status;
    this.statusHasBeenSet = true;
    // The copy marks every field as set, even fields never set on otherValue, and takes its key
    // from the copied id.
    this.primaryKey = this.getId();
  }

  /**
   * Constructeur permetant d'initialiser toutes les propriétés de la classe.
   * 
   * @param id
   *          Clé primaire.
   * @param userid
   *          Identifiant de l'utilisateur à l'origine de la tâche.
   * @param start_Date
   *          Horodatage de début d'exécution.
   */
  public SchedulersValue(final java.lang.Long id, final long userid, final java.lang.String target_Id,
          final java.lang.String method_Name, final java.lang.String method_Signature, final java.lang.String start_Date,
          final int period, final int repetitions, final java.lang.String user_Data, final int status) {
    // Setters are used rather than direct assignment so each set flag is raised.
    this.setId(id);
    this.setUserid(userid);
    this.setTarget_Id(target_Id);
    this.setMethod_Name(method_Name);
    this.setMethod_Signature(method_Signature);
    this.setStart_Date(start_Date);
    this.setPeriod(period);
    this.setRepetitions(repetitions);
    this.setUser_Data(user_Data);
    this.setStatus(status);
    // Each setter above raises its own flag, so a value built here reports all fields as set.
    this.primaryKey = this.getId();
  }

  /**
   * Retourne la valeur du champ <tt>primarykey</code>.
   * 
   * @return Clé primaire.
   * 
   */
  public Long getPrimaryKey() {
    return this.primaryKey;
  }

  /**
   * Modifie la valeur du champ <tt>primarykey</code>.
   * 
   * @param newId
   *          Clé primaire.
   * 
   */
  public void setPrimaryKey(Long newId) {
    // primaryKey and id must stay in step. setId assigns the same value to primaryKey again.
    this.primaryKey = newId;
    this.setId(newId);
  }

  /**
   * Retourne la valeur du champ <tt>id</code>.
   * 
   * @return Clé primaire.
   * 
   */
  public java.lang.Long getId() {
    return this.id;
  }

  /**
   * Modifie la valeur du champ <tt>id</code>.
   * 
   * @param newId
   *          Clé primaire.
   * 
   */
  public void setId(java.lang.Long newId) {
    this.id = newId;
    this.idHasBeenSet = true;
    // Keeps getPrimaryKey consistent with getId after any id change.
    this.primaryKey = this.id;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean idHasBeenSet() {
    return this.idHasBeenSet;
  }

  /**
   * Retourne la valeur du champ <tt>userid</code>.
   * 
   * @return Identifiant de l'utilisateur à l'origine de la tâche.
   * 
   */
  public long getUserid() {
    return this.userid;
  }

  /**
   * Modifie la valeur du champ <tt>userid</code>.
   * 
   * @param newUserid
   *          Identifiant de l'utilisateur à l'origine de la tâche.
   * 
   */
  public void setUserid(long newUserid) {
    this.userid = newUserid;
    this.useridHasBeenSet = true;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean useridHasBeenSet() {
    return this.useridHasBeenSet;
  }

  /**
   * Retourne la valeur du champ <tt>target_id</code>.
   */
  public java.lang.String getTarget_Id() {
    return this.target_Id;
  }

  /**
   * Modifie la valeur du champ <tt>target_id</code>.
   */
  public void setTarget_Id(java.lang.String newTarget_Id) {
    this.target_Id = newTarget_Id;
    this.target_IdHasBeenSet = true;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean target_IdHasBeenSet() {
    return this.target_IdHasBeenSet;
  }

  /**
   * Retourne la valeur du champ <tt>method_name</code>.
   */
  public java.lang.String getMethod_Name() {
    return this.method_Name;
  }

  /**
   * Modifie la valeur du champ <tt>method_name</code>.
   */
  public void setMethod_Name(java.lang.String newMethod_Name) {
    this.method_Name = newMethod_Name;
    this.method_NameHasBeenSet = true;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean method_NameHasBeenSet() {
    return this.method_NameHasBeenSet;
  }

  /**
   * Retourne la valeur du champ <tt>method_signature</code>.
   */
  public java.lang.String getMethod_Signature() {
    return this.method_Signature;
  }

  /**
   * Modifie la valeur du champ <tt>method_signature</code>.
   */
  public void setMethod_Signature(java.lang.String newMethod_Signature) {
    this.method_Signature = newMethod_Signature;
    this.method_SignatureHasBeenSet = true;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean method_SignatureHasBeenSet() {
    return this.method_SignatureHasBeenSet;
  }

  /**
   * Retourne la valeur du champ <tt>start_date</code>.
   * 
   * @return Horodatage de début d'exécution.
   * 
   */
  public java.lang.String getStart_Date() {
    return this.start_Date;
  }

  /**
   * Modifie la valeur du champ <tt>start_date</code>.
   * 
   * @param newStart_Date
   *          Horodatage de début d'exécution.
   * 
   */
  public void setStart_Date(java.lang.String newStart_Date) {
    this.start_Date = newStart_Date;
    this.start_DateHasBeenSet = true;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean start_DateHasBeenSet() {
    return this.start_DateHasBeenSet;
  }

  /**
   * Retourne la valeur du champ <tt>period</code>.
   */
  public int getPeriod() {
    return this.period;
  }

  /**
   * Modifie la valeur du champ <tt>period</code>.
   */
  public void setPeriod(int newPeriod) {
    this.period = newPeriod;
    this.periodHasBeenSet = true;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean periodHasBeenSet() {
    return this.periodHasBeenSet;
  }

  /**
   * Retourne la valeur du champ <tt>repetitions</code>.
   */
  public int getRepetitions() {
    return this.repetitions;
  }

  /**
   * Modifie la valeur du champ <tt>repetitions</code>.
   */
  public void setRepetitions(int newRepetitions) {
    this.repetitions = newRepetitions;
    this.repetitionsHasBeenSet = true;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean repetitionsHasBeenSet() {
    return this.repetitionsHasBeenSet;
  }

  /**
   * Retourne la valeur du champ <tt>user_data</code>.
   */
  public java.lang.String getUser_Data() {
    return this.user_Data;
  }

  /**
   * Modifie la valeur du champ <tt>user_data</code>.
   */
  public void setUser_Data(java.lang.String newUser_Data) {
    this.user_Data = newUser_Data;
    this.user_DataHasBeenSet = true;
  }

  /**
   * Indique que les données ont bien été initialisées.
   * 
   * @return <code>true</code> si les données de l'exemplaire ont été
   *         initialisées.
   * 
   */
  public boolean user_DataHasBeenSet() {
    return this.user_DataHasBeenSet;
  }
  
  /**
   * Status carries its own set flag like the other columns.
   */
  public int getStatus() {
    return this.status;
  }

  /**
   * status is compared in equals, isIdentical and hashCode, so changing it changes equality.
   */
  public void setStatus(int status) {
    this.status = status;
    this.statusHasBeenSet = true;
  }

  public boolean statusHasBeenSet() {
    return this.statusHasBeenSet;
  }

  /**
   * Implémentation de toString.
   * 
   * @return toString must return a String representation of the object.
   */
  public String toString() {

    // Produces {id=.. userid=.. ...}. Null fields print as "null".
    StringBuffer buffer = new StringBuffer("{");

    buffer.append(new StringBuffer().append("id=").append(this.getId()).append(" ").append("userid=").append(this.getUserid()).append(" ")
            .append("target_Id=").append(this.getTarget_Id()).append(" ").append("method_Name=").append(this.getMethod_Name())
            .append(" ").append("method_Signature=").append(this.getMethod_Signature()).append(" ").append("start_Date=")
            .append(this.getStart_Date()).append(" ").append("period=").append(this.getPeriod()).append(" ").append("repetitions=")
            .append(this.getRepetitions()).append(" ").append("user_Data=").append(this.getUser_Data()).append(" ")
            .append("status=").append(this.getStatus()).toString());

    buffer.append('}');

    return buffer.toString();
  }

  /**
   * Retourne <code>true</code> si l'objet dispose d'une identité (ou clé
   * primaire).
   * 
   * @return <code>true</code> si l'objet dispose d'une identité.
   */
  protected boolean hasIdentity() {
    // Identity comes from the id flag, not from a non-null id, so setId(null) still counts as
    // having an identity.
    return idHasBeenSet;
  }

  /**
   * Compare un objet quelconque afin de savoir si il est l'image de cet objet,
   * sans tenir compte de l'identifiant.
   * 
   * @param other
   *          objet à tester
   * @return <code>true</code> si les 2 objets sont identiques.
   */
  public boolean isIdentical(Object other) {

    // Unlike equals, this comparison leaves out id, so two rows that differ only by key count as
    // identical.
    if (other instanceof SchedulersValue) {

      SchedulersValue that = (SchedulersValue) other;
      boolean lEquals = true;

      // Fields are combined with && so the first mismatch settles the result. The remaining steps
      // still run.
      lEquals = lEquals && (this.userid == that.userid);

      // A null field matches only a null field on the other side.
      if (this.target_Id == null) {
        lEquals = lEquals && (that.target_Id == null);
      } else {
        lEquals = lEquals && this.target_Id.equals(that.target_Id);
      }

      if (this.method_Name == null) {
        lEquals = lEquals && (that.method_Name == null);
      } else {
        lEquals = lEquals && this.method_Name.equals(that.method_Name);
      }

      if (this.method_Signature == null) {
        lEquals = lEquals && (that.method_Signature == null);
      } else {
        lEquals = lEquals && this.method_Signature.equals(that.method_Signature);
      }

      if (this.start_Date == null) {
        lEquals = lEquals && (that.start_Date == null);
      } else {
        lEquals = lEquals && this.start_Date.equals(that.start_Date);
      }

      lEquals = lEquals && (this.period == that.period);

      lEquals = lEquals && (this.repetitions == that.repetitions);

      if (this.user_Data == null) {
        lEquals = lEquals && (that.user_Data == null);
      } else {
        lEquals = lEquals && this.user_Data.equals(that.user_Data);
      }
      
      lEquals = lEquals && (this.status == that.status);

      return lEquals;
    } else {
      return false;
    }
  }

  /**
   * Compare un objet quelconque avec cette valeur.
   * <p>
   * Si l'objet n'est pas une <tt>SchedulersValue</tt>, la fonction retourne
   * <code>false</code>.
   * 
   * @param obj
   *          La valeur à comparer.
   * @return <code>true</code> si les deux valeurs sont identiques.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof SchedulersValue)) {
      return false;
    }
    // The cast makes this call the typed overload below rather than recursing into this method.
    return this.equals((SchedulersValue) obj);
  }

  /**
   * Description de la méthode <b>equals</b>.
   * <p>
   * Compare l'exemplaire courant à la valeur passée en paramètre.
   * <p>
   * 
   * @param that
   *          La valeur à comparer.
   * @return <code>true</code> si tous les champs sont identiques.
   */
  public boolean equals(SchedulersValue that) {
    // The same instance is always equal, even before any field is set.
    if (this == that)
      return true;

    // A null argument returns false, as the contract of equals requires.
    if (null == that)
      return false;

    // Identity check first, so two null ids or the same Long object pass without calling equals.
    // One null id against a non-null id is unequal.
    if (this.id != that.id) {
      if (this.id == null || that.id == null)
        return false;
      if (!this.id.equals(that.id))
        return false;
    }
    // userid is a primitive, so a direct compare suffices.
    if (this.userid != that.userid)
      return false;
    // Strings are compared by reference first and with equals only when the references differ.
    // Both null counts as equal.
    if (this.target_Id != that.target_Id) {
      if (this.target_Id == null || that.target_Id == null)
        return false;
      if (!this.target_Id.equals(that.target_Id))
        return false;
    }
    if (this.method_Name != that.method_Name) {
      if (this.method_Name == null || that.method_Name == null)
        return false;
      if (!this.method_Name.equals(that.method_Name))
        return false;
    }
    if (this.method_Signature != that.method_Signature) {
      if (this.method_Signature == null || that.method_Signature == null)
        return false;
      if (!this.method_Signature.equals(that.method_Signature))
        return false;
    }
    if (this.start_Date != that.start_Date) {
      if (this.start_Date == null || that.start_Date == null)
        return false;
      if (!this.start_Date.equals(that.start_Date))
        return false;
    }
    // period and repetitions are plain ints with no null case.
    if (this.period != that.period)
      return false;
    if (this.repetitions != that.repetitions)
      return false;
    if (this.user_Data != that.user_Data) {
      if (this.user_Data == null || that.user_Data == null)
        return false;
      if (!this.user_Data.equals(that.user_Data))
        return false;
    }
    if (this.status != that.status)
      return false;
    return true;
  }

  /**
   * Clone un Value.
   * 
   * @return Une valeur clone.
   * @exception CloneNotSupportedException
   *              Ne doit pas être lancé. Indique que le clonage est impossible
   */
  public Object clone() throws CloneNotSupportedException {

    // Shallow copy. The fields are immutable strings, boxed Long and primitives, so the clone
    // shares no mutable state.
    SchedulersValue other = (SchedulersValue) super.clone();

    return other;
  }

  /**
   * Retourne une version en lecture seule de cette classe.
   * 
   * @return une version en lecture seule.
   */
  public ReadOnlySchedulersValue getReadOnlySchedulersValue() {
    // The view reads the live fields of this object, so later setter calls show through it. It is
    // not a snapshot.
    return new ReadOnlySchedulersValue();
  }

  /**
   * Mixes every field that equals compares, including id, so equal values give equal hashes. The
   * long userid is folded by xoring its high and low 32 bits.
   */
  public int hashCode() {
    int result = 17;
    result = 37 * result + (id != null ? id.hashCode() : 0);
    // For userid 1L<<32 the fold gives (int)(0x100000000 ^ 1) = 1.
    result = 37 * result + (int) (userid ^ (userid >>> 32));
    result = 37 * result + (target_Id != null ? target_Id.hashCode() : 0);
    result = 37 * result + (method_Name != null ? method_Name.hashCode() : 0);
    result = 37 * result + (method_Signature != null ? method_Signature.hashCode() : 0);
    result = 37 * result + (start_Date != null ? start_Date.hashCode() : 0);
    result = 37 * result + period;
    result = 37 * result + repetitions;
    result = 37 * result + (user_Data != null ? user_Data.hashCode() : 0);
    result = 37 * result + status;
    return result;
  }

  /**
   * Description de la méthode <b>wrapCollection</b>.
   * <p>
   * Retourne une collection sysnhronisée.
   * <p>
   * 
   * @param input
   *          Collection d'entrée.
   * @return Collection synhronisée.
   */
  private static Collection wrapCollection(Collection input) {
    // The returned wrapper synchronizes access. Iteration still needs a lock on the wrapper.
    return Collections.synchronizedCollection(input);
  }

  /**
   * Description de la méthode <b>wrapCollection</b>.
   * <p>
   * Retourne un ensemble synhronisée.
   * <p>
   * 
   * @param input
   *          Ensemble d'entrée.
   * @return Ensemble synhronisée.
   */
  private static Set wrapCollection(Set input) {
    // Set overload, chosen at compile time when the static type is Set.
    return Collections.synchronizedSet(input);
  }

  /**
   * Description de la méthode <b>wrapReadOnly</b>.
   * <p>
   * Retourne une collection en lecture seule.
   * <p>
   * 
   * @param input
   *          Collection d'entrée.
   * @return Collection en lecture seule.
   */
  private static Collection wrapReadOnly(Collection input) {
    // Read-only view. Changes to input still show through it.
    return Collections.unmodifiableCollection(input);
  }

  /**
   * Description de la méthode <b>wrapReadOnly</b>.
   * <p>
   * Retourne un ensemble en lecture seule.
   * <p>
   * 
   * @param input
   *          Ensemble d'entrée.
   * @return Ensemble en lecture seule.
   */
  private static Set wrapReadOnly(Set input) {
    // Set overload of the read-only wrapper, chosen by static type.
    return Collections.unmodifiableSet(input);
  }

  /**
   * Classe privée en lecture seule. Cette classe contient un et un seul paramètre
   * SchedulersValue.
   */
  private final class ReadOnlySchedulersValue implements Cloneable, Serializable {

    /**
     * Description de la méthode <b>underlying</b>.
     * <p>
     * Retourne la valeur SchedulersValus encapsulée.
     * </p>
     * 
     * @return valeur SchedulersValus.
     */
    private SchedulersValue underlying() {
      // Each view is tied to the outer instance that created it.
      return SchedulersValue.this;
    }

    /**
     * Retourne la valeur du champ <tt>id</code>.
     * 
     * @return Clé primaire.
     * 
     */
    public Long getId() {
      return underlying().id;
    }

    /**
     * Retourne la valeur du champ <tt>userid</code>.
     * 
     * @return Identifiant de l'utilisateur à l'origine de la tâche.
     * 
     */
    public long getUserid() {
      return underlying().userid;
    }

    /**
     * Retourne la valeur du champ <tt>target_id</code>.
     */
    public java.lang.String getTarget_Id() {
      return underlying().target_Id;
    }

    /**
     * Retourne la valeur du champ <tt>method_name</code>.
     */
    public java.lang.String getMethod_Name() {
      return underlying().method_Name;
    }

    /**
     * Retourne la valeur du champ <tt>method_signature</code>.
     */
    public java.lang.String getMethod_Signature() {
      return underlying().method_Signature;
    }

    /**
     * Retourne la valeur du champ <tt>start_date</code>.
     * 
     * @return Horodatage de début d'exécution.
     * 
     */
    public java.lang.String getStart_Date() {
      return underlying().start_Date;
    }

    /**
     * Retourne la valeur du champ <tt>period</code>.
     */
    public int getPeriod() {
      return underlying().period;
    }

    /**
     * Retourne la valeur du champ <tt>repetitions</code>.
     */
    public int getRepetitions() {
      return underlying().repetitions;
    }

    /**
     * Retourne la valeur du champ <tt>user_data</code>.
     */
    public java.lang.String getUser_Data() {
      return underlying().user_Data;
    }
    
    /**
    * Retourne la valeur du champ <tt>status</code>.
    */
    public int getStatus() {
      return underlying().status;
    }

    public int hashCode() {
      // Scaled by 101 so a view and its underlying value usually hash differently. Views over
      // equal values still hash alike.
      return 101 * underlying().hashCode();
    }

    public boolean equals(Object obj) {
      // Only another view can be equal, so a view never equals a plain SchedulersValue.
      if (obj instanceof ReadOnlySchedulersValue) {
        return this.equals((ReadOnlySchedulersValue) obj);
      } else {
        return false;
      }
    }

    public boolean equals(ReadOnlySchedulersValue that) {
      if (null == that) {
        return false;
      }
      // Two views are equal when their underlying values are equal, using the typed equals of
      // SchedulersValue.
      return this.underlying().equals(that.underlying());
    }

  }
}
