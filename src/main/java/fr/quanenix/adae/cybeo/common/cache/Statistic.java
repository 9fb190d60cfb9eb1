/*
 * Plain cache figures; counts and capacity start at -1, the timeout at 0.
 */
package fr.quanenix.adae.cybeo.common.cache;

public class Statistic {

    public long lSize = -1;

	public long lCapacity = -1;

	public long lTimeOut = 0;

	public long lHitCount = -1;
	
	public long lStaleHitCount = -1;

	public long lMissCount = -1;

}
