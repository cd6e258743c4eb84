package jr;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int STATUS_CLOSED = com.valsalia.R.layout.status_closed;
    public static final int STATUS_COMPLETED = com.valsalia.R.layout.status_completed;
    public static final int STATUS_DECLINED = com.valsalia.R.layout.status_declined;
    public static final int STATUS_DETAILS = com.valsalia.R.layout.status_details;
    public static final int STATUS_FAILED = com.valsalia.R.layout.status_failed;
    public static final int STATUS_PENDING = com.valsalia.R.layout.status_pending;
    public static final int STATUS_PROCESSING = com.valsalia.R.layout.status_processing;
    public static final int STATUS_REJECTED = com.valsalia.R.layout.status_rejected;
    public static final int STATUS_WAITING = com.valsalia.R.layout.status_waiting;
}
