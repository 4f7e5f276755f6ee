/*
 * Starts the Psm library in the production environment with ALL_ID privacy mode, reading brand,
 * sub-brand, product name and application name from string resources. The result callback only
 * logs success or failure at debug level.
 */
package com.veltavo.tve.prism

import android.content.Context
import com.veltavo.scitve.R
import com.warnermedia.psm.Psm
import com.warnermedia.psm.PsmInitResult
import com.warnermedia.psm.utility.model.Environment
import com.warnermedia.psm.utility.model.PrivacyMode
import timber.log.Timber

/**
 * Initializes PSM.
 */
class PrismManager {

    /**
     * The same function feeds both the init call and the success log, so the logged environment
     * always matches the one used.
     */
    private fun getEnvironment() = Environment.PROD

    /**
     * The brand fields and application name come from the given context's resources, so it must
     * resolve this app's string resources.
     */
    fun initialize(application: Context) {
        Psm.initialize(
            context = application,
            brand = application.getString(R.string.brand),
            subBrand = application.getString(R.string.sub_brand),
            productName = application.getString(R.string.product_name),
            env = getEnvironment(),
            privacyMode = PrivacyMode.ALL_ID,
            applicationName = application.getString(R.string.app_id),
            callback = {
                when (it) {
                    is PsmInitResult.Success -> Timber.d("PRISM init successful " +
                        " environment: ${getEnvironment()}" +
                        " privacy mode: ${PrivacyMode.ALL_ID}")
                    is PsmInitResult.Failure -> Timber.d("PRISM init failed with " +
                        it.error
                    )
                }
            }
        )
    }

    companion object
}
