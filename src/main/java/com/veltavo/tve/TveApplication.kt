package com.veltavo.tve

import android.app.Application
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.login.LoginPersistentDataSource
import com.veltavo.luna.di.lunaModule
import com.veltavo.luna.tv.di.module as lunaTvModule
import com.veltavo.tve.data.repositories.SplashScreenSharedPreferences
import com.veltavo.tve.di.modules.KoinModuleDefinition
import com.veltavo.tve.di.modules.coreModule
import com.veltavo.tve.di.modules.screensSupportModule
import com.veltavo.tve.presentation.presentationModule
import com.veltavo.tve.presentation.screensModule
import com.veltavo.tve.prism.PrismInitializer
import com.veltavo.tve.prism.PrismManager
import com.veltavo.tve.ui.qrcode.qrCodeModule
import com.veltavo.sonicclient.SonicClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The app: starts Koin with the app's, the screens' and the Luna TV modules, and the privacy SDK's initializer.
 */
class TveApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val koin = startKoin {
            androidContext(this@TveApplication)
            modules(
                listOf(
                    module(moduleDeclaration = KoinModuleDefinition),
                    coreModule,
                    screensSupportModule,
                    lunaModule,
                    presentationModule,
                    screensModule,
                    lunaTvModule,
                    qrCodeModule,
                ),
            )
        }.koin
        // The content service client is ready before anything the app creates asks for it (PartnerViewModel subscribes
        // when it is built); the splash sets it up again when it loads the config.
        koin.get<SonicRepository>().initialise("https://us1-prod.api.example", "sci",
            SonicClient.Params("artemis-androidtv", "sci", "go", "sci", "3.53.0", "go", null, "go")).subscribe()
        // A sign-in keeps the token the next start compares with (to say the session ended), as a start that finds the
        // user signed in does (SplashViewModel).
        koin.get<LoginPersistentDataSource>().onSignedIn = { koin.get<SplashScreenSharedPreferences>().setUserToken(it) }
        // The privacy SDK starts once the config turns it on (features.prismJS).
        PrismInitializer(koin.get()).start(this, PrismManager())
    }
}
