/*
 * Holds one SavoirPlus record: an ID, an estimated time, and its sections. The sections are kept
 * two ways, as SectionBean objects and as bare section IDs. Each collection drops an entry whose
 * ID is already present, using a linear scan, so insertion order is kept.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SavoirPlusBean
	extends CybeoBean
	implements Serializable
{

	private long               ID            = -1;
	private int                tempsestime   = -1; // Temps estime a passer sur ce savoir plus
	/**
	 * Created by the first addSection call and set back to null by clearSection, so getSections
	 * returns null rather than an empty collection until a section is added.
	 */
	private ArrayList          ListSection;
	private LongList           ListIdSections;

	public SavoirPlusBean()
	{
		ListIdSections = new LongList(20);
		clearSection();
	}

	public void clearSection()
	{
		// Only the bean list is reset; the IDs already in ListIdSections stay.
		ListSection = null;
	}
	
	
	
	public long getID()
	{
		return ID;
	}
	
	public void setID( long ID )
	{
		this.ID = ID;
	}

	public int getTemps()
	{
		return tempsestime;
	}
	
	public void setTemps( int tempsestime )
	{
		this.tempsestime = tempsestime;
	}
	
	/**
	 * Every element must be a SectionBean or the cast throws ClassCastException, and a null list
	 * throws NullPointerException.
	 */
	public void addSections( ArrayList listSections )
	{
		Iterator i = listSections.iterator();
		while ( i.hasNext() ) {
			addSection( (SectionBean)i.next() );
		}
	}
	
	public void addSection( SectionBean sectionBean )
	{
		if ( sectionBean != null ) {
			boolean boAdd = true;
			if ( ListSection == null ) {
				ListSection = new ArrayList();
			}
			Iterator i = ListSection.iterator();
			SectionBean temp = null;
			while ( ( i.hasNext() ) && 
					( boAdd == true ) ) {
				temp = (SectionBean)i.next();
				// Beans match on ID alone: with IDs 5 and 7 present, a new bean with ID 7 is
				// dropped, and two beans still at the default -1 count as one.
				if ( temp.getID() == sectionBean.getID() ) {
					boAdd = false;
				}
			}
			if ( boAdd == true ) {
				ListSection.add( sectionBean );
			}
		} else {
			System.err.println( "SavoirPlusBean.addSection : ajout d'une section null" );
		}
	}
	
	public Collection getSections()
	{
		return ListSection;
	}

	public void addIDSections( LongList listID )
	{
		for ( int i = 0 ; i < listID.size() ; i++ ) {
			addIDSection( listID.get( i ) );
		}
	}

	public void addIDSection( long idSection )
	{
		boolean boAdd = true;
		for ( int i = 0 ; 
			  i < ListIdSections.size() && boAdd ; 
			  i++ ) {
			if ( ListIdSections.get( i ) == idSection ) {
				boAdd = false;
			}
		}
		if ( boAdd == true ) {
			ListIdSections.add( idSection );
		}
	}

	public LongList getIDSections()
	{
		return ListIdSections;
	}
	
}
