/*
 * Holds a favorite-state change use case and declares no members of its own.
 */
package com.veltavo.tve.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.veltavo.tve.domain.usecases.FavoriteStateChangeUseCase

class FavoriteViewModel(
    private val favoriteStateChangeUseCase: FavoriteStateChangeUseCase,
) : ViewModel()
