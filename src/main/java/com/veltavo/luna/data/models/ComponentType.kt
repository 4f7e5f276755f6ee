package com.veltavo.luna.data.models

/**
 * The kind of a collection (the component that renders it) or of an item in it.
 */
sealed class ComponentType {
    object CollectionComponentType : ComponentType()
    object GridComponentType : ComponentType()
    object LinksComponentType : ComponentType()
    object VideoComponentType : ComponentType()
    object ShowComponentType : ComponentType()
    object HeroComponentType : ComponentType()
    object GenreComponentType : ComponentType()
    object SeasonComponentType : ComponentType()
    object PosterComponentType : ComponentType()
    object ShowsComponentType : ComponentType()
    object VideosComponentType : ComponentType()
    object Video : ComponentType()
    object VideoComponent : ComponentType()
    object Show : ComponentType()
    object ShowComponent : ComponentType()
    object Channel : ComponentType()
    object ChannelType : ComponentType()
    object Episode : ComponentType()
    object Season : ComponentType()
    object Player : ComponentType()
    object Placeholder : ComponentType()
    object Alternate : ComponentType()
    object ItemType : ComponentType()
    object LiveProgramming : ComponentType()
    object Taxonomy : ComponentType()
    object VideoType : ComponentType()
}
