/*
 * Wraps a Sonic API client that is created only during initialisation, and returns RxJava streams
 * for each request. Every request stream, though not the initialise ones, passes through the same
 * two transformers: an API-call transformer built around the current client, then an error mapper.
 * Nothing else works until an initialise Completable is subscribed. initialiseForBrand looks up a
 * realm and picks a base URL. The base-URL variant then checks its inputs, creates the client
 * through the provider and writes the settings to the configuration data store. The client and an
 * optional page size are the only mutable state, and some request methods map values before the
 * transformers, such as turning null fields into empty values.
 */
package com.veltavo.luna.data

import android.content.res.Resources
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.FavoriteType
import com.veltavo.luna.data.models.PlayerUserAttributesUpdate
import com.veltavo.luna.data.transformers.ApiCallTransformer
import com.veltavo.luna.data.transformers.ErrorMapperTransformer
import com.veltavo.luna.data.transformers.SonicRepositoryTransformers
import com.veltavo.sonicclient.RealmsClient
import com.veltavo.sonicclient.SonicClient
import com.veltavo.sonicclient.handlers.AdobeTokenHandler
import com.veltavo.sonicclient.handlers.SonicMetaHandler
import com.veltavo.sonicclient.handlers.SonicTokenHandler
import com.veltavo.sonicclient.model.SArticle
import com.veltavo.sonicclient.model.SChannel
import com.veltavo.sonicclient.model.SChannelPlaybackInfo
import com.veltavo.sonicclient.model.SChannelPlaybackResponseV3
import com.veltavo.sonicclient.model.SCollection
import com.veltavo.sonicclient.model.SConfig
import com.veltavo.sonicclient.model.SLink
import com.veltavo.sonicclient.model.SLinkingCode
import com.veltavo.sonicclient.model.SPage
import com.veltavo.sonicclient.model.SPartnerAttributes
import com.veltavo.sonicclient.model.SProfile
import com.veltavo.sonicclient.model.SRealm
import com.veltavo.sonicclient.model.SRoute
import com.veltavo.sonicclient.model.SShow
import com.veltavo.sonicclient.model.SToken
import com.veltavo.sonicclient.model.SUser
import com.veltavo.sonicclient.model.SUserEntitlementsSummary
import com.veltavo.sonicclient.model.SUserPlayerAttributes
import com.veltavo.sonicclient.model.SUserPlayerAttributesV2
import com.veltavo.sonicclient.model.SVideo
import com.veltavo.sonicclient.model.SVideoPlaybackInfo
import com.veltavo.sonicclient.model.SVideoPlaybackResponseV3
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The optional Adobe token handler is handed to the client provider as is, and the Sonic client
 * itself is built later, at initialisation, from these constructor arguments.
 */
class SonicRepository(
    private val sonicClientProvider: SonicClientProvider,
    private val realmsClient: RealmsClient,
    private val sonicRepositoryTransformers: SonicRepositoryTransformers,
    private val sonicMetaHandler: SonicMetaHandler,
    private val lunaConfigurationDataStore: LunaConfigurationDataStore,
    private val sonicTokenHandler: SonicTokenHandler,
    private val adobeTokenHandler: AdobeTokenHandler?
) {

    /**
     * Set only by initialiseSonicClient, and request methods read it while building the stream,
     * not on subscription. So any such call before an initialise Completable has completed throws
     * UninitializedPropertyAccessException right away.
     */
    private lateinit var sonicClient: SonicClient
    /**
     * Null means getPageByUrl sends the caller's filters untouched. It is read on each call, so
     * setPageSize affects only requests built afterwards.
     */
    private var pageSize: Int? = null

    /**
     * Builds a new error-mapper instance on every call, so each returned stream gets its own
     * transformer.
     */
    private fun <T> errorMapperTransformer(): ErrorMapperTransformer<T> =
        sonicRepositoryTransformers.errorMapperBuilder().build()

    fun getVideosById(videoId: String, pageSize: Int): Single<List<SVideo>> = sonicClient
        .getVideosById(videoId = videoId, pageSize = pageSize)
        .applySingleTransformers()

    fun getPageByAlias(alias: String): Single<SPage> = sonicClient
        .getPageByAlias(alias = alias)
        .applySingleTransformers()

    // With a configured page size, request that size and default to the first page.
    fun getPageByUrl(url: String, filters: Map<String, String>): Single<SPage> =
        (pageSize?.let { pageSize ->
            filters.toMutableMap().apply {
                // Overwrites any page[items.size] the caller supplied, while the copy made by
                // toMutableMap leaves the caller's map unchanged. Example: page size 20 with
                // filters {page[items.number]=3} sends size 20 and number 3.
                put("page[items.size]", pageSize.toString())
                // Fills in the page number only when it is absent, so page size 20 with empty
                // filters sends size 20 and number 1.
                if (!contains("page[items.number]")) put("page[items.number]", "1")
            }
        } ?: filters)
            .let { sonicClient.getRouteByUrl(url = url, filters = it) }
            .map { it.extractPage() }
            .applySingleTransformers()

    /**
     * singleOrError fails with NoSuchElementException if the client emits nothing and with
     * IllegalArgumentException if it emits more than one item. This happens before the shared
     * transformers run.
     */
    fun getPartnerAttributes(): Single<List<SPartnerAttributes>> = sonicClient
        .getPartnerAttributes()
        .singleOrError()
        .applySingleTransformers()

    fun getUserPlayerAttributesV2(
        namespace: String,
    ): Single<SUserPlayerAttributesV2> = sonicClient
        .getUserPlayerAttributesV2(namespace = namespace)
        .singleOrError()
        .applySingleTransformers()

    fun getShow(showId: String): Single<SShow> = sonicClient
        .getShow(showId = showId)
        .applySingleTransformers()

    fun getVideoByShowAltId(showAltId: String): Single<SVideo> = sonicClient
        .getVideoByShowAltId(showAltId = showAltId)
        .applySingleTransformers()

    /**
     * Turns the client's user stream into a Single under the same one-item rule as
     * getPartnerAttributes.
     */
    fun getMe(): Single<SUser> = sonicClient
        .getMeFlowable()
        .singleOrError()
        .applySingleTransformers()

    /**
     * A missing track language becomes an empty string, so subscribers never receive null here.
     */
    fun getAudioTrackLanguage(): Single<String> = sonicClient
        .getUserPlayerAttributes()
        .map { it.audioTrackLanguage.orEmpty() }
        .singleOrError()
        .applySingleTransformers()

    fun getEntitlementsSummary(): Single<SUserEntitlementsSummary> = sonicClient
        .getEntitlementsSummary()
        .applySingleTransformers()

    /**
     * Takes only the first language tag, and both a null list and an empty list yield an empty
     * string.
     */
    fun getTranslationLanguage(): Single<String> = sonicClient
        .getMeFlowable()
        .map { user -> user.clientTranslationLanguageTags?.firstOrNull().orEmpty() }
        .singleOrError()
        .applySingleTransformers()

    fun getVideoByAlternativeIds(showAlternativeId: String, videoAlternativeId: String): Single<SVideo> = sonicClient
        .getVideoByAlternativeIds(showAlternativeId = showAlternativeId, videoAlternativeId = videoAlternativeId)
        .applySingleTransformers()

    fun getVideo(videoId: String): Flowable<SVideo> = sonicClient
        .getVideo(videoId = videoId)
        .applyFlowableTransformers()

    fun getVideoPlaybackResponse(
        playbackInfo: SVideoPlaybackInfo
    ): Flowable<SVideoPlaybackResponseV3> = sonicClient
        .getVideoPlaybackResponse(playbackInfo = playbackInfo)
        .applyFlowableTransformers()

    /**
     * An error from the realm lookup ends the Completable without creating a client; otherwise
     * initialiseFromRealm chooses the realm ID and base URL.
     */
    fun initialiseForBrand(brand: String, params: SonicClient.Params): Completable =
        realmsClient.getRealm(brandId = brand).flatMapCompletable { initialiseFromRealm(params, it) }

    fun initialise(baseUrl: String, sonicRealm: String, params: SonicClient.Params): Completable {
        // isBlank rejects both empty and whitespace-only values, and the error message repeats
        // both inputs.
        return if (sonicRealm.isBlank() || baseUrl.isBlank()) {
            Completable.error(
                IllegalArgumentException(
                    "Failed to initialise because either realm or baseurl are blank. realm=$sonicRealm baseUrl=$baseUrl"
                )
            )
        } else {
            // fromAction delays creating the client and storing the configuration until
            // subscription, so calling this method alone changes nothing. If the provider throws,
            // the exception arrives as the Completable's error.
            Completable.fromAction { initialiseSonicClient(baseUrl, params, sonicRealm) }
        }
    }

    /** Sets the client up for live playback of [channelId]: by the brand's realm, as VOD playback is. */
    fun initialise(
        channelId: LunaSdk.PlaybackArgs.ChannelId,
        brandId: String,
        params: SonicClient.Params
    ): Completable = initialiseForBrand(brandId, params)

    fun getAnonymousToken(): Flowable<SToken> = sonicClient
        .getAnonymousToken()
        .applyFlowableTransformers()

    fun getSessionToken(): Single<SToken> = sonicClient
        .getSessionToken()
        .applySingleTransformers()

    fun removeFavorite(favoriteType: FavoriteType, id: String): Completable = sonicClient
        .removeFavorite(favoriteType = favoriteType.toApiString(), id = id)
        .applyCompletableTransformers()

    fun deleteByUrl(deleteUrl: String): Completable = sonicClient
        .deleteByUrl(deleteUrl = deleteUrl)
        .applyCompletableTransformers()

    /**
     * ignoreElement drops the response value and keeps only success or failure.
     */
    fun reportChannelPlayback(
        isFirstReport: Boolean,
        channelId: String
    ): Completable = sonicClient
        .reportChannelPlayback(isFirstReport = isFirstReport, channelId = channelId)
        .ignoreElement()
        .applyCompletableTransformers()

    /**
     * positionMs is passed on as the position argument without conversion, and the response value
     * is dropped as in reportChannelPlayback.
     */
    fun reportVideoProgress(
        isFirstReport: Boolean,
        mediaId: String,
        positionMs: Long
    ): Completable = sonicClient
        .reportVideoProgress(isFirstReport = isFirstReport, contentId = mediaId, position = positionMs)
        .ignoreElement()
        .applyCompletableTransformers()

    // A non-empty value from the data store takes precedence over the realm's base URL.
    private fun initialiseFromRealm(params: SonicClient.Params, realm: SRealm): Completable {
        val id = realm.id
        val sonicBaseUrl = lunaConfigurationDataStore.getUrl().takeIf { it.isNotEmpty() }
            ?: realm.sonicBaseUrl
        // Both the realm ID and the chosen URL must be non-blank. Otherwise a generic exception is
        // returned without calling initialise, so no client is created and nothing is stored.
        return if (!id.isNullOrBlank() && !sonicBaseUrl.isNullOrBlank()) {
            initialise(
                baseUrl = sonicBaseUrl,
                sonicRealm = id,
                params = params
            )
        } else {
            Completable.error(Exception("Failed to initialise"))
        }
    }

    /**
     * Runs inside initialise's fromAction, on whichever thread subscribes.
     */
    private fun initialiseSonicClient(baseUrl: String, params: SonicClient.Params, sonicRealm: String) {
        // Replaces any earlier client. params is copied with its realm set to sonicRealm, so the
        // caller's params object keeps its own realm value.
        sonicClient = sonicClientProvider.create(
            sonicApiBaseUrl = baseUrl,
            sonicTokenHandler = sonicTokenHandler,
            sonicMetaHandler = sonicMetaHandler,
            params = params.copy(realm = sonicRealm),
            sonicAdobeTokenHandler = adobeTokenHandler
        )
        // Runs only after the client has been created, so a failing create leaves the stored
        // configuration unchanged. The realm stored is sonicRealm, not params.realm.
        storeConfiguration(
            params.configName,
            sonicRealm,
            params.site,
            baseUrl,
            params.clientId,
            params.versionName,
            params.appName,
            params.homeTerritoryHint,
            params.brandId
        )
    }

    /**
     * Public, so callers can also save settings without creating a client. Each value, null
     * included, is passed straight to its setter in this fixed order.
     */
    fun storeConfiguration(
        configName: String?,
        realm: String?,
        site: String?,
        baseUrl: String?,
        clientId: String?,
        versionName: String?,
        appName: String?,
        homeTerritoryHint: String?,
        brandId: String?
    ) {
        lunaConfigurationDataStore.setBaseUrl(baseUrl)
        lunaConfigurationDataStore.setRealm(realm)
        lunaConfigurationDataStore.setSite(site)
        lunaConfigurationDataStore.setConfigName(configName)
        lunaConfigurationDataStore.setClientId(clientId)
        lunaConfigurationDataStore.setVersionName(versionName)
        lunaConfigurationDataStore.setAppName(appName)
        lunaConfigurationDataStore.setHomeTerritoryHint(homeTerritoryHint)
        lunaConfigurationDataStore.setBrandId(brandId)
    }

    fun searchShows(query: String, sortList: List<String>, filters: Map<String, String>): Flowable<List<SShow>> =
        sonicClient
            .searchShows(query = query, sortList = sortList, filters = filters)
            .applyFlowableTransformers()

    fun searchVideos(query: String, sortList: List<String>, filters: Map<String, String>): Flowable<List<SVideo>> =
        sonicClient
            .searchVideos(query = query, sortList = sortList, filters = filters)
            .applyFlowableTransformers()

    /**
     * Acts on the current client at once rather than through a stream, and throws if no client has
     * been created yet.
     */
    fun setAdobeSubjectToken(adobeSubjectToken: String) {
        sonicClient.setAdobeSubjectToken(adobeSubjectToken)
    }

    /**
     * Passing null turns off the page-size and page-number additions in getPageByUrl.
     */
    fun setPageSize(pageSize: Int?) {
        this.pageSize = pageSize
    }

    fun addFavorite(favoriteType: FavoriteType, id: String): Completable =
        sonicClient.addFavorite(favoriteType.toApiString(), id).applyCompletableTransformers()

    fun loginLinked(): Single<SToken> = sonicClient.loginLinked().applySingleTransformers()

    fun logout(): Single<SToken> = sonicClient.logout().applySingleTransformers()

    /**
     * Like setAdobeSubjectToken, this reaches the client directly and needs a completed
     * initialisation first.
     */
    fun setUserToken(sonicUserToken: String) {
        sonicClient.setUserToken(sonicUserToken)
    }

    /**
     * Uses Nothing as the type argument because a Completable carries no values. The API-call
     * transformer is applied first, so the error mapper sees the stream that transformer produces.
     */
    private fun Completable.applyCompletableTransformers(): Completable = this
        .compose(getApiCallTransformer<Nothing>())
        .compose(errorMapperTransformer<Nothing>())

    /**
     * The update model is converted with toApi before sending. The response follows the one-item
     * rule described at getPartnerAttributes.
     */
    fun updateUserPlayerAttributes(
        namespace: String,
        playerUserAttributesUpdate: PlayerUserAttributesUpdate
    ): Single<SUserPlayerAttributesV2> =
        sonicClient
            .updateUserPlayerAttributes(namespace = namespace, body = playerUserAttributesUpdate.toApi())
            .singleOrError()
            .applySingleTransformers()

    private fun <T> Flowable<T>.applyFlowableTransformers(): Flowable<T> =
        this.compose(getApiCallTransformer()).compose(errorMapperTransformer())

    fun putUserPlayerAttributes(language: String): Single<SUserPlayerAttributes> = sonicClient
        .putUserPlayerAttributes(language = language)
        .singleOrError()
        .applySingleTransformers()

    /**
     * The Single counterpart of the Completable and Flowable helpers, with the same order of
     * transformers.
     */
    private fun <T> Single<T>.applySingleTransformers(): Single<T> =
        this.compose(getApiCallTransformer()).compose(errorMapperTransformer())

    /**
     * Builds a new profile whose language list holds only the given language.
     */
    fun createProfileWithLanguage(language: String): Single<SProfile> = sonicClient
        .createProfile(profile = SProfile.newInstance(languages = listOf(language)))
        .applySingleTransformers()

    /**
     * A null language list becomes an empty list.
     */
    fun getMeLanguages(): Single<List<String>> = sonicClient
        .getMeFlowable()
        .map { it.languages.orEmpty() }
        .singleOrError()
        .applySingleTransformers()

    /**
     * Passes the current sonicClient in when built, and a new one is built per stream. Streams
     * created after a re-initialisation therefore use the new client, and building before
     * initialisation throws.
     */
    private fun <T> getApiCallTransformer(): ApiCallTransformer<T> = sonicRepositoryTransformers
        .apiCallTransformerBuilder()
        .build<T>(sonicClient = sonicClient)

    fun getArticle(articleId: String): Single<SArticle> {
        return sonicClient
            .getArticle(articleId = articleId)
            .applySingleTransformers()
    }

    /**
     * Same request as getCollection, except that cleanCollection is false.
     */
    fun getMenu(menuId: String): Flowable<SCollection> {
        return sonicClient
            .getCollection(menuIdOrAlias = menuId, cleanCollection = false)
            .applyFlowableTransformers()
    }

    /**
     * The mapping runs before the transformers, so a Resources.NotFoundException from
     * channelFromSonic passes through them like any other stream error.
     */
    fun getChannel(channelId: String): Flowable<Channel> = sonicClient
        .getChannel(channelId)
        .map { channelFromSonic(it) }
        .applyFlowableTransformers()

    fun getChannelPlaybackResponse(
        playbackInfo: SChannelPlaybackInfo
    ): Flowable<SChannelPlaybackResponseV3> = sonicClient
        .getChannelPlaybackResponse(playbackInfo = playbackInfo)
        .applyFlowableTransformers()

    /**
     * Unlike direct field access elsewhere, this reports a missing client as an
     * IllegalStateException with a readable message.
     */
    fun getSonicClient(): SonicClient {
        if (!this::sonicClient.isInitialized) {
            throw IllegalStateException("Luna SDK must be initialised first.")
        }
        return sonicClient
    }

    fun getCollection(collectionId: String): Flowable<SCollection> = sonicClient
        .getCollection(menuIdOrAlias = collectionId, cleanCollection = true)
        .applyFlowableTransformers()

    fun getCollectionWithFilters(
        collectionId: String,
        filters: Map<String, String>
    ): Flowable<SCollection> = sonicClient
        .getCollectionWithFilters(alias = collectionId, filters = filters)
        .applyFlowableTransformers()

    @Deprecated(
        message = "Passing config alias via params is being removed",
        replaceWith = ReplaceWith("getConfig(alias)")
    )
    fun getDefaultConfig(): Single<SConfig> {
        return sonicClient
            .getConfig()
            .applySingleTransformers()
    }

    fun getConfigByAlias(alias: String): Single<SConfig> {
        return sonicClient
            .getConfigByAlias(alias = alias)
            .applySingleTransformers()
    }

    fun getLinkingCode(
        brandId: String,
        partnerId: String
    ): Single<SLinkingCode> = sonicClient
        .getLinkingCode(brandId = brandId, partnerId = partnerId)
        .applySingleTransformers()

    fun getLinkByAlias(alias: String): Single<SLink> = sonicClient
        .getLink(alias = alias)
        .applySingleTransformers()

    /**
     * Null route data becomes an IllegalStateException thrown inside map, so subscribers get an
     * error instead of a null page.
     */
    private fun SRoute.extractPage(): SPage {
        val dataPage = data
        return dataPage ?: throw IllegalStateException("Page is null")
    }

    companion object {
        /**
         * A null result from Channel.from is reported as a missing resource.
         */
        private fun channelFromSonic(it: SChannel) =
            Channel.from(it) ?: throw Resources.NotFoundException()
    }
}
