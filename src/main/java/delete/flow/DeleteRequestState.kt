/*
 * Models the three states of a delete request: nothing pending, a token awaiting a reason, and a
 * token with reason code and comments awaiting confirmation. Each state can be written into and
 * restored from an Android Parcel. Each variant has its own CREATOR, and the parcel holds no tag
 * naming the variant, so the data must be read back through the creator of the variant that wrote
 * it.
 */
package delete.flow

import android.os.Parcel
import android.os.Parcelable

sealed class DeleteRequestState : Parcelable {
    object Confirmed : DeleteRequestState(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The object writes a placeholder int, and its createFromParcel reads that int back
            // and discards it, so the parcel position stays aligned.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Confirmed> = object : Parcelable.Creator<Confirmed> {
            override fun createFromParcel(parcel: Parcel): Confirmed {
                parcel.readInt()
                return Confirmed
            }

            override fun newArray(size: Int): Array<Confirmed?> = arrayOfNulls(size)
        }
    }

    data class RequestReason(val token: String) : DeleteRequestState(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(token)
        }

        companion object CREATOR : Parcelable.Creator<RequestReason> {
            override fun createFromParcel(parcel: Parcel): RequestReason {
                return RequestReason(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RequestReason?> = arrayOfNulls(size)
        }
    }

    data class RequestConfirmation(
        val token: String,
        val reasonCode: String,
        val comments: String
    ) : DeleteRequestState(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(token)
            dest.writeString(reasonCode)
            dest.writeString(comments)
        }

        companion object CREATOR : Parcelable.Creator<RequestConfirmation> {
            override fun createFromParcel(parcel: Parcel): RequestConfirmation {
                // Fields are read in the same order writeToParcel wrote them, and a null string at
                // any position makes the non-null assertion throw.
                return RequestConfirmation(
                    token = parcel.readString()!!,
                    reasonCode = parcel.readString()!!,
                    comments = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RequestConfirmation?> = arrayOfNulls(size)
        }
    }
}
