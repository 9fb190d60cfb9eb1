/*
 * Holds one sequence: its ID, label and introduction, plus five kinds of children (cours, QCM,
 * listes de fiches, savoir plus, etudes de cas). Each kind is stored twice: as a list of beans
 * created on first add, and as a LongList of IDs built in the constructor. Both stores drop an
 * entry whose ID is already present, using a linear scan. The clear methods reset only the bean
 * lists. getTest assembles a filled sample from the test factories of the child bean classes.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SequenceBean 
	extends CybeoBean
	implements Serializable
{

	private long               ID         = -1;
	private String             Label      = "";
	/**
	 * The bean and IdIntroduction are set separately; setting one leaves the other as it was, so
	 * IdIntroduction stays -1 unless setIdIntroduction is called.
	 */
	private IntroductionBean   Introduction = null;
	private long               IdIntroduction = -1;
	/**
	 * Each bean list is null until its first add and again after its clear method, and its getter
	 * then returns null, so callers must check before iterating.
	 */
	private ArrayList          ListCours;
	private ArrayList          ListQCM;
	private ArrayList          ListListeFiches;
	private ArrayList          ListSavoirPlus;
	private ArrayList          ListEtudeCas;
	/**
	 * The ID lists are created once in the constructor and no method here replaces or empties
	 * them, so their getters never return null.
	 */
	private LongList           ListIdCours;
	private LongList           ListIdQCM;
	private LongList           ListIdListeFiches;
	private LongList           ListIdSavoirPlus;
	private LongList           ListIdEtudeCas;

	public SequenceBean()
	{
		ListIdCours = new LongList(20);
		clearCours();
		
		ListIdQCM = new LongList(20);
		clearQCM();
		
		ListIdListeFiches = new LongList(20);
		clearListeFiches();
		
		ListIdSavoirPlus = new LongList(20);
		clearSavoirPlus();
		
		ListIdEtudeCas = new LongList(20);
		clearEtudeCas();
	}

	/**
	 * Sets ID 12 and a fixed label, then adds one result from each child test factory. Which add
	 * overload runs for each call follows the declared return type of that factory.
	 */
	public static SequenceBean getTest( int maxsize )
	{
		SequenceBean result = new SequenceBean();
		result.setID( 12 );
		result.setLabel( "label de sequence" );
		
		result.addCours( CoursBean.getTest( 27 ) );

		
		result.setIntroduction( IntroductionBean.getTest( 12 ) );

		
		result.addQCM( QCMBean.getTest( 27 ) );
		
		
		result.addListeFiches( ListeFichesBean.getTest( 12 ) );
		
		// etude de cas
		result.addEtudeCas( EtudeCasBean.getTest( 12 ) );
		
		return result;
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

	
	public IntroductionBean getIntroduction()
	{
		return Introduction;
	}
	
	public void setIntroduction( IntroductionBean Introduction )
	{
		this.Introduction = Introduction;
	}
	
	
	public long getIdIntroduction()
	{
		return IdIntroduction;
	}
	
	public void setIdIntroduction( long IdIntroduction )
	{
		this.IdIntroduction = IdIntroduction;
	}

	
	
	public void clearCours()
	{
		ListCours = null;
	}

	public void clearQCM()
	{
		ListQCM = null;
	}

	public void clearListeFiches()
	{
		ListListeFiches = null;
	}

	public void clearSavoirPlus()
	{
		ListSavoirPlus = null;
	}
	
	public void clearEtudeCas()
	{
		ListEtudeCas = null;
	}
	
	
	
	/**
	 * Every element must be a CoursBean or the cast throws ClassCastException; a null argument
	 * throws NullPointerException.
	 */
	public void addCours( ArrayList listCours )
	{
		Iterator i = listCours.iterator();
		while ( i.hasNext() ) {
			addCours( (CoursBean)i.next() );
		}
	}
	
	/**
	 * A null bean is reported on stderr and skipped rather than thrown.
	 */
	public void addCours( CoursBean coursBean )
	{
		if ( coursBean != null ) {
			boolean boAdd = true;
			if ( ListCours == null ) {
				ListCours = new ArrayList();
			}
			Iterator i = ListCours.iterator();
			CoursBean temp = null;
			while ( ( i.hasNext() ) && 
					( boAdd == true ) ) {
				temp = (CoursBean)i.next();
				// Matching is on ID only: with cours 1 and 2 present, another bean with ID 2 is
				// dropped even if its other fields differ.
				if ( temp.getID() == coursBean.getID() ) {
					boAdd = false;
				}
			}
			if ( boAdd == true ) {
				ListCours.add( coursBean );
			}
		} else {
			System.err.println( "SequenceBean.addCours : ajout d'un cours null" );
		}
	}
	
	public Collection getCours()
	{
		return ListCours;
	}

	/**
	 * IDs pass one by one through addIDCours, so duplicates are dropped within the argument as
	 * well as against existing entries: adding [3, 3, 8] to [8] gives [8, 3].
	 */
	public void addIDCours( LongList listID )
	{
		for ( int i = 0 ; i < listID.size() ; i++ ) {
			addIDCours( listID.get( i ) );
		}
	}

	public void addIDCours( long idCours )
	{
		boolean boAdd = true;
		for ( int i = 0 ; 
			  i < ListIdCours.size() && boAdd ; 
			  i++ ) {
			if ( ListIdCours.get( i ) == idCours ) {
				boAdd = false;
			}
		}
		if ( boAdd == true ) {
			ListIdCours.add( idCours );
		}
	}

	public LongList getIDCours()
	{
		return ListIdCours;
	}

	
	/**
	 * Same contract as addCours: elements must be QCMBean, duplicates by ID are skipped, and order
	 * is kept.
	 */
	public void addQCM( ArrayList listQCM )
	{
		Iterator i = listQCM.iterator();
		while ( i.hasNext() ) {
			addQCM( (QCMBean)i.next() );
		}
	}
	
	public void addQCM( QCMBean qcmBean )
	{
		if ( qcmBean != null ) {
			boolean boAdd = true;
			if ( ListQCM == null ) {
				ListQCM = new ArrayList();
			}
			Iterator i = ListQCM.iterator();
			QCMBean temp = null;
			while ( ( i.hasNext() ) && 
					( boAdd == true ) ) {
				temp = (QCMBean)i.next();
				if ( temp.getID() == qcmBean.getID() ) {
					boAdd = false;
				}
			}
			if ( boAdd == true ) {
				ListQCM.add( qcmBean );
			}
		} else {
			System.err.println( "SequenceBean.addQCM : ajout d'un QCM null" );
		}
	}
	
	public Collection getQCM()
	{
		return ListQCM;
	}

	/**
	 * Each ID goes through addIDQCM, so an ID already present or repeated in listID is stored
	 * once.
	 */
	public void addIDQCM( LongList listID )
	{
		for ( int i = 0 ; i < listID.size() ; i++ ) {
			addIDQCM( listID.get( i ) );
		}
	}
	
	public void addIDQCM( long idQCM )
	{
		boolean boAdd = true;
		for ( int i = 0 ; 
			  i < ListIdQCM.size() && boAdd ; 
			  i++ ) {
			if ( ListIdQCM.get( i ) == idQCM ) {
				boAdd = false;
			}
		}
		if ( boAdd == true ) {
			ListIdQCM.add( idQCM );
		}
	}

	public LongList getIDQCM()
	{
		return ListIdQCM;
	}



	/**
	 * Elements must be ListeFichesBean; each is passed to the single-bean overload, which drops
	 * duplicate IDs.
	 */
	public void addListeFiches( ArrayList listListeFiches )
	{
		Iterator i = listListeFiches.iterator();
		while ( i.hasNext() ) {
			addListeFiches( (ListeFichesBean)i.next() );
		}
	}
	
	/**
	 * Creates ListListeFiches on first use, then appends only if no existing entry has the same
	 * ID; a null argument is reported on stderr.
	 */
	public void addListeFiches( ListeFichesBean listeFichesBean )
	{
		if ( listeFichesBean != null ) {
			boolean boAdd = true;
			if ( ListListeFiches == null ) {
				ListListeFiches = new ArrayList();
			}
			Iterator i = ListListeFiches.iterator();
			ListeFichesBean temp = null;
			while ( ( i.hasNext() ) && 
					( boAdd == true ) ) {
				temp = (ListeFichesBean)i.next();
				if ( temp.getID() == listeFichesBean.getID() ) {
					boAdd = false;
				}
			}
			if ( boAdd == true ) {
				ListListeFiches.add( listeFichesBean );
			}
		} else {
			System.err.println( "SequenceBean.addListeFiches : ajout d'une liste de fiches null" );
		}
	}
	
	public Collection getListeFiches()
	{
		return ListListeFiches;
	}
	
	public void addIDListeFiches( LongList listID )
	{
		for ( int i = 0 ; i < listID.size() ; i++ ) {
			addIDListeFiches( listID.get( i ) );
		}
	}
	
	public void addIDListeFiches( long idListeFiches )
	{
		boolean boAdd = true;
		for ( int i = 0 ; 
			  i < ListIdListeFiches.size() && boAdd ; 
			  i++ ) {
			if ( ListIdListeFiches.get( i ) == idListeFiches ) {
				boAdd = false;
			}
		}
		if ( boAdd == true ) {
			ListIdListeFiches.add( idListeFiches );
		}
	}

	public LongList getIDListeFiches()
	{
		return ListIdListeFiches;
	}



	/**
	 * Every element must be a SavoirPlusBean; each is passed to addSavoirPlus, which skips IDs
	 * already present.
	 */
	public void addSavoirPluss( ArrayList listSavoirPlus )
	{
		Iterator i = listSavoirPlus.iterator();
		while ( i.hasNext() ) {
			addSavoirPlus( (SavoirPlusBean)i.next() );
		}
	}
	
	public void addSavoirPlus( SavoirPlusBean savoirBean )
	{
		// The savoir plus list is the only bean list getTest leaves unfilled, so on that sample
		// getSavoirPlus returns null.
		if ( savoirBean != null ) {
			boolean boAdd = true;
			if ( ListSavoirPlus == null ) {
				ListSavoirPlus = new ArrayList();
			}
			Iterator i = ListSavoirPlus.iterator();
			SavoirPlusBean temp = null;
			while ( ( i.hasNext() ) && 
					( boAdd == true ) ) {
				temp = (SavoirPlusBean)i.next();
				if ( temp.getID() == savoirBean.getID() ) {
					boAdd = false;
				}
			}
			if ( boAdd == true ) {
				ListSavoirPlus.add( savoirBean );
			}
		} else {
			System.err.println( "SequenceBean.addSavoirPlus : ajout d'un savoir plus null" );
		}
	}
	
	public Collection getSavoirPlus()
	{
		return ListSavoirPlus;
	}

	public void addIDSavoirPluss( LongList listID )
	{
		for ( int i = 0 ; i < listID.size() ; i++ ) {
			addIDSavoirPlus( listID.get( i ) );
		}
	}
	
	/**
	 * Compares against ListIdSavoirPlus only; the bean list in ListSavoirPlus is not consulted, so
	 * the two stores can hold different IDs.
	 */
	public void addIDSavoirPlus( long idCours )
	{
		boolean boAdd = true;
		for ( int i = 0 ; 
			i < ListIdSavoirPlus.size() && boAdd ; 
			i++ ) {
			if ( ListIdSavoirPlus.get( i ) == idCours ) {
				boAdd = false;
			}
		}
		if ( boAdd == true ) {
			ListIdSavoirPlus.add( idCours );
		}
	}
	
	public LongList getIDSavoirPlus()
	{
		return ListIdSavoirPlus;
	}
	
	
	
	public void addEtudeCas( ArrayList listEtudeCas )
	{
		Iterator i = listEtudeCas.iterator();
		while ( i.hasNext() ) {
			addEtudeCas( (EtudeCasBean)i.next() );
		}
	}
	
	/**
	 * The same lazy creation and ID-based duplicate check as the other child kinds; a null bean is
	 * reported on stderr and ignored.
	 */
	public void addEtudeCas( EtudeCasBean etudeCasBean )
	{
		if ( etudeCasBean != null ) {
			boolean boAdd = true;
			if ( ListEtudeCas == null ) {
				ListEtudeCas = new ArrayList();
			}
			Iterator i = ListEtudeCas.iterator();
			EtudeCasBean temp = null;
			while ( ( i.hasNext() ) && 
					( boAdd == true ) ) {
				temp = (EtudeCasBean)i.next();
				if ( temp.getID() == etudeCasBean.getID() ) {
					boAdd = false;
				}
			}
			if ( boAdd == true ) {
				ListEtudeCas.add( etudeCasBean );
			}
		} else {
			System.err.println( "SequenceBean.addEtudeCas : ajout d'une etude de cas null" );
		}
	}
	
	public Collection getEtudeCas()
	{
		return ListEtudeCas;
	}

	public void addIDEtudeCas( LongList listID )
	{
		for ( int i = 0 ; i < listID.size() ; i++ ) {
			addIDEtudeCas( listID.get( i ) );
		}
	}
	
	/**
	 * Adding 5 to [2, 5] stops the scan at the second entry and leaves the list unchanged; adding
	 * 7 gives [2, 5, 7].
	 */
	public void addIDEtudeCas( long idEtudeCas )
	{
		boolean boAdd = true;
		for ( int i = 0 ; 
			  i < ListIdEtudeCas.size() && boAdd ; 
			  i++ ) {
			if ( ListIdEtudeCas.get( i ) == idEtudeCas ) {
				boAdd = false;
			}
		}
		if ( boAdd == true ) {
			ListIdEtudeCas.add( idEtudeCas );
		}
	}
	
	public LongList getIDEtudeCas()
	{
		return ListIdEtudeCas;
	}
	
}
