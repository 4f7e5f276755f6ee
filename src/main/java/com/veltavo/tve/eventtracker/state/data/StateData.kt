/*
 * Declares a marker interface with no members, used as the type of the payload that
 * StateEventUseCaseImpl holds.
 */
package com.veltavo.tve.eventtracker.state.data

interface StateData
