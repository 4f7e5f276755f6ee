/*
 * A callback through which a component passes a title to display.
 */
package com.veltavo.tve.presentation.interfaces

interface TitleListener {
	fun setTitle(title:String)
}
