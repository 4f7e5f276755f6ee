/*
 * Turns the ECL status stream into LiveData that the screens observe, and passes their commands,
 * actions, login requests and redirects straight to ECL. The init block subscribes once. Each
 * status delivered on the main thread sets the authenticated flag. When ECL holds a session, it
 * also publishes the session's user token, a true login result and the SSO status with its authz
 * TTL. Calling clear() ends that subscription for good.
 */
package com.veltavo.tve.ecl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veltavo.ecl.ECL
import com.veltavo.luna.utils.MutableLiveEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The status of the TV-provider (ECL) session.
 */
sealed class EclStatus {
    object Authenticated : EclStatus()
    object NotAuthenticated : EclStatus()
    data class SsoAuthenticated(val value: Long?) : EclStatus()
}

/**
 * Bridges the ECL TV-provider session to the screens: its status, user and Adobe tokens, login
 * requests and redirects.
 */
class EclViewModel(private val ecl: ECL) {
    private val disposables = CompositeDisposable()
    private val userToken = MutableLiveData<String>()
    private val loginResult = MutableLiveData<Boolean>()
    private val statusData = MutableLiveData<EclStatus>()
    private val logout = MutableLiveEvent<Unit>()
    private val eclStatus = MutableLiveData<EclStatus>()

    val userTokenLiveData: LiveData<String> get() = userToken
    val loginResultLiveData: LiveData<Boolean> get() = loginResult
    val statusLiveData: LiveData<EclStatus> get() = statusData
    val logoutLiveData: MutableLiveEvent<Unit> get() = logout
    val eclStatusLiveData: LiveData<EclStatus> get() = eclStatus
    /**
     * Starts as NotAuthenticated, so the first status to arrive can never fire a logout.
     */
    var status: EclStatus = EclStatus.NotAuthenticated
        private set

    init {
        ecl.statuses().observeOn(AndroidSchedulers.mainThread()).subscribe { onStatus(it) }
            .addTo(disposables)
    }

    private fun onStatus(newStatus: ECL.Status) {
        val session = ecl.session
        // This is read before status is overwritten, so that a drop from Authenticated can be
        // detected below.
        val wasAuthenticated = status == EclStatus.Authenticated
        status = if (newStatus == ECL.Status.AUTHENTICATED) EclStatus.Authenticated else EclStatus.NotAuthenticated
        statusData.value = status
        // A session present means the token and SSO status are published even when the new status
        // is not AUTHENTICATED. With no session, logout fires only when the previous status was
        // Authenticated.
        if (session != null) {
            userToken.value = session.userToken
            loginResult.value = true
            eclStatus.value = EclStatus.SsoAuthenticated(session.authzTtl)
        } else if (wasAuthenticated) {
            logout.value = Unit
        }
    }

    fun sendCommand(brand: String, sessionToken: String?) = ecl.command(brand, sessionToken)

    fun runAction(brand: String): Single<ECL.Result<Any>> = ecl.action(brand)

    fun observeLoginRequests(): Observable<Unit> = ecl.loginRequests()

    fun observeRedirect(): Observable<Boolean> = ecl.redirects()

    fun showLogin() = ecl.requestLogin()

    fun getAdobeToken(): String? = ecl.session?.adobeToken

    /**
     * The only subscription is made in init, so after this no further statuses reach the LiveData.
     */
    fun clear() = disposables.clear()
}
