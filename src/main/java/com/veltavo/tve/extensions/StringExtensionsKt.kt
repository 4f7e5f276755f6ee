/*
 * String helpers for display cleanup, URI query-parameter checks, page-type matching and launching
 * an email composer from a mailto string.
 */
package com.veltavo.tve.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import timber.log.Timber

const val STRING_REGEX_SPECIAL_CHARACTERS = "[()/;]"

/**
 * Each of ( ) / ; becomes a space, so "a/b" gives "a b".
 */
fun String.sanitize() = replace(STRING_REGEX_SPECIAL_CHARACTERS.toRegex(), " ")
/**
 * Returns true if this URI string contains the supplied [queryParameter]
 */
fun String.hasQueryParameter(queryParameter: String): Boolean {
    val uri: Uri = Uri.parse(this)
    val parameterNames: Set<String> = uri.queryParameterNames
    return parameterNames.isNotEmpty() && parameterNames.contains(queryParameter)
}

val String.Companion.EMPTY: String
    get() = ""

/**
 * A null receiver becomes "null" through toString, so it does not match.
 */
fun String?.isMyListPage(): Boolean = toString() == MY_LIST_PAGE_TYPE

fun String.isPersonalizedAiRail(): Boolean = this.contains("personalized-ai-rail")

/**
 * The intent data is a bare mailto: URI, and the recipients, subject, cc and body travel as
 * extras. If no app handles the intent, the exception is logged and nothing else happens.
 */
fun String.sendEmail(context: Context) {
    val mailToUri = MailTo.parse(this)
    try {
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(mailToUri.to))
            putExtra(Intent.EXTRA_SUBJECT, mailToUri.subject)
            putExtra(Intent.EXTRA_CC, mailToUri.cc)
            putExtra(Intent.EXTRA_TEXT, mailToUri.body)
            context.startActivity(this)
        }
    } catch (e: ActivityNotFoundException) {
        Timber.d("No email client found ?? $e")
    }
}

/**
 * An empty string returns true, because all is vacuously true.
 */
fun String.isAllDigits() = all {
    it.isDigit()
}
