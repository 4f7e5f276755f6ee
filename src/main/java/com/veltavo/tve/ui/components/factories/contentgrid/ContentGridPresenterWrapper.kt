package com.veltavo.tve.ui.components.factories.contentgrid

import androidx.leanback.widget.ArrayObjectAdapter

/**
 * Adds no behaviour; only passes the NoShowsPresenter to its base class.
 */
class ContentGridPresenterWrapper(presenter: NoShowsPresenter) : ArrayObjectAdapter(presenter) {

    /** Puts the one empty-state item the NoShowsPresenter draws. */
    fun submit() = add(Unit)
}
