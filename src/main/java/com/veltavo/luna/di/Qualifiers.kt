package com.veltavo.luna.di

import org.koin.core.qualifier.named

/** Qualifies the themed context dialogs are built with. */
val dialogModule = named("luna.dialog")
