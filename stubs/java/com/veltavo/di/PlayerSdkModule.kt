// Stand-in for the player SDK's own Koin definitions: the scheduler the presenter observes on, the
// view helpers it creates with parameters and the player session scope.
package com.veltavo.di

import com.veltavo.cast.CastErrorHandler
import com.veltavo.cast.ads.CastAdsHandler
import com.veltavo.playerview.CastHelper
import com.veltavo.playerview.DiscoveryMediaPlayerView
import com.veltavo.playerview.PlayerViewController
import com.veltavo.videoplayer.StatePublisher
import com.veltavo.videoplayer.common.plugin.ads.AdEvent
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

val playerSdkModule = module {
    single<Scheduler>(Qualifiers.observeOnScheduler()) { AndroidSchedulers.mainThread() }
    factory { (view: DiscoveryMediaPlayerView?) -> PlayerViewController(view) }
    factory { (controller: PlayerViewController) -> CastHelper(controller) }
    scope(playerSessionQualifier()) {
        scoped(TypeQualifier(AdEvent::class)) { StatePublisher<AdEvent>() }
        scoped { CastAdsHandler() }
        scoped { CastErrorHandler() }
    }
}
