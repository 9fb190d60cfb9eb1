/*
 * Holds one section: an ID, a label, and its links, kept both as LienBean objects and as link IDs.
 * Both collections keep insertion order and drop an entry whose ID is already present, using a
 * linear scan on each add.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SectionBean
	extends CybeoBean
	implements Serializable
{
	private long               ID            = -1;
	private String             Label         = "";
	/**
	 * Null after construction or clearLiens and created by the first addLien, so getLiens can
	 * return null; the ID list in ListIdLiens is never reset by clearLiens.
	 */
	private ArrayList          ListLiens;
	private LongList           ListIdLiens;
	
	public SectionBean()
	{
		ListIdLiens = new LongList(20);
		clearLiens();
	}

	
	public long getID()
	{
		return ID;
	}
	
	public void setID( long ID )
	{
		this.ID = ID;
	}

	public String getLabel()
	{
		return Label;
	}
	
	public void setLabel( String Label )
	{
		this.Label = Label;
	}

	public void clearLiens()
	{
		ListLiens = null;
	}
	
	/**
	 * Elements must be LienBean instances or the cast fails; a null list throws
	 * NullPointerException.
	 */
	public void addLiens( ArrayList listLiens )
	{
		Iterator i = listLiens.iterator();
		while ( i.hasNext() ) {
			addLien( (LienBean)i.next() );
		}
	}
	
	public void addLien( LienBean lienBean )
	{
		// A null link is reported on stderr and ignored, with no exception.
		if ( lienBean != null ) {
			boolean boAdd = true;
			if ( ListLiens == null ) {
				ListLiens = new ArrayList();
			}
			Iterator i = ListLiens.iterator();
			LienBean temp = null;
			while ( ( i.hasNext() ) && 
					( boAdd == true ) ) {
				temp = (LienBean)i.next();
				if ( temp.getID() == lienBean.getID() ) {
					boAdd = false;
				}
			}
			if ( boAdd == true ) {
				ListLiens.add( lienBean );
			}
		} else {
			System.err.println( "SectionBean.addLien : ajout d'un lien null" );
		}
	}
	
	public Collection getLiens()
	{
		return ListLiens;
	}

	public void addIDLiens( LongList listID )
	{
		for ( int i = 0 ; i < listID.size() ; i++ ) {
			addIDLien( listID.get( i ) );
		}
	}
	
	/**
	 * The scan stops at the first equal ID: adding 4 to [4, 9] leaves it unchanged, while adding 6
	 * gives [4, 9, 6].
	 */
	public void addIDLien( long idLien )
	{
		boolean boAdd = true;
		for ( int i = 0 ; 
			  i < ListIdLiens.size() && boAdd ; 
			  i++ ) {
			if ( ListIdLiens.get( i ) == idLien ) {
				boAdd = false;
			}
		}
		if ( boAdd == true ) {
			ListIdLiens.add( idLien );
		}
	}
	
	public LongList getIDLiens()
	{
		return ListIdLiens;
	}
	
}
