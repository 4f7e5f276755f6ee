package com.veltavo.tve.data.reporting

import android.content.Context
import com.veltavo.luna.LunaSdk
import timber.log.Timber

/**
 * Reports an app event with its attributes.
 */
interface ReportingService {
    fun report(event: String, attributes: Map<String, String> = emptyMap())
}

interface Reporting {
    fun report(event: String)
}

/**
 * Writes the events to the app log, tagged with the package name.
 */
class DefaultReportingService(private val context: Context) : ReportingService {
    override fun report(event: String, attributes: Map<String, String>) {
        Timber.tag(context.packageName).i("%s %s", event, attributes)
    }
}

/**
 * Adds whether the user is signed in to every event.
 */
class UserAwareReporting(
    private val service: ReportingService,
    private val lunaSdk: LunaSdk,
) : Reporting {
    override fun report(event: String) {
        service.report(event, mapOf("loggedIn" to lunaSdk.getLoginFeature().getLoginState().isLoggedIn().toString()))
    }
}
