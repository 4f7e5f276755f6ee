package com.veltavo.luna.data.models

/**
 * The kind of collection a component renders.
 */
sealed class ComponentType {
    object CollectionComponentType : ComponentType()
    object GridComponentType : ComponentType()
    object LinksComponentType : ComponentType()
    object VideoComponentType : ComponentType()
    object ShowComponentType : ComponentType()
}
