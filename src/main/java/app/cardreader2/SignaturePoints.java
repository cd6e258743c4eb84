package app.cardreader2;

import java.util.List;

/**
 * Keeps the list it is given; it is not copied.
 */
public final class SignaturePoints {
   
    private final List<double[]> points;

    public SignaturePoints(List<double[]> points) {
        this.points = points;
    }

    public final List<double[]> getPoints() {
        return points;
    }
}
