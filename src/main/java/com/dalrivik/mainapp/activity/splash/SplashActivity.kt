/*
 * Shows the splash layout, asks SplashViewModel to load, and opens MainActivity as soon as either
 * the login config or an error is posted, so success and failure end in the same place.
 */
package com.dalrivik.mainapp.activity.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.LoginConfigData
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.mainapp.activity.MainActivity
import unnamed.SplashViewModel
import unnamed.getViewModel

class SplashActivity : AppCompatActivity() {

    val viewModel: SplashViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(this, SplashViewModel::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        viewModel.load()
        
        viewModel.loginConfigLiveData.observe(this, Observer<LoginConfigData> {
            navigateToMain()
        })

        viewModel.errorLiveData.observe(this, Observer<Errors> {
            navigateToMain()
        })
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
