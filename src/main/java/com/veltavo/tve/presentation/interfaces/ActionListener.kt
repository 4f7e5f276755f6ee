/*
 * A callback for one parameterless action raised by a view.
 */
package com.veltavo.tve.presentation.interfaces

interface ActionListener {
    fun onAction()
}
