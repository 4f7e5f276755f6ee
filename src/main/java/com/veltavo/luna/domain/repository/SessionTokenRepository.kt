/*
 * Contract to clear the session and observe token values as streams.
 */
package com.veltavo.luna.domain.repository

import io.reactivex.Completable
import io.reactivex.Observable

interface SessionTokenRepository {

    fun clearSession(): Completable

    fun observeToken(): Observable<String>
}
