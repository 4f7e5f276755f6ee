package com.veltavo.tve.presentation.providers

import android.net.Uri
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import kotlinx.coroutines.CoroutineScope

/**
 * Gives the TV provider (MVPD) sign-in page its address: the configured login URL, naming the
 * affiliates of config `authentication.affiliates` that the page offers.
 */
class MvpdHeaderInfoProvider(private val getConfigUseCase: GetConfigUseCase) {

    /**
     * An empty [loginUrl] stays empty; with no affiliates configured the URL is returned as it is.
     */
    fun getLoginUrl(loginUrl: String, scope: CoroutineScope): String {
        val affiliates = getConfigUseCase.authenticationConfig?.affiliates?.mapNotNull { it.id }.orEmpty()
        if (loginUrl.isEmpty() || affiliates.isEmpty()) return loginUrl
        return Uri.parse(loginUrl).buildUpon().appendQueryParameter("affiliates", affiliates.joinToString(",")).build().toString()
    }
}
