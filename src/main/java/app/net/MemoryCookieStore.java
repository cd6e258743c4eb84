/*
 * Maps each key to the last cookie list put for it, in a LinkedHashMap. put replaces any earlier
 * list. get returns the stored list itself, or an empty list for an unknown key.
 */
package app.net;

import com.zalsavel.android.net.CookieStorage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class MemoryCookieStore implements CookieStorage {
  private final Map cookiesByKey = new LinkedHashMap();

  public MemoryCookieStore() {
  }

  @Override
  public void put(String key, List cookies) {
    this.cookiesByKey.put(key, cookies);
  }

  @Override
  public List get(String key) {
    List cookies = (List)this.cookiesByKey.get(key);
    return cookies == null ? CollectionsKt.emptyList() : cookies;
  }
}
