/*
 * A closed set of presenter states (initial, loading and error), each one a singleton.
 */
package com.veltavo.tve.presentation.presenters

sealed class PresenterState {
	object InitialState: PresenterState()
	object LoadingState: PresenterState()
	object ErrorState: PresenterState()
}
