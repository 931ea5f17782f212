package com.android.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most maxSize entries; putting one more drops the least recently used.
 */
public class MemoryCache<K, V> {
  private final Map<K, V> map;

  public MemoryCache(final int maxSize) {
    map = new LinkedHashMap<K, V>(16, 0.75f, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
      }
    };
  }

  public synchronized V get(K key) {
    return map.get(key);
  }

  public synchronized void put(K key, V value) {
    map.put(key, value);
  }

  public synchronized void remove(K key) {
    map.remove(key);
  }
}
