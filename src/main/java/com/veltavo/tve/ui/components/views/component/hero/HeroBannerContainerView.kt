/*
 * Acts as a placeholder that renders a blank View and forwards each bound model to a
 * HeroTertiaryCardView with id hero_banner, found in the hosting activity's root view. On each
 * bind it makes that card visible and sets the page recycler's top margin.
 */
package com.veltavo.tve.ui.components.views.component.hero

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.veltavo.common.ContextUtils
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.scitve.R
import com.veltavo.tve.ui.components.models.HeroNetworkHubModel
import com.veltavo.tve.ui.components.views.TrackedBindingFrameLayout

class HeroBannerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TrackedBindingFrameLayout<HeroNetworkHubModel>(context, attrs, defStyleAttr) {

    /**
     * The lookup runs once, on first bind. A null result (no activity or no matching view) is
     * cached too, so every later bind does nothing.
     */
    private val heroBannerViewLazy = lazy {
        ContextUtils.getActivity(this)?.let { ActivityUtils.getRootView(it) }
            ?.findViewById<HeroTertiaryCardView>(R.id.hero_banner)
    }
    private val heroBannerView by heroBannerViewLazy

    override fun getBindingView() = View(context)

    fun bindModel(model: HeroNetworkHubModel) {
        bindHeroBanner(model)
    }

    fun bindHeroBanner(model: HeroNetworkHubModel) {
        heroBannerView?.visibility = View.VISIBLE
        heroBannerView?.bindModel(model)
        heroBannerView?.applyEmptyViewMargin()
    }
}
