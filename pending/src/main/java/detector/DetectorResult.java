/*
 * Holds what detect returns: the matrix that was searched, the list of point arrays found in it,
 * and the rotation angle applied to get that matrix.
 */
package detector;

import matrix.BitMatrix;

import java.util.List;

public final class DetectorResult {

    private final BitMatrix bits;
    private final List patterns;
    private final int rotation;

    public DetectorResult(BitMatrix bits, List patterns, int rotation) {
        this.bits = bits;
        this.patterns = patterns;
        this.rotation = rotation;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public List getPatterns() {
        return patterns;
    }

    public int getRotation() {
        return rotation;
    }
}
