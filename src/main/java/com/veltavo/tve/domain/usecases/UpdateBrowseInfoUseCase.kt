package com.veltavo.tve.domain.usecases

/**
 * The browse info use case of the event tracker, under the package the splash view model imports.
 */
typealias UpdateBrowseInfoUseCase = com.veltavo.tve.eventtracker.common.usecase.browseinfo.UpdateBrowseInfoUseCase
