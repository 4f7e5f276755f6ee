package com.veltavo.tve.presentation.dialogs

/**
 * The texts of the item info dialog and which of its parts show; the dialog's data binding reads it.
 */
class ItemInfoDialogModel(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val header: String?,
    val footer: String?,
    val link: String?,
    val isActionButtonVisible: Boolean,
    val isMyListButtonVisible: Boolean,
) {
    val isInfoContainerVisible: Boolean get() = isActionButtonVisible || isMyListButtonVisible
    val isDescriptionVisible: Boolean get() = !description.isNullOrEmpty()
    val isSubtitleVisible: Boolean get() = !subtitle.isNullOrEmpty()
    val isLinkVisible: Boolean get() = !link.isNullOrEmpty()
}
