/*
 * Names a dependency by its class plus an optional tag and computes the lookup string once, in the
 * constructor.
 */
package dependencies;

public final class KeyTag {


    private final Class keyType;
    private final String tag;
    private final String key;

    public KeyTag(Class keyType) {
        this(keyType, null);
    }

    public KeyTag(Class keyType, String tag) {
        this.keyType = keyType;
        this.tag = tag;
        // Example: String.class tagged "main" gives "java.lang.String#main", and untagged gives
        // "java.lang.String".
        this.key = tag != null ? keyType.getName() + "#" + tag : keyType.getName();
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        return "KeyTag(type=" + keyType.getName() + ", tag=" + tag + ")";
    }
}
