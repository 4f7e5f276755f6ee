/*
 * Base FrameLayout for molecule views that inflates the subclass's layout into itself on
 * construction.
 */
package com.veltavo.tve.ui.components.views.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

abstract class MoleculeBaseView<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    abstract fun getLayoutId(): Int

    init {
        // This runs before the subclass's fields are initialized, so getLayoutId must not read
        // them.
        LayoutInflater.from(context).inflate(getLayoutId(), this)
    }
}
