// Stand-in for the player SDK's small utilities (com.veltavo.utils).
package com.veltavo.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable =
    apply { compositeDisposable.add(this) }

fun Disposable.addToComposite(compositeDisposable: CompositeDisposable): Disposable = addTo(compositeDisposable)

/** The values when none is null, else null. */
fun <T : Any> listOfAllNotNull(vararg values: T?): List<T>? =
    if (values.all { it != null }) values.map { it!! } else null

object DeviceUtils {
    fun isTv(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION
}

class ResourcesWrapper(private val context: Context) {
    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
}
