/*
 * Builds the Koin module that wires the SDK together. Each single entry creates one shared
 * instance the first time it is requested, and each factory entry creates a new instance on every
 * request. The viewModel entries supply view models to Android owners. Dependencies are mostly
 * resolved with get() by constructor parameter type. Many features build their use cases inline,
 * so those instances belong to that feature alone. State that must be shared, such as the user
 * data, the language and the picture-in-picture flag, comes from single entries that several
 * definitions reach. The module needs a Koin context that has an Android context, because several
 * entries call androidContext().
 */
package com.veltavo.luna.di

import com.veltavo.common.coroutines.CoroutineContextProvider
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.LunaConfigurationDataStore
import com.veltavo.luna.data.SonicClientProvider
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.login.LoginPersistentDataSource
import com.veltavo.luna.data.meta.MetaPersistentDataSource
import com.veltavo.luna.data.models.mappers.LunaArgsToParamsMapper
import com.veltavo.luna.data.network.AuthenticationDataSource
import com.veltavo.luna.data.transformers.SonicRepositoryTransformers
import com.veltavo.luna.domain.models.ContentItemsStore
import com.veltavo.luna.domain.repository.LoginRepository
import com.veltavo.luna.domain.usecases.BottomNavigationUseCase
import com.veltavo.luna.domain.usecases.GetConfigUseCase
import com.veltavo.luna.domain.usecases.login.ArkoseAuthenticationUseCase
import com.veltavo.luna.domain.usecases.login.BasicAuthenticationUseCase
import com.veltavo.luna.domain.usecases.login.ClearSessionUseCase
import com.veltavo.luna.domain.usecases.login.DefaultAuthUseCase
import com.veltavo.luna.domain.usecases.login.GetAuthTokenUseCase
import com.veltavo.luna.domain.usecases.login.GetSessionUseCase
import com.veltavo.luna.domain.usecases.login.GetUserUseCase
import com.veltavo.luna.domain.usecases.login.LinkDeviceUseCase
import com.veltavo.luna.domain.usecases.login.ObserveUserUseCase
import com.veltavo.luna.domain.usecases.login.PurchaseLoginUseCase
import com.veltavo.luna.domain.usecases.login.SaveAuthTokenUseCase
import com.veltavo.luna.domain.usecases.login.SignInErrorUseCase
import com.veltavo.luna.domain.usecases.login.UpdateUserTokenUseCase
import com.veltavo.luna.features.AnalyticsFeature
import com.veltavo.luna.features.ConfigFeature
import com.veltavo.luna.features.EventsFeature
import com.veltavo.luna.features.LoginFeature
import com.veltavo.luna.features.MainNavigationFeature
import com.veltavo.luna.features.PageFeature
import com.veltavo.luna.features.ProgressFeature
import com.veltavo.luna.features.SessionFeature
import com.veltavo.luna.features.VideoPluginsFeature
import com.veltavo.luna.features.analytics.UserAnalytics
import com.veltavo.luna.features.navigation.back.OnBackPressedCallbackManager
import com.veltavo.luna.features.purchase.IapBillingClientProvider
import com.veltavo.luna.mappers.LunaErrorMapper
import com.veltavo.luna.templateengine.PageMapper
import com.veltavo.sonicclient.RealmsClient
import com.veltavo.sonicclient.handlers.SonicMetaHandler
import com.veltavo.sonicclient.handlers.SonicTokenHandler
import com.veltavo.luna.domain.usecases.GetPageUseCase
import com.veltavo.luna.domain.usecases.PageFetcher
import com.veltavo.luna.domain.usecases.PathPageFetcher
import com.veltavo.luna.presentation.viewmodel.PageViewModel
import com.veltavo.luna.presentation.viewmodel.SimplePageViewModel
import com.veltavo.luna.presentation.viewmodel.TabbedPageViewModel
import com.veltavo.luna.templateengine.PageAbstractFactory
import com.veltavo.luna.data.datasources.UserCacheDataSource
import com.veltavo.luna.data.player.PlayerUserDataRepository
import com.veltavo.luna.domain.usecases.*
import com.veltavo.luna.domain.usecases.favorites.AddFavoriteUseCase
import com.veltavo.luna.domain.usecases.favorites.GetFavoritesUseCase
import com.veltavo.luna.domain.usecases.favorites.RemoveFavoritesUseCase
import com.veltavo.luna.domain.usecases.language.GetUserLanguageUseCase
import com.veltavo.luna.domain.usecases.language.SupportedLanguagesUseCase
import com.veltavo.luna.domain.usecases.language.UserLanguageUseCase
import com.veltavo.luna.domain.usecases.pictureinpicture.DisablePictureInPictureUseCase
import com.veltavo.luna.domain.usecases.pictureinpicture.EnablePictureInPictureUseCase
import com.veltavo.luna.domain.usecases.pictureinpicture.IsPictureInPictureEnabledUseCase
import com.veltavo.luna.domain.usecases.profiles.*
import com.veltavo.luna.domain.usecases.subscriptions.EntitlementsUseCase
import com.veltavo.luna.domain.usecases.user.*

import com.veltavo.luna.features.ArticleFeature
import com.veltavo.luna.features.CastConnectionFeature
import com.veltavo.luna.features.ContentFeature
import com.veltavo.luna.features.PictureInPictureFeature
import com.veltavo.luna.features.ProfilesFeature
import com.veltavo.luna.features.UserFeature
import kotlinx.coroutines.MainScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The Luna SDK: the content service client and its data sources, the use cases, the features and
 * the template engine.
 */
val lunaModule: Module = module {
    single { LunaSdk() }

    // data
    single { LunaConfigurationDataStore(androidContext()) }
    single { SonicClientProvider() }
    single { RealmsClient() }
    single { LunaErrorMapper() }
    single { SonicRepositoryTransformers(get()) }
    // Also bound as SonicMetaHandler, so a request for that handler type gets this same persistent
    // data source rather than a separate object.
    single { MetaPersistentDataSource() } bind SonicMetaHandler::class
    single { LoginPersistentDataSource(androidContext()) }
    // Requests for SonicTokenHandler get this nested TokenHandler; its one argument is whatever
    // Koin resolves for its constructor parameter type.
    single<SonicTokenHandler> { LoginPersistentDataSource.TokenHandler(get()) }
    // Six arguments come from the container; the seventh is passed as a literal null.
    single { SonicRepository(get(), get(), get(), get(), get(), get(), null) }
    single { LunaArgsToParamsMapper(get()) }
    single { AuthenticationDataSource() }
    single { LoginRepository(get(), get(), get()) }
    // Built with a fresh CoroutineContextProvider and a MainScope, which runs on the main
    // dispatcher; as a single, that scope lives as long as the container, and nothing here cancels
    // it.
    single { ContentItemsStore(CoroutineContextProvider(), MainScope()) }
    single { PageMapper() }

    // use cases
    factory { GetConfigUseCase(get()) }
    factory { BottomNavigationUseCase(get(), get(), get()) }
    factory { ObserveUserUseCase(get()) }
    factory { GetUserUseCase(get()) }
    factory { ClearSessionUseCase(get()) }
    // As a factory, each request builds a new IapBillingClientProvider along with the use case, so
    // callers never share a billing provider.
    factory { PurchaseLoginUseCase(IapBillingClientProvider(), get(), get(), get()) }
    factory { LinkDeviceUseCase(get()) }
    factory { ArkoseAuthenticationUseCase(get()) }
    factory { SignInErrorUseCase(get(), get()) }
    factory { BasicAuthenticationUseCase(get()) }
    factory { UpdateUserTokenUseCase(get()) }
    factory { DefaultAuthUseCase(get()) }
    factory { SaveAuthTokenUseCase(get()) }
    factory { GetSessionUseCase(get()) }
    factory { GetAuthTokenUseCase(get()) }

    // features
    single { UserAnalytics() }
    // The AuthLauncher lookup runs only once, when this single is first created; with no launcher
    // bound, getOrNull gives null and initialize is never called, and a launcher bound later does
    // not reach this instance. The twelfth argument names DefaultAuthUseCase explicitly.
    single {
        LoginFeature(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get<DefaultAuthUseCase>(), get(), get(),
        ).also { feature ->
            // The app's sign-in screen, when it binds one, is what launchLogin opens.
            getOrNull<LoginFeature.AuthLauncher>()?.let { feature.initialize(LoginFeature.Config(it)) }
        }
    }
    // Callers ask for the interface; Impl keeps one callback list, which each
    // setOnBackPressedCallbacks call replaces.
    single<OnBackPressedCallbackManager> { OnBackPressedCallbackManager.Impl() }
    // apply sets getLinkUseCase right after construction, using its own GetLinkUseCase, separate
    // from the one ContentFeature builds.
    single { MainNavigationFeature(androidContext(), get(), get(), get()).apply { getLinkUseCase = GetLinkUseCase(get()) } }
    single { SessionFeature(get()) }
    single { ConfigFeature(get()) }
    single { PageFeature() }
    single { EventsFeature() }
    single { VideoPluginsFeature() }
    single { ProgressFeature() }
    single { AnalyticsFeature() }

    // pages
    factory<PageFetcher> { PathPageFetcher(get()) }
    factory { GetPageUseCase(get()) }
    factory { PageAbstractFactory(get()) }
    // viewModel entries let Koin give each Android ViewModel owner its own instance, kept for that
    // owner's lifetime.
    viewModel { PageViewModel(get(), get(), get(), get(), get()) }
    viewModel { SimplePageViewModel(get(), get(), get()) }
    viewModel { TabbedPageViewModel(get(), get(), get()) }
    viewModel { com.veltavo.luna.presentation.viewmodel.AuthViewModel(get(), get(), get(), get(), get(), com.veltavo.tve.presentation.providers.MvpdHeaderInfoProvider(get())) }
    viewModel { com.veltavo.luna.presentation.debug.DebugViewModel(androidContext(), get(), get(), get(), get()) }

    // content and user
    single { ItemUpdatesUseCase() }
    single { UserCacheDataSource() }
    single { PlayerUserDataRepository(get()) }
    single { UserDataUseCase(get(), get(), get()) }
    // One shared UserLanguageUseCase: the language set through updateUserLanguage is the one that
    // GetUserLanguageUseCase reads inside UserFeature, because both reach this single.
    single { UserLanguageUseCase(get()) }
    // The picture-in-picture flag lives in this single and starts false.
    single { IsPictureInPictureEnabledUseCase() }
    single { GetPartnerAttributesUseCase(get()) }
    // Most use cases are built inline and belong to this feature alone; only the ninth argument is
    // resolved from the container, by its parameter type.
    single {
        ContentFeature(
            CollectionUseCase(get(), get()), SearchVideosUseCase(get()), SearchShowsUseCase(get()), SupportedLanguagesUseCase(),
            AddFavoriteUseCase(get()), GetFavoritesUseCase(), RemoveFavoritesUseCase(get()), GetNextVideosUseCase(get()), get(),
            GetShowUseCase(get()), GetVideoUseCase(get()), GetChannelUseCase(get()), FirstVideoForShowUseCase(), ShowRouteUrlUseCase(),
            GetLinkUseCase(get()), PageFromUrlUseCase(), ActiveVideoForShowUseCase(), PageRefreshStrategyUseCase(),
            ContentRestrictionLevelsUseCase(), DeleteItemUseCase(get()),
        )
    }
    // The one UserDataUseCase fills five argument slots, one per interface it serves, and also
    // feeds ObserveUserIdChangeUseCase, so a getUserData call updates the cache and the user id
    // stream that every consumer sees. One EntitlementsUseCase likewise fills two slots. The id
    // stream emits only when the id differs from the last one, so reading the same user twice
    // emits once.
    single {
        val userData = get<UserDataUseCase>()
        val entitlements = EntitlementsUseCase(get())
        UserFeature(
            UserFeature.RuntimeConfig(), androidContext(), get<UserLanguageUseCase>(), GetUserLanguageUseCase(get()), userData,
            GetUserIdUseCase(get()), GetUserNameUseCase(), get(), userData, GetUserSelectedProfileIdUseCase(get()),
            ObservePartnerAttributesUseCase(get()), GetCachedMetaUseCase(get()), ClearUserDataUseCase(get()), entitlements,
            userData, ChangeUsernameUseCase(), ChangePasswordUseCase(), entitlements, get(), GetUserTerritoryUseCase(), userData,
            GetUserTermsUseCase(), UpdateUserConsentsUseCase(), userData, get(), ObserveUserIdChangeUseCase(userData),
        )
    }
    single { ArticleFeature(GetArticleUseCase(get())) }

    // playback
    factory { PlaybackUseCase(get(), get()) }
    factory { com.veltavo.luna.domain.usecases.progress.ReportProgressUseCase(get()) }
    // Builds its own GetNextVideosUseCase, a separate instance from the one in ContentFeature.
    single { com.veltavo.luna.domain.repository.NextVideoRepository(GetNextVideosUseCase(get())) }
    single { CastConnectionFeature(CastConnectionMetadataUseCase(get(), get(), get())) }
    // state is the single from above, so enabling or disabling here changes what
    // IsPictureInPictureEnabledUseCase reports to every reader.
    single {
        val state = get<IsPictureInPictureEnabledUseCase>()
        PictureInPictureFeature(state, EnablePictureInPictureUseCase(state), DisablePictureInPictureUseCase(state))
    }
    // The profile use cases take no arguments and are built fresh for this feature.
    single {
        ProfilesFeature(GetProfilesUseCase(), UpdateProfileUseCase(), CreateProfileUseCase(), DeleteProfileUseCase(), DefaultSwitchUserProfileUseCase())
    }
}
