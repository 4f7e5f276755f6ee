/*
 * A contract for objects that process an Intent delivered back as a result.
 */
package com.veltavo.tve.presentation.interfaces

import android.content.Intent

interface ActivityResultHandler {

    fun handleIntent(intent: Intent)

    companion object
}
