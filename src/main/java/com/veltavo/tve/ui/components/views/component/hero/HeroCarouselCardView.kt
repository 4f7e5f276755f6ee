package com.veltavo.tve.ui.components.views.component.hero

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.HeroBannerBinding
import com.veltavo.tve.databinding.HeroCarouselItemBinding
import com.veltavo.tve.extensions.setLeadingIconWithPadding
import com.veltavo.tve.ui.components.factories.ItemClickListener
import com.veltavo.tve.ui.components.models.HeroCarouselModel
import com.veltavo.tve.ui.components.models.ImageAtomModel

/**
 * The hero carousel: one page per item in a pager with its page indicator; the D-pad pages through
 * them. Choosing a page's button hands its item to [itemClickListener] (which opens it, or launches
 * the partner's TV app).
 */
class HeroCarouselCardView(
    context: Context,
    private val itemClickListener: ItemClickListener,
    private val lifecycleOwner: LifecycleOwner,
    private val impressionTracker: Any? = null,
) : FrameLayout(context) {

    /** The renderer whose items the pages show. */
    var componentRenderer: ComponentRenderer? = null

    private val binding = HeroBannerBinding.inflate(LayoutInflater.from(context), this, true)
    private val pagesAdapter = PagesAdapter()

    init {
        binding.viewPager.adapter = pagesAdapter
        binding.viewPager.setPageTransformer(false, PageTransformer())
        binding.indicator.setupWithViewPager(binding.viewPager)
    }

    fun setModels(models: List<HeroCarouselModel>) {
        pagesAdapter.models = models
        pagesAdapter.notifyDataSetChanged()
    }

    private fun bindPage(page: HeroCarouselItemBinding, model: HeroCarouselModel) {
        with(page) {
            heroTitle.text = model.title
            heroDescription.text = model.description.orEmpty()
            heroDescription.isVisible = !model.description.isNullOrEmpty()
            heroImage.bindModel(ImageAtomModel(model.imageUrl))
            showLogo.isVisible = model.logoUrl != null
            model.logoUrl?.let { showLogo.bindModel(ImageAtomModel(it)) }
            heroActionButton.text = context.getString(model.ctaRes)
            heroActionButton.setLeadingIconWithPadding(
                if (model.isLocked) R.drawable.selector_hero_button_lock else R.drawable.selector_hero_button_play,
                R.dimen.min_width,
            )
            heroActionButton.setOnClickListener {
                itemClickListener.onItemClick(model.collectionItem, model.position, heroActionButton.text.toString())
            }
        }
    }

    private inner class PagesAdapter : PagerAdapter() {
        var models: List<HeroCarouselModel> = emptyList()

        override fun getCount() = models.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        // New models rebuild every page.
        override fun getItemPosition(item: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            HeroCarouselItemBinding.inflate(LayoutInflater.from(container.context), container, false).also {
                bindPage(it, models[position])
                container.addView(it.root)
            }.root

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
    }
}
