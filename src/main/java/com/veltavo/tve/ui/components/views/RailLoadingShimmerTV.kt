package com.veltavo.tve.ui.components.views

import com.veltavo.tve.ui.components.views.contentgrid.RailLoadingShimmer

/**
 * The loading placeholder of a TV rail: the rail shimmer the row layouts hold.
 */
typealias RailLoadingShimmerTV = RailLoadingShimmer
