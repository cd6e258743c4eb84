/*
 * Null-tolerant equality and hashing helpers, plus a non-null check. equal treats two nulls as
 * equal, hashOf maps null to 0, and hashAll hashes the arguments element by element.
 */
package app.collections2;

import java.util.Arrays;

public abstract class ObjectUtils {
    public static boolean equal(Object o1, Object o2) {
        return (o1 == o2) || ((o1 != null) && o1.equals(o2));
    }

    public static int hashAll(Object... objs) {
        return Arrays.hashCode(objs);
    }

    public static int hashOf(Object obj) {
        return (obj != null) ? obj.hashCode() : 0;
    }

    // Throws NullPointerException for null
    public static Object requireNonNull(Object obj) {
        // The getClass call is only there to dereference the value; its result is discarded.
        obj.getClass();
        return obj;
    }
}
