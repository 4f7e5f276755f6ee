/*
 * Reads the schedule settings from a holding page and interprets the network-selector flag among
 * them.
 */
package com.veltavo.tve.utils

import com.veltavo.luna.data.models.Page
import com.veltavo.luna.data.models.getCollection
import com.veltavo.luna.data.models.getCollectionParams
import com.veltavo.luna.data.models.getComponents
import com.veltavo.luna.data.models.getSourceType

object HoldingPageScheduleHelper {

    /**
     * Uses the first component whose collection source type is "schedule"; the result is null when
     * the page, that component or its params are missing.
     */
    fun getScheduleParams(holdingPage: Page?): Map<String, String>? {
        return holdingPage?.getComponents()?.firstOrNull {
            it.getCollection()?.getSourceType() == "schedule"
        }?.getCollection()?.getCollectionParams()?.getValues()
    }

    /**
     * True only when the key is present and its value is "true" in any letter case; for example,
     * "yes" or a null map gives false.
     */
    fun isNetworkSelectorHidden(scheduleParams: Map<String, String>?): Boolean {
        return scheduleParams?.containsKey("hideNetworkSelector") == true &&
                scheduleParams["hideNetworkSelector"]?.toBoolean() == true
    }
}
