package com.veltavo.tve.presentation.dialogs

import com.veltavo.luna.data.models.FavoriteType

/**
 * The item of an info dialog: its ids, texts, the continue-watching rail it sits in ([linkAlias])
 * and the time left to watch, and whether the user may play it.
 */
data class VideoDialogModel(
    val id: String,
    val type: FavoriteType,
    val title: String? = null,
    val showName: String? = null,
    val alias: String? = null,
    val universalId: String? = null,
    val linkAlias: String? = null,
    val timeRemaining: String? = null,
    val isPlayable: Boolean = false,
) : DialogContentItem {
    val isAccessible: Boolean get() = isPlayable

    override fun isFree(): Boolean = isPlayable

    override fun getFavoriteType(): FavoriteType = type
}
