/*
 * Wraps login and logout calls to the Sonic repository. It writes the tokens they return to
 * persistent storage and sets the same token as the client's user token. Login fills both the
 * regular token and the login token. Logout first clears any login token, then stores the returned
 * token. The token, the user state and linking codes are read straight from the two sources.
 */
package com.veltavo.luna.domain.repository

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.login.LoginPersistentDataSource
import com.veltavo.luna.data.network.AuthenticationDataSource
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.sonicclient.model.SLinkingCode
import com.veltavo.sonicclient.model.SToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class LoginRepository(
    private val loginPersistentDataSource: LoginPersistentDataSource,
    private val sonicRepository: SonicRepository,
    private val authenticationDataSource: AuthenticationDataSource
) {

    private fun loginTokenCompletable(sonicToken: SToken): Completable = Completable.fromAction {
        // A null token from the response is saved as an empty string in both slots.
        saveToken(sonicToken.token.orEmpty())
        saveLoginToken(sonicToken.token.orEmpty())
    }

    /**
     * Drops any saved login token, then stores the token returned by logout.
     */
    private fun logoutTokenCompletable(sonicToken: SToken): Completable =
        Completable.fromAction {
            // Clearing first sets the client's user token to an empty string, so it must come
            // before saveToken. Reversed, the client would end up without the logout token.
            clearIfLoggedIn()
            saveToken(sonicToken.token.orEmpty())
        }

    fun clearIfLoggedIn() {
        // Nothing is cleared or reset when no login token is stored, so calling this twice is
        // harmless.
        if (loginPersistentDataSource.loginToken.isNotEmpty()) {
            loginPersistentDataSource.clearLoginToken()
            sonicRepository.setUserToken("")
        }
    }

    fun loginWithSonic(): Completable =
        sonicRepository.loginLinked().flatMapCompletable(::loginTokenCompletable)

    fun logoutWithSonic(): Completable =
        sonicRepository.logout().flatMapCompletable(::logoutTokenCompletable)

    val token: String
        get() = loginPersistentDataSource.token

    fun getLinkingCode(brandId: String, partnerID: String): Single<SLinkingCode> =
        sonicRepository.getLinkingCode(brandId, partnerID)

    fun saveLoginToken(token: String) {
        // The token is persisted before it is handed to the Sonic client.
        loginPersistentDataSource.saveLoginToken(token)
        sonicRepository.setUserToken(token)
    }

    fun saveToken(token: String) {
        // Overwrites only the regular token and leaves any stored login token in place.
        loginPersistentDataSource.token = token
        sonicRepository.setUserToken(token)
    }

    fun observeUserState(): Observable<AuthState> = loginPersistentDataSource.observeUserState()

    val userState: AuthState
        get() = loginPersistentDataSource.userState
}
