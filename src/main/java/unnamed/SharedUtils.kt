package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Null check and the writing half of the field-tagged parcel format of the library pieces: an
 * object is an int byte length followed by its fields, each an int id, an int byte length and the
 * value.
 */
object SharedUtils {
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /** Writes a placeholder for the object's length and returns where it sits. */
    @JvmStatic
    fun beginObjectHeader(parcel: Parcel): Int = beginField(parcel, OBJECT_ID)

    @JvmStatic
    fun finishObjectHeader(parcel: Parcel, headerPosition: Int) = finishField(parcel, headerPosition)

    @JvmStatic
    fun writeInt(parcel: Parcel, id: Int, value: Int) {
        parcel.writeInt(id)
        // An int value always has a byte length of 4.
        parcel.writeInt(4)
        parcel.writeInt(value)
    }

    /** Writes [value] as field [id]; a null value is written as an empty field only when [writeNull]. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, id: Int, value: Parcelable?, flags: Int, writeNull: Boolean) {
        // With writeNull false, a null value writes no bytes at all, so the field is absent for a
        // reader.
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id)
                parcel.writeInt(0)
            }
            return
        }
        val start = beginField(parcel, id)
        value.writeToParcel(parcel, flags)
        finishField(parcel, start)
    }

    const val OBJECT_ID = -1

    /**
     * Writes the id, then a zero placeholder length, and returns the position just after the
     * placeholder, where the value starts.
     */
    private fun beginField(parcel: Parcel, id: Int): Int {
        parcel.writeInt(id)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    private fun finishField(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        // Steps back over the 4-byte placeholder and writes the value length. For example, start 8
        // and end 20 give 12. It then returns to the end.
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }
}
