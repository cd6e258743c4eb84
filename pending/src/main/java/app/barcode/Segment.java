/*
 * Immutable holder of one or two code characters and an optional pattern marker; a null second
 * character marks a single segment. Equality and hashing cover all three fields and accept nulls.
 */
package app.barcode;

import java.util.Objects;

import app.barcode.model.CodeCharacter;
import app.barcode.model.PatternMarker;

final class Segment {
    private final CodeCharacter first;
    private final CodeCharacter second;
    private final PatternMarker tail;

    Segment(CodeCharacter first, CodeCharacter second, PatternMarker tail) {
        this.first = first;
        this.second = second;
        this.tail = tail;
    }

    PatternMarker tail() {
        return tail;
    }

    CodeCharacter first() {
        return first;
    }

    CodeCharacter second() {
        return second;
    }

    boolean isSingle() {
        return second == null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Segment)) {
            return false;
        }
        Segment other = (Segment) o;
        return Objects.equals(first, other.first)
                && Objects.equals(second, other.second)
                && Objects.equals(tail, other.tail);
    }

    @Override
    public int hashCode() {
        // XOR gives the same hash when first and second are swapped; equals still tells such
        // segments apart.
        return Objects.hashCode(first) ^ Objects.hashCode(second) ^ Objects.hashCode(tail);
    }

    @Override
    public String toString() {
        // A null tail prints as null instead of calling getValue on it.
        return "[ " + first + " , " + second + " : " + (tail == null ? "null" : tail.getValue()) + " ]";
    }
}
