/*
 * Caches up to seven topics by key and evicts the least recently used one when full. On a miss,
 * LruCache calls create, which fetches the topic through fetchTopic and pairs it with the current
 * time.
 */
package com.weldetra.android.kaylee.utils;

import android.util.LruCache;
import android.util.Pair;

import com.weldetra.android.prime.community.bean.Topic;

public abstract class TimeoutLruCache<K, V> {
  public final InnerCache cache = new InnerCache();

  public class InnerCache extends LruCache<Object, Pair<Long, Topic>> {
    public InnerCache() {
      super(7);
    }

    @Override public final Pair<Long, Topic> create(Object url) {
      return new Pair<Long, Topic>(System.currentTimeMillis(), fetchTopic(url));
    }
  }

  public abstract Topic fetchTopic(Object url);
}
