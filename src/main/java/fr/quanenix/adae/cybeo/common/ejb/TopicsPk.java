/*
 * Groups the two key fields of a topic, name and a locale string, into one serializable key object
 * with public fields. equals and hashCode cover the same two fields, so equal keys hash alike.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.io.Serializable;

/*
 * This class is used to group the primary key fields into one class.
 * It can be passed to methods and constructors which require the entire primary key.
 */
public class TopicsPk extends SqlHelperPK implements Serializable
{
    /**
     * Both fields start null until they are set.
     */
    public TopicsPk(  )
     {
     }

    public TopicsPk( String name, String locale )
     {
        this.name = name;
        this.locale = locale;
     }

    public String getName(  )
     {
        return name;
     }

    public String getLocale(  )
     {
        return locale;
     }

    public void setName( String name )
     {
        this.name = name;
     }

    public void setLocale( String locale )
     {
        this.locale = locale;
     }

    public int hashCode()
     {
        // Sums the hash codes of the non-null fields, with a null field counting as 0. For
        // example, any key with both fields null hashes to 0.
        int _hashCode = 0;
        if ( ( name != null ) )
         {
            _hashCode += name.hashCode(  );
         }
        if ( ( locale != null ) )
         {
            _hashCode += locale.hashCode(  );
         }
        return _hashCode;
     }

    /**
     * Compares each field with null-safety, so two null names or two null locales count as equal.
     * Any argument that is not a TopicsPk, including null, gives false.
     */
    public boolean equals( Object obj )
     {
        if ( ( obj instanceof TopicsPk ) == false )
         {
            return false;
         }
        TopicsPk pk = ( TopicsPk )obj;
        boolean eq = true;
        if ( obj == null )
         {
            eq = false;
         }
        else
         {
            if ( ( name != null ) )
             {
                eq = ( eq && ( name.equals( pk.getName(  ) ) ) );
             }
            else
             {
                eq = ( eq && ( pk.getName(  ) == null ) );
             }
            if ( ( locale != null ) )
             {
                eq = ( eq && ( locale.equals( pk.getLocale(  ) ) ) );
             }
            else
             {
                eq = ( eq && ( pk.getLocale(  ) == null ) );
             }
         }
        return eq;
     }

    public String toString(  )
     {
        // Dot-separated form, so name "title" and locale "fr" give "[.title.fr.]", and a null
        // field prints as "null".
        StringBuffer toStringValue = new StringBuffer( "[." );
        toStringValue.append( ( name ) ).append( '.' );
        toStringValue.append( ( locale ) ).append( '.' );
        toStringValue.append( ']' );
        return ( toStringValue.toString(  ) );
     }

    public String name;
    public String locale;
}
