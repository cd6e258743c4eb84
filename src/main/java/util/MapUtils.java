/*
 * Returns the mapped value when the key is present, even if that value is null; otherwise
 * defaultValue.
 */
package util;

import java.util.Map;

public abstract class MapUtils {
  public static Object getOrDefault(Map map, Object key, Object defaultValue) {
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
}
