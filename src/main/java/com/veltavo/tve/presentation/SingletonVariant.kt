/*
 * Defines ten singleton variants under one sealed parent, with no data or behavior of their own.
 */
package com.veltavo.tve.presentation

/**
 * Being sealed lets a when over these objects be exhaustive without an else branch.
 */
sealed class SingletonVariant {
    object SingletonVariantOne: SingletonVariant()

    object SingletonVariantTwo: SingletonVariant()

    object SingletonVariantThree: SingletonVariant()

    object SingletonVariantFour: SingletonVariant()

    object SingletonVariantFive: SingletonVariant()

    object SingletonVariantSix: SingletonVariant()

    object SingletonVariantSeven: SingletonVariant()

    object SingletonVariantEight: SingletonVariant()

    object SingletonVariantNine: SingletonVariant()

    object SingletonVariantTen: SingletonVariant()
}
