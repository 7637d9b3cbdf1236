/*
 * Keeps RestItem results keyed by string with a running size total that putItem checks against
 * maxSize before adding a new key. putItem calls evictItems to free at least the incoming item's
 * size from the oldest entries; clear drops the map entirely and the next putItem rebuilds it.
 */
package com.ixderex.mp3.android.onlinedata;

import com.ixderex.mp3.android.onlinedata.xml.type.RestItem;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Cache of RestItem by key, bounded at 200 getCachedSize units, with every method locking on the
 * instance. The LinkedHashMap keeps insertion order, so eviction removes the oldest-inserted items
 * first, not the least recently read.
 */
final class LruItemCache
{
  private final Mp3Logger logger = Mp3Logger.getLogger("OnlineDataCache2");
  private final int maxSize;
  /**
   * Sum of getCachedSize over stored items, kept in step by putItem and evictItems and reset by
   * clear.
   */
  private int size = 0;
  private LinkedHashMap cache = new LinkedHashMap();

  public LruItemCache()
  {
    this.size = 0;
    this.maxSize = 200;
  }

  public final void clear()
  {
    synchronized (this)
    {
      if (this.cache != null)
        this.cache.clear();
      this.cache = null;
      this.size = 0;
    }
  }

  /**
   * Removes entries from the oldest until at least paramInt units are freed or the map runs out,
   * skipping the entry stored under paramString. Returns false for an empty key or a non-positive
   * amount, true otherwise. Example: size 190 with oldest items of 10 and 8, asked to free 15: the
   * first removal leaves 5 to free and size 180, the second leaves -3 and size 172, and the loop
   * stops.
   */
  private boolean evictItems(String paramString, int paramInt)
  {
    synchronized (this)
    {
      if (StringUtils.isEmpty(paramString))
        return false;
      if (paramInt <= 0)
        return false;
      if ((this.cache == null) || (this.cache.size() == 0))
        return true;
      this.logger.debug("+++removeItemsForCache,size:" + this.size + ",begin,cache size:" + this.cache.size());
      Iterator localIterator = this.cache.values().iterator();
      while (localIterator.hasNext())
      {
        RestItem localCachedItem = (RestItem)localIterator.next();
        // the item stored under the given key is never evicted
        if (this.cache.containsKey(paramString) && ((RestItem)this.cache.get(paramString)).equals(localCachedItem))
          continue;
        paramInt -= localCachedItem.getCachedSize();
        this.size -= localCachedItem.getCachedSize();
        // Removing through the iterator keeps the ongoing iteration valid; removing through the
        // map here would throw ConcurrentModificationException.
        localIterator.remove();
        if (paramInt <= 0)
          break;
      }
      // Keeps the total from going below zero.
      if (this.size < 0)
        this.size = 0;
      this.logger.debug("+++removeItemsForCache,size:" + this.size + ",end,cache size:" + this.cache.size());
      return true;
    }
  }

  public final RestItem getItem(String key)
  {
    RestItem item = null;
    synchronized(this)
    {
      if (StringUtils.isEmpty(key))
        return null;
      // A cleared (null) or empty cache yields null.
      if(this.cache != null && this.cache.size() > 0)
      {
        Object obj = this.cache.get(key);
        if(obj != null)
        {
          item = (RestItem)obj;
          return item;
        }
        return item;
      }
    }
    return item;
  }

  public final void putItem(String key, RestItem item)
  {
    synchronized(this)
    {
      this.logger.debug("+++cacheItemsByKeyUrl,begin!!");
      if(!StringUtils.isEmpty(key) && !StringUtils.isEmpty(key) && item != null)
      {
        if (this.cache == null)
          this.cache = new LinkedHashMap();
        int itemSize = item.getCachedSize();
        // Replacing an existing key swaps the sizes without evicting, so the total can rise above
        // maxSize; removing before putting moves the key to the newest insertion position.
        if(this.cache.containsKey(key))
        {
          this.logger.debug("+++cacheItemsByKeyUrl,data exist?error state!!");
          this.size = this.size - ((RestItem)this.cache.get(key)).getCachedSize();
          this.cache.remove(key);
          this.cache.put(key, item);
          this.size = this.size + item.getCachedSize();
        } else
        {
          this.logger.debug("+++cacheItemsByKeyUrl,add to cache!!");
          // Eviction starts once the new total would reach maxSize. Example: size 190 plus an item
          // of 10 gives 200, which is not below 200, so evictItems runs first.
          if(itemSize + this.size >= this.maxSize)
          {
            evictItems(key, item.getCachedSize());
          }
          this.cache.put(key, item);
          this.size = this.size + item.getCachedSize();
        }
      }
    }
    return;
  }
}
