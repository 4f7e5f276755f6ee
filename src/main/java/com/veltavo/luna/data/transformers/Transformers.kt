/*
 * Supplies two transformers that wrap content service calls for Single, Flowable and Completable.
 * ApiCallTransformer holds a call back until getSessionToken succeeds. ErrorMapperTransformer
 * replaces any error with LunaErrorMapper's result. SonicRepositoryTransformers hands out the
 * builders for both.
 */
package com.veltavo.luna.data.transformers

import com.veltavo.luna.mappers.LunaErrorMapper
import com.veltavo.sonicclient.SonicClient
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import org.reactivestreams.Publisher

/**
 * Builds the transformers every content service call goes through.
 */
class SonicRepositoryTransformers(private val lunaErrorMapper: LunaErrorMapper) {
    /**
     * The error builder carries the mapper, while the API call builder is given the client at each
     * build.
     */
    fun errorMapperBuilder() = ErrorMapperTransformer.Builder(lunaErrorMapper)
    fun apiCallTransformerBuilder() = ApiCallTransformer.Builder()
}

/**
 * Makes sure the client holds a session token before a call is made (an anonymous one is fetched
 * first when there is none).
 */
class ApiCallTransformer<T>(private val sonicClient: SonicClient) :
    SingleTransformer<T, T>, FlowableTransformer<T, T>, CompletableTransformer {

    class Builder {
        fun <T> build(sonicClient: SonicClient) = ApiCallTransformer<T>(sonicClient)
    }

    /**
     * The token value itself is dropped. If getting it fails, the whole call fails before upstream
     * is subscribed.
     */
    private fun token(): Completable = sonicClient.getSessionToken().ignoreElement()

    /**
     * andThen subscribes to upstream only after the token step completes, so the request is made
     * once the session token has been obtained.
     */
    override fun apply(upstream: Single<T>): SingleSource<T> = token().andThen(upstream)
    override fun apply(upstream: Flowable<T>): Publisher<T> = token().andThen(upstream)
    override fun apply(upstream: Completable): CompletableSource = token().andThen(upstream)
}

/**
 * Passes errors through the [LunaErrorMapper].
 */
class ErrorMapperTransformer<T>(private val lunaErrorMapper: LunaErrorMapper) :
    SingleTransformer<T, T>, FlowableTransformer<T, T>, CompletableTransformer {

    class Builder(private val lunaErrorMapper: LunaErrorMapper) {
        /**
         * Each build gives a new transformer that shares this builder's mapper.
         */
        fun <T> build() = ErrorMapperTransformer<T>(lunaErrorMapper)
    }

    /**
     * Any error, whatever its type, is passed to the mapper, and the stream ends with the mapped
     * error. Values pass through unchanged.
     */
    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.onErrorResumeNext { e: Throwable -> Single.error(lunaErrorMapper.map(e)) }
    /**
     * A Flowable that fails after emitting items keeps those items and then ends with the mapped
     * error.
     */
    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream.onErrorResumeNext { e: Throwable -> Flowable.error(lunaErrorMapper.map(e)) }
    override fun apply(upstream: Completable): CompletableSource =
        upstream.onErrorResumeNext { e: Throwable -> Completable.error(lunaErrorMapper.map(e)) }
}
