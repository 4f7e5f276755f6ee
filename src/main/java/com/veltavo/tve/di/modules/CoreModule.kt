/*
 * Declares in Koin what the start of the app needs: the sign-in bridge, deep link routing, the
 * splash view model with its token and config use cases, legacy token migration, ad-tech session
 * state and page loading. Objects declared single are created on first request and then shared.
 * Factory objects are new on every request, and viewModel objects follow the Android ViewModel
 * lifecycle. Every get() resolves by type from this module or from the others started with it, so
 * each type a constructor asks for must be declared in one of them.
 */
package com.veltavo.tve.di.modules

import android.content.Intent
import com.veltavo.adtech.integrations.luna.SessionState
import com.veltavo.android.events.payloads.ClientAttributes
import com.veltavo.android.events.payloads.ProductAttributes
import com.veltavo.ecl.ECL
import com.veltavo.eventstreamcast.EventStreamCastPluginFactory
import com.veltavo.tve.adtech.AdTechMetaPublisherRegister
import com.veltavo.tve.adtech.AdTechSdkFactory
import com.veltavo.tve.adtech.state.SessionMetadata
import com.veltavo.tve.adtech.state.SessionMetadataReducer
import com.veltavo.tve.adtech.state.StateReducer
import com.veltavo.tve.ui.components.utils.AdvertisingIdUtils
import com.veltavo.tve.LunaSdkFeatureInitializer
import com.veltavo.tve.LegacyTokenMigrationTask
import com.veltavo.tve.legacymigration.providers.LegacyTokenProvider
import com.veltavo.tve.presentation.providers.LegacyTokenMigrator
import com.veltavo.tve.PageLoader
import com.veltavo.tve.Task
import com.veltavo.tve.config.MuxConfigProvider
import com.veltavo.tve.data.repositories.ConfigPictureInPictureRepository
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.data.repositories.PictureInPictureRepository
import com.veltavo.tve.data.repositories.SplashScreenSharedPreferences
import com.veltavo.tve.data.repositories.SplashTokenRepository
import com.veltavo.tve.deeplink.DeepLinkRouter
import com.veltavo.tve.deeplink.DeepLinkViewModel
import com.veltavo.tve.domain.usecases.AsyncCollectionsUseCase
import com.veltavo.tve.domain.usecases.ExploreMoreTileUseCase
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.domain.usecases.GetOnboardingChannelsUseCase
import com.veltavo.tve.domain.usecases.GetSplashScreenUserTokenStateUseCase
import com.veltavo.tve.domain.usecases.IsHomeLandingPageUseCase
import com.veltavo.tve.domain.usecases.IsLiveLandingPageUseCase
import com.veltavo.tve.domain.usecases.IsMyListLandingPageUseCase
import com.veltavo.tve.domain.usecases.IsPipEnabledUseCase
import com.veltavo.tve.domain.usecases.IsSearchLandingPageUseCase
import com.veltavo.tve.domain.usecases.IsShowDetailPageUseCase
import com.veltavo.tve.domain.usecases.IsShowLandingPageUseCase
import com.veltavo.tve.domain.usecases.LandingPageUseCases
import com.veltavo.tve.domain.usecases.ShimmerRequiredUseCase
import com.veltavo.tve.braze.BrazeTracker
import com.veltavo.tve.domain.usecases.LogoutUseCase
import com.veltavo.tve.ecl.EclViewModel
import com.veltavo.tve.presentation.CountdownDelayTimer
import com.veltavo.tve.presentation.CountdownTimerBase
import com.veltavo.tve.presentation.PageFactoryHolder
import com.veltavo.tve.presentation.PartnerViewModel
import com.veltavo.tve.presentation.factories.tabbed.SimplePageTemplate
import com.veltavo.tve.presentation.factories.tabbed.TabbedPageTemplate
import com.veltavo.tve.presentation.interfaces.ActivityResultHandler
import com.veltavo.tve.presentation.viewmodel.AuthViewModel
import com.veltavo.tve.presentation.viewmodel.SplashViewModel
import com.veltavo.tve.data.token.WebAuthTokenPayloadHandler
import com.veltavo.tve.presentation.providers.MvpdHeaderInfoProvider
import com.veltavo.tve.sso.SsoReAuthenticator
import com.veltavo.tve.sso.SsoReAuthenticatorImpl
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import timber.log.Timber

/**
 * The start path: config, splash, sign-in bridge (ECL), deep links and session upkeep.
 */
val coreModule = module {
    // There is one shared ECL. EclViewModel is a factory, so each injection point gets its own
    // instance.
    single { ECL() }
    factory { EclViewModel(get()) }
    // The router is single because it keeps the latest matched link between calls. Its
    // List<DeeplinkHandler> argument is resolved from Koin by that type.
    single { DeepLinkRouter(get()) }
    // Nothing is injected into it; the state it consults is held in the DeepLinkState object.
    viewModel { DeepLinkViewModel() }
    // There is a single instance, so the token TveApplication stores on sign-in goes into the same
    // preferences object that SplashViewModel is given.
    single { SplashScreenSharedPreferences(androidContext()) }
    single<LegacyTokenProvider> { LegacyTokenMigrator(androidContext(), get()) }
    // Bound only as Task, so callers ask for Task to run the migration. Its arguments resolve to
    // the LegacyTokenProvider above, a LunaSdk and a SaveAuthTokenUseCase.
    single<Task> { LegacyTokenMigrationTask(get(), get(), get()) }
    single<SsoReAuthenticator> { SsoReAuthenticatorImpl() }
    single<ActivityResultHandler> {
        object : ActivityResultHandler {
            override fun handleIntent(intent: Intent) {
                // The launch intent is only logged. getStringExtra returns null when the message
                // extra is absent, and null is then logged as is.
                Timber.d("Launch message: %s", intent.getStringExtra("message"))
            }
        }
    }
    single { GetConfigUseCase(get()) }
    single { AsyncCollectionsUseCase(get()) }
    single { MuxConfigProvider(androidContext(), get()) }
    single { PageLoader(get(), get(), get(), get()) }
    // The first page template is the default; show pages (seasons as tabs) are tabbed.
    single { PageFactoryHolder(listOf(SimplePageTemplate("home"), TabbedPageTemplate("show", null))) }
    // The six page checks are factories, so each LandingPageUseCases gets fresh instances, which
    // it takes by type.
    factory { IsHomeLandingPageUseCase(get()) }
    factory { IsSearchLandingPageUseCase(get()) }
    factory { IsShowLandingPageUseCase(get()) }
    factory { IsLiveLandingPageUseCase(get()) }
    factory { IsMyListLandingPageUseCase(get()) }
    factory { IsShowDetailPageUseCase(get()) }
    factory { LandingPageUseCases(get(), get(), get(), get(), get(), get()) }
    factory { ShimmerRequiredUseCase(get()) }
    single { BrazeTracker() }
    single { AdTechSdkFactory() }
    single { AdTechMetaPublisherRegister() }
    // Bound under its interface with both type arguments, so it must be requested as
    // StateReducer<SessionState, SessionMetadata>. As a single, it keeps the latest metadata for
    // every class that injects it.
    single<StateReducer<SessionState, SessionMetadata>> { SessionMetadataReducer() }
    single { AdvertisingIdUtils(androidContext(), false) }
    single { ClientAttributes() }
    single { ProductAttributes() }
    single { EventStreamCastPluginFactory() }
    single {
        // Takes the app context second and fifteen other values by type. Each get() resolves to
        // the type of the parameter at its position, so those types must all be declared.
        LunaSdkFeatureInitializer(
            get(), androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(),
        )
    }
    single { SplashTokenRepository(get(), get()) }
    single { LunaContentRepository(get(), get()) }
    single<PictureInPictureRepository> { ConfigPictureInPictureRepository(get()) }
    factory { GetSplashScreenUserTokenStateUseCase(get()) }
    factory { IsPipEnabledUseCase(get()) }
    factory { ExploreMoreTileUseCase(get()) }
    factory { GetOnboardingChannelsUseCase(androidContext(), get(), get(), get()) }
    // PartnerViewModel is declared single rather than viewModel. So one instance is built on first
    // request and kept as long as Koin runs, not tied to a screen's lifecycle.
    single { PartnerViewModel(get(), get(), get()) }
    // Also a single. WebAuthTokenPayloadHandler and MvpdHeaderInfoProvider are constructed inline
    // here rather than resolved from Koin, so only this AuthViewModel holds them.
    single { AuthViewModel(get(), get(), get(), WebAuthTokenPayloadHandler(), get(), get(), MvpdHeaderInfoProvider(get()), get(), get()) }
    // Every request gets a new CountdownDelayTimer, so users of CountdownTimerBase never share one
    // timer's state.
    factory<CountdownTimerBase> { CountdownDelayTimer() }
    factory { LogoutUseCase(get(), get(), get(), get()) }
    // The arguments are named, so their order need not follow the constructor. Only
    // coroutineContext is fixed here, to Dispatchers.Main; the rest come from Koin by type.
    viewModel {
        SplashViewModel(
            lunaSDK = get(),
            splashScreenTimer = get(),
            getSplashScreenUserTokenState = get(),
            lunaSdkInitializer = get(),
            onBoardingStateUseCase = get(),
            eclInteractor = get(),
            getConfigUseCase = get(),
            ssoReAuthManager = get(),
            splashScreenSharedPreferences = get(),
            eventManager = get(),
            isPipEnabled = get(),
            coroutineContext = Dispatchers.Main,
            errorEventTracker = get(),
            exploreMoreTileUseCase = get(),
            tveAppAnalytics = get(),
            partnerLogoHandler = get(),
            updateBrowseInfoUseCase = get(),
        )
    }
}
