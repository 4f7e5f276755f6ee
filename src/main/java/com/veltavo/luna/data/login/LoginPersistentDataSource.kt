package com.veltavo.luna.data.login

import android.content.Context
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.sonicclient.handlers.SonicTokenHandler
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the session token and the login token in shared preferences. The user is logged in while a
 * login token is kept; [observeUserState] emits the current state and each change.
 */
class LoginPersistentDataSource(context: Context) {
    private val prefs = context.getSharedPreferences("luna_login", Context.MODE_PRIVATE)
    // Read when first asked for: the content service client may be set up (with this store) before a token is kept.
    private val userStateSubject by lazy { BehaviorSubject.createDefault(stateOf(loginToken)) }

    val loginToken: String
        get() = prefs.getString(KEY_LOGIN, null).orEmpty()

    var token: String
        get() = prefs.getString(KEY_TOKEN, null).orEmpty()
        set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    val userState: AuthState
        get() = stateOf(loginToken)

    /** Told the token of each sign-in that completes (by code or on the web page). */
    var onSignedIn: ((String) -> Unit)? = null

    fun saveLoginToken(token: String) {
        prefs.edit().putString(KEY_LOGIN, token).apply()
        userStateSubject.onNext(stateOf(token))
        if (token.isNotEmpty()) onSignedIn?.invoke(token)
    }

    fun clearLoginToken() {
        prefs.edit().remove(KEY_LOGIN).apply()
        userStateSubject.onNext(AuthState.LoggedOut)
    }

    fun observeUserState(): Observable<AuthState> = userStateSubject.distinctUntilChanged()

    private fun stateOf(token: String) = if (token.isNotEmpty()) AuthState.LoggedIn else AuthState.LoggedOut

    /** The token store the content service client reads and writes. */
    class TokenHandler(private val dataSource: LoginPersistentDataSource) : SonicTokenHandler {
        override fun getToken(): String? = dataSource.token.ifEmpty { null }
        override fun setToken(token: String?) {
            dataSource.token = token.orEmpty()
        }
    }

    private companion object {
        const val KEY_LOGIN = "login_token"
        const val KEY_TOKEN = "token"
    }
}

/** The session token ([LoginPersistentDataSource.token]), as Java-style callers ask for it. */
fun LoginPersistentDataSource.getToken(): String = token
