/*
 * Gives leanback card widgets shared helpers for analytics, badging and tool tips, with
 * collaborators injected through Koin. The constructor adds the subclass's binding view as the
 * card's content. Impression tracking picks an event by the list item's model type. Focus handling
 * and hiding both build a ToolTipActionUpdateParams and send it through dispatchToolTipAction to
 * the tool tip controller, tied to the hosting activity's lifecycle. getToolTipState turns the
 * tool tip flag and the card's status into a ViewState.
 */
package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.BaseCardView
import androidx.lifecycle.LifecycleOwner
import com.veltavo.common.ContextUtils
import com.veltavo.scitve.R
import com.veltavo.tve.domain.usecases.GetToolTipEnabledUseCase
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTriggers
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetEventTrigger
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetItemClickType
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.presentation.badge.BadgingUseCase
import com.veltavo.tve.reducers.actions.ToolTipActionUpdateParams
import com.veltavo.tve.reducers.states.ViewState
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.models.ListLinkModel
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.tooltip.controller.ToolTipController
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Base class for widget views.
 *
 * Sets up and contains common functionality between widget views, such as impression tracking,
 * widget item click tracking and tool tip handling. It extends [androidx.leanback.widget.BaseCardView].
 */
abstract class BaseWidgetView<T>
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Koin's inject() is lazy, so each collaborator is resolved on first access, not at
     * construction.
     */
    private val widgetItemClickEvent: WidgetEventTrigger by inject()
    val impressionTracker: ComponentEventTriggers by inject()

    /**
     * Called from init while the base class is being built, before any subclass properties are
     * initialized, so implementations must not depend on fields set in their own constructors or
     * initializers.
     */
    abstract fun getBindingView(): View

    /** Binds the model's data to the views; widgets bound from a model override it. */
    open fun bindModel(model: T) = Unit

    /** Shows the focus state; widgets with a focus look override it. */
    open fun applyFocusState(isFocus: Boolean) = Unit

    /** Animates the focus change; widgets with a focus animation override it. */
    open fun animateFocus(isFocus: Boolean) = Unit

    private val eventManager: EventTracker by inject()
    private val toolTipController: ToolTipController by inject()
    private val badgingUseCase: BadgingUseCase by inject()
    private val getToolTipEnabledUseCase: GetToolTipEnabledUseCase by inject()

    /**
     * The card holds only this one child view; subclasses provide it and bind data into it later.
     */
    init {
        addView(getBindingView())
    }

    /**
     * Hiding sends hasFocus false together with shouldHideToolTip true, the same path
     * handleFocusToolTip uses.
     */
    fun hideToolTip() {
        dispatchToolTipAction(
            ToolTipActionUpdateParams(
                hasFocus = false,
                shouldHideToolTip = true
            )
        )
    }

    /**
     * Tracks widget item click impression.
     */
    fun trackWidgetItemClick(widgetItemClickType: WidgetItemClickType) {
        widgetItemClickEvent.trackWidgetItemClick(widgetItemClickType)
    }

    /**
     * Tracks component impression.
     */
    fun trackImpression(listItemModel: ListItemModel, itemPosition: Int) {
        // True on every screen except the one whose name matches the shows string resource, so a
        // show card on that screen is tracked without a channel.
        val hasChannel: Boolean = eventManager.getScreenInfo().screenName !=
                context.getString(R.string.shows)

        // Models other than these three types fall through without sending any impression.
        when (listItemModel) {
            is ListShowModel -> {
                impressionTracker.trackShowImpression(
                    componentModel = listItemModel,
                    hasChannel = hasChannel
                )
            }
            is VideoCardModel -> {
                impressionTracker.trackVideoImpression(
                    componentModel = listItemModel
                )
            }
            is ListLinkModel -> {
                // Only positioned links store itemPosition before tracking, so the event carries
                // the slot where the link was shown.
                if (listItemModel.isPositionTracked()) {
                    listItemModel.updatePosition(itemPosition)
                    impressionTracker.trackPositionedLinkImpression(
                        componentModel = listItemModel
                    )
                } else {
                    impressionTracker.trackLinkImpression(
                        componentModel = listItemModel
                    )
                }
            }
        }
    }

    /**
     * Looks up the hosting activity; if it is not a LifecycleOwner, the params are dropped and
     * nothing is dispatched.
     */
    fun dispatchToolTipAction(params: ToolTipActionUpdateParams) {
        val view = this@BaseWidgetView
        (ContextUtils.getActivity(view) as? LifecycleOwner)?.let {
            toolTipController.updateParams(lifecycleOwner = it, params = params)
        }
    }

    /** [getToolTipState] for a card not on Continue Watching, as the show cards call it. */
    fun getToolTipState(parentIsFavourite: Boolean): ViewState = getToolTipState(isFavorite = parentIsFavourite)

    /**
     * The checks run in order, so remove-from-continue-watching beats favourite: with the tool tip
     * flag on, (true, true) gives LoadingState, (false, true) gives ErrorState and (false, false)
     * gives ReadyState. With the flag off, the result is IdleState whatever the arguments.
     */
    fun getToolTipState(removeFromContinueWatching: Boolean = false, isFavorite: Boolean): ViewState {
        return if (getToolTipEnabledUseCase()) {
            if (removeFromContinueWatching) {
                ViewState.LoadingState
            } else if (isFavorite) {
                ViewState.ErrorState
            } else {
                ViewState.ReadyState
            }
        } else {
            ViewState.IdleState
        }
    }

    /**
     * Returns whatever the badging use case reports when invoked, read on each call.
     */
    fun isBadgingEnabled() = badgingUseCase()

    companion object {
        const val DEFAULT_SPAN_COUNT = 8
    }

    /**
     * Only reacts to gaining focus while this view and all its ancestors are visible
     * (View.isShown). Losing focus sends nothing here, so hiding is left to hideToolTip.
     */
    fun handleFocusToolTip(
        hasFocus: Boolean,
        isSavable: Boolean,
        isRemoveContinueWatch: Boolean = false,
        shouldHideToolTip: Boolean,
    ) {
        // isRemovable is always the inverse of isSavable, so a focused card gets exactly one of
        // the save or remove tips.
        if (hasFocus && isShown) {
            dispatchToolTipAction(
                params = ToolTipActionUpdateParams(
                    hasFocus = true,
                    isSavable = isSavable,
                    isRemovable = !isSavable,
                    isRemoveContinueWatchTip = isRemoveContinueWatch,
                    shouldHideToolTip = shouldHideToolTip,
                )
            )
        }
    }
}
