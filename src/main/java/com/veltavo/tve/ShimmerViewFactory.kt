package com.veltavo.tve

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.veltavo.luna.templateengine.TemplateModel
import com.veltavo.scitve.R
import com.veltavo.tve.domain.usecases.LandingPageUseCases
import com.veltavo.tve.domain.usecases.ShimmerRequiredUseCase

/**
 * Provides the loading view shown while a page loads: a shimmer matching the target page
 * when shimmers are required, else the default progress spinner.
 */
class ShimmerViewFactory(
    private val landingPageUseCases: LandingPageUseCases,
    private val isShimmerRequired: ShimmerRequiredUseCase,
) : TemplateModel {
    /**
     * Only [targetPage] picks the layout; [sourcePage] is not used.
     *
     * Shimmers exist only for the main pages; any other page gets the default progress spinner.
     */
    override fun createView(context: Context, targetPage: String?, sourcePage: String?): View {
        // Checked on every call rather than cached, so each new view reflects the current answer.
        val shimmerNeeded = isShimmerRequired.isShimmerRequired
        // Branches are tried in order and the first matching page wins; a null target page is
        // matched as an empty string.
        val layout = when {
            !shimmerNeeded -> R.layout.default_progress_spinner
            landingPageUseCases.isHomeLandingPage.isHomePage(targetPage.orEmpty()) -> {
                R.layout.shimmer_home
            }
            landingPageUseCases.isShowLandingPage.isShowPage(targetPage.orEmpty()) -> {
                R.layout.shimmer_show_landing
            }
            landingPageUseCases.isSearchLandingPage.isSearchPage(targetPage.orEmpty()) -> {
                R.layout.shimmer_search
            }
            landingPageUseCases.isShowDetailPageUseCase.isDetailPage(targetPage.orEmpty()) -> {
                R.layout.shimmer_show_detailpage
            }
            landingPageUseCases.isLiveLandingPage.isLivePage(targetPage.orEmpty()) -> {
                R.layout.shimmer_live_landing
            }
            landingPageUseCases.isMyListLandingPage.isMyListPage(targetPage.orEmpty()) -> {
                R.layout.shimmer_my_list
            }
            else -> R.layout.default_progress_spinner
        }
        // No root is passed, so layout_ attributes on the layout's root view are not applied until
        // the caller attaches it.
        return LayoutInflater.from(context).inflate(layout, null, false)
    }
}
