/*
 * Declares a single release hook; RecommendationsRepository implements it by clearing its
 * subscriptions.
 */
package com.veltavo.tve.ui.recommendations

interface RecommendationPlugin {
    fun release()
}
