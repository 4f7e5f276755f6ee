package com.veltavo.luna

/**
 * The load state of a component's collection.
 */
enum class ComponentState { Loading, Loaded, Error }
