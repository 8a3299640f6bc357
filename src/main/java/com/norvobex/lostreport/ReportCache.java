/*
 * Holds RequestParams objects by integer id in a single process-wide instance, created lazily on
 * first use.
 */
package com.norvobex.lostreport;

import java.util.HashMap;

public class ReportCache {
    private static ReportCache instance;
    private HashMap<Integer, RequestParams> cache;
    
    /**
     * Creates the cache.
     * Note: Use getInstance() instead, as this class is a singleton.
     */
    private ReportCache() {
        cache = new HashMap<Integer, RequestParams>();
    }
    
    public static ReportCache getInstance() {
        if(instance == null) {
            instance = new ReportCache();
        }
        
        return instance;
    }
    
    /**
     * Returns null for an id that was never put, or for any id after clear.
     */
    public RequestParams get(int id) {
        return cache.get(id);
    }
    
    /**
     * Replaces any item already stored under the same id.
     */
    public void put(int id, RequestParams item) {
        cache.put(id, item);
    }
    
    public void clear() {
        cache.clear();
    }
}
