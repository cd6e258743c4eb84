/*
 * Immutable value for one location reading, fixed at construction: latitude, longitude, accuracy,
 * a timestamp, a source label and a mocked flag. Nothing changes after the constructor runs, so a
 * sample can be handed between threads and stored as it is, and the class is final, so no subclass
 * can alter what its getters return.
 */
package app.location;

public final class LocationSample {
    private final double latitude;
    private final double accuracy;
    private final double longitude;
    private final long timestamp;
    private final String source;
    private final boolean mocked;

    /**
     * The order is latitude, accuracy, longitude. Swapping two of these doubles still compiles, so
     * check call sites.
     */
    public LocationSample(double latitude, double accuracy, double longitude, long timestamp, String source, boolean mocked) {
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.source = source;
        this.mocked = mocked;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getAccuracy() {
        return accuracy;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
