/*
 * Registers the presentation-layer classes with Koin, so screens get them with their use cases,
 * the LunaSdk handle and trackers already injected. Each block resolves its constructor arguments
 * through typed get calls only when Koin builds that object. Every type requested here must
 * therefore be declared in another loaded module, or that build fails at runtime rather than at
 * compile time.
 */
package com.veltavo.tve.presentation

import android.view.accessibility.AccessibilityManager
import com.veltavo.luna.LunaSdk
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.domain.usecases.GetToolTipEnabledUseCase
import com.veltavo.tve.domain.usecases.ContentLinkUseCase
import com.veltavo.tve.domain.usecases.LogoutUseCase
import com.veltavo.tve.domain.usecases.ScreenStateUseCase
import com.veltavo.tve.domain.usecases.ShimmerUseCase
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.eventmanager.screeneventtriggers.ScreenEventTriggers
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.presentation.presenters.CardViewsClickPresenter
import com.veltavo.tve.presentation.viewmodels.SearchViewModel
import com.veltavo.tve.sso.SsoReAuthenticator
import com.veltavo.tve.television.presentation.viewmodels.AccessibilityViewModel
import com.veltavo.tve.television.presentation.viewmodels.AccountMenuViewModel
import com.veltavo.tve.television.presentation.viewmodels.AccountViewModel
import com.veltavo.tve.television.presentation.viewmodels.ErrorViewModel
import com.veltavo.tve.television.presentation.viewmodels.HeroViewModel
import com.veltavo.tve.television.presentation.viewmodels.ShimmerViewModel
import com.veltavo.tve.television.presentation.viewmodels.TvLinkingViewModel
import com.veltavo.tve.television.presentation.viewmodels.WelcomeViewModel
import com.veltavo.tve.ui.qrcode.QrCodeRenderer
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the presentation layer: the view models are registered as
 * view model factories, [CardViewsClickPresenter] as a singleton.
 */
val presentationModule: Module = module {
    // Arguments are passed by position, so their order must follow the constructor's parameter
    // order. The type named on each get chooses which Koin definition is injected.
    viewModel {
        SearchViewModel(
            get<ScreenStateUseCase>(),
            get<EventTracker>(),
            get<GetConfigUseCase>(),
            get<ScreenEventTriggers>(),
            get<EventManager>()
        )
    }
    viewModel {
        WelcomeViewModel(
            get<GetConfigUseCase>(),
            get<EventTracker>()
        )
    }
    // TvLinkingViewModel is the only definition here that receives QrCodeRenderer, so a renderer
    // definition is needed only once this view model is requested.
    viewModel {
        TvLinkingViewModel(
            get<LunaSdk>(),
            get<EventTracker>(),
            get<GetConfigUseCase>(),
            get<QrCodeRenderer>(),
            get<EventManager>()
        )
    }
    // AccountViewModel gets LogoutUseCase and SsoReAuthenticator in addition to the shared SDK and
    // tracker.
    viewModel {
        AccountViewModel(
            get<LunaSdk>(),
            get<LogoutUseCase>(),
            get<SsoReAuthenticator>(),
            get<EventTracker>()
        )
    }
    viewModel {
        AccountMenuViewModel(
            get<LunaSdk>(),
            get<ContentLinkUseCase>(),
            get<GetConfigUseCase>(),
            get<EventTracker>()
        )
    }
    // ErrorViewModel takes ErrorEventTracker instead of the general EventTracker that the other
    // view models use.
    viewModel {
        ErrorViewModel(
            get<LunaSdk>(),
            get<ErrorEventTracker>(),
            get<GetToolTipEnabledUseCase>()
        )
    }
    // One instance lives for the whole Koin container, so any state it keeps is shared by every
    // consumer that injects it.
    single {
        CardViewsClickPresenter(get<LunaSdk>())
    }
    viewModel {
        ShimmerViewModel(
            get<ShimmerUseCase>(),
            get<EventTracker>()
        )
    }
    viewModel {
        HeroViewModel(get<LunaSdk>())
    }
    // AccessibilityManager is an Android system service, so the container must hold a definition
    // for it.
    viewModel {
        AccessibilityViewModel(get<AccessibilityManager>())
    }
}
