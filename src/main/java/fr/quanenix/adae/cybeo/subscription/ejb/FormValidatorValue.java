package fr.quanenix.adae.cybeo.subscription.ejb;

/**
 * One FormValidatorValue instance represents the state of a remote FormValidators.
 */
public class FormValidatorValue implements java.io.Serializable, Cloneable

{

   // -------------------------------------------------------------------------
   // Instance data.
   // -------------------------------------------------------------------------

   /** The single instance data field that serves as the entity's primary key. */
   private Long id;
   
   /**
    * Keeps track of the presence of primary key.
    */
   private boolean idHasBeenSet = false;
   
   /**
    * Each attribute below is paired with a flag that only its mutator or the copy constructor sets
    * to true. A null or zero value that was explicitly set is therefore distinguishable from one
    * never set.
    */
   private Long domainid;
   
   private boolean domainidHasBeenSet = false;
   
   private Long subscriptionid;
   
   private boolean subscriptionidHasBeenSet = false;
   
   private Long partnerid;
   
   private boolean partneridHasBeenSet = false;
   
   private int status;
   
   private boolean statusHasBeenSet = false;
   
   private long dateCreatedInMilli;
   
   private boolean dateCreatedInMilliHasBeenSet = false;
   
   private java.util.Date dateCreated;
   
   private boolean dateCreatedHasBeenSet = false;
   
   private long dateModifiedInMilli;
   
   private boolean dateModifiedInMilliHasBeenSet = false;
   
   private java.util.Date dateModified;
   
   private boolean dateModifiedHasBeenSet = false;
   
   /**
    * Keeps track of primary key. It is kept in step with <code>getId()</code>
    * by the id and primary key mutators.
    */
   private Long primaryKey;
   
   
   // -------------------------------------------------------------------------
   // Constructors.
   // -------------------------------------------------------------------------

   /**
    * Creates an empty value object.
    */
   public FormValidatorValue(){}

   /**
    * Creates a value object with all attributes set through their mutators.
    */
   public FormValidatorValue(Long id,
      Long domainid,Long subscriptionid,Long partnerid,
      int status,long dateCreatedInMilli,java.util.Date dateCreated,
         long dateModifiedInMilli,java.util.Date dateModified){
      
      // Going through the mutators rather than the fields raises every HasBeenSet flag, even when
      // the argument is null. The setId call also copies id into primaryKey.
      this.setId(id);
      this.setDomainid(domainid);
      this.setSubscriptionid(subscriptionid);
      this.setPartnerid(partnerid);
      this.setStatus(status);
      this.setDateCreatedInMilli(dateCreatedInMilli);
      this.setDateCreated(dateCreated);
      this.setDateModifiedInMilli(dateModifiedInMilli);
      // The millisecond fields and the Date fields are stored independently here. Passing a Date
      // whose time differs from the matching long leaves the two out of step, and no check
      // reconciles them.
      this.setDateModified(dateModified);
      
      // set the primary key.
      primaryKey = getId();
   }   

   /**
    * A copy constructor for easy duplication of value objects.
    * This is a shallow copy and not a deep copy: the Date attributes
    * are shared with the original.
    */
   public FormValidatorValue( FormValidatorValue otherValue ) {
      // Every flag is forced to true regardless of whether the source had set the attribute. A
      // copy of an empty object therefore reports all attributes as set, holding nulls and zeros.
      this.id=otherValue.id;
      this.idHasBeenSet = true;
      this.domainid=otherValue.domainid;
      this.domainidHasBeenSet = true;
      this.subscriptionid=otherValue.subscriptionid;
      this.subscriptionidHasBeenSet = true;
      this.partnerid=otherValue.partnerid;
      this.partneridHasBeenSet = true;
      this.status=otherValue.status;
      this.statusHasBeenSet = true;
      this.dateCreatedInMilli=otherValue.dateCreatedInMilli;
      this.dateCreatedInMilliHasBeenSet = true;
      this.dateCreated=otherValue.dateCreated;
      this.dateCreatedHasBeenSet = true;
      this.dateModifiedInMilli=otherValue.dateModifiedInMilli;
      this.dateModifiedInMilliHasBeenSet = true;
      this.dateModified=otherValue.dateModified;
      this.dateModifiedHasBeenSet = true;
      
      // set the primary key.
      primaryKey = getId();
   }   

   // -------------------------------------------------------------------------
   // Interface methods.
   // -------------------------------------------------------------------------
   
   /**
    * Returns the primary key of the value object.
    */
   public Long getPrimaryKey(){
      // Kept equal to id by setId and setPrimaryKey. It is not consulted by equals, hashCode or
      // isIdentical.
      return this.primaryKey;
   }

   public void setPrimaryKey( Long primaryKey ){
      this.primaryKey = primaryKey;
      // This routes through setId, which assigns primaryKey again and marks id as set. A null key
      // therefore also clears id and still counts as set.
      setId(primaryKey);
   }
   
   /**
    * Get the id attribute.
    */
   public Long getId(){
      return this.id;
   }
   
   /**
    * Set the id attribute.
    */
   public void setId(Long id){
      this.id = id;
      this.idHasBeenSet = true;
      // This line is what keeps primaryKey and id in step. Assigning the id field directly
      // anywhere else would let them diverge.
      this.primaryKey = id;
   }
   
   /**
    * Have the id attribute been set?
    */
   public boolean idHasBeenSet() {
      return this.idHasBeenSet;
   }
   
   /**
    * Get the domainid attribute.
    */
   public Long getDomainid(){
      return this.domainid;
   }
   
   /**
    * Set the domainid attribute.
    */
   public void setDomainid(Long domainid){
      this.domainid = domainid;
      this.domainidHasBeenSet = true;
   }
   
   /**
    * Have the domainid attribute been set?
    */
   public boolean domainidHasBeenSet() {
      return this.domainidHasBeenSet;
   }
   
   /**
    * Get the subscriptionid attribute.
    */
   public Long getSubscriptionid(){
      return this.subscriptionid;
   }
   
   /**
    * Set the subscriptionid attribute.
    */
   public void setSubscriptionid(Long subscriptionid){
      this.subscriptionid = subscriptionid;
      this.subscriptionidHasBeenSet = true;
   }
   
   /**
    * Have the subscriptionid attribute been set?
    */
   public boolean subscriptionidHasBeenSet() {
      return this.subscriptionidHasBeenSet;
   }
   
   /**
    * Get the partnerid attribute.
    */
   public Long getPartnerid(){
      return this.partnerid;
   }
   
   /**
    * Set the partnerid attribute.
    */
   public void setPartnerid(Long partnerid){
      this.partnerid = partnerid;
      this.partneridHasBeenSet = true;
   }
   
   /**
    * Have the partnerid attribute been set?
    */
   public boolean partneridHasBeenSet() {
      return this.partneridHasBeenSet;
   }
   
   /**
    * Get the status attribute.
    */
   public int getStatus(){
      return this.status;
   }
   
   /**
    * Set the status attribute.
    */
   public void setStatus(int status){
      this.status = status;
      this.statusHasBeenSet = true;
   }
   
   /**
    * Have the status attribute been set?
    */
   public boolean statusHasBeenSet() {
      return this.statusHasBeenSet;
   }
   
   /**
    * Get the dateCreatedInMilli attribute.
    */
   public long getDateCreatedInMilli(){
      return this.dateCreatedInMilli;
   }
   
   /**
    * Set the dateCreatedInMilli attribute.
    */
   public void setDateCreatedInMilli(long dateCreatedInMilli){
      this.dateCreatedInMilli = dateCreatedInMilli;
      this.dateCreatedInMilliHasBeenSet = true;
   }
   
   /**
    * Have the dateCreatedInMilli attribute been set?
    */
   public boolean dateCreatedInMilliHasBeenSet() {
      return this.dateCreatedInMilliHasBeenSet;
   }
   
   /**
    * Get the dateCreated attribute.
    */
   public java.util.Date getDateCreated(){
      return this.dateCreated;
   }
   
   /**
    * Set the dateCreated attribute.
    */
   public void setDateCreated(java.util.Date dateCreated){
      this.dateCreated = dateCreated;
      this.dateCreatedHasBeenSet = true;
   }
   
   /**
    * Have the dateCreated attribute been set?
    */
   public boolean dateCreatedHasBeenSet() {
      return this.dateCreatedHasBeenSet;
   }
   
   /**
    * Get the dateModifiedInMilli attribute.
    */
   public long getDateModifiedInMilli(){
      return this.dateModifiedInMilli;
   }
   
   /**
    * Set the dateModifiedInMilli attribute.
    */
   public void setDateModifiedInMilli(long dateModifiedInMilli){
      this.dateModifiedInMilli = dateModifiedInMilli;
      this.dateModifiedInMilliHasBeenSet = true;
   }
   
   /**
    * Have the dateModifiedInMilli attribute been set?
    */
   public boolean dateModifiedInMilliHasBeenSet() {
      return this.dateModifiedInMilliHasBeenSet;
   }
   
   /**
    * Get the dateModified attribute.
    */
   public java.util.Date getDateModified(){
      return this.dateModified;
   }
   
   /**
    * Set the dateModified attribute.
    */
   public void setDateModified(java.util.Date dateModified){
      this.dateModified = dateModified;
      this.dateModifiedHasBeenSet = true;
   }
   
   /**
    * Have the dateModified attribute been set?
    */
   public boolean dateModifiedHasBeenSet() {
      return this.dateModifiedHasBeenSet;
   }
   
   

   /**
    * A simple to string that lists all attributes.
    */
   @Override
   public String toString(){
       
      // The output looks like {id=5 domainid=2 ... dateModified=null}. Null attributes print as
      // the text "null" and do not throw.
      StringBuffer str = new StringBuffer("{");
      str.append(
         new StringBuffer()
            .append( "id=" ).append( this.getId() ).append( " " ) 
            .append( "domainid=" ).append( this.getDomainid() ).append( " " ) 
            .append( "subscriptionid=" ).append( this.getSubscriptionid() ).append( " " ) 
            .append( "partnerid=" ).append( this.getPartnerid() ).append( " " ) 
            .append( "status=" ).append( this.getStatus() ).append( " " ) 
            .append( "dateCreatedInMilli=" ).append( this.getDateCreatedInMilli() ).append( " " ) 
            .append( "dateCreated=" ).append( this.getDateCreated() ).append( " " ) 
            .append( "dateModifiedInMilli=" ).append( this.getDateModifiedInMilli() ).append( " " ) 
            .append( "dateModified=" ).append( this.getDateModified() ) 
         .toString()
      );
      str.append('}');

      return str.toString();
   }
   
   /**
    * A retriever that retrieves a value indicating if the value objects has a primary key or not.
    */
   protected boolean hasIdentity(){
      // This reflects only whether setId was called. The call counts even when the id was null, so
      // true does not guarantee a non-null id.
      return this.idHasBeenSet;
   }
   
   
   /**
    * Indicates if two value objects hold the same attribute values, the
    * primary key excluded.
    */
   public boolean isIdentical( Object other ){
      
      // Unlike equals, id is left out, so two rows with different ids but the same content compare
      // identical. A non-FormValidatorValue, including null, gives false.
      if( other instanceof FormValidatorValue ){

         FormValidatorValue that = (FormValidatorValue)other;
         
         boolean lEquals = true;
      
      // Each nullable field goes through a null guard so that this.x.equals is never invoked on
      // null. Two nulls count as a match.
      if( this.domainid == null ){
         lEquals = lEquals && that.domainid == null;
      } else {
         lEquals = lEquals && this.domainid.equals( that.domainid );
      }
      if( this.subscriptionid == null ){
         lEquals = lEquals && that.subscriptionid == null;
      } else {
         lEquals = lEquals && this.subscriptionid.equals( that.subscriptionid );
      }
      if( this.partnerid == null ){
         lEquals = lEquals && that.partnerid == null;
      } else {
         lEquals = lEquals && this.partnerid.equals( that.partnerid );
      }
      lEquals = lEquals && this.status == that.status;
      lEquals = lEquals && this.dateCreatedInMilli == that.dateCreatedInMilli;
      if( this.dateCreated == null ){
         lEquals = lEquals && that.dateCreated == null;
      } else {
         lEquals = lEquals && this.dateCreated.equals( that.dateCreated );
      }
      lEquals = lEquals && this.dateModifiedInMilli == that.dateModifiedInMilli;
      if( this.dateModified == null ){
         lEquals = lEquals && that.dateModified == null;
      } else {
         lEquals = lEquals && this.dateModified.equals( that.dateModified );
      }      
      return lEquals;
      
      } else
         return false;
   }
   
   /**
    * Compares two value objects for equality.
    */
   @Override
   public boolean equals( Object other ){

      // This is the Object overload. The cast sends the call to the typed overload below, and null
      // fails the instanceof check first.
      if( !(other instanceof FormValidatorValue) ) return false;
      return this.equals( (FormValidatorValue)other );

   }

   /**
    * Compares two value objects for equality.
    */
   public boolean equals( FormValidatorValue that ){
      
      if( this == that ) return true;
      if( null == that ) return false;
      
      boolean lEquals = true;

      // Fields are compared as references first, so two nulls or the same instance pass
      // immediately. Otherwise a single null fails, and equal boxed values are then checked with
      // equals.
      if( this.id != that.id){
         if(this.id == null || that.id == null){
            return false;
         } else if(!this.id.equals(that.id)){
            return false;
         }
      }
      
      if( this.domainid != that.domainid){
         if(this.domainid == null || that.domainid == null){
            return false;
         } else if(!this.domainid.equals(that.domainid)){
            return false;
         }
      }
      
      if( this.subscriptionid != that.subscriptionid){
         if(this.subscriptionid == null || that.subscriptionid == null){
            return false;
         } else if(!this.subscriptionid.equals(that.subscriptionid)){
            return false;
         }
      }
      
      if( this.partnerid != that.partnerid){
         if(this.partnerid == null || that.partnerid == null){
            return false;
         } else if(!this.partnerid.equals(that.partnerid)){
            return false;
         }
      }
      
      // HasBeenSet flags and primaryKey are deliberately not compared. Two objects differing only
      // in which setters were called are equal.
      if( this.status != that.status)
            return false;
      
      if( this.dateCreatedInMilli != that.dateCreatedInMilli)
            return false;
      
      if( this.dateCreated != that.dateCreated){
         if(this.dateCreated == null || that.dateCreated == null){
            return false;
         } else if(!this.dateCreated.equals(that.dateCreated)){
            return false;
         }
      }
      
      if( this.dateModifiedInMilli != that.dateModifiedInMilli)
            return false;
      
      if( this.dateModified != that.dateModified){
         if(this.dateModified == null || that.dateModified == null){
            return false;
         } else if(!this.dateModified.equals(that.dateModified)){
            return false;
         }
      }
      
      return lEquals;
   }

    /**
    * Returns a shallow copy of the object.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      
      // The default field-by-field copy keeps every flag exactly as it was, unlike the copy
      // constructor. The Date objects are shared with the original, not duplicated.
      FormValidatorValue other = (FormValidatorValue)super.clone();
      return other;
   }

   /**
    * Returns a new read-only view backed by this value object.
    */
   public ReadOnlyFormValidatorValue getReadOnlyFormValidatorValue(){
      // The view reads this object's fields live, so later changes made through the setters show
      // through it. A Date it returns can still be mutated by the caller.
      return new ReadOnlyFormValidatorValue();
   }

   /**
    * The synchronized wrapper method implementation.
    */
   private static java.util.Collection wrapCollection(
         java.util.Collection input ){
      // Overloads are resolved by static type, so a Set declared as a Collection gets the
      // Collection wrapper.
      return java.util.Collections.synchronizedCollection( input );}

      private static java.util.Set wrapCollection(
               java.util.Set input ){
      return java.util.Collections.synchronizedSet( input );}

      private static java.util.Collection wrapReadOnly( java.util.Collection input ){
          return java.util.Collections.unmodifiableCollection( input );
      }

      private static java.util.Set wrapReadOnly( java.util.Set input ){
          return java.util.Collections.unmodifiableSet( input );
      }

   /**
    * An inner class that allows for only reading value objects.
    */
   private final class ReadOnlyFormValidatorValue 
      implements java.io.Serializable, Cloneable 
   
   {
       
      private FormValidatorValue underlying(){
            return FormValidatorValue.this;
         }

      private  ReadOnlyFormValidatorValue(){}

       public Long getId(){
            return this.underlying().id;
         }
         
      public Long getDomainid(){
            return this.underlying().domainid;
         }
         
      public Long getSubscriptionid(){
            return this.underlying().subscriptionid;
         }
         
      public Long getPartnerid(){
            return this.underlying().partnerid;
         }
         
      public int getStatus(){
            return this.underlying().status;
         }
         
      public long getDateCreatedInMilli(){
            return this.underlying().dateCreatedInMilli;
         }
         
      public java.util.Date getDateCreated(){
            return this.underlying().dateCreated;
         }
         
      public long getDateModifiedInMilli(){
            return this.underlying().dateModifiedInMilli;
         }
         
      public java.util.Date getDateModified(){
            return this.underlying().dateModified;
         }
         
      @Override
      public int hashCode(){
            // This is derived from the backing object's hash, so it stays consistent with equals.
            // Two views over equal value objects hash alike.
            return 101 * this.underlying().hashCode();
         }
         
      @Override
      public boolean equals( Object o){
         
         if( o instanceof ReadOnlyFormValidatorValue)
            return equals( (ReadOnlyFormValidatorValue)o );
         else
            return false;
         }
             
      public boolean equals(ReadOnlyFormValidatorValue that ){
         
         if( null == that ) return false;
         // Views are equal when their backing value objects are equal by the full equals,
         // including id.
         return this.underlying().equals( that.underlying() );
         }
         }

   @Override
   public int hashCode() {
      int result = 17;
      
      // The fields combine in the same order and with the same multiplier 37 as the equality
      // checks. Any field added to equals must be added here too, or equal objects could hash
      // differently.
      result = 37*result + ((this.id != null) ? this.id.hashCode() : 0);
      
      result = 37*result + ((this.domainid != null) ? this.domainid.hashCode() : 0);
      
      result = 37*result + ((this.subscriptionid != null) ? this.subscriptionid.hashCode() : 0);
      
      result = 37*result + ((this.partnerid != null) ? this.partnerid.hashCode() : 0);
      
      result = 37*result + this.status;

      // A long is folded into an int by XORing its high half onto its low half. For 2^32 + 1, the
      // result is 1 ^ 1 = 0.
      result = 37*result + (int) (this.dateCreatedInMilli ^ (this.dateCreatedInMilli >>> 32));
      
      result = 37*result + ((this.dateCreated != null) ? this.dateCreated.hashCode() : 0);
      
      result = 37*result + (int) (this.dateModifiedInMilli ^ (this.dateModifiedInMilli >>> 32));
      
      result = 37*result + ((this.dateModified != null) ? this.dateModified.hashCode() : 0);
      
      return result;
   }

}
