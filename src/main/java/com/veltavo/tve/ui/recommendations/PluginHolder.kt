/*
 * Exposes one mutable slot holding a RecommendationPlugin, which callers read and replace through
 * the same property.
 */
package com.veltavo.tve.ui.recommendations

interface PluginHolder {
    var plugin: RecommendationPlugin
}
