/*
 * Exception for an item type that cannot be used somewhere; one constructor builds its message
 * from the type and the tag.
 */
package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.ComponentType

class UnsupportedItemTypeException : Exception {
    constructor(message: String) : super(message)
    constructor(type: ComponentType, tag: String) : this("Item of type $type cannot be used in $tag")
}
