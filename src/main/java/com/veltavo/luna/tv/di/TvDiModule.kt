/*
 * Builds the Koin module for the TV build, binding shared interfaces to TV-specific
 * implementations. The dialog, navigation, video, rotation and template engine bindings are
 * singles, created once and reused. The focus helper, scroll helper, context provider and themed
 * dialog context are factories, so each request gets a new instance. TvDiModule only hands this
 * module out.
 */
package com.veltavo.luna.tv.di

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.veltavo.luna.di.dialogModule
import com.veltavo.luna.features.navigation.NavigationController
import com.veltavo.luna.presentation.dialog.AuthDialog
import com.veltavo.luna.presentation.interfaces.AutoRotationHelper
import com.veltavo.luna.presentation.interfaces.VideoPresenter
import com.veltavo.luna.templateengine.TemplateEngine
import com.veltavo.luna.templateengine.TemplateEngineWrapper
import com.veltavo.luna.templateengine.focus.FocusHelper
import com.veltavo.luna.templateengine.scroll.ScrollHelper
import com.veltavo.luna.tv.TvStyleIds
import com.veltavo.luna.tv.presentation.dialog.LunaDialogActivity
import com.veltavo.luna.tv.presentation.video.LunaVideoController
import com.veltavo.luna.tv.presentation.video.PlayerRendererFilter
import com.veltavo.luna.tv.templateengine.ComponentFocusHelperTv
import com.veltavo.luna.tv.templateengine.GridScrollController
import com.veltavo.luna.tv.utils.AndroidContextProvider
import com.veltavo.luna.utils.ContextProvider
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    // Themed context for dialogs, built from the context passed in as a parameter
    factory<ContextThemeWrapper>(qualifier = dialogModule) { (context: Context) ->
        ContextThemeWrapper(
            context,
            TvStyleIds.resourceId
        )
    }

    single<AuthDialog> {
        AuthDialog(
            LunaDialogActivity::class.java
        )
    }

    single<NavigationController> {
        NavigationController()
    }

    factory<FocusHelper> {
        // The constructor argument is resolved by type from the container when a FocusHelper is
        // requested, so its binding must be registered by then.
        ComponentFocusHelperTv(this.get())
    }

    factory<ScrollHelper> {
        GridScrollController()
    }

    single<VideoPresenter> {
        PlayerRendererFilter()
    }

    single<AutoRotationHelper> {
        LunaVideoController()
    }

    factory<ContextProvider> {
        // The Context comes from the container, not from this module, so a Context binding must be
        // present when a ContextProvider is first requested.
        AndroidContextProvider(this.get<Context>())
    }

    single<TemplateEngine> {
        TemplateEngine()
    }

    single<TemplateEngineWrapper> {
        // Fetches the TemplateEngine single, so the wrapper and direct users of TemplateEngine
        // share one instance.
        TemplateEngineWrapper(this.get<TemplateEngine>())
    }
}

/**
 * Gives the TV dependency module.
 */
object TvDiModule {
    fun getModule(): Module = module
}
