/*
 * Hosts the web login screen, opened for a result through `start`. `start` packs the auth mode,
 * the error-handling flag and the optional credentials into the intent under fixed keys.
 * `onCreate` reads them back into the activity-scoped `AuthViewModel` before setting the layout.
 * The result that comes back to the caller is set elsewhere on that shared view model's path.
 */
package com.veltavo.luna.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.veltavo.luna.LayoutIds
import com.veltavo.luna.ViewIds
import com.veltavo.luna.di.LunaKoinComponent
import com.veltavo.luna.presentation.viewmodel.AuthMode
import com.veltavo.luna.presentation.viewmodel.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LunaWebAuthActivity : BaseActivity(), LunaKoinComponent {

    /**
     * Koin creates this lazily and scopes it to the activity, so a fragment using
     * `sharedViewModel` in this activity gets the same instance.
     */
    private val viewModel by viewModel<AuthViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before `setContentView`, so the view model already holds the launch settings when
        // the layout is inflated.
        readIntentExtras()
        setContentView(LayoutIds.activityWebAuth)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        // The toolbar is optional here; the action bar is set only when the layout contains it.
        toolbar?.let { setSupportActionBar(it) }
    }

    fun readIntentExtras() {
        // The key strings must match those written in `start`.
        viewModel.setAuthMode(intent.extras?.getSerializable("LAUNCH_MODE") as AuthMode)
        viewModel.setShouldClientHandleError(intent.extras?.
                getBoolean("SHOULD_CLIENT_HANDLE_ERROR") as Boolean)
        viewModel.setAuthRequestUsername(intent.extras?.getString("AUTH_REQUEST_USERNAME", null))
        viewModel.setAuthRequestPassword(intent.extras?.getString("AUTH_REQUEST_PASSWORD", null))
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, authMode: AuthMode,
                  shouldClientHandleError: Boolean = false,
                  authReqUsername: String? = null,
                  authReqPassword: String? = null) {
            val intent = Intent(activity, LunaWebAuthActivity::class.java)
            intent.putExtra("LAUNCH_MODE", authMode)
            intent.putExtra("SHOULD_CLIENT_HANDLE_ERROR", shouldClientHandleError)
            intent.putExtra("AUTH_REQUEST_USERNAME", authReqUsername)
            intent.putExtra("AUTH_REQUEST_PASSWORD", authReqPassword)

            // The launching activity receives the outcome in `onActivityResult` under request code
            // 101.
            activity.startActivityForResult(intent, 101)
        }
    }
}
