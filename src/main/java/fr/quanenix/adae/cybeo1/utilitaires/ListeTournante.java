/*
 * A history list with a fixed capacity that drops its oldest entry when full and walks its entries
 * in a cycle. setHistory appends an entry and puts the cursor on the newest one. getHistory then
 * moves the cursor one step per call.
 */
package fr.quanenix.adae.cybeo1.utilitaires;

import java.util.Vector;

public class ListeTournante extends Vector
{
	public final static int SENS_HAUT=0;
	public final static int SENS_BAS=1;
	private int iCapacite=0;
	private int curIndex = 0;
	private int incHist = 0;

	
	public ListeTournante(int initialCapacity)
	{
		super(initialCapacity);
		iCapacite=initialCapacity;
	}
	
	/**
	 * The first call after reInit returns the newest entry in place, because incHist is 0. With
	 * three entries, repeated SENS_HAUT calls give indices 2, 1, 0, 2.
	 */
	public Object getHistory(int sens)
	{
		Object obj = null;
		
		if(sens==SENS_HAUT)
			curIndex -= incHist;
		else
			curIndex += incHist;
			
		if(curIndex >= size())
			curIndex = 0;
		
		if( curIndex < 0 )
			curIndex = size()-1;
		    
		obj = elementAt(curIndex);
    
		incHist = 1;    
	    return obj;
	}
  
	public void setHistory(Object history)
	{
	    if(size() == iCapacite)
	    {
	        Object o = firstElement();    
	        removeElement(o);
	    }
		addElement(history);
		reInit();
	}
	
	public void reInit()
	{
		curIndex = size()-1;    
		incHist = 0;
	}
  
	public Vector getListeChrono()
	{
		Vector vect = new Vector();
		for(int i=0; i<size(); i++)
		{
			vect.addElement(elementAt(i));
		}
		return vect;
	}
}
