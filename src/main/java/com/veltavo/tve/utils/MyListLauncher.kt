/*
 * Marker interface with no members, required as a constructor dependency of the splash router.
 */
package com.veltavo.tve.utils

interface MyListLauncher
