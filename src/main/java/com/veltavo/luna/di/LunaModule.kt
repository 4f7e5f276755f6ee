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
import com.veltavo.luna.presentation.viewmodel.PageViewModel
import com.veltavo.luna.presentation.viewmodel.SimplePageViewModel
import com.veltavo.luna.presentation.viewmodel.TabbedPageViewModel
import com.veltavo.luna.templateengine.PageAbstractFactory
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
    single { MetaPersistentDataSource() } bind SonicMetaHandler::class
    single { LoginPersistentDataSource(androidContext()) }
    single<SonicTokenHandler> { LoginPersistentDataSource.TokenHandler(get()) }
    single { SonicRepository(get(), get(), get(), get(), get(), get(), null) }
    single { LunaArgsToParamsMapper(get()) }
    single { AuthenticationDataSource() }
    single { LoginRepository(get(), get(), get()) }
    single { ContentItemsStore(CoroutineContextProvider(), MainScope()) }
    single { PageMapper() }

    // use cases
    factory { GetConfigUseCase(get()) }
    factory { BottomNavigationUseCase(get(), get(), get()) }
    factory { ObserveUserUseCase(get()) }
    factory { GetUserUseCase(get()) }
    factory { ClearSessionUseCase(get()) }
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
    single {
        LoginFeature(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get<DefaultAuthUseCase>(), get(), get(),
        )
    }
    single<OnBackPressedCallbackManager> { OnBackPressedCallbackManager.Impl() }
    single { MainNavigationFeature(androidContext(), get(), get(), get()) }
    single { SessionFeature(get()) }
    single { ConfigFeature(get()) }
    single { PageFeature() }
    single { EventsFeature() }
    single { VideoPluginsFeature() }
    single { ProgressFeature() }
    single { AnalyticsFeature() }

    // pages
    factory<PageFetcher> { GetPageUseCase(get()) }
    factory { PageAbstractFactory(get()) }
    viewModel { PageViewModel(get(), get(), get(), get(), get()) }
    viewModel { SimplePageViewModel(get(), get(), get()) }
    viewModel { TabbedPageViewModel(get(), get(), get()) }
}
