package unnamed

import com.google.android.gms.common.api.Status
import org.junit.Assert.assertSame
import org.junit.Test

class IntentResultTest {

    @Test
    fun resultCodeZeroIsSuccessAndAnyOtherCodeIsFailure() {
        // The default result gives the same status as result code zero.
        assertSame(Status.g, IntentResult().getStatus())
        assertSame(Status.g, IntentResult(2, 0, null).getStatus())
        assertSame(Status.i, IntentResult(2, 3, null).getStatus())
    }
}
