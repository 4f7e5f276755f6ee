/*
 * Abstract base with no members, which ButtonAtomModel extends.
 */
package com.veltavo.tve.ui.components.models

abstract class AtomModel
