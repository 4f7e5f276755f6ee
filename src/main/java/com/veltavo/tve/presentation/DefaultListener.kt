/*
 * Provides one shared MyListLauncher instance that adds no members of its own.
 */
package com.veltavo.tve.presentation

import com.veltavo.tve.utils.MyListLauncher

object DefaultListener : MyListLauncher
