package com.veltavo.luna

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.mappers.LunaArgsToParamsMapper
import com.veltavo.luna.domain.repository.LoginRepository
import com.veltavo.luna.domain.models.LunaConfig
import com.veltavo.luna.domain.usecases.GetConfigUseCase
import com.veltavo.luna.features.AnalyticsFeature
import com.veltavo.luna.features.ArticleFeature
import com.veltavo.luna.features.CastConnectionFeature
import com.veltavo.luna.features.ContentFeature
import com.veltavo.luna.features.PictureInPictureFeature
import com.veltavo.luna.features.ProfilesFeature
import com.veltavo.luna.features.UserFeature
import com.veltavo.luna.features.ConfigFeature
import com.veltavo.luna.features.EventsFeature
import com.veltavo.luna.features.LoginFeature
import com.veltavo.luna.features.MainNavigationFeature
import com.veltavo.luna.features.PageFeature
import com.veltavo.luna.features.ProgressFeature
import com.veltavo.luna.features.SessionFeature
import com.veltavo.luna.features.VideoPluginsFeature
import com.veltavo.luna.presentation.LunaMainActivityBase
import com.veltavo.luna.presentation.debug.LunaConfigListener
import com.veltavo.luna.templateengine.TemplateEngine
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/** The SDK under the name the app's toolbar imports it by. */
typealias LunaSDK = LunaSdk

/**
 * Front of the Luna page SDK: initialises the content service client ([loadPage]), fetches the app
 * configuration ([fetchAndSetConfiguration]), gives the features and the template engine, and opens
 * the home screen.
 */
class LunaSdk : KoinComponent {

    /** Marks the activity that starts the SDK. */
    interface LunaHost

    /** Start arguments of the SDK. */
    sealed class Config {
        data class LiveArgs(
            val baseUrl: String,
            val brand: String,
            val configurationUrl: String,
            val sessionId: String,
            val realm: String,
            val betaVersionName: String,
            val xClientId: String,
            val btaToken: String,
            val retailerIds: String,
            val userGivenName: String,
        ) : Config()
    }

    /** What a player starts the content service client with. */
    sealed class PlaybackArgs {
        data class VodArgs(val brandId: String) : PlaybackArgs()
        data class LiveArgs(val channelId: ChannelId, val brandId: String) : PlaybackArgs() {
            constructor(channelId: String, brandId: String) : this(ChannelId(channelId), brandId)
        }

        /** The channel a live playback sets the content service client up for. */
        data class ChannelId(val id: String)
    }

    private val sonicRepository: SonicRepository by inject()
    private val argsToParamsMapper: LunaArgsToParamsMapper by inject()
    private val getConfigUseCase: GetConfigUseCase by inject()
    private val loginRepository: LoginRepository by inject()
    private val initialization = BehaviorSubject.create<Config.LiveArgs>()
    private var configListener: LunaConfigListener? = null

    /**
     * Initialises the content service client for the args (base URL, realm and params). Completes
     * once the client is ready; [observeInitialization] then emits the args.
     */
    fun loadPage(liveArgs: Config.LiveArgs): Completable =
        sonicRepository.initialise(liveArgs.baseUrl, liveArgs.realm, argsToParamsMapper.toParams(liveArgs))
            // A kept sign-in whose session the service has ended (its token is anonymous there) is dropped.
            .andThen(Completable.defer { sonicRepository.getSessionToken().doOnSuccess { if (it.anonymous) loginRepository.clearIfLoggedIn() }.ignoreElement() })
            .doOnComplete { initialization.onNext(liveArgs) }

    /** Fetches the configuration of [alias] and hands it to the config listener. */
    fun fetchAndSetConfiguration(alias: String): Single<LunaConfig> =
        getConfigUseCase.getConfig(alias).doOnSuccess { config -> configListener?.onConfigUpdated(config) }

    fun setConfigUseCase(listener: LunaConfigListener) {
        configListener = listener
    }

    fun getConfigListener(): LunaConfigListener? = configListener

    fun observeInitialization(): Observable<Config.LiveArgs> = initialization

    fun isInitialized(): Boolean = initialization.hasValue()

    /** Opens the home screen (the main activity) on its first tab. */
    fun launchHome(activity: Activity) = launchHomeTab(activity, 0)

    /** Opens the home screen on the tab at [tabNumber]. */
    fun launchHomeTab(context: Context, tabNumber: Int) {
        context.startActivity(
            Intent(context, LunaMainActivityBase::class.java)
                .putExtra(LunaMainActivityBase.EXTRA_TAB, tabNumber)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
    }

    fun getLoginFeature(): LoginFeature = get()

    /** The login feature under the names the app reads it by (sign-in state, linking). */
    @get:JvmName("loginFeature")
    val loginFeature: LoginFeature get() = get()
    @get:JvmName("authFeature")
    val authFeature: LoginFeature get() = get()
    fun getAuthFeature(): LoginFeature = get()
    val authManager: LoginFeature get() = get()

    /** Partner changes of the signed-in user, as [UserFeature.partnerAttributes]. */
    val authEvents: AuthEvents get() = AuthEvents(get())

    class AuthEvents(private val userFeature: UserFeature) {
        val authObservable get() = userFeature.partnerAttributes
    }

    fun getNavigationFeature(): MainNavigationFeature = get()
    fun getContentFeature(): ContentFeature = get()
    @get:JvmName("contentFeature")
    val contentFeature: ContentFeature get() = get()

    /** Favourites are added and removed through the content feature. */
    fun getFavoritesFeature(): ContentFeature = get()
    fun getUserFeature(): UserFeature = get()
    @get:JvmName("userFeature")
    val userFeature: UserFeature get() = get()

    /** The signed-in user's partners (TV providers) come from the user feature. */
    @get:JvmName("partnerFeature")
    val partnerFeature: UserFeature get() = get()
    fun getPartnerFeature(): UserFeature = get()
    internal fun getArticleFeature(): ArticleFeature = get()
    fun getCastConnectionFeature(): CastConnectionFeature = get()
    fun getPictureInPictureFeature(): PictureInPictureFeature = get()

    /** The player's options (picture in picture) are those of the picture-in-picture feature. */
    fun getPlayerFeature(): PictureInPictureFeature = get()
    fun getProfilesFeature(): ProfilesFeature = get()
    fun getSessionFeature(): SessionFeature = get()
    fun getConfigFeature(): ConfigFeature = get()
    fun getPageFeature(): PageFeature = get()
    fun getEventsFeature(): EventsFeature = get()
    fun getVideoPluginsFeature(): VideoPluginsFeature = get()
    fun getProgressFeature(): ProgressFeature = get()
    fun getAnalyticsFeature(): AnalyticsFeature = get()
    fun getTemplateEngine(): TemplateEngine = get()
}
