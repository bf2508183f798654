package com.renrevik.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An LRU cache.
 *
 * @param <K>  The key class.
 * @param <V>  The value class.
 */
public class LRUCache<K,V> extends LinkedHashMap<K,V> 
{
	private static final long serialVersionUID = -7696260939366176767L;

	// The default load factor of the HashMap
    private static final float LOAD_FACTOR = 0.75F;

    private int cacheSize;

    public int hits = 0, misses = 0, removes = 0;

    public LRUCache(int cacheSize) 
    {
        // Access order true makes get move an entry to the end, so the eldest entry is always the
        // least recently used.
        super(computeCapacity(cacheSize), LRUCache.LOAD_FACTOR, true);
        this.cacheSize = cacheSize;
    }

    private static int computeCapacity(int cacheSize) 
    {    	
        // Sized so cacheSize entries never trigger a rehash; e.g. 100 gives ceil(133.33) + 1 =
        // 135.
        return (int)Math.ceil(cacheSize/LRUCache.LOAD_FACTOR) + 1;
    }

    @Override
	protected boolean removeEldestEntry(Map.Entry<K,V> eldest) 
    {
        // Called after each put; evicts the eldest entry once the map exceeds cacheSize.
        return size() > cacheSize;
    }
}
