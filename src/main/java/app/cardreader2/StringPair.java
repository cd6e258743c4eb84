package app.cardreader2;

/**
 * Immutable pair of strings. The constructor does not check for null, so either value may be null.
 */
public final class StringPair {

    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getSecond() {
        return this.second;
    }

    public final String getFirst() {
        return this.first;
    }

}
