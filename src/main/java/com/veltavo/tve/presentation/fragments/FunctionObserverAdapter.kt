/*
 * Adapts a plain Kotlin function into a LiveData Observer, so a lambda can be registered and later
 * matched for removal.
 */
package com.veltavo.tve.presentation.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        this.function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = this.function

    /**
     * Two adapters are equal when they wrap the same function, so removing an observer built from
     * that function finds the registered one.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Kept consistent with equals by hashing the wrapped function.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
