/*
 * Registers the app's Koin bindings on a module that the caller supplies. Calling the object with
 * a Module runs a private extension that adds every definition to that module. Most bindings are
 * singletons, built once on first lookup and then shared; the factory bindings build a new
 * instance on each request. Constructor arguments come from get(), which resolves by declared
 * type, so every type requested that way, such as Context for the accessibility manager, must also
 * be bound in the same Koin container.
 */
package com.veltavo.tve.di.modules

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.veltavo.luna.features.LoginFeature.AuthLauncher
import com.veltavo.tve.SignInAuthLauncher
import com.veltavo.tve.ShimmerViewFactory
import com.veltavo.tve.data.ShowsToastPrefs
import com.veltavo.tve.data.datasource.DefaultRoutePaths
import com.veltavo.tve.data.datasource.RoutePaths
import com.veltavo.tve.data.datasource.ToggleState
import com.veltavo.tve.data.reporting.DefaultReportingService
import com.veltavo.tve.data.reporting.ReportingService
import com.veltavo.tve.data.reporting.UserAwareReporting
import com.veltavo.tve.data.repositories.DefaultPageNameRepository
import com.veltavo.tve.deeplink.DeepLinkHandler
import com.veltavo.tve.deeplink.DeeplinkHandler
import com.veltavo.tve.deeplink.DeeplinkHandler1
import com.veltavo.tve.deeplink.DeeplinkHandler2
import com.veltavo.tve.deeplink.DeeplinkHandler3
import com.veltavo.tve.deeplink.DeeplinkHandler4
import com.veltavo.tve.deeplink.DeeplinkHandler5
import com.veltavo.tve.deeplink.DeeplinkHandler6
import com.veltavo.tve.deeplink.DeeplinkHandler7
import com.veltavo.tve.deeplink.DeeplinkHandler8
import com.veltavo.tve.deeplink.DeeplinkHandler9
import com.veltavo.tve.domain.repositories.PageNameRepository
import com.veltavo.tve.domain.usecases.LandingPageUseCases
import com.veltavo.tve.domain.usecases.ShimmerRequiredUseCase
import com.veltavo.tve.presentation.TemplateProvider
import com.veltavo.tve.presentation.TemplateSource
import com.veltavo.tve.presentation.SplashNavigator
import com.veltavo.tve.presentation.DefaultListener
import com.veltavo.tve.presentation.entitlement.EntitlementHandler
import com.veltavo.tve.presentation.entitlement.EntitlementHandlerImpl
import com.veltavo.tve.presentation.fragments.manager.SettingSubTitleVisibility
import com.veltavo.tve.presentation.providers.DefaultMenuItemProvider
import com.veltavo.tve.presentation.providers.MenuItemProvider
import com.veltavo.tve.presentation.providers.ProgressViewProvider
import com.veltavo.tve.presentation.providers.ScreenAnalyticsTracker
import com.veltavo.tve.presentation.providers.SplashDeepLinkHandler
import com.veltavo.tve.presentation.providers.TabbedFactoryProvider
import com.veltavo.tve.presentation.routers.ActivityRouter
import com.veltavo.tve.presentation.routers.DebugActivityRouter
import com.veltavo.tve.presentation.views.toolbar.ToolbarPartnerViewModel
import com.veltavo.tve.ui.components.presenters.EntitlementPresenter
import com.veltavo.tve.ui.components.views.entitlement.EntitlementAlertPresenter
import com.veltavo.tve.ui.components.views.entitlement.EntitlementAlerter
import com.veltavo.tve.ui.recommendations.DefaultPluginHolder
import com.veltavo.tve.ui.recommendations.PluginHolder
import com.veltavo.tve.utils.ActivityNavigator
import com.veltavo.tve.utils.MyListLauncher
import com.veltavo.luna.analytics.AnalyticsTracker
import org.koin.core.module.Module

/**
 * Because the object is a (Module) -> Unit, it can be passed anywhere a function taking a Module
 * is expected.
 */
object KoinModuleDefinition : (Module) -> Unit {
    /**
     * The parameter is the module that receives the definitions, despite its name.
     */
    override fun invoke(application: Module) {
        application.registerDefinitions()
    }

    private fun Module.registerDefinitions() {
        single<MenuItemProvider> { DefaultMenuItemProvider() }
        single<TemplateProvider> { TabbedFactoryProvider() }
        // Consumers that request List<DeeplinkHandler> get these nine instances in the order
        // written. Koin keys bindings by class, so the element type is not part of the key.
        single<List<DeeplinkHandler>> {
            listOf(
                DeeplinkHandler1(),
                DeeplinkHandler2(),
                DeeplinkHandler3(),
                DeeplinkHandler4(),
                DeeplinkHandler5(),
                DeeplinkHandler6(),
                DeeplinkHandler7(),
                DeeplinkHandler8(),
                DeeplinkHandler9(),
            )
        }
        single { ShowsToastPrefs(get()) }
        single<AuthLauncher> { SignInAuthLauncher() }
        single { ToolbarPartnerViewModel(get()) }
        single { EntitlementPresenter(get(), get()) }
        single<ReportingService> { DefaultReportingService(get()) }
        // Needs a Context binding. The cast fails with an exception if the system service comes
        // back null or as another type.
        single { get<Context>().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager }
        single<ActivityRouter> { DebugActivityRouter() }
        single { UserAwareReporting(get(), get()) }
        single { SettingSubTitleVisibility() }
        // The two use cases are resolved again each time this factory runs, so each
        // ShimmerViewFactory gets whatever those bindings return at that moment.
        factory {
            // Dependencies are resolved in this order
            val landingPageUseCases = get<LandingPageUseCases>()
            val shimmerRequiredUseCase = get<ShimmerRequiredUseCase>()
            ShimmerViewFactory(landingPageUseCases, shimmerRequiredUseCase)
        }
        factory<TemplateSource> {
            ProgressViewProvider(get())
        }
        factory<RoutePaths> { DefaultRoutePaths() }
        factory<PageNameRepository> { DefaultPageNameRepository(get()) }
        // As a single, one ToggleState instance is shared by every class that injects it.
        single<ToggleState>{ ToggleState() }
        single<AnalyticsTracker> { ScreenAnalyticsTracker(get()) }
        single<EntitlementAlerter> { EntitlementAlertPresenter() }
        // Each request builds a new handler, but its two constructor dependencies are looked up
        // through get() and may still be shared singletons.
        factory<EntitlementHandler> { EntitlementHandlerImpl(get(), get()) }
        single<ActivityNavigator> { SplashNavigator() }
        // DefaultListener is referenced as an existing object rather than constructed, so this
        // binding hands out that same object.
        single<MyListLauncher> { DefaultListener }
        single<PluginHolder> { DefaultPluginHolder() }
        // DeepLinkHandler differs from DeeplinkHandler only in letter case. It is a separate type,
        // so this lookup is unrelated to the handler list above.
        single<DeepLinkHandler> { SplashDeepLinkHandler() }
    }
}
