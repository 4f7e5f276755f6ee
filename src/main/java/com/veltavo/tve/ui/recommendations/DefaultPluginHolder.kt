/*
 * Stores the plugin in a lateinit property; reading it before anything assigns it throws.
 */
package com.veltavo.tve.ui.recommendations

class DefaultPluginHolder : PluginHolder {
    override lateinit var plugin: RecommendationPlugin
}
