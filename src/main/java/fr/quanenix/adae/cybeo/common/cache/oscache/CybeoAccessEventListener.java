/*
 * Counts cache misses on top of the OSCache listener it extends. Despite its name, getSize returns
 * this miss total, and reset clears it along with the inherited counters.
 */
package fr.quanenix.adae.cybeo.common.cache.oscache;

import com.opensymphony.oscache.base.events.CacheMapAccessEvent;
import com.opensymphony.oscache.base.events.CacheMapAccessEventType;
import com.opensymphony.oscache.extra.CacheMapAccessEventListenerImpl;

/**
 * Écouteur des accès au cache, comptant les échecs (miss)
 * 
 */
public class CybeoAccessEventListener extends CacheMapAccessEventListenerImpl {
	private int totalMissCount = 0;
	
	/** Returns the total miss count. */
    public int getSize()
    {
        return totalMissCount;
    }

	@Override
	public void accessed(CacheMapAccessEvent event) {
		// Calling super first keeps the inherited counters updated too.
		super.accessed(event);
		CacheMapAccessEventType type = event.getEventType();
		if(type == CacheMapAccessEventType.MISS){
			totalMissCount ++;
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		totalMissCount = 0 ;
	}
}
