/*
 * The three kinds of action key that ActionKey carries.
 */
package com.veltavo.tve.presentation.state

internal sealed class KeyType {
    object Special : KeyType()
    object Blank : KeyType()
    object Empty : KeyType()
}
