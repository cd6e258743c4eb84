/*
 * Parcelable failure result that carries a TorlatroErrorReason. writeToParcel stores only the
 * reason, as a nested Parcelable, and CREATOR reads it back to rebuild the error. toString renders
 * it as TorlatroSDKError[reason].
 */
package app.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlatro.sdk.ui.TorlatroResult;

import org.jetbrains.annotations.NotNull;

public final class TorlatroSDKError implements Parcelable, TorlatroResult.Failed {

    @NotNull
    public static final Creator<TorlatroSDKError> CREATOR = new TorlatroSDKErrorCreator();
    private final TorlatroErrorReason reason;

    public TorlatroSDKError(TorlatroErrorReason reason) {
        this.reason = reason;
    }

    @Override
    public TorlatroErrorReason getReason() {
        return this.reason;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "TorlatroSDKError[" + getReason() + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.reason, flags);
    }

    public static final class TorlatroSDKErrorCreator implements Creator {
        @Override
        public final TorlatroSDKError createFromParcel(Parcel parcel) {
            // Uses this class's loader so the TorlatroErrorReason class resolves when unparcelling.
            return new TorlatroSDKError(
                    (TorlatroErrorReason) parcel.readParcelable(
                            TorlatroSDKError.class.getClassLoader()
                    )
            );
        }

        @Override
        public final TorlatroSDKError[] newArray(int i2) {
            // The Parcelable framework calls this to size arrays of this type; the elements start
            // as null.
            return new TorlatroSDKError[i2];
        }
    }
}
