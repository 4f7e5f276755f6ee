/*
 * Displays a network hub hero card: a horizontal hero image, a network logo that falls back to
 * title text when it fails to load, and the current partner's logo and name from an injected
 * ToolbarPartnerViewModel. Each bind reloads both images, asks the view model to reload partners
 * and records an impression. Observers tied to the activity's lifecycle update the partner views.
 * The binding exists only after getBindingView has inflated the layout, so that must run before
 * any bind.
 */
package com.veltavo.tve.ui.components.views.component.hero

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.common.ContextUtils
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.HeroTertiaryCardBinding
import com.veltavo.tve.extensions.bindLogo
import com.veltavo.tve.presentation.views.toolbar.ToolbarPartnerViewModel
import com.veltavo.tve.ui.components.models.HeroNetworkHubModel
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.views.TrackedBindingFrameLayout
import com.veltavo.tve.ui.components.views.atom.AtomText
import com.veltavo.tve.ui.components.views.loadImageWithCallbacksAndPlaceholder
import com.veltavo.tve.ui.components.views.loadImageWithPlaceholder
import org.koin.core.inject

class HeroTertiaryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TrackedBindingFrameLayout<HeroNetworkHubModel>(context, attrs, defStyleAttr) {

    private lateinit var binding: HeroTertiaryCardBinding

    // The page recycler of the hosting activity, if the view lives in one.
    private val parentLayout: RecyclerView? by lazy {
        (context as? Activity)?.let { ActivityUtils.getRootView(it) }
            ?.findViewById<RecyclerView>(R.id.pageRecycler)
    }
    private val toolbarHandler: ToolbarPartnerViewModel by inject()
    /**
     * Lets loadPartners run on every bind while the two observers are registered only once per
     * view instance, which avoids duplicate callbacks.
     */
    private var providerObserversAdded = false

    private fun bindModalProvider() {
        toolbarHandler.loadPartners()
        if (providerObserversAdded) return
        providerObserversAdded = true
        binding.modalProviderName.apply {
            observeProviderLogo(this)
            observeProviderName(this)
        }
    }

    private fun observeProviderLogo(providerName: AtomText) {
        // Casting the activity to LifecycleOwner ties observation to the activity's lifecycle; a
        // null or non-owner result makes the cast throw.
        toolbarHandler.partnerVisible.observe(ContextUtils.getActivity(this) as LifecycleOwner) { isPartnerVisible ->
            binding.modalProviderLogo.apply {
                isVisible = isPartnerVisible
                if (isPartnerVisible) {
                    bindLogo(providerName, toolbarHandler.partnerLabel, toolbarHandler.partnerName)
                }
            }
        }
    }

    private fun observeProviderName(providerName: AtomText) {
        // When only the name should show, the label gets partnerName; otherwise it is cleared.
        toolbarHandler.partnerNameOnly.observe(ContextUtils.getActivity(this) as LifecycleOwner) { observeProviderName ->
            providerName.text = if (observeProviderName) toolbarHandler.partnerName else ""
        }
    }

    fun bindModel(model: HeroNetworkHubModel) {
        setNetworkLogo(model)
        setNetWorkHubHeroImage(model)
        bindModalProvider()
        impressionTracker.track(model)
    }

    private fun setNetworkLogo(model: HeroNetworkHubModel) {
        with(binding) {
            // With no image or no logo asset the URL is empty. On success the title hides and the
            // model records that its brand image loaded; on failure the title text replaces the
            // logo.
            networkHubLogoImage.loadImageWithCallbacksAndPlaceholder(
                model.image?.let { ImageAssetUtils.getLogo(it) }?.url.orEmpty(),
                onImageLoadSuccess = {
                    networkHubTitle.isVisible = false
                    networkHubLogoImage.isVisible = true
                    model.brandImageLoaded = true
                },
                onImageLoadFail = {
                    toggleNetworkLogoText(true)
                },
            )
        }
    }

    private fun setNetWorkHubHeroImage(model: HeroNetworkHubModel) {
        binding.networkHubHeroImage.loadImageWithPlaceholder(
            ImageAssetUtils.getHeroHorizontal(model.image)?.url.orEmpty(),
        )
    }

    fun toggleNetworkLogoText(showNetworkLogoText: Boolean) {
        binding.networkHubTitle.isVisible = showNetworkLogoText
        binding.networkHubLogoImage.isVisible = !showNetworkLogoText
    }

    fun applyEmptyViewMargin() {
        with(binding) {
            postTopMargin(context, R.dimen.empty_view_height)
        }
    }

    /**
     * Applies only when the context is itself an Activity with a pageRecycler. The change is
     * posted so it runs after the current layout pass, assumes the recycler's params are
     * ConstraintLayout.LayoutParams, and keeps the other three margins.
     */
    fun postTopMargin(context: Context, topMarginRes: Int) {
        parentLayout?.apply {
            post {
                val params = layoutParams as ConstraintLayout.LayoutParams
                val topMargin = context.resources.getDimension(topMarginRes).toInt()
                params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
                requestLayout()
            }
        }
    }

    /**
     * Inflating here initialises binding, and passing false keeps the inflater from attaching the
     * root to this view.
     */
    override fun getBindingView(): View {
        binding = HeroTertiaryCardBinding.inflate(
            LayoutInflater.from(context),
            this,
            false,
        )
        return binding.root
    }
}
