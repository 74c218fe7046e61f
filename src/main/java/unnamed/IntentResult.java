/*
 * Parcelable result carrying a version, a result code and an optional Intent, written as tagged
 * fields and mapped to one of two Status constants by its code.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class IntentResult extends SafeParcelableBase implements StatusResult {

    public int resultCode;
    public Intent data;
    public final int version;
    public static final Parcelable.Creator<IntentResult> CREATOR = new IntentResultCreator();

    public IntentResult() {
        this(2, 0, null);
    }

    public IntentResult(int version, int resultCode, Intent data) {
        this.version = version;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Code 0 maps to Status.g and any other code to Status.i.
        return this.resultCode == 0?Status.g:Status.i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SharedUtils.beginObjectHeader(parcel);
        // Field ids 1, 2 and 3 tag version, code and Intent inside the header-wrapped block; they
        // must stay matched with whatever reads this parcel.
        SharedUtils.writeInt(parcel, 1, this.version);
        SharedUtils.writeInt(parcel, 2, this.resultCode);
        SharedUtils.writeParcelable(parcel, 3, this.data, flags, false);
        SharedUtils.finishObjectHeader(parcel, headerPosition);
    }

}
