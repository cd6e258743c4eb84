package app.location;

public final class LocationSample {
    private final double latitude;
    private final double altitude;
    private final double longitude;
    private final long timestamp;
    private final String source;
    private final boolean mocked;

    /**
     * The order is latitude, altitude, longitude. Swapping two of these doubles still compiles, so
     * check call sites.
     */
    public LocationSample(double latitude, double altitude, double longitude, long timestamp, String source, boolean mocked) {
        this.latitude = latitude;
        this.altitude = altitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.source = source;
        this.mocked = mocked;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getAltitude() {
        return altitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
