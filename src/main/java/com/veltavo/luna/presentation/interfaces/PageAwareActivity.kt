package com.veltavo.luna.presentation.interfaces

import com.veltavo.luna.data.models.Page
import com.veltavo.luna.templateengine.ComponentRenderer

/**
 * An activity told of each page view its fragments create.
 */
interface PageAwareActivity {
    fun onPageViewCreated(pageInfo: Page.Info)
}

/** Turns the screen with the device, for players that allow it (never on TV). */
interface AutoRotationHelper {
    fun isAutoRotationEnabled(): Boolean
}

/** Shows the video of a page inside the page (the first player renderer). */
interface VideoPresenter {
    fun filterRenderers(componentRenderers: List<ComponentRenderer>): List<ComponentRenderer>
}
