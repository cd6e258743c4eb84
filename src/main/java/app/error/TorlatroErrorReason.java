package app.error;

import android.os.Parcelable;

/**
 * Why an SDK flow failed, as a {@link TorlatroSDKError} carries it back to the app in its result.
 */
public interface TorlatroErrorReason extends Parcelable {
}
