package com.veltavo.tve.ui.components.factories.contentgrid

import androidx.leanback.widget.b

/**
 * Adds no behaviour; only passes the NoShowsPresenter to its base class.
 */
class ContentGridPresenterWrapper(presenter: NoShowsPresenter) : b(presenter)
