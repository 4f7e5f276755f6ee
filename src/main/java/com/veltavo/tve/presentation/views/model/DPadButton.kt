package com.veltavo.tve.presentation.views.model

/**
 * The D-pad key that a search bar or menu reports: [ProgressBarState.Active] for the side
 * navigation, [ProgressBarState.Idle] for the board below.
 */
typealias DPadButton = ProgressBarState
