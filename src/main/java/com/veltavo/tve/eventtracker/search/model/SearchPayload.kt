package com.veltavo.tve.eventtracker.search.model

/**
 * A search as the tracker receives it.
 */
interface SearchPayload
