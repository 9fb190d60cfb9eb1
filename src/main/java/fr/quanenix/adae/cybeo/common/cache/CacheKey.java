/*
 * Identifies a cache entry by either a string or an array of longs and renders it as a string
 * through toString. A derived key appends one long to a parent key. The rendered string is built
 * lazily on first use and then memoised.
 */
package fr.quanenix.adae.cybeo.common.cache;

public class CacheKey {
    
    private String m_sKey = null;
    private long[] m_aKeys = null;
    private String m_sHashCode = null;
    
    public CacheKey (String sKey){
         m_sKey = sKey;
         m_sHashCode = null;
    }
    
    public CacheKey (long[] aKeys){
         m_aKeys = aKeys;
         m_sHashCode = null;
    }
    
    /**
     * Example: parent "user" plus 7 gives "user_7", and parent {3, 5} plus 7 gives a new array {3,
     * 5, 7}, leaving the parent's array untouched. A parent with neither form gives a key with
     * neither.
     */
    public CacheKey(CacheKey oCacheKey, long lKey) {
        if(oCacheKey.getKey()!= null)
            m_sKey = oCacheKey.getKey() + "_" + lKey;
        else if(oCacheKey.getKeys() != null){
            long[] aKeys = oCacheKey.getKeys();
            m_aKeys= new long[aKeys.length+1];
            for (int i = 0; i < aKeys.length; i++) {
                m_aKeys[i] = aKeys[i];
            } 
            m_aKeys[aKeys.length] = lKey;       
        }
        m_sHashCode = null;
    }
    
    public long[] getKeys() {
        return m_aKeys;
    }
    
	public String getKey() {
        return m_sKey;
    }
    
    public String toString() {
        return getHashCode();
    }
    
    /**
     * Longs are joined with underscores, so {3, 5, 7} becomes "3_5_7". With neither form, it falls
     * back to Object.toString, which identifies only this instance.
     */
    private String getHashCode(){
        if (m_sHashCode == null){
            if (m_sKey != null){
            	m_sHashCode = m_sKey;			
            } else if (m_aKeys != null){
                StringBuffer sbHashCode = new StringBuffer();
                for (int i=0; i<m_aKeys.length-1; i++){
                    sbHashCode.append(m_aKeys[i]).append("_");
                }
                sbHashCode.append(m_aKeys[m_aKeys.length-1]);  
                m_sHashCode = sbHashCode.toString();
            } else {
            	m_sHashCode = super.toString();
            }
        }
        return m_sHashCode;
    }
}
