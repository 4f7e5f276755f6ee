/*
 * Handles item clicks from hero views: each click first fires the component event trigger, then
 * either opens the item or plays the show's active video. On the carousel template, an item opens
 * through the host click listener unless it has an alternate launch template. In that case the
 * platform's package named in the template is launched, or opened in the store when it has no
 * leanback launch intent. On other templates a playable active video goes to the host listener;
 * otherwise the caller's callback runs.
 */
package com.veltavo.tve.ui.components.factories

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.veltavo.common.ContextUtils
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.data.models.isPlayable
import com.veltavo.luna.data.models.playbackUrl
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.scitve.R
import com.veltavo.tve.TveFlags
import com.veltavo.tve.config.DeviceConfig
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTrigger
import com.veltavo.tve.extensions.hasQueryParameter
import com.veltavo.tve.extensions.onClick
import com.veltavo.tve.ui.components.factories.hero.HeroType
import com.veltavo.tve.ui.components.mappers.getAlternateLaunchTemplate
import com.veltavo.tve.ui.components.utils.getQueryParameterOrEmpty
import org.koin.core.inject
import timber.log.Timber

class ItemClickHandler(
    private val componentRenderer: ComponentRenderer,
    private val arguments: LunaComponent.ComponentArguments
) : ItemClickListener {

    companion object {
        private const val ITEM_SPACING = 8
        /**
         * Chosen once when the companion loads: "fireTV" on Fire TV devices, otherwise
         * "androidTV". It names the query parameter that holds the package to launch.
         */
        private val PLATFORM =
            if (DeviceConfig.isFireTV) "fireTV" else "androidTV"
    }

    /**
     * Injected lazily through Koin; inject is available because ItemClickListener extends
     * KoinComponent.
     */
    private val eventTriggers: ComponentEventTrigger by inject()

    override fun onItemClick(
        collectionItem: CollectionItem,
        position: Int,
        targetText: String?,
        callback: (() -> Unit)?
    ) {
        // The event fires before any navigation, so it is recorded even when the click ends up
        // doing nothing.
        eventTriggers.trigger(collectionItem, position, componentRenderer, targetText)
        handleClick(collectionItem, callback)
    }

    private fun handleClick(collectionItem: CollectionItem, callback: (() -> Unit)?) {
        // The branch depends only on the renderer's template id, not on the item's content.
        if (componentRenderer.templateId == HeroType.CAROUSEL.templateId) {
            openItem(collectionItem)
        } else {
            playActiveVideo(collectionItem.show?.activeVideo, callback)
        }
    }

    private fun openItem(collectionItem: CollectionItem) {
        val alternateLaunchTemplate = getAlternateLaunchTemplate(collectionItem)
        // An empty template means there is no external app, so the item opens in-app through the
        // host click listener.
        if (alternateLaunchTemplate.length > 0) {
            launchTvApp(alternateLaunchTemplate)
        } else {
            arguments.clickListener.onClick(componentRenderer, collectionItem)
        }
    }

    private fun launchTvApp(alternateLaunchTemplate: String) {
        // Without the parameter for this platform the click does nothing further; for example, a
        // template carrying only androidTV does nothing on a Fire TV device.
        if (alternateLaunchTemplate.hasQueryParameter(PLATFORM)) {
            val packageName = alternateLaunchTemplate.getQueryParameterOrEmpty(PLATFORM)
            // getActivity can yield null, and launchOrInstallApp then launches nothing.
            launchOrInstallApp(ContextUtils.getActivity(arguments.context), packageName)
        }
    }

    private fun playActiveVideo(activeVideo: Video?, callback: (() -> Unit)?) {
        // Missing or non-playable videos fall through to the callback, which may itself be null.
        if (activeVideo.canPlayVideo()) {
            activeVideo?.let {
                arguments.clickListener.onClick(componentRenderer, activeVideo)
            }
        } else {
            callback?.invoke()
        }
    }

    private fun launchOrInstallApp(activity: Activity?, packageName: String) {
        // getLeanbackLaunchIntentForPackage returns null when the package is not installed or has
        // no leanback launcher activity.
        val leanbackLaunchIntentForPackage =
            activity?.packageManager?.getLeanbackLaunchIntentForPackage(packageName)
        // startActivity throws ActivityNotFoundException when nothing handles the intent. The
        // catch logs the message at debug level and drops the click.
        try {
            activity?.let { act ->
                if (ContextUtils.hasValue(leanbackLaunchIntentForPackage)) {
                    act.startActivity(leanbackLaunchIntentForPackage)
                } else {
                    // The store URI is the play_store_base_url string resource followed directly
                    // by the package name.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(act.resources.getString(R.string.play_store_base_url) + packageName)
                    )
                    // When the flag is false, the intent is pinned to the com.android.vending
                    // package, so no other app can handle it.
                    if (!TveFlags.defaultFlag) {
                        intent.setPackage("com.android.vending")
                    }
                    act.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            Timber.d(e.message ?: "")
        }
    }

    /**
     * A video counts as playable only if it exists, is marked playable and has a playbackUrl that
     * ContextUtils.hasValue accepts.
     */
    private fun Video?.canPlayVideo(): Boolean =
        this != null && isPlayable && ContextUtils.hasValue(playbackUrl)
}
