package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData

/**
 * View that tracks model clicks. Subclasses can override [modelOnClick] to attach the model
 */
abstract class ClickableModelView<T>
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : BaseModelView<T>(context, attrs, defStyleAttr) {
        /** The onclick listener used to handle onclick listener events */
        private val onClick: OnClickListener by
            lazy {
                OnClickListener {
                    // modelOnClick is read at click time, so an override decides what each click
                    // sends. The default yields a new Any every time.
                    clickEventStream.postValue(modelOnClick)
                }
            }

        /** Used to propagate the model of the item clicked. */
        private val clickEventStream: MutableLiveData<Any> by
            lazy {
                // The click listener is only registered when clickEventStream is first accessed.
                // Until then, clicks on this view are not handled here.
                setOnClickListener(onClick)
                MutableLiveData()
            }

        /** The model to be propagated when this view is clicked. By default a plain [Any] is propagated */
        open val modelOnClick: Any
            get() = Any()
    }
