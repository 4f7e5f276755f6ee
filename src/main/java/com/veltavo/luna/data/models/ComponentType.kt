package com.veltavo.luna.data.models

/**
 * The kind of a collection (the component that renders it) or of an item in it.
 *
 * Some kinds go by second names in their callers (a video item is also [Video], [VideoComponent],
 * [VideoType] and [ItemType]; a show item [Show] and [ShowComponent]; a channel [ChannelType]): a second
 * name equals the kind it names, and a kind checked with `is` under a second name is one.
 */
sealed class ComponentType {
    /** The kind this name stands for: itself, or the kind a second name names. */
    internal open val kind: ComponentType get() = this

    override fun equals(other: Any?): Boolean = other is ComponentType && other.kind === kind

    override fun hashCode(): Int = System.identityHashCode(kind)

    object CollectionComponentType : ComponentType()
    object GridComponentType : ComponentType()
    object LinksComponentType : ComponentType()
    object VideoComponentType : ComponentType(), Video, VideoComponent
    object ShowComponentType : ComponentType(), Show, ShowComponent
    object HeroComponentType : ComponentType()
    object GenreComponentType : ComponentType()
    object SeasonComponentType : ComponentType()
    object PosterComponentType : ComponentType()
    object ShowsComponentType : ComponentType()
    object VideosComponentType : ComponentType()
    interface Video {
        companion object : ComponentType() {
            override val kind: ComponentType get() = VideoComponentType
        }
    }
    interface VideoComponent {
        companion object : ComponentType() {
            override val kind: ComponentType get() = VideoComponentType
        }
    }
    interface Show {
        companion object : ComponentType() {
            override val kind: ComponentType get() = ShowComponentType
        }
    }
    interface ShowComponent {
        companion object : ComponentType() {
            override val kind: ComponentType get() = ShowComponentType
        }
    }
    object Channel : ComponentType()
    object ChannelType : ComponentType() {
        override val kind: ComponentType get() = Channel
    }
    object Episode : ComponentType()
    object Season : ComponentType()
    object Player : ComponentType()
    object Placeholder : ComponentType()
    object Alternate : ComponentType()
    object ItemType : ComponentType() {
        override val kind: ComponentType get() = VideoComponentType
    }
    object LiveProgramming : ComponentType()
    object Taxonomy : ComponentType()
    object VideoType : ComponentType() {
        override val kind: ComponentType get() = VideoComponentType
    }

    /** An item of none of the kinds above (an article, a nested collection). */
    object OtherItemType : ComponentType()
}
