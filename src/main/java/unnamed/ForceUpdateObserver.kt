/*
 * Observes force-update responses for MainActivity. When the activity's view model says an update
 * is required, it shows a notice dialog that cannot be cancelled, and the dialog's button runs
 * UpdateClickListener with the response's URL. The dialog is built once and stored on the
 * activity, so later emissions only show it again.
 */
package unnamed

import android.app.Dialog
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.ForceUpdateResponse
import com.dalrivik.mainapp.activity.MainActivity

/**
 * Force Update Observer
 */

class ForceUpdateObserver<T> constructor(val activity: MainActivity) :Observer<T> {

    override fun onChanged(t: T) {
        val forceUpdateResponse = t as ForceUpdateResponse?
        if (forceUpdateResponse != null) {
                if (activity.viewModel.isUpdateRequired(forceUpdateResponse)) {
                    // Message and URL are force-unwrapped, so a required update that lacks either
                    // one throws here.
                    val updateMessage: String = forceUpdateResponse.updateMessage!!
                    val updateUrl: String = forceUpdateResponse.updateUrl!!
                    // Texts are set only when the dialog is first built.
                    if (activity.forceUpdateDialog == null) {
                        activity.forceUpdateDialog = Dialog(activity)
                        activity.forceUpdateDialog?.setContentView(R.layout.dialog_notice)
                        activity.forceUpdateDialog?.setCancelable(false)
                        activity.forceUpdateDialog?.findViewById<TextView>(R.id.description)?.text = updateMessage
                        activity.forceUpdateDialog?.findViewById<TextView>(R.id.ok_button)?.text = activity.getString(R.string.update)
                        activity.forceUpdateDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener(UpdateClickListener(activity,updateUrl))
                    }
                    activity.forceUpdateDialog?.show()
                }
        }
    }
}
