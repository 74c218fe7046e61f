package unnamed

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Status

/** A parcelable written in the field-tagged format of [SharedUtils]. */
abstract class SafeParcelableBase : Parcelable {
    override fun describeContents() = 0
}

/** A result that carries a status. */
interface StatusResult {
    fun getStatus(): Status
}

/** Reads an [IntentResult] back from what [IntentResult.writeToParcel] wrote; unknown fields are skipped. */
class IntentResultCreator : Parcelable.Creator<IntentResult> {
    override fun createFromParcel(parcel: Parcel): IntentResult {
        var version = 0
        var resultCode = 0
        var data: Intent? = null
        // The first int of the header is not used. The second is the payload length, counted from
        // this position.
        parcel.readInt()
        val end = parcel.readInt() + parcel.dataPosition()
        while (parcel.dataPosition() < end) {
            val id = parcel.readInt()
            val length = parcel.readInt()
            // Each field ends at its own length, so an unknown id or a field read short does not
            // shift the next field.
            val fieldEnd = parcel.dataPosition() + length
            when (id) {
                1 -> version = parcel.readInt()
                2 -> resultCode = parcel.readInt()
                // A zero length means no intent was written, and data stays null.
                3 -> if (length > 0) data = Intent.CREATOR.createFromParcel(parcel)
            }
            parcel.setDataPosition(fieldEnd)
        }
        return IntentResult(version, resultCode, data)
    }

    override fun newArray(size: Int): Array<IntentResult?> = arrayOfNulls(size)
}
