/*
 * Opens sign-in by putting a SignInFragment in place of the activity's content view; a context
 * that is not a FragmentActivity is ignored.
 */
package com.veltavo.tve

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.veltavo.luna.features.LoginFeature
import com.veltavo.luna.presentation.viewmodel.AuthMode
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.presentation.fragments.SignInFragment

class SignInAuthLauncher : LoginFeature.AuthLauncher {
    /**
     * authMode is unused; every launch uses the default row entry point.
     */
    override fun launch(context: Context, authMode: AuthMode) {
        val signInFragment = SignInFragment.newInstance(AuthEntryPoint.DEFAULT_ROW_ITEM)
        (context as? FragmentActivity)?.let { activity ->
            activity.supportFragmentManager.beginTransaction().replace(
                android.R.id.content,
                signInFragment,
                signInFragment.tag,
            )?.commit()
        }
    }
}
