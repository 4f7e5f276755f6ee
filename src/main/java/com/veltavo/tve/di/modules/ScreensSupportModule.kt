/*
 * Declares the use cases and repositories that screens, pages and cards inject. Caches and
 * repositories are mostly single, so every class that injects one shares it. Use cases are mostly
 * factory, so each injection point gets its own instance. Every get() resolves by type from the
 * modules started with this one.
 */
package com.veltavo.tve.di.modules

import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.veltavo.tve.data.FavoritesCache
import com.veltavo.tve.domain.usecases.CarouselUseCase
import com.veltavo.tve.domain.usecases.ContentLinkUseCase
import com.veltavo.tve.ui.recommendations.RecommendationsRepository
import com.veltavo.tve.ui.components.mappers.ChannelScheduleMapper
import com.veltavo.tve.data.repositories.StatusRepository
import com.veltavo.tve.domain.usecases.AddFavouriteUseCase
import com.veltavo.tve.domain.usecases.AuthStateUseCase
import com.veltavo.tve.domain.usecases.ContinueWatchingRemovalUseCase
import com.veltavo.tve.domain.usecases.UrlNavigationUseCase
import com.veltavo.tve.domain.usecases.DetailUseCase
import com.veltavo.tve.domain.usecases.FavoriteStateChangeUseCase
import com.veltavo.tve.domain.usecases.FavoritesUseCase
import com.veltavo.tve.domain.usecases.GetToolTipEnabledUseCase
import com.veltavo.tve.domain.usecases.RemoveFavouriteUseCase
import com.veltavo.tve.domain.usecases.ScreenStateUseCase
import com.veltavo.tve.domain.usecases.SetAuthInteractionUseCase
import com.veltavo.tve.domain.usecases.ShimmerUseCase
import com.veltavo.tve.domain.usecases.SignInUseCase
import com.veltavo.tve.domain.usecases.UpdatePageItemsUseCase
import com.veltavo.tve.domain.usecases.UserUseCase
import com.veltavo.tve.onetrust.consents.ConsentManager
import com.veltavo.tve.onetrust.consents.OneTrustConsentManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The use cases and repositories the screens, pages and cards inject.
 */
val screensSupportModule = module {
    // StatusRepository takes no dependencies and is shared as a single.
    single { StatusRepository() }
    single { ChannelScheduleMapper() }
    factory { ContentLinkUseCase(get()) }
    single { CarouselUseCase(get()) }
    single { RecommendationsRepository(androidContext(), get()) }
    // FavoritesCache is single, so every class that injects it reads and writes the same cache.
    single { FavoritesCache(get()) }
    single { SignInUseCase() }
    // These use cases are factories; any state they keep lasts only as long as the object that
    // received them.
    factory { AuthStateUseCase(get()) }
    factory { SetAuthInteractionUseCase(get()) }
    factory { UserUseCase(get()) }
    factory { DetailUseCase(get(), get()) }
    factory { AddFavouriteUseCase(get()) }
    factory { RemoveFavouriteUseCase(get()) }
    factory { FavoriteStateChangeUseCase(get()) }
    factory { FavoritesUseCase(get()) }
    factory { ContinueWatchingRemovalUseCase(get()) }
    factory { UrlNavigationUseCase(get()) }
    factory { UpdatePageItemsUseCase(get()) }
    factory { ScreenStateUseCase(get()) }
    // Needs only the app context, so it depends on no other Koin declaration.
    factory { GetToolTipEnabledUseCase(androidContext()) }
    factory { ShimmerUseCase(get()) }
    // The OneTrust headless SDK is created here from the app context and kept inside the single
    // ConsentManager. The app then reaches that one SDK object only through the interface.
    single<ConsentManager> { OneTrustConsentManager(OTPublishersHeadlessSDK(androidContext())) }
}
