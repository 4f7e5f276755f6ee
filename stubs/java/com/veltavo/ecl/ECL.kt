// Stand-in for the ECL sign-in / TV-provider (TVE) bridge SDK. It keeps the provider session in memory:
// nobody is signed in with a TV provider until signIn is called (as the provider's login page would).
package com.veltavo.ecl

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ECL {
    enum class Error { NOT_AUTHENTICATED, UNKNOWN_BRAND }

    enum class Status { AUTHENTICATED, NOT_AUTHENTICATED }

    class Result<T>(val value: T?, val error: Error?)

    /** A provider session: user token, Adobe subject token and authorization lifetime in seconds. */
    class Session(val userToken: String, val adobeToken: String?, val authzTtl: Long?)

    private var brand: String? = null
    var session: Session? = null
        private set
    private val statuses = PublishSubject.create<Status>()
    private val loginRequests = PublishSubject.create<Unit>()
    // Kept, so a subscriber that comes after the command still learns whether it redirects.
    private val redirects = BehaviorSubject.create<Boolean>()

    /** Starts the bridge for a brand; it answers with the session status and whether it redirects. */
    fun command(brand: String, sessionToken: String?) {
        this.brand = brand
        statuses.onNext(if (session != null) Status.AUTHENTICATED else Status.NOT_AUTHENTICATED)
        redirects.onNext(false)
    }

    /** The brand's sign-out action: ends the provider session, if there is one. */
    fun action(brand: String): Single<Result<Any>> = Single.fromCallable {
        when {
            this.brand != null && this.brand != brand -> Result<Any>(null, Error.UNKNOWN_BRAND)
            session == null -> Result<Any>(Unit, null)
            else -> {
                session = null
                statuses.onNext(Status.NOT_AUTHENTICATED)
                Result<Any>(Unit, null)
            }
        }
    }

    /** Asks for the provider login screen: the provider's own web page, which this stand-in doesn't show. */
    fun requestLogin() = Unit

    /** Signs in with a provider. */
    fun signIn(newSession: Session) {
        session = newSession
        statuses.onNext(Status.AUTHENTICATED)
    }

    fun statuses(): Observable<Status> = statuses
    fun loginRequests(): Observable<Unit> = loginRequests
    fun redirects(): Observable<Boolean> = redirects
}
