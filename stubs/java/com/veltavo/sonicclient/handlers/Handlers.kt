// Stand-in for the content service client's handler interfaces (the real SDK is not served).
package com.veltavo.sonicclient.handlers

import io.reactivex.Observable

/** Receives the token the service hands out, and gives back the one to send. */
interface SonicTokenHandler {
    fun getToken(): String?
    fun setToken(token: String?)
}

/** Gives the meta headers the service sent last. */
interface SonicMetaHandler {
    fun getMeta(): Observable<Map<String, String>>
}

/** Gives the pay-TV subject token sent with playback calls. */
interface AdobeTokenHandler {
    fun getAdobeSubjectToken(): String?
}
