/*
 * Handles login responses for LoginFragment: on success it sets the shared login status to true
 * and opens the home fragment, otherwise it shows a wrong-account toast.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.Observer
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.LoginResponse
import com.dalrivik.mainapp.fragments.login.LoginFragment

/**
 * Login Observer
 */

class LoginObserver<T> constructor(val fragment :LoginFragment): Observer<T> {

    override fun onChanged(t: T) {
        val responses = t as LoginResponse?
        if (responses != null) {
            // A null success flag counts as failure.
            if (responses.success == true) {
                fragment.sharedViewModel.setLoginStatus(true)
                fragment.mainActivity?.showHomeFragment()
            } else {
                Toast.makeText(fragment.context, fragment.getString(R.string.wrong_account),
                    Toast.LENGTH_LONG).show()
            }
        }
    }
}
