package com.veltavo.tve.ui.components.factories.contentgrid

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.TemplateEngine
import com.veltavo.luna.tv.presentation.LunaModalActivity
import com.veltavo.luna.templateengine.TemplateFactories
import com.veltavo.luna.tv.di.TvDiModule
import com.veltavo.tve.data.ShowsToastPrefs
import com.veltavo.tve.data.datasource.DefaultRoutePaths
import com.veltavo.tve.data.datasource.RoutePaths
import com.veltavo.tve.di.modules.coreModule
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.di.modules.screensSupportModule
import com.veltavo.tve.presentation.entitlement.EntitlementHandler
import com.veltavo.tve.presentation.entitlement.EntitlementHandlerImpl
import com.veltavo.tve.presentation.presenters.CardViewsClickPresenter
import com.veltavo.tve.presentation.screensModule
import com.veltavo.tve.presentation.viewmodels.SearchViewModel
import com.veltavo.tve.television.presentation.viewmodels.AccessibilityViewModel
import com.veltavo.tve.ui.components.presenters.EntitlementPresenter
import com.veltavo.tve.ui.components.views.entitlement.EntitlementAlertPresenter
import com.veltavo.tve.ui.components.views.entitlement.EntitlementAlerter
import com.veltavo.tve.ui.components.views.component.NetworkCardWidget
import com.veltavo.tve.ui.components.views.component.ShowCardView
import com.veltavo.tve.ui.components.views.component.VideoCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.recyclerview.widget.RecyclerView

/**
 * The home page of the catalogue renders its content-grid rails through the luna page host: show,
 * video and network cards with their titles; focusing the last card of a rail loads its next page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class ContentGridRailsTest {
    @After fun tearDown() = stopKoin()

    private val cardBindings = module {
        single { ShowsToastPrefs(get()) }
        single { EntitlementPresenter(get(), get()) }
        factory<EntitlementHandler> { EntitlementHandlerImpl(get(), get()) }
        single { CardViewsClickPresenter(get()) }
        single { get<Context>().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager }
        viewModel { AccessibilityViewModel(get()) }
        viewModel { SearchViewModel(get(), get(), get(), get(), get()) }
        factory<RoutePaths> { DefaultRoutePaths() }
        single<EntitlementAlerter> { EntitlementAlertPresenter() }
    }

    private fun idle() = repeat(60) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun ViewGroup.views(): List<View> = (0 until childCount).flatMap {
        val child = getChildAt(it)
        listOf(child) + ((child as? ViewGroup)?.views() ?: emptyList())
    }

    private inline fun <reified T : View> ViewGroup.cards(): List<T> = views().filterIsInstance<T>()

    private fun View.title(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun homeRailsShowCardsAndLoadTheirNextPage() {
        stopKoin() // the app started its own graph
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(lunaModule, TvDiModule.getModule(), coreModule, screensModule, screensSupportModule, cardBindings))
        }.koin
        val sdk = koin.get<LunaSdk>()
        sdk.loadPage(LunaSdk.Config.LiveArgs("https://us1-prod.api.example", "go", "artemis-androidtv", "c", "sci", "1", "sci", "", "", "go"))
            .blockingAwait()
        sdk.setConfigUseCase(koin.get<GetConfigUseCase>())
        sdk.fetchAndSetConfiguration("artemis-androidtv").blockingGet()
        sdk.getTemplateEngine().configure(
            TemplateEngine.Configuration(TemplateFactories(emptyList(), listOf(ContentGridTemplateProvider())), TemplateEngine.ComponentMode.ALL_COMPONENTS)
        )
        sdk.getTemplateEngine().setPagination(TemplateEngine.Pagination(6, 2))
        sdk.getNavigationFeature().saveBottomMenu("tv-main-menu")
        val root = Robolectric.buildActivity(LunaMainActivityBase::class.java).setup().get().window.decorView as ViewGroup
        idle()
        val shows = root.cards<ShowCardView>()
        assertEquals(listOf("Deep Space"), shows.take(1).map { it.title(com.veltavo.scitve.R.id.textTitle) })
        assertEquals(listOf("The Moon"), root.cards<VideoCardView>().take(1).map { it.title(com.veltavo.scitve.R.id.title) })
        assertEquals("Science Live", root.cards<NetworkCardWidget>().first().title(com.veltavo.scitve.R.id.networkCardFallbackText))

        // The show rail holds the first page (6 of 8 shows); focusing its last card loads the rest.
        val featured = generateSequence(shows.first().parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        assertEquals(6, featured.adapter!!.itemCount)
        featured.scrollToPosition(5)
        idle()
        featured.layoutManager!!.findViewByPosition(5)!!.requestFocus()
        idle()
        assertEquals(8, featured.adapter!!.itemCount)

        // Choosing a show card opens the show's page.
        shows.first().performClick()
        idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("Deep Space", opened.getParcelableExtra<PageLoadRequest>(LunaModalActivity.PAGE_LOAD_REQUEST)!!.pageName())
    }
}
