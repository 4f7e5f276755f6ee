package com.veltavo.tve.eventtracker.error.model

/**
 * An error as the tracker receives it.
 */
interface ErrorPayload
