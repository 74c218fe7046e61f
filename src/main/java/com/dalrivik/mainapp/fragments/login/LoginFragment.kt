/*
 * Shows the login screen: tapping the login button checks that both fields are filled, then passes
 * the trimmed id and password to the account view model. That view model's response and error live
 * data are observed to log a success and to show toasts. The view model is resolved lazily on
 * first use, which happens in onActivityCreated once the view exists, so the requireView calls in
 * the listeners are valid. Setup also hides the host activity's navigation and calls
 * fetchLinkGetAccount once per view creation.
 */
package com.dalrivik.mainapp.fragments.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dalrivik.R
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.base.datahandling.Errors
import unnamed.AccountViewModel
import unnamed.LoginObserver
import unnamed.MainViewModel
import unnamed.ViewModelResolver

class LoginFragment : Fragment() {

    // Resolved lazily from the scope bound to this fragment's lifecycle
    private val loginViewModel: AccountViewModel by ViewModelResolver.lifecycleScope(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            ViewModelResolver.getViewModel(scope, this, AccountViewModel::class, null, null)
        }
    }
    val sharedViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getSharedViewModel(this, MainViewModel::class, null, null)
    }

    /**
     * Assigned in onActivityCreated by casting the host, so the nullable type only covers access
     * before that point.
     */
    var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The unchecked cast throws if the fragment is attached to any activity other than
        // MainActivity.
        mainActivity = activity as MainActivity
        mainActivity?.setNavigationHidden(true)

        requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener { view ->
            if (validateInputs()) {
                loginViewModel.run {
                    login(
                        requireView().findViewById<EditText>(R.id.input_id).text.toString().trim(),
                        requireView().findViewById<EditText>(R.id.input_password).text.toString().trim(),
                    )
                }
            }
        }

        requireView().findViewById<TextView>(R.id.btn_goto_messenger).setOnClickListener { view ->
            val messengerUrl = "https://m.me/example-page"
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(messengerUrl)
            startActivity(browserIntent)
        }

        // Only logs, and only when the response has a non-null success value; the LoginObserver
        // registered next also receives every emission.
        loginViewModel.loginResponse.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                it.success?.let {
                    Log.d("TEST", "Login response received")
                }
            }
        })

        loginViewModel.loginResponse.observe(viewLifecycleOwner, LoginObserver(this))

        // errorCode.let runs even when the code is null, and the when then matches nothing. A null
        // error, or any code other than the three below, shows no toast; for example, 401 shows
        // the invalid-login message.
        loginViewModel.errors.observe(viewLifecycleOwner, Observer { error: Errors? -> val errorCode = error?.errorCode
            errorCode.let {
                when (errorCode) {
                    -1 -> {
                        Toast.makeText(context, getString(R.string.unknown_error_toast), Toast.LENGTH_SHORT).show()
                    }
                    401 -> {
                        Toast.makeText(context, getString(R.string.login_invalid_error), Toast.LENGTH_SHORT).show()
                    }
                    522 -> {
                        Toast.makeText(context, getString(R.string.connection_timeout_error), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

        // Runs after the observers are attached, and again each time the view is recreated.
        loginViewModel.run {
            fetchLinkGetAccount()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads both fields fresh from the view on every call and returns true only if neither is
     * blank; for example, id "abc" with password "  " shows the toast and returns false.
     */
    private fun validateInputs(): Boolean {
        return if (requireView().findViewById<EditText>(R.id.input_id).text.toString().isNotBlank()
            && requireView().findViewById<EditText>(R.id.input_password).text.toString()
                .isNotBlank()
        ) {
            true
        } else {
            Toast.makeText(
                context,
                getString(R.string.require_id_pass_toast),
                Toast.LENGTH_SHORT
            ).show()
            false
        }
    }

    companion object {
        val TAG: String = LoginFragment::class.java.name
    }

}
