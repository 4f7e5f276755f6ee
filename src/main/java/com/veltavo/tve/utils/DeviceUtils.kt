/*
 * Answers device questions from resource flags, system services and package-manager features, and
 * several answers build on others: isTelevision feeds isTouchEnabled and supportsFocus, and
 * requiresRemovalDelay follows isTouchEnabled.
 */
package com.veltavo.tve.utils

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import com.veltavo.scitve.R

/**
 * What kind of device the app runs on and how it is driven (remote, touch, accessibility).
 */
object DeviceUtils {
    /**
     * True when either the resource flag or the runtime check in isTv says television.
     */
    fun isTelevision(context: Context): Boolean = context.resources.getBoolean(R.bool.isTelevision) || isTv(context)

    /**
     * A missing UiModeManager makes the mode test false rather than failing, and the leanback
     * feature can still make it true.
     */
    fun isTv(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    /**
     * A null context gives false.
     */
    fun isTablet(context: Context?): Boolean = context?.resources?.getBoolean(R.bool.isTablet) == true

    /**
     * A touchscreen device that counts as a television is still reported as not touch-enabled.
     */
    fun isTouchEnabled(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) && !isTelevision(context)

    /** A remote moves focus; touch devices click directly. */
    fun supportsFocus(context: Context): Boolean = isTelevision(context) || isAccessibilityEnabled(context)

    fun isClickSupported(context: Context): Boolean = true

    /**
     * Counts accessibility as on only when touch exploration is enabled; a missing manager gives
     * false.
     */
    fun isAccessibilityEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
            ?.isTouchExplorationEnabled == true

    /** Touch devices animate a removed card before it goes. */
    fun requiresRemovalDelay(context: Context): Boolean = isTouchEnabled(context)

    fun deviceHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getFontColor(context: Context): Int = ContextCompat.getColor(context, android.R.color.white)
}
