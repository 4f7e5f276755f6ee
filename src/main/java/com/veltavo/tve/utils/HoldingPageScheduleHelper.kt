package com.veltavo.tve.utils

import com.veltavo.luna.data.models.Page

object HoldingPageScheduleHelper {

    /**
     * Returns the params of the first component whose collection source type is "schedule", or
     * null if there is none.
     */
    fun getScheduleParams(holdingPage: Page?): Map<String, String>? {
        return holdingPage?.collections?.firstOrNull {
            it.sourceType == "schedule"
        }?.collectionParams
    }

    /**
     * True only when the key is present and its value equals "true", ignoring case.
     */
    fun isNetworkSelectorHidden(scheduleParams: Map<String, String>?): Boolean {
        return scheduleParams?.containsKey("hideNetworkSelector") == true &&
                scheduleParams["hideNetworkSelector"]?.toBoolean() == true
    }
}
