/*
 * Composite primary key of an asset, made of a name and a skin id. It is built by AssetsManagerEJB
 * for findByPrimaryKey lookups.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;

/** Primary key class of the Assets entity */
public class AssetsPk implements Serializable {
	public String name;
	public long skin;
	public AssetsPk(String name, long skin) {
		this.name=name;
		this.skin=skin;
	}
	public AssetsPk() {
	}
	public String getName( ) { return name; }
	public long getSkin( ) { return skin; }
	public void setName( String name ) { this.name=name; }
	public void setSkin( long skin ) { this.skin=skin; }
	/** Generated hashCode */
	public int hashCode() {
		int _hashCode=0;
		if( name!=null ) _hashCode+=name.hashCode();
		// The hash is the name's hash plus the low 32 bits of skin. For example, a null name with
		// skin 5 hashes to 5.
		_hashCode+=(int)skin;
		return _hashCode;
	}
	/** Generated equals */
	public boolean equals( Object obj ) {
		if( !(obj instanceof AssetsPk) ) return false;
		AssetsPk pk=(AssetsPk)obj;
		boolean eq=true;
		if( obj==null) return false;
		// Two null names count as equal, and the skin ids must also match.
		if( name!=null ) eq=eq&&name.equals( pk.getName() );
		else eq=eq&&pk.getName()==null;
		eq=eq&&skin==pk.skin;
		return eq;
	}
	/** Generated toString */
	public String toString() {
		// For example, name "logo" and skin 3 give "[.logo.3.]".
		StringBuffer toStringValue=new StringBuffer( "[." );
		toStringValue.append( name ).append( '.' );
		toStringValue.append( skin ).append( '.' );
		toStringValue.append( ']' );
		return toStringValue.toString();
	}
}
