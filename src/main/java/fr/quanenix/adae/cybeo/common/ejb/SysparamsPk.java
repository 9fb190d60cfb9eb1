/*
 * Groups the three key fields of a Sysparams row (name, domainid and appid) into one serializable
 * key object. Its fields are public and are also read directly; SysparamsValue.setPrimaryKey does
 * this, and SysparamsValue keeps one of these keys in step through its setName, setDomainid and
 * setAppid. equals and hashCode cover the same three fields, so equal keys always hash alike.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.io.Serializable;

/*
 * This class is used to group the primary key fields into one class.
 * It can be passed to methods and constructors which require the entire primary key.
 */
public class SysparamsPk extends SqlHelperPK implements Serializable
{
    /**
     * Leaves all three fields null until the setters or direct field writes fill them in.
     */
    public SysparamsPk(  )
     {
     }

    public SysparamsPk( String name, Long domainid, String appid )
     {
        this.name = name;
        this.domainid = domainid;
        this.appid = appid;
     }

    public String getName(  )
     {
        return name;
     }

    public Long getDomainid(  )
     {
        return domainid;
     }

    public String getAppid(  )
     {
        return appid;
     }

    public void setName( String name )
     {
        this.name = name;
     }

    public void setDomainid( Long domainid )
     {
        this.domainid = domainid;
     }

    public void setAppid( String appid )
     {
        this.appid = appid;
     }

    /**
     * Adds up the hash codes of the non-null fields, with a null field counting as 0 and int
     * overflow simply wrapping. Addition ignores order, so the result does not depend on which
     * field holds which value.
     */
    public int hashCode()
     {
        int _hashCode = 0;
        if ( ( name != null ) )
         {
            _hashCode += name.hashCode(  );
         }
        if ( ( domainid != null ) )
         {
            _hashCode += domainid.hashCode(  );
         }
        if ( ( appid != null ) )
         {
            _hashCode += appid.hashCode(  );
         }
        return _hashCode;
     }

    /**
     * Compares field by field and treats two nulls as equal. A null or non-SysparamsPk argument
     * gives false, because instanceof is false for null.
     */
    public boolean equals( Object obj )
     {
        if ( ( obj instanceof SysparamsPk ) == false )
         {
            return false;
         }
        SysparamsPk pk = ( SysparamsPk )obj;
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
            if ( ( domainid != null ) )
             {
                eq = ( eq && ( domainid.equals( pk.getDomainid(  ) ) ) );
             }
            else
             {
                eq = ( eq && ( pk.getDomainid(  ) == null ) );
             }
            if ( ( appid != null ) )
             {
                eq = ( eq && ( appid.equals( pk.getAppid(  ) ) ) );
             }
            else
             {
                eq = ( eq && ( pk.getAppid(  ) == null ) );
             }
         }
        return eq;
     }

    public String toString(  )
     {
        // Writes the fields between dots, so name "x", domainid 5 and appid "y" give "[.x.5.y.]";
        // a null field prints as "null".
        StringBuffer toStringValue = new StringBuffer( "[." );
        toStringValue.append( ( name ) ).append( '.' );
        toStringValue.append( ( domainid ) ).append( '.' );
        toStringValue.append( ( appid ) ).append( '.' );
        toStringValue.append( ']' );
        return ( toStringValue.toString(  ) );
     }

    public String name;
    public Long domainid;
    public String appid;
}
