package com.veltavo.tve.ui.components.models

/**
 * The content hero's model under the name the hero view model gives it.
 */
typealias HeroModel = HeroComponentModel
