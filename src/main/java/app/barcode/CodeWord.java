/*
 * Pairs a copy of an item list with an integer value. Equality, hashing and matchesItems all
 * compare only the items, so code words with equal items but different values count as equal.
 */
package app.barcode;

import java.util.ArrayList;
import java.util.List;

final class CodeWord {
    private final List<?> items;
    private final int value;

    CodeWord(List<?> items, int value) {
        this.items = new ArrayList<>(items);
        this.value = value;
    }

    List<?> items() {
        return items;
    }

    int value() {
        return value;
    }

    boolean matchesItems(List<?> itemsCandidate) {
        return items.equals(itemsCandidate);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CodeWord)) return false;
        CodeWord codeWord = (CodeWord) o;
        return (items.equals(codeWord.items));
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }
}
